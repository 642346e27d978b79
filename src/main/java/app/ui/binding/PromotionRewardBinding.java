/*
 * Binds the views of dialog_promotion_reward. inflate builds the tree with no parent and requires
 * five child ids in order inside a labelled block. It passes the views to the private constructor,
 * turning the first missing id into a NullPointerException that names the resource. The
 * constructor stores three of the views and fills tvRewardDesc by searching the root again instead
 * of keeping its parameter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromotionRewardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView btnStart;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvRewardTitle;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final TextView tvRewardDesc;

    /**
     * layoutCenter and the tvRewardDesc parameter are not stored. tvRewardDesc and tvRewardTitle
     * are both TextViews, so the order of the arguments in the call must match this list.
     */
    private PromotionRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView btnStart,
            @NonNull ImageView ivClose, @NonNull ConstraintLayout layoutCenter,
            @NonNull TextView tvRewardDesc, @NonNull TextView tvRewardTitle) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.ivClose = ivClose;
        this.tvRewardTitle = tvRewardTitle;
        // findViewById returns the first match in the root's tree, or null. inflate has already
        // required tv_reward_desc, so on that path this is non-null even though the field lacks
        // @NonNull.
        this.tvRewardDesc = rootView.findViewById(R.id.tv_reward_desc);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static PromotionRewardBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.dialog_promotion_reward, null, false);
        int id;
        missingId: {
            id = R.id.btn_start;
            TextView btnStart = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
              break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
              break missingId;
            }
            id = R.id.layout_center;
            // Required to exist and to be a ConstraintLayout, though the constructor drops it.
            ConstraintLayout layoutCenter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutCenter == null) {
              break missingId;
            }
            id = R.id.tv_reward_desc;
            TextView tvRewardDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRewardDesc == null) {
              break missingId;
            }
            id = R.id.tv_reward_title;
            TextView tvRewardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRewardTitle == null) {
              break missingId;
            }

            return new PromotionRewardBinding((LinearLayout) rootView, btnStart, ivClose,
                    layoutCenter, tvRewardDesc, tvRewardTitle);
        }
        // Example: with btn_start absent, id still holds R.id.btn_start, so the message ends with
        // that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
