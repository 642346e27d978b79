package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds to a view that already exists rather than inflating one.
 */
public final class TabPagerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TabLayout tabLayout;

  public final LinearLayout viewCollectTitle;

  public final ViewPager2 viewPager2;

  public final LinearLayout rootLayout;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final LinearLayout tipView;
  public final LinearLayout container;
  public final ViewPager2 pager;
  public final LinearLayout moreArea;
  public final View collectContent;

  private TabPagerBinding(LinearLayout rootView, TabLayout tabLayout,
      LinearLayout viewCollectTitle, ViewPager2 viewPager2, LinearLayout rootLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewCollectTitle = viewCollectTitle;
    this.viewPager2 = viewPager2;
    this.rootLayout = rootLayout;
    this.tipView = rootView;
    this.container = rootView;
    this.pager = viewPager2;
    this.moreArea = viewCollectTitle;
    this.collectContent = rootView.findViewById(R.id.collect_content);
  }

  /**
   * Does no inflation. rootView must already contain tab_layout, view_collect_title and
   * view_pager2 and must be a LinearLayout, or this throws.
   */
  public static TabPagerBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_collect_title;
      LinearLayout viewCollectTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCollectTitle == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root view is exposed both as the root and as its own layout field.
      LinearLayout rootLayout = (LinearLayout) rootView;
      return new TabPagerBinding(rootLayout, tabLayout, viewCollectTitle, viewPager2, rootLayout);
    }
    // Only the three child lookups lead here; the root itself is never looked up by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
