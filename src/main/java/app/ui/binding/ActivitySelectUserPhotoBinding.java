/*
 * Inflates the select-user-photo layout and exposes its header icon and photo RecyclerView on a
 * LinearLayout root. inflate checks iv_header_icon, rv_recyclerView and tv_header_title in that
 * order and throws a NullPointerException naming the first one absent. tv_header_title is
 * therefore a required view of the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class ActivitySelectUserPhotoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivitySelectUserPhotoBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView headerIcon, @NonNull RecyclerView recyclerView,
            @NonNull TextView headerTitle) {
        this.rootView = rootView;
        this.headerIcon = headerIcon;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectUserPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent; the root's layout_ attributes take effect only once it is
        // added to one.
        View rootView = inflater.inflate(R.layout.activity_select_user_photo, null, false);
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_header_icon;
            ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerIcon == null) {
                break missingId;
            }

            id = R.id.rv_recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // This is the last lookup, so a layout lacking both the header icon and the title
            // reports iv_header_icon.
            id = R.id.tv_header_title;
            TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all three lookups have succeeded.
            return new ActivitySelectUserPhotoBinding((LinearLayout) rootView, headerIcon,
                    recyclerView, headerTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
