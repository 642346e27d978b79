/*
 * Inflates the home rank fragment layout against an optional parent, without attaching, and binds
 * a FrameLayout root that holds a CoordinatorLayout, a tab indicator, a parent tab list and a
 * ViewPager2. Children are looked up in order after each id is stored, and the first null makes
 * the method throw a NullPointerException carrying that id's resource name. The
 * CollapsingToolbarLayout must be present but is not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.privilin.cloudpc.android.widget.indicator.OneTapIndicator;
import com.privilin.cloudpc.mobile.R;

public final class FragmentHomeRankBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final OneTapIndicator childTab;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final RecyclerView parentTab;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentHomeRankBinding(@NonNull FrameLayout rootView,
      @NonNull OneTapIndicator childTab, @NonNull CoordinatorLayout container,
      @NonNull CollapsingToolbarLayout ctl, @NonNull RecyclerView parentTab,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.childTab = childTab;
    this.container = container;
    this.parentTab = parentTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRankBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_home_rank, parent, false);
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.child_tab;
      OneTapIndicator childTab = ViewBindings.findChildViewById(rootView, id);
      if (childTab == null) {
        break missingId;
      }

      id = R.id.container;
      // Unlike FragmentBossGamelistBinding, container here is a looked-up child with its own id,
      // not the root.
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ctl;
      // A missing ctl stops the build before parent_tab and viewPager are checked, so the message
      // names ctl even if those are missing too.
      CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.parent_tab;
      RecyclerView parentTab = ViewBindings.findChildViewById(rootView, id);
      if (parentTab == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup has passed.
      return new FragmentHomeRankBinding((FrameLayout) rootView, childTab, container, ctl,
          parentTab, viewPager);
    }
    // getResourceName resolves the id through the root's Resources, so the message gives the full
    // name instead of the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
