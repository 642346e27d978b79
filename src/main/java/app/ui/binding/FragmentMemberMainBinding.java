/*
 * Binds the member main fragment layout, a ConstraintLayout holding a Space, a TabLayout and a
 * ViewPager2. inflate resolves the three children in order against the given container without
 * attaching. It stops at the first child absent, throwing a NullPointerException that names it,
 * and otherwise returns a binding whose final fields hold all three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMemberMainBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Filled from R.id.space_bar.
     */
    public final Space space;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    
    private FragmentMemberMainBinding(ConstraintLayout rootView, Space space, TabLayout tabLayout, ViewPager2 viewPager) {
        super();
        this.rootView = rootView;
        this.space = space;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
    
    @Override
    public final View getRoot() {
        return this.rootView;
    }
    
    public static FragmentMemberMainBinding inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        // The initial 0 never reaches the message, because id is reassigned before the first
        // lookup.
        int id = 0;
        // viewGroup supplies LayoutParams for the root's layout_ attributes; false leaves adding
        // the view to the caller.
        View view = inflater.inflate(R.layout.fragment_member_main, viewGroup, false);
        id = R.id.space_bar;
        Space space = (Space) ViewBindings.findChildViewById(view, id);
        if (space != null) {
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
            if (tabLayout != null) {
                id = R.id.view_pager;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                if (viewPager != null) {
                    // Cast after all three lookups succeed; a root of another class throws
                    // ClassCastException.
                    ConstraintLayout cl = (ConstraintLayout) view;
                    return new FragmentMemberMainBinding(cl, space, tabLayout, viewPager);
                }
            }
        }
        // Shared exit for the three failed lookups; id names the child that came back null.
        String resourceName = view.getResources().getResourceName(id);
        String msg = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(msg);
    }
    
}
