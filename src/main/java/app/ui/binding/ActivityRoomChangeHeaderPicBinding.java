/*
 * Binds the layout for changing a header picture. inflate builds it without a parent and checks
 * four children in order: header icon, recycler list, header title and right-side text. It returns
 * a binding or throws naming the first missing id. Callers get the icon, the list and the right
 * text view as public fields, and getRoot exposes the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class ActivityRoomChangeHeaderPicBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivHeaderIcon;
    public final RecyclerView rvRecyclerView;
    public final TextView tvRight;

    /**
     * Keeps the views found by inflate; it assumes each argument was already checked for null.
     */
    private ActivityRoomChangeHeaderPicBinding(LinearLayout root,
                                              ImageView ivHeaderIcon,
                                              RecyclerView rvRecyclerView,
                                              TextView tvHeaderTitle,
                                              TextView tvRight) {
        this.root = root;
        this.ivHeaderIcon = ivHeaderIcon;
        this.rvRecyclerView = rvRecyclerView;
        this.tvRight = tvRight;
    }

    public static ActivityRoomChangeHeaderPicBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_room_change_header_pic, null, false);
        int id = R.id.iv_header_icon;
        ImageView ivHeaderIcon = ViewBindings.findChildViewById(view, id);
        // Each nested check runs only when the previous view was found, so id stops at the first
        // missing one; if rv_recyclerView is absent, tv_header_title and tv_right are never looked
        // up.
        if (ivHeaderIcon != null) {
            id = R.id.rv_recyclerView;
            RecyclerView rvRecyclerView = ViewBindings.findChildViewById(view, id);
            if (rvRecyclerView != null) {
                id = R.id.tv_header_title;
                TextView tvHeaderTitle = ViewBindings.findChildViewById(view, id);
                if (tvHeaderTitle != null) {
                    id = R.id.tv_right;
                    TextView tvRight = ViewBindings.findChildViewById(view, id);
                    if (tvRight != null) {
                        // The cast requires the layout's root element to be a LinearLayout.
                        return new ActivityRoomChangeHeaderPicBinding((LinearLayout) view, ivHeaderIcon, rvRecyclerView, tvHeaderTitle, tvRight);
                    }
                }
            }
        }
        String idName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
