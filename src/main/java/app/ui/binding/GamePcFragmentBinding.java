/*
 * Inflates fragment_game_pc and keeps typed references to its tab indicator, source-type list,
 * pager and ConstraintLayout root. inflate also requires an AppBarLayout and a
 * CollapsingToolbarLayout to exist, and throws naming the first id it cannot find.
 * gameSourceTypeList and rootLayout copy the rvGameSourceType and rootView references, so each
 * pair reaches one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.privilin.cloudpc.android.widget.indicator.OneTapIndicator;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GamePcFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final OneTapIndicator childTab;

  @NonNull
  public final RecyclerView rvGameSourceType;

  @NonNull
  public final ViewPager2 viewPager;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final RecyclerView gameSourceTypeList;
  public final ConstraintLayout rootLayout;

  private GamePcFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull OneTapIndicator childTab,
      @NonNull CollapsingToolbarLayout ctl, @NonNull RecyclerView rvGameSourceType,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.childTab = childTab;
    this.rvGameSourceType = rvGameSourceType;
    this.viewPager = viewPager;
    this.gameSourceTypeList = this.rvGameSourceType;
    this.rootLayout = this.rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent may be null. When given, it only supplies LayoutParams for the root, since attachToRoot
   * is false and the caller adds the view to the hierarchy.
   */
  @NonNull
  public static GamePcFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_game_pc, parent, false);
    int id;
    // Every lookup sets id first, so a break leaves id on the failing view. With AppBarLayout and
    // viewPager both absent, the message names AppBarLayout because it is searched first.
    missingId: {
      id = R.id.AppBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.child_tab;
      OneTapIndicator childTab = (OneTapIndicator) ViewBindings.findChildViewById(rootView, id);
      if (childTab == null) {
        break missingId;
      }

      id = R.id.ctl;
      CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.rv_game_source_type;
      RecyclerView rvGameSourceType = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGameSourceType == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so another root type throws
      // ClassCastException here.
      return new GamePcFragmentBinding((ConstraintLayout) rootView, appBarLayout, childTab, ctl,
          rvGameSourceType, viewPager);
    }
    // getResourceName gives the failing id in package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
