/*
 * Inflates the key-mapping dialog layout and keeps typed references to its search field, tab
 * indicator, pager, blur background, close icon and empty-state panel. inflate checks nine
 * children in a fixed order and throws naming the first one that is missing; it calls the private
 * constructor only once all are found. The FrameLayout root comes back unattached, so the caller
 * shows getRoot() itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.privilin.cloudpc.android.widget.indicator.OneTapIndicator;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameKeyMappingDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final OneTapIndicator indicatorTab;

  @NonNull
  public final ImageView ivBlurBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final LinearLayout llSearchContainer;

  @NonNull
  public final TextView tvEmptyStateHint;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only from inflate after every lookup has succeeded, so each parameter is a non-null
   * view.
   */
  private GameKeyMappingDialogBinding(@NonNull FrameLayout rootView, @NonNull EditText etSearch,
      @NonNull OneTapIndicator indicatorTab, @NonNull ImageView ivBlurBackground,
      @NonNull ImageView ivClose, @NonNull LinearLayout llEmptyState,
      @NonNull LinearLayout llSearchContainer, @NonNull LinearLayout llTabContainer,
      @NonNull TextView tvEmptyStateHint, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.indicatorTab = indicatorTab;
    this.ivBlurBackground = ivBlurBackground;
    this.ivClose = ivClose;
    this.llEmptyState = llEmptyState;
    this.llSearchContainer = llSearchContainer;
    this.tvEmptyStateHint = tvEmptyStateHint;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameKeyMappingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false gives the bare layout root, which is not attached and
    // has no LayoutParams from any parent.
    View rootView = inflater.inflate(R.layout.dialog_game_key_mapping, null, false);
    int id;
    // Each step assigns id before its search, so a break out of this labeled block leaves id on
    // the first view that came back null.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.indicator_tab;
      OneTapIndicator indicatorTab = (OneTapIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicatorTab == null) {
        break missingId;
      }

      id = R.id.iv_blur_background;
      ImageView ivBlurBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBlurBackground == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_empty_state;
      LinearLayout llEmptyState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.ll_search_container;
      LinearLayout llSearchContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSearchContainer == null) {
        break missingId;
      }

      // The tab container is checked like the other views, so a layout without ll_tab_container
      // makes inflate throw even when the remaining eight views exist.
      id = R.id.ll_tab_container;
      LinearLayout llTabContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      id = R.id.tv_empty_state_hint;
      TextView tvEmptyStateHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateHint == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so a layout with another root type throws
      // ClassCastException here instead of returning a binding.
      return new GameKeyMappingDialogBinding((FrameLayout) rootView, etSearch, indicatorTab,
          ivBlurBackground, ivClose, llEmptyState, llSearchContainer, llTabContainer,
          tvEmptyStateHint, viewPager);
    }
    // This is reached only through a break. getResourceName renders the failing id as
    // package:type/name, for example naming view_pager if it alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
