/*
 * Inflates the home fragment layout for a caller-given parent and binds its ConstraintLayout root
 * plus a background bar, a ViewPager2, a search icon, a title layout and a TabLayout. inflate
 * checks the five IDs in order and throws, naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeFragmentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final View bgBar;

  public final ViewPager2 homeViewPager;

  public final ImageView searchIcon;

  public final LinearLayout titleLayout;

  public final TabLayout tabLayout;

  private HomeFragmentBinding(ConstraintLayout rootView, View bgBar, ViewPager2 homeViewPager,
      ImageView searchIcon, LinearLayout titleLayout, TabLayout tabLayout) {
    this.rootView = rootView;
    this.bgBar = bgBar;
    this.homeViewPager = homeViewPager;
    this.searchIcon = searchIcon;
    this.titleLayout = titleLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false: parent only supplies layout params, and adding the view is left to
    // the caller.
    View root = inflater.inflate(R.layout.fragment_home,parent,false);
    int id;
    missingId: {
      id = R.id.bg_bar;
      View bgBar = ViewBindings.findChildViewById(root, id);
      if (bgBar != null) {
        id = R.id.home_view_pager;
        ViewPager2 homeViewPager = ViewBindings.findChildViewById(root, id);
        if (homeViewPager != null) {
          id = R.id.iv_search;
          ImageView searchIcon = ViewBindings.findChildViewById(root, id);
          if (searchIcon != null) {
            // re_title is read as a LinearLayout. A view of another type under that ID throws
            // ClassCastException on assignment instead of failing the null check.
            id = R.id.re_title;
            LinearLayout titleLayout = ViewBindings.findChildViewById(root, id);
            if (titleLayout != null) {
              id = R.id.tab_layout;
              TabLayout tabLayout = ViewBindings.findChildViewById(root, id);
              if (tabLayout != null) {
                return new HomeFragmentBinding((ConstraintLayout) root, bgBar, homeViewPager, searchIcon, titleLayout, tabLayout);
              }
            }
          }
        }
      }
      // Example: with bg_bar and home_view_pager present but iv_search absent, id is
      // R.id.iv_search when this line runs.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
