/*
 * Binds the views of fragment_payment_unlimited_card: two ConstraintLayouts, each paired with a
 * check image, two RecyclerViews, a tips text and a ViewPager. inflate builds the tree under an
 * optional parent and requires fourteen child ids in a fixed order inside a labelled block. It
 * passes the views to the private constructor; the first id not found becomes a
 * NullPointerException naming the resource. The constructor keeps eight of the views beside the
 * root, and it fills tvCardType by a fresh search of the root rather than from its parameter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentUnlimitedCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clAlipay;

    @NonNull
    public final ConstraintLayout clWechat;

    @NonNull
    public final ImageView ivAlipayChecked;

    @NonNull
    public final ImageView ivWechatChecked;

    @NonNull
    public final RecyclerView rvCardList;

    @NonNull
    public final RecyclerView rvGpuList;

    @NonNull
    public final TextView tvPayTips;

    @NonNull
    public final ViewPager viewPagerMyTimeCards;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final TextView tvCardType;

    /**
     * Arguments must match inflate's order exactly. The list holds five TextViews and four
     * ImageViews, so a swap between same-typed arguments compiles and wires the wrong view. Six
     * parameters are not stored: the two icons, tvCloudComputerType, tvPayTipsTitle, tvPayWay and
     * the tvCardType parameter itself. Their lookups only make those ids required.
     */
    private PaymentUnlimitedCardBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clAlipay, @NonNull ConstraintLayout clWechat,
            @NonNull ImageView ivAlipayChecked, @NonNull ImageView ivIconAlipay,
            @NonNull ImageView ivIconWechat, @NonNull ImageView ivWechatChecked,
            @NonNull RecyclerView rvCardList, @NonNull RecyclerView rvGpuList,
            @NonNull TextView tvCardType, @NonNull TextView tvCloudComputerType,
            @NonNull TextView tvPayTips, @NonNull TextView tvPayTipsTitle,
            @NonNull TextView tvPayWay, @NonNull ViewPager viewPagerMyTimeCards) {
        this.rootView = rootView;
        this.clAlipay = clAlipay;
        this.clWechat = clWechat;
        this.ivAlipayChecked = ivAlipayChecked;
        this.ivWechatChecked = ivWechatChecked;
        this.rvCardList = rvCardList;
        this.rvGpuList = rvGpuList;
        this.tvPayTips = tvPayTips;
        this.viewPagerMyTimeCards = viewPagerMyTimeCards;
        // findViewById searches the root and its descendants and returns the first view with
        // tv_card_type, or null if there is none. On the inflate path that id was already found,
        // so the result is non-null there even though the field lacks @NonNull.
        this.tvCardType = rootView.findViewById(R.id.tv_card_type);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentUnlimitedCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Because attachToRoot is false, the parent only supplies LayoutParams for the root; with
        // a null parent the root's layout attributes are not applied.
        View rootView = inflater.inflate(R.layout.fragment_payment_unlimited_card, parent, false);
        int id;
        missingId: {
            id = R.id.cl_alipay;
            ConstraintLayout clAlipay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clAlipay == null) {
              break missingId;
            }
            id = R.id.cl_wechat;
            ConstraintLayout clWechat = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clWechat == null) {
              break missingId;
            }
            id = R.id.iv_alpay_checked;
            ImageView ivAlipayChecked = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAlipayChecked == null) {
              break missingId;
            }
            id = R.id.iv_icon_alipay;
            ImageView ivIconAlipay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivIconAlipay == null) {
              break missingId;
            }
            id = R.id.iv_icon_wechat;
            ImageView ivIconWechat = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivIconWechat == null) {
              break missingId;
            }
            id = R.id.iv_wechat_checked;
            ImageView ivWechatChecked = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivWechatChecked == null) {
              break missingId;
            }
            id = R.id.rv_card_list;
            RecyclerView rvCardList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvCardList == null) {
              break missingId;
            }
            id = R.id.rv_gpu_list;
            RecyclerView rvGpuList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvGpuList == null) {
              break missingId;
            }
            // tv_card_type is required here as well, so the constructor's own search for it never
            // runs on a layout that lacks it when called from inflate.
            id = R.id.tv_card_type;
            TextView tvCardType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCardType == null) {
              break missingId;
            }
            id = R.id.tv_cloud_computer_type;
            TextView tvCloudComputerType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCloudComputerType == null) {
              break missingId;
            }
            id = R.id.tv_pay_tips;
            TextView tvPayTips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPayTips == null) {
              break missingId;
            }
            id = R.id.tv_pay_tips_title;
            TextView tvPayTipsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPayTipsTitle == null) {
              break missingId;
            }
            id = R.id.tv_pay_way;
            TextView tvPayWay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPayWay == null) {
              break missingId;
            }
            id = R.id.view_pager_my_timeCards;
            ViewPager viewPagerMyTimeCards = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPagerMyTimeCards == null) {
              break missingId;
            }

            // The root is cast to LinearLayout last; a different root class throws
            // ClassCastException only after all fourteen lookups succeed.
            return new PaymentUnlimitedCardBinding((LinearLayout) rootView, clAlipay, clWechat,
                    ivAlipayChecked, ivIconAlipay, ivIconWechat, ivWechatChecked, rvCardList,
                    rvGpuList, tvCardType, tvCloudComputerType, tvPayTips, tvPayTipsTitle,
                    tvPayWay, viewPagerMyTimeCards);
        }
        // Example: with rv_gpu_list absent, id still holds R.id.rv_gpu_list, and the thrown
        // message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
