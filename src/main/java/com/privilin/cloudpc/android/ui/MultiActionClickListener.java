/*
 * Routes a view click to one fixed action chosen by clickAction when the listener is built, so a
 * single class serves many buttons. The actions are installed-app checks that warn with a toast,
 * writes of base URL or channel values into the spInfo preferences, fixed group-related toasts,
 * and a default that advances MouseGuidPanel. No state is kept between clicks beyond the final
 * clickAction.
 */
package com.privilin.cloudpc.android.ui;

import android.view.View;

import com.privilin.cloudpc.android.ui.adapter.GameKeyMappingAdapter;
import com.privilin.cloudpc.android.utils.ShareUtil;
import com.privilin.cloudpc.android.utils.SpHelper;
import com.privilin.cloudpc.android.widget.guide.MouseGuidPanel;
import com.privilin.cloudpc.mobile.R;
import com.blankj.utilcode.util.StringUtils;
import com.privilin.cloudpc.android.utils.ToastUtils2;
import com.privilin.cloudpc.android.utils.PayCenter;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int clickAction;

    public MultiActionClickListener(int clickAction) {
        this.clickAction = clickAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.clickAction) {
            case 0: {
                AddFriendActivity.Companion companion = AddFriendActivity.Companion;
                ShareUtil.INSTANCE.getClass();
                PayCenter.INSTANCE.getClass();
                // A toast appears only when the app is missing; when it is installed, the click
                // ends here with no further effect in this method.
                if (!PayCenter.INSTANCE.isWechatInstalled()) {
                    ToastUtils2.show(StringUtils.getString(R.string.not_installed_wechat, null));
                }
                return;
            }
            case 1: {
                AddFriendActivity.Companion companion = AddFriendActivity.Companion;
                ShareUtil.INSTANCE.getClass();
                // Uses the same check-and-warn pattern as case 0, with ShareUtil's installed check
                // and a literal message instead of a string resource.
                if (!ShareUtil.INSTANCE.isQQInstalled()) {
                    ToastUtils2.show("未安装QQ");
                }
                return;
            }
            case 2: {
                int stable = BuildActivity.DEFAULT_VALUE2;
                // Cases 2 and 3 both write sp_base_url, and cases 4 and 5 both write sp_channel,
                // in the spInfo store, so the last button clicked decides the stored value. All
                // four pass false as the third argument.
                SpHelper.getInstance("spInfo").putString("sp_base_url", "http://172.16.2.223:9870", false);
                return;
            }
            case 3: {
                int stable = BuildActivity.DEFAULT_VALUE2;
                SpHelper.getInstance("spInfo").putString("sp_base_url", "https://backend.example", false);
                return;
            }
            case 4: {
                int stable = BuildActivity.DEFAULT_VALUE2;
                SpHelper.getInstance("spInfo").putString("sp_channel", "haimayun", false);
                return;
            }
            case 5: {
                int stable = BuildActivity.DEFAULT_VALUE2;
                SpHelper.getInstance("spInfo").putString("sp_channel", "qa_verify", false);
                return;
            }
            case 6: {
                GameActivity.Companion companion = GameActivity.Companion;
                return;
            }
            case 7: {
                GroupChatSettingsActivity.Companion companion = GroupChatSettingsActivity.Companion;
                // Cases 7 to 9 only show a fixed message; nothing is opened or sent.
                ToastUtils2.show("查看群信息");
                return;
            }
            case 8: {
                GroupChatSettingsActivity.Companion companion = GroupChatSettingsActivity.Companion;
                ToastUtils2.show("查看群管理员");
                return;
            }
            case 9: {
                GroupChatSettingsActivity.Companion companion = GroupChatSettingsActivity.Companion;
                ToastUtils2.show("查看进群申请");
                return;
            }
            case 10: {
                Class<?> stable = GameKeyMappingAdapter.GameKeyMappingViewHolder.class;
                return;
            }
            // Any clickAction not listed above, including negative values, hands the clicked view
            // to MouseGuidPanel.onNextClick.
            default:
                MouseGuidPanel.onNextClick(view);
                return;
        }
    }
}
