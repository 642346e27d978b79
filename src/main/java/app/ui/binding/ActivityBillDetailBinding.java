/*
 * Inflates the bill-detail layout and exposes its root LinearLayout, a header binding for the
 * included title, a TabLayout and a ViewPager. inflate looks up the children in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names it. Only when
 * all three are found does it call the private constructor, so each field of a returned instance
 * is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBillDetailBinding implements ViewBinding {

    public final LinearLayout root;

    public final HeaderBinding includeTitle;

    public final TabLayout tabView;

    public final ViewPager viewPager;

    /**
     * Private, so instances come only from inflate, which passes views it has already checked for
     * null.
     */
    private ActivityBillDetailBinding(LinearLayout root, HeaderBinding includeTitle, TabLayout tabView, ViewPager viewPager) {
        this.root = root;
        this.includeTitle = includeTitle;
        this.tabView = tabView;
        this.viewPager = viewPager;
    }

    public static ActivityBillDetailBinding inflate(LayoutInflater layoutInflater) {
        // id of the child that is missing
        int id;
        // A null parent with attachToRoot false returns the layout's own top view, unattached; the
        // later cast throws ClassCastException if that view is not a LinearLayout.
        View view = layoutInflater.inflate(R.layout.activity_bill_detail, null, false);
        View includeTitle = ViewBindings.findChildViewById(view, R.id.include_title);
        if (includeTitle != null) {
            // The include's top view is wrapped in its own HeaderBinding, so its children are
            // reached through includeTitle and are not fields of this class.
            HeaderBinding header = HeaderBinding.bind(includeTitle);
            TabLayout tabView = (TabLayout) ViewBindings.findChildViewById(view, R.id.tab_view);
            if (tabView != null) {
                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.viewPager);
                if (viewPager != null) {
                    return new ActivityBillDetailBinding((LinearLayout) view, header, tabView, viewPager);
                }
                // A missing ViewPager after a found header and TabLayout leaves id as
                // R.id.viewPager.
                id = R.id.viewPager;
            } else {
                id = R.id.tab_view;
            }
        } else {
            id = R.id.include_title;
        }
        // Reached only after a failed lookup; getResourceName expands the integer id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
