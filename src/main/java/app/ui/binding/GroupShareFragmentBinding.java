/*
 * Binds the group share layout, whose only required child is the rv_group_list RecyclerView, also
 * exposed as groupList. inflate takes an optional parent for layout params and fails fast when the
 * list is missing. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupShareFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvGroupList;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final RecyclerView groupList;

    private GroupShareFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvGroupList) {
        this.rootView = rootView;
        this.rvGroupList = rvGroupList;
        this.groupList = this.rvGroupList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent) {
        // Inflating against parent with attach set to false applies parent's layout params to the
        // root, but leaves adding the view to the caller. parent may be null.
        View root = inflater.inflate(R.layout.fragment_group_share, parent, false);
        int i = R.id.rv_group_list;
        RecyclerView rvGroupList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_group_list);
        if (rvGroupList == null) {
            // With one required view, i always names rv_group_list when this throw is reached.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }

        return new GroupShareFragmentBinding((LinearLayout) root, rvGroupList);
    }
}
