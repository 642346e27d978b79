/*
 * Inflates the fragment_payment_coin layout under a supplied parent and exposes the views for coin
 * balance and expiry, the clAlipay and clWechat rows with their checked icons, the list, and the
 * pay tips. inflate runs fifteen id lookups in a fixed order, stops at the first missing one and
 * reports it by resource name in a NullPointerException. The root is cast to ConstraintLayout once
 * and passed as both rootView and rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentCoinBinding implements ViewBinding {
    /**
     * Same object as the rootLayout argument, since inflate casts the inflated root once and
     * passes it twice.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout clAlipay;
    public final ConstraintLayout clWechat;
    /**
     * Bound to the view whose id is iv_alpay_checked.
     */
    public final ImageView ivAlipayChecked;
    public final ImageView ivWechatChecked;
    public final RecyclerView rvList;
    public final TextView tvCoinExpireAmount;
    public final TextView tvCoinExpireStatus;
    public final TextView tvCoinLeftAmount;
    public final TextView tvPayTips;

    /**
     * Parameter order matches the lookup order in inflate. rootLayout sits after
     * llUserCoinContainer, where its step falls in that sequence.
     */
    private PaymentCoinBinding(ConstraintLayout rootView,
                               ConstraintLayout clAlipay,
                               ConstraintLayout clWechat,
                               ImageView ivAlipayChecked,
                               ImageView ivIconAlipay,
                               ImageView ivIconWechat,
                               ImageView ivWechatChecked,
                               LinearLayout llUserCoinContainer,
                               ConstraintLayout rootLayout,
                               RecyclerView rvList,
                               TextView tvCoinExpireAmount,
                               TextView tvCoinExpireStatus,
                               TextView tvCoinLeftAmount,
                               TextView tvPayTips,
                               TextView tvPayTipsTitle,
                               TextView tvPayTitle,
                               TextView tvPayWay) {
        this.rootView = rootView;
        this.clAlipay = clAlipay;
        this.clWechat = clWechat;
        this.ivAlipayChecked = ivAlipayChecked;
        this.ivWechatChecked = ivWechatChecked;
        this.rvList = rvList;
        this.tvCoinExpireAmount = tvCoinExpireAmount;
        this.tvCoinExpireStatus = tvCoinExpireStatus;
        this.tvCoinLeftAmount = tvCoinLeftAmount;
        this.tvPayTips = tvPayTips;
    }

    @Override
    public final View getRoot() { return rootView; }

    /**
     * Takes a parent so the root's layout attributes are resolved against it. attachToRoot is
     * false, so the caller attaches the returned root.
     */
    public static PaymentCoinBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_payment_coin, parent, false);
        int id;
        missingId: {
            id = R.id.cl_alipay;
            ConstraintLayout clAlipay = ViewBindings.findChildViewById(root, id);
            if (clAlipay == null) break missingId;

            id = R.id.cl_wechat;
            ConstraintLayout clWechat = ViewBindings.findChildViewById(root, id);
            if (clWechat == null) break missingId;

            // The id spelled iv_alpay_checked is the one looked up, and the failure message uses
            // that name.
            id = R.id.iv_alpay_checked;
            ImageView ivAlipayChecked = ViewBindings.findChildViewById(root, id);
            if (ivAlipayChecked == null) break missingId;

            id = R.id.iv_icon_alipay;
            ImageView ivIconAlipay = ViewBindings.findChildViewById(root, id);
            if (ivIconAlipay == null) break missingId;

            id = R.id.iv_icon_wechat;
            ImageView ivIconWechat = ViewBindings.findChildViewById(root, id);
            if (ivIconWechat == null) break missingId;

            id = R.id.iv_wechat_checked;
            ImageView ivWechatChecked = ViewBindings.findChildViewById(root, id);
            if (ivWechatChecked == null) break missingId;

            id = R.id.ll_user_coin_container;
            LinearLayout llUserCoinContainer = ViewBindings.findChildViewById(root, id);
            if (llUserCoinContainer == null) break missingId;

            // The root needs no lookup, because it is the inflated view itself. A root that is not
            // a ConstraintLayout throws ClassCastException here, and this step never breaks out.
            ConstraintLayout rootLayout = (ConstraintLayout) root;

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(root, id);
            if (rvList == null) break missingId;

            id = R.id.tv_coin_expire_amount;
            TextView tvCoinExpireAmount = ViewBindings.findChildViewById(root, id);
            if (tvCoinExpireAmount == null) break missingId;

            id = R.id.tv_coin_expire_status;
            TextView tvCoinExpireStatus = ViewBindings.findChildViewById(root, id);
            if (tvCoinExpireStatus == null) break missingId;

            id = R.id.tv_coin_left_amount;
            TextView tvCoinLeftAmount = ViewBindings.findChildViewById(root, id);
            if (tvCoinLeftAmount == null) break missingId;

            id = R.id.tv_pay_tips;
            TextView tvPayTips = ViewBindings.findChildViewById(root, id);
            if (tvPayTips == null) break missingId;

            id = R.id.tv_pay_tips_title;
            TextView tvPayTipsTitle = ViewBindings.findChildViewById(root, id);
            if (tvPayTipsTitle == null) break missingId;

            id = R.id.tv_pay_title;
            TextView tvPayTitle = ViewBindings.findChildViewById(root, id);
            if (tvPayTitle == null) break missingId;

            id = R.id.tv_pay_way;
            TextView tvPayWay = ViewBindings.findChildViewById(root, id);
            if (tvPayWay == null) break missingId;

            // rootLayout fills both the rootView and the rootLayout parameters.
            return new PaymentCoinBinding(rootLayout, clAlipay, clWechat,
                    ivAlipayChecked, ivIconAlipay, ivIconWechat, ivWechatChecked,
                    llUserCoinContainer, rootLayout, rvList, tvCoinExpireAmount, tvCoinExpireStatus,
                    tvCoinLeftAmount, tvPayTips, tvPayTipsTitle, tvPayTitle, tvPayWay);
        }
        // For example, if only tv_pay_way is absent, the fourteen earlier lookups pass, id ends as
        // R.id.tv_pay_way, and the message ends in id/tv_pay_way.
        String missingId2 = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
