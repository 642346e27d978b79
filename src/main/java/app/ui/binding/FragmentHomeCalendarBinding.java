/*
 * Binds a fragment layout rooted in a FrameLayout that contains an app bar, a tab layout, a
 * coordinator container and a ViewPager2. inflate takes the parent for layout params without
 * attaching to it. It requires all four views by id and throws a NullPointerException naming the
 * first one absent. Only the tab layout and the pager become fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeCalendarBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;

  public final TabLayout childTab;

  public final ViewPager2 viewPager;

  private FragmentHomeCalendarBinding(FrameLayout rootView,
      AppBarLayout appBarLayout, TabLayout childTab,
      CoordinatorLayout container, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.childTab = childTab;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the return type to FrameLayout, so callers get the concrete root without a cast while
   * the ViewBinding contract is still met.
   */
  @Override
  public final FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_home_calendar, parent, false);

    int id;
    missingId: {
      // This resource id shares its name with the AppBarLayout class. The view is required for
      // inflation even though the binding keeps no field for it.
      id = R.id.AppBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.child_tab;
      TabLayout childTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (childTab == null) {
        break missingId;
      }

      id = R.id.container;
      CoordinatorLayout container = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentHomeCalendarBinding((FrameLayout) rootView, appBarLayout, childTab,
          container, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
