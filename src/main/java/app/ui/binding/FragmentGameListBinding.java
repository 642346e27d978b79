/*
 * Inflates a fragment layout and exposes its views as typed fields. The layout combines a
 * collapsing app bar (background image, cover, title and content text) with a SmartRefreshLayout
 * and its footer around a RecyclerView. Unlike the activity bindings here, inflate takes the
 * parent container, so the root receives layout params from it; attaching the root is still left
 * to the caller. Every id is required, and the first absent one, in the order checked, ends in a
 * NullPointerException carrying its resource name. getRoot is narrowed to ConstraintLayout, so
 * callers get the typed root without a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the layout {@link R.layout#fragment_game_list}.
 */
public final class FragmentGameListBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final CoordinatorLayout coordinatorLayout;

  @NonNull public final ImageView ivBgTop;

  @NonNull public final SmartRefreshLayout refreshLayout;

  @NonNull public final RecyclerView rvGames;

  @NonNull public final Space spaceBar;

  @NonNull public final TextView tvContent;

  @NonNull public final TextView tvTitle;

  private FragmentGameListBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageView ivBgTop,
      @NonNull ImageView ivCover,
      @NonNull ClassicsFooter refreshFooter,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvGames,
      @NonNull Space spaceBar,
      @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.ivBgTop = ivBgTop;
    this.refreshLayout = refreshLayout;
    this.rvGames = rvGames;
    this.spaceBar = spaceBar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout, using the given parent only for layout params without attaching to it,
   * and binds its views.
   */
  @NonNull
  public static FragmentGameListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
    // Passing container with attachToRoot false lets the inflater build the root's layout params
    // from the container type without adding the root to it. container may be null, in which case
    // no params are built.
    View rootView = inflater.inflate(R.layout.fragment_game_list, container, false);
    int id;
    missingId: {
      id = R.id.AppBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cl_top;
      // The coordinatorLayout field is bound from the cl_top id, so renaming either the id or the
      // field means updating this pair together.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.ctl;
      CollapsingToolbarLayout collapsingToolbarLayout =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView ivBgTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = (ClassicsFooter) ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      // Checked after refresh_footer, so if both are absent the error names refresh_footer.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_games;
      RecyclerView rvGames = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGames == null) {
        break missingId;
      }

      id = R.id.space_bar;
      Space spaceBar = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout. The arguments follow the
      // constructor's order, where ivBgTop and ivCover share the ImageView type and tvContent and
      // tvTitle share TextView, so swapping them would still compile.
      return new FragmentGameListBinding((ConstraintLayout) rootView, appBarLayout,
          coordinatorLayout, collapsingToolbarLayout, ivBgTop, ivCover, refreshFooter, refreshLayout,
          rvGames, spaceBar, tvContent, tvTitle);
    }
    // id still holds the id of the failing lookup; for example, a missing Space produces a name
    // ending in :id/space_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
