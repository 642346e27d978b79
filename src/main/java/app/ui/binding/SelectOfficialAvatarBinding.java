/*
 * Inflates the activity_select_official_avatar layout and exposes its header icon, its
 * RecyclerView and its save text view. inflate checks iv_header_icon, rv_recyclerView,
 * tv_header_title and tv_save in that order. The first absent one is named in a
 * NullPointerException; otherwise the root is cast to LinearLayout and passed to the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectOfficialAvatarBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivHeaderIcon;
    public final RecyclerView rvRecyclerView;
    public final TextView tvSave;
    /**
     * Arguments arrive in inflate's lookup order and are all non-null when this runs.
     */
    private SelectOfficialAvatarBinding(LinearLayout rootView, ImageView ivHeaderIcon, RecyclerView rvRecyclerView, TextView tvHeaderTitle, TextView tvSave) {
        this.rootView = rootView;
        this.ivHeaderIcon = ivHeaderIcon;
        this.rvRecyclerView = rvRecyclerView;
        this.tvSave = tvSave;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static SelectOfficialAvatarBinding inflate(LayoutInflater inflater) {
        // Here rootView is a local View; the field of the same name is set only in the
        // constructor.
        View rootView = inflater.inflate(R.layout.activity_select_official_avatar, null, false);
        int id;
        missingId: {
            id = R.id.iv_header_icon;
            ImageView ivHeaderIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivHeaderIcon == null) {
                break missingId;
            }

            id = R.id.rv_recyclerView;
            RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (rvRecyclerView == null) {
                break missingId;
            }

            // tv_header_title is required. Without it, inflate throws even when the icon and the
            // list were found.
            id = R.id.tv_header_title;
            TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top element is not a
            // LinearLayout.
            return new SelectOfficialAvatarBinding((LinearLayout) rootView, ivHeaderIcon,
                    rvRecyclerView, tvHeaderTitle, tvSave);
        }
        // id still holds the last id tried, which is the missing one, because each assignment
        // comes before its lookup.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
