/*
 * Inflates the activity_my_cdkey layout and exposes a HeaderBinding for its header plus the
 * RecyclerView rv_cdkey. inflate looks up header_title, rv_cdkey and scroll_view in that order and
 * wraps the header view with HeaderBinding.bind. It throws a NullPointerException naming the first
 * missing id, and the root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyCdkeyBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final HeaderBinding headerTitle;
    public final RecyclerView rvCdkey;

    private MyCdkeyBinding(LinearLayout rootView,
                           HeaderBinding headerTitle,
                           RecyclerView rvCdkey,
                           NestedScrollView scrollView) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
        this.rvCdkey = rvCdkey;
    }

    @Override
    public final View getRoot() { return rootView; }

    public static MyCdkeyBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_my_cdkey, null, false);
        int id;
        missingId: {
            id = R.id.header_title;
            // Looked up as a plain View and checked before HeaderBinding.bind is called, so bind
            // only ever receives a non-null view.
            View headerTitleView = ViewBindings.findChildViewById(root, id);
            if (headerTitleView == null) break missingId;
            HeaderBinding headerTitle = HeaderBinding.bind(headerTitleView);

            id = R.id.rv_cdkey;
            RecyclerView rvCdkey = ViewBindings.findChildViewById(root, id);
            if (rvCdkey == null) break missingId;

            // scroll_view is required as well. If the layout drops it, inflate fails here even
            // though rv_cdkey was found.
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(root, id);
            if (scrollView == null) break missingId;

            return new MyCdkeyBinding((LinearLayout) root, headerTitle, rvCdkey, scrollView);
        }
        String missingId2 = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
