/*
 * Inflates the VIP sign dialog layout without a parent and binds its LinearLayout root, a close
 * view and icon, an icon container, a sign message text, and four pairs of level and reward texts
 * named one to four. inflate checks sixteen IDs in a fixed order and throws, naming the first one
 * absent. The constructor stores the views and also fills a second set of fields under other
 * names. Five of those are the same objects as primary fields, while closeView is looked up
 * separately from the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipSignDialogBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * Typed as plain View, so any widget under R.id.close satisfies the lookup.
     */
    public final View close;

    public final ImageView closeIcon;

    /**
     * iv_icon is read as a ConstraintLayout. A view of another type under that ID throws
     * ClassCastException on assignment rather than failing the null check.
     */
    public final ConstraintLayout iconLayout;

    public final TextView signMsgText;

    /**
     * The four level texts and their reward texts are named one, two, three, four, but inflate
     * looks them up in the order four, one, three, two.
     */
    public final TextView vipFourText;

    public final TextView vipFourRewardText;

    public final TextView vipOneText;

    public final TextView vipOneRewardText;

    public final TextView vipThreeText;

    public final TextView vipThreeRewardText;

    public final TextView vipTwoText;

    public final TextView vipTwoRewardText;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final LinearLayout closeView;
    /**
     * tvSignMsg through vipTwoReward are filled from the matching primary fields, so each pair of
     * names refers to one TextView.
     */
    public final TextView tvSignMsg;
    public final TextView vipFourReward;
    public final TextView vipOneReward;
    public final TextView vipThreeReward;
    public final TextView vipTwoReward;

    private VipSignDialogBinding(LinearLayout rootView, View close, final FrameLayout ffFour,
            final FrameLayout ffOne, final FrameLayout ffThree, final FrameLayout ffTwo,
            ImageView closeIcon, ConstraintLayout iconLayout, TextView signMsgText, TextView vipFourText,
            TextView vipFourRewardText, TextView vipOneText, TextView vipOneRewardText, TextView vipThreeText,
            TextView vipThreeRewardText, TextView vipTwoText, TextView vipTwoRewardText) {
        // Each argument is stored as passed. The only view searched inside the constructor is
        // closeView.
        this.rootView = rootView;
        this.close = close;
        this.closeIcon = closeIcon;
        this.iconLayout = iconLayout;
        this.signMsgText = signMsgText;
        this.vipFourText = vipFourText;
        this.vipFourRewardText = vipFourRewardText;
        this.vipOneText = vipOneText;
        this.vipOneRewardText = vipOneRewardText;
        this.vipThreeText = vipThreeText;
        this.vipThreeRewardText = vipThreeRewardText;
        this.vipTwoText = vipTwoText;
        this.vipTwoRewardText = vipTwoRewardText;
        // Unlike the other fields, closeView comes from a plain findViewById with no null check.
        // It is null when no view has R.id.close_view, and a view of another type there throws
        // ClassCastException at this assignment.
        this.closeView = rootView.findViewById(R.id.close_view);
        this.tvSignMsg = this.signMsgText;
        this.vipFourReward = this.vipFourRewardText;
        this.vipOneReward = this.vipOneRewardText;
        this.vipThreeReward = this.vipThreeRewardText;
        this.vipTwoReward = this.vipTwoRewardText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static VipSignDialogBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so no container supplies layout params at this point. The root gets
        // them when it is later placed in a window or container.
        View root = inflater.inflate(R.layout.dialog_member_vip_sign,null,false);
        // id tracks the ID being searched, so it names the failing lookup when the chain stops.
        int id;
        missingId: {
            id = R.id.close;
            View close = ViewBindings.findChildViewById(root, id);
            if (close != null) {
                // The FrameLayouts ff_four, ff_one, ff_three and ff_two must all exist for inflate
                // to succeed. They are checked in that order, right after close.
                id = R.id.ff_four;
                FrameLayout ffFour = ViewBindings.findChildViewById(root, id);
                if (ffFour != null) {
                    id = R.id.ff_one;
                    FrameLayout ffOne = ViewBindings.findChildViewById(root, id);
                    if (ffOne != null) {
                        id = R.id.ff_three;
                        FrameLayout ffThree = ViewBindings.findChildViewById(root, id);
                        if (ffThree != null) {
                            id = R.id.ff_two;
                            FrameLayout ffTwo = ViewBindings.findChildViewById(root, id);
                            if (ffTwo != null) {
                                id = R.id.iv_close;
                                ImageView closeIcon = ViewBindings.findChildViewById(root, id);
                                if (closeIcon != null) {
                                    id = R.id.iv_icon;
                                    ConstraintLayout iconLayout = ViewBindings.findChildViewById(root, id);
                                    if (iconLayout != null) {
                                        id = R.id.tv_sign_msg;
                                        TextView signMsgText = ViewBindings.findChildViewById(root, id);
                                        if (signMsgText != null) {
                                            id = R.id.vip_four;
                                            TextView vipFourText = ViewBindings.findChildViewById(root, id);
                                            if (vipFourText != null) {
                                                id = R.id.vip_four_reward;
                                                TextView vipFourRewardText = ViewBindings.findChildViewById(root, id);
                                                if (vipFourRewardText != null) {
                                                    id = R.id.vip_one;
                                                    TextView vipOneText = ViewBindings.findChildViewById(root, id);
                                                    if (vipOneText != null) {
                                                        id = R.id.vip_one_reward;
                                                        TextView vipOneRewardText = ViewBindings.findChildViewById(root, id);
                                                        if (vipOneRewardText != null) {
                                                            id = R.id.vip_three;
                                                            TextView vipThreeText = ViewBindings.findChildViewById(root, id);
                                                            if (vipThreeText != null) {
                                                                id = R.id.vip_three_reward;
                                                                TextView vipThreeRewardText = ViewBindings.findChildViewById(root, id);
                                                                if (vipThreeRewardText != null) {
                                                                    id = R.id.vip_two;
                                                                    TextView vipTwoText = ViewBindings.findChildViewById(root, id);
                                                                    if (vipTwoText != null) {
                                                                        id = R.id.vip_two_reward;
                                                                        TextView vipTwoRewardText = ViewBindings.findChildViewById(root, id);
                                                                        if (vipTwoRewardText != null) {
                                                                            // The layout's root element must be a LinearLayout,
                                                                            // or this cast throws ClassCastException instead of
                                                                            // returning a binding.
                                                                            return new VipSignDialogBinding((LinearLayout) root, close, ffFour, ffOne, ffThree, ffTwo, closeIcon, iconLayout, signMsgText, vipFourText, vipFourRewardText, vipOneText, vipOneRewardText, vipThreeText, vipThreeRewardText, vipTwoText, vipTwoRewardText);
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
                        }
                    }
                }
            }
            // Example: with close and all four FrameLayouts found but iv_close absent, id equals
            // R.id.iv_close. The exception names that ID, and no later view is searched.
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
