/*
 * Inflates the time-card payment fragment layout: a ViewPager, card and GPU lists, and Alipay and
 * WeChat rows, each with an icon and a check mark, plus payment tips and titles. The two-parameter
 * inflate checks fourteen ids in order and throws a NullPointerException naming the first absent
 * one. The three-parameter inflate calls it and then optionally adds the root to the parent
 * itself. Fields expose the two payment rows with their check marks, both lists, the tips text and
 * the pager.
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
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentTimeCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout alipayLayout;

    /**
     * Bound to the id iv_alpay_checked.
     */
    @NonNull
    public final ImageView alipayChecked;

    @NonNull
    public final RecyclerView cardList;

    @NonNull
    public final ConstraintLayout wechatLayout;

    @NonNull
    public final RecyclerView gpuList;

    @NonNull
    public final ImageView wechatChecked;

    @NonNull
    public final TextView payTips;

    /**
     * Bound to view_pager_my_timeCards.
     */
    @NonNull
    public final ViewPager viewPager;

    /**
     * Arguments are positional and repeat types (two ConstraintLayouts, four ImageViews, two
     * RecyclerViews, five TextViews in a row). The order in inflate's call must match this list
     * exactly, because a swap compiles and binds the wrong view.
     */
    private FragmentPaymentTimeCardBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout alipayLayout, @NonNull ConstraintLayout wechatLayout,
            @NonNull ImageView alipayChecked, @NonNull ImageView alipayIcon,
            @NonNull ImageView wechatIcon, @NonNull ImageView wechatChecked,
            @NonNull RecyclerView cardList, @NonNull RecyclerView gpuList,
            @NonNull TextView cardType, @NonNull TextView cloudComputerType,
            @NonNull TextView payTips, @NonNull TextView payTipsTitle, @NonNull TextView payWay,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.alipayLayout = alipayLayout;
        this.alipayChecked = alipayChecked;
        this.cardList = cardList;
        this.wechatLayout = wechatLayout;
        this.gpuList = gpuList;
        this.wechatChecked = wechatChecked;
        this.payTips = payTips;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** The three-argument form the callers use: made as below, then added to the parent if asked. */
    public static FragmentPaymentTimeCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Going through the two-argument form means the root is inflated with attachToParent false
        // and every id check runs first. A failed check throws before anything is added to parent.
        FragmentPaymentTimeCardBinding binding = inflate(inflater, parent);
        // parent must be non-null when attachToParent is true, since addView is called on it. The
        // root already carries LayoutParams generated from parent during inflation, so addView
        // uses those.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    @NonNull
    public static FragmentPaymentTimeCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // parent only supplies LayoutParams for the root; it is not attached here.
        View rootView = inflater.inflate(R.layout.fragment_payment_time_card, parent, false);
        // Breaks out with the id of the first missing view.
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

            // iv_alpay_checked feeds the alipayChecked field. Ids and field names differ
            // throughout, so match them by position in this sequence.
            id = R.id.iv_alpay_checked;
            ImageView ivAlpayChecked = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAlpayChecked == null) {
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

            // Last of the fourteen lookups; a layout lacking several views reports only the
            // earliest one in this order.
            id = R.id.view_pager_my_timeCards;
            ViewPager viewPagerMyTimeCards = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPagerMyTimeCards == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every lookup has succeeded.
            return new FragmentPaymentTimeCardBinding((LinearLayout) rootView, clAlipay, clWechat,
                    ivAlpayChecked, ivIconAlipay, ivIconWechat, ivWechatChecked, rvCardList,
                    rvGpuList, tvCardType, tvCloudComputerType, tvPayTips, tvPayTipsTitle, tvPayWay,
                    viewPagerMyTimeCards);
        }
        // id still holds the last id tried, which is the one found absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
