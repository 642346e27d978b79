/*
 * Inflates the pay-success dialog layout and keeps its buttons, icons, CD-key rows and text views
 * as public fields. inflate creates the tree with no parent and checks fourteen ids in
 * alphabetical order. It passes every found view to the private constructor, or throws a
 * NullPointerException naming the first id not found. getRoot returns the FrameLayout root, while
 * dialogCardLayout is a separate FrameLayout inside it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Built only via inflate, so once an instance exists the root and all thirteen view fields are
 * non-null.
 */
public final class PaySuccessDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button playNowButton;

    @NonNull
    public final Button viewCdkeyButton;

    /**
     * Always a descendant of rootView, never the root itself, because findChildViewById searches
     * only the root's children and their subtrees.
     */
    @NonNull
    public final FrameLayout dialogCardLayout;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout cdkLayout;

    @NonNull
    public final LinearLayout cdkActionsLayout;

    @NonNull
    public final TextView cdkText;

    @NonNull
    public final TextView cdkToSeeText;

    @NonNull
    public final TextView copyText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow inflate's alphabetical id order, so positions matter when the argument
     * list changes.
     */
    private PaySuccessDialogBinding(@NonNull FrameLayout rootView, @NonNull Button confirmButton,
            @NonNull Button playNowButton, @NonNull Button viewCdkeyButton,
            @NonNull FrameLayout dialogCardLayout, @NonNull ImageView closeIcon,
            @NonNull ImageView icon, @NonNull LinearLayout cdkLayout,
            @NonNull LinearLayout cdkActionsLayout, @NonNull LinearLayout resultLayout,
            @NonNull TextView cdkText, @NonNull TextView cdkToSeeText, @NonNull TextView copyText,
            @NonNull TextView descText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.playNowButton = playNowButton;
        this.viewCdkeyButton = viewCdkeyButton;
        this.dialogCardLayout = dialogCardLayout;
        this.closeIcon = closeIcon;
        this.icon = icon;
        this.cdkLayout = cdkLayout;
        this.cdkActionsLayout = cdkActionsLayout;
        this.cdkText = cdkText;
        this.cdkToSeeText = cdkToSeeText;
        this.copyText = copyText;
        this.descText = descText;
        this.titleText = titleText;
    }

    @NonNull
    public static PaySuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false returns the root unattached, without params from a container.
        View rootView = inflater.inflate(R.layout.dialog_pay_success, null, false);
        int id;
        // Leaving the block early means the view with the current id is missing.
        missingId: {
            id = R.id.btn_confirm;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.btn_play_now;
            Button playNowButton = ViewBindings.findChildViewById(rootView, id);
            if (playNowButton == null) {
                break missingId;
            }

            id = R.id.btn_view_cdkey;
            Button viewCdkeyButton = ViewBindings.findChildViewById(rootView, id);
            if (viewCdkeyButton == null) {
                break missingId;
            }

            // fl_dialog_card must be a FrameLayout and the ll_ ids LinearLayouts. A view of
            // another class under any of them makes the assignment throw ClassCastException
            // instead of reaching the missing-view message.
            id = R.id.fl_dialog_card;
            FrameLayout dialogCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogCardLayout == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            // iv_icon also appears in the buy-goods layout. This search is limited to this
            // rootView, so the two never collide.
            id = R.id.iv_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.ll_cdk;
            LinearLayout cdkLayout = ViewBindings.findChildViewById(rootView, id);
            if (cdkLayout == null) {
                break missingId;
            }

            id = R.id.ll_cdk_actions;
            LinearLayout cdkActionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (cdkActionsLayout == null) {
                break missingId;
            }

            // ll_result_layout is required like the others, and its absence fails inflate.
            id = R.id.ll_result_layout;
            LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
            if (resultLayout == null) {
                break missingId;
            }

            id = R.id.tv_cdk;
            TextView cdkText = ViewBindings.findChildViewById(rootView, id);
            if (cdkText == null) {
                break missingId;
            }

            id = R.id.tv_cdk_to_see;
            TextView cdkToSeeText = ViewBindings.findChildViewById(rootView, id);
            if (cdkToSeeText == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            TextView copyText = ViewBindings.findChildViewById(rootView, id);
            if (copyText == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            // tv_title is the last check, so reaching the return means all fourteen ids resolved.
            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new PaySuccessDialogBinding((FrameLayout) rootView, confirmButton,
                    playNowButton, viewCdkeyButton, dialogCardLayout, closeIcon, icon, cdkLayout,
                    cdkActionsLayout, resultLayout, cdkText, cdkToSeeText, copyText, descText,
                    titleText);
        }
        // Example: if both ll_cdk and tv_copy are absent, the search stops at ll_cdk. id then
        // holds R.id.ll_cdk, and only that name follows the message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the FrameLayout root, which contains dialogCardLayout.
        return rootView;
    }
}
