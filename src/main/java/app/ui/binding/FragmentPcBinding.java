/*
 * Inflates a fragment layout with several TextViews, a search ImageView and a LinearLayout
 * alongside a ViewPager2, and exposes each view as a typed field. inflate checks every id in a
 * fixed order and throws a NullPointerException naming the first one it cannot find. A returned
 * binding therefore has all fields set. The container only shapes the root's layout params, and
 * the returned tree is not attached to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the layout {@link R.layout#fragment_pc}.
 */
public final class FragmentPcBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ViewPager2 homeViewPager;

  @NonNull public final ImageView ivSearch;

  @NonNull public final TextView pcGame;

  @NonNull public final TextView pcGameLibrary;

  @NonNull public final TextView pcMobileGame;

  @NonNull public final TextView pcTeam;

  @NonNull public final LinearLayout reTitle;

  private FragmentPcBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 homeViewPager,
      @NonNull ImageView ivSearch,
      @NonNull TextView pcGame,
      @NonNull TextView pcGameLibrary,
      @NonNull TextView pcMobileGame,
      @NonNull TextView pcTeam,
      @NonNull LinearLayout reTitle) {
    this.rootView = rootView;
    this.homeViewPager = homeViewPager;
    this.ivSearch = ivSearch;
    this.pcGame = pcGame;
    this.pcGameLibrary = pcGameLibrary;
    this.pcMobileGame = pcMobileGame;
    this.pcTeam = pcTeam;
    this.reTitle = reTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Declared as View even though the field is a ConstraintLayout, so callers that need the
    // layout type must cast.
    return rootView;
  }

  /**
   * Inflates the layout, using the given parent only for layout params without attaching to it,
   * and binds its views.
   */
  @NonNull
  public static FragmentPcBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
    // container may be null; then no parent supplies layout params, and the root gets none from
    // its layout_* attributes.
    View rootView = inflater.inflate(R.layout.fragment_pc, container, false);
    int id;
    missingId: {
      id = R.id.home_view_pager;
      ViewPager2 homeViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.pc_game;
      // Each of the four TextViews is required; the first one absent, in this order, is the one
      // reported.
      TextView pcGame = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pcGame == null) {
        break missingId;
      }

      id = R.id.pc_game_library;
      TextView pcGameLibrary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pcGameLibrary == null) {
        break missingId;
      }

      id = R.id.pc_mobile_game;
      TextView pcMobileGame = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pcMobileGame == null) {
        break missingId;
      }

      id = R.id.pc_team;
      TextView pcTeam = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pcTeam == null) {
        break missingId;
      }

      id = R.id.re_title;
      LinearLayout reTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reTitle == null) {
        break missingId;
      }

      // Four TextView parameters sit next to each other here, so their order must match the
      // constructor's. Otherwise texts end up under the wrong field names with no compile error.
      return new FragmentPcBinding((ConstraintLayout) rootView, homeViewPager, ivSearch, pcGame,
          pcGameLibrary, pcMobileGame, pcTeam, reTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
