/*
 * Inflates the recharge bottom layout, with two payment rows (cl_alipay and cl_wechat), their
 * check marks and labels, pay tips, and a purchase description title and content. inflate treats
 * cl_pay_way and ll_pay as optional and every other child it searches as required. The constructor
 * stores the rows, check marks and text views in fields and copies seven of them into alias
 * fields. Two other aliases, alipayOption and wechatOption, come from their own ids through
 * findViewById and can be null when the layout lacks those ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBindings;

public final class RechargeBottomBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Container found under cl_alipay. alipayOption is a separate lookup and is never this view,
     * because it is found by a different id.
     */
    @NonNull
    public final ConstraintLayout clAlipay;

    @NonNull
    public final ConstraintLayout clWechat;

    /**
     * The alias alipayChecked refers to this same ImageView.
     */
    @NonNull
    public final ImageView ivAlpayChecked;

    @NonNull
    public final ImageView ivWechatChecked;

    @NonNull
    public final TextView tvAlipay;

    @NonNull
    public final TextView tvPayTips;

    @NonNull
    public final TextView tvPurchaseDescContent;

    @NonNull
    public final TextView tvPurchaseDescTitle;

    @NonNull
    public final TextView tvWechat;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final ImageView alipayChecked;
    /**
     * Typed as a plain View and filled by findViewById on R.id.alipay_option; it is null when no
     * view in the tree carries that id.
     */
    public final View alipayOption;
    public final TextView alipayText;
    public final TextView payTips;
    public final TextView purchaseDescContent;
    public final TextView purchaseDescTitle;
    public final ImageView wechatChecked;
    /**
     * Filled the same way from R.id.wechat_option, so it is null when that id is absent and is
     * never the cl_wechat view.
     */
    public final View wechatOption;
    public final TextView wechatText;

    /**
     * clPayWay and llPay are the only parameters marked Nullable, matching the two lookups that
     * inflate does not check. All other arguments are non-null by the time inflate calls this
     * constructor.
     */
    private RechargeBottomBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAlipay, @Nullable LinearLayout clPayWay,
            @NonNull ConstraintLayout clWechat, @NonNull ImageView ivAlpayChecked,
            @NonNull ImageView ivIconAlipay, @NonNull ImageView ivIconWechat,
            @NonNull ImageView ivWechatChecked, @Nullable LinearLayout llPay,
            @NonNull TextView tvAlipay, @NonNull TextView tvPayTips, @NonNull TextView tvPayWay,
            @NonNull TextView tvPurchaseDescContent, @NonNull TextView tvPurchaseDescTitle,
            @NonNull TextView tvWechat) {
        this.rootView = rootView;
        this.clAlipay = clAlipay;
        this.clWechat = clWechat;
        this.ivAlpayChecked = ivAlpayChecked;
        this.ivWechatChecked = ivWechatChecked;
        this.tvAlipay = tvAlipay;
        this.tvPayTips = tvPayTips;
        this.tvPurchaseDescContent = tvPurchaseDescContent;
        this.tvPurchaseDescTitle = tvPurchaseDescTitle;
        this.tvWechat = tvWechat;
        this.alipayChecked = this.ivAlpayChecked;
        // A miss here is not an error, unlike a miss on a required view. It leaves the field null,
        // so callers must check alipayOption before using it.
        this.alipayOption = rootView.findViewById(R.id.alipay_option);
        this.alipayText = this.tvAlipay;
        this.payTips = this.tvPayTips;
        this.purchaseDescContent = this.tvPurchaseDescContent;
        this.purchaseDescTitle = this.tvPurchaseDescTitle;
        this.wechatChecked = this.ivWechatChecked;
        this.wechatOption = rootView.findViewById(R.id.wechat_option);
        this.wechatText = this.tvWechat;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static RechargeBottomBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_recharge_bottom, null, false);
        int id = R.id.cl_alipay;
        ConstraintLayout clAlipay = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (clAlipay != null) {
            // Optional view, may be missing from the layout
            LinearLayout clPayWay = (LinearLayout) ViewBindings.findChildViewById(root, R.id.cl_pay_way);
            // The optional lookup above passes R.id.cl_pay_way directly and never assigns it to
            // id. A missing cl_pay_way is therefore never named in the exception, and id is reset
            // here before the next required check.
            id = R.id.cl_wechat;
            ConstraintLayout clWechat = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (clWechat != null) {
                id = R.id.iv_alpay_checked;
                ImageView ivAlpayChecked = (ImageView) ViewBindings.findChildViewById(root, id);
                if (ivAlpayChecked != null) {
                    id = R.id.iv_icon_alipay;
                    ImageView ivIconAlipay = (ImageView) ViewBindings.findChildViewById(root, id);
                    if (ivIconAlipay != null) {
                        id = R.id.iv_icon_wechat;
                        ImageView ivIconWechat = (ImageView) ViewBindings.findChildViewById(root, id);
                        if (ivIconWechat != null) {
                            id = R.id.iv_wechat_checked;
                            ImageView ivWechatChecked = (ImageView) ViewBindings.findChildViewById(root, id);
                            if (ivWechatChecked != null) {
                                // Optional view, may be missing from the layout
                                LinearLayout llPay = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_pay);
                                // Like clPayWay, llPay may be null and does not end the chain; the
                                // required lookups continue here with tv_alipay.
                                id = R.id.tv_alipay;
                                TextView tvAlipay = (TextView) ViewBindings.findChildViewById(root, id);
                                if (tvAlipay != null) {
                                    id = R.id.tv_pay_tips;
                                    TextView tvPayTips = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (tvPayTips != null) {
                                        // tv_pay_way is required: without it inflate throws, even
                                        // when both payment rows and their labels are present.
                                        id = R.id.tv_pay_way;
                                        TextView tvPayWay = (TextView) ViewBindings.findChildViewById(root, id);
                                        if (tvPayWay != null) {
                                            id = R.id.tv_purchase_desc_content;
                                            TextView tvPurchaseDescContent = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (tvPurchaseDescContent != null) {
                                                id = R.id.tv_purchase_desc_title;
                                                TextView tvPurchaseDescTitle = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (tvPurchaseDescTitle != null) {
                                                    id = R.id.tv_wechat;
                                                    TextView tvWechat = (TextView) ViewBindings.findChildViewById(root, id);
                                                    if (tvWechat != null) {

                                                        // The cast assumes a ConstraintLayout root; any
                                                        // other root type throws ClassCastException.
                                                        // clPayWay and llPay may be null at this point.
                                                        return new RechargeBottomBinding((ConstraintLayout) root, clAlipay, clPayWay,
                                                                clWechat, ivAlpayChecked, ivIconAlipay, ivIconWechat,
                                                                ivWechatChecked, llPay, tvAlipay, tvPayTips, tvPayWay,
                                                                tvPurchaseDescContent, tvPurchaseDescTitle, tvWechat);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Trace: a layout lacking iv_icon_wechat, but with every view before it, fails with id
        // equal to R.id.iv_icon_wechat. The two optional views can never be the reported id,
        // because id is never set to them.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
