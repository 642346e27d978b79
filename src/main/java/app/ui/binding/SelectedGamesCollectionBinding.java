/*
 * Binds the views of activity_selected_games_collection. A back image, a Space, a TabLayout and a
 * ViewPager2 are kept, while the title row and its text are only required to exist. inflate builds
 * the tree with no parent and checks six child ids in order inside a labelled block. It hands the
 * views to the private constructor, and the first missing id becomes a NullPointerException that
 * names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectedGamesCollectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    /**
     * Bound from the view with id space_bar.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * llTitle and tvTitle are taken but not kept; their lookups in inflate make ll_title and
     * tv_title mandatory in the layout.
     */
    private SelectedGamesCollectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBack, @NonNull LinearLayout llTitle, @NonNull Space space,
            @NonNull TabLayout tabLayout, @NonNull TextView tvTitle,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.space = space;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectedGamesCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent means the root's own layout attributes are not applied; the caller
        // attaches the returned view.
        View rootView = inflater.inflate(R.layout.activity_selected_games_collection, null, false);
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
              break missingId;
            }
            id = R.id.ll_title;
            LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
              break missingId;
            }
            id = R.id.space_bar;
            Space space = (Space) ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
              break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
              break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
              break missingId;
            }
            id = R.id.view_pager;
            // The cast expects ViewPager2; a view of another pager class under view_pager throws
            // ClassCastException.
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
              break missingId;
            }

            return new SelectedGamesCollectionBinding((ConstraintLayout) rootView, ivBack, llTitle,
                    space, tabLayout, tvTitle, viewPager);
        }
        // Example: with tab_layout absent, id still holds R.id.tab_layout, and the message ends
        // with that id's full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
