/*
 * Inflates the fragment_game_mobile layout against an optional parent. It binds a header area (app
 * bar, banner, tab indicator, search layout, price text, vertically scrolling text), a source-type
 * RecyclerView and a ViewPager2. inflate requires fourteen IDs in a fixed order and throws on the
 * first one missing. The constructor stores the root and ten views, then copies five of them into
 * alias fields, so each aliased pair refers to one view object. getRoot returns the root typed as
 * a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.privilin.cloudpc.android.widget.indicator.OneTapIndicator;
import com.privilin.cloudpc.android.widget.shape.layout.ShapeLinearLayout;
import com.privilin.cloudpc.mobile.R;
import com.privilin.extra.widgets.Banner;

import widgets.VerticalScrollTextView;

public final class GameMobileBinding implements ViewBinding {
  /**
   * The field shares its type's simple name. Inside this class an ambiguous use of AppBarLayout
   * resolves to this field, so static members of the type would need the qualified type name.
   */
  @NonNull
  public final AppBarLayout AppBarLayout;

  @NonNull
  public final Banner bannerList;

  @NonNull
  public final Space bannerSpace;

  @NonNull
  public final OneTapIndicator childTab;

  @NonNull
  public final RelativeLayout reTitle;

  @NonNull
  public final RecyclerView rvGameSourceType;

  @NonNull
  public final ShapeLinearLayout sllSearch;

  @NonNull
  public final TextView tvPrice;

  /**
   * Returned by getRoot already typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final VerticalScrollTextView vstv;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final AppBarLayout appBar;
  public final TextView priceText;
  public final VerticalScrollTextView scrollText;
  public final ShapeLinearLayout searchLayout;
  public final RecyclerView sourceTypeList;

  private GameMobileBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout AppBarLayout,
      @NonNull Banner bannerList, @NonNull Space bannerSpace,
      @NonNull OneTapIndicator childTab, @NonNull CollapsingToolbarLayout ctl,
      @NonNull FrameLayout flGameSourceType, @NonNull ImageView ivSearch,
      @NonNull RelativeLayout reTitle, @NonNull RecyclerView rvGameSourceType,
      @NonNull ShapeLinearLayout sllSearch, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewPager, @NonNull VerticalScrollTextView vstv) {
    this.viewRoot = rootView;
    this.AppBarLayout = AppBarLayout;
    this.bannerList = bannerList;
    this.bannerSpace = bannerSpace;
    this.childTab = childTab;
    this.reTitle = reTitle;
    this.rvGameSourceType = rvGameSourceType;
    this.sllSearch = sllSearch;
    this.tvPrice = tvPrice;
    this.viewPager = viewPager;
    this.vstv = vstv;
    // Each alias copies a field assigned above, so it must stay after the assignment it copies;
    // both names then reach the same view.
    this.appBar = this.AppBarLayout;
    this.priceText = this.tvPrice;
    this.scrollText = this.vstv;
    this.searchLayout = this.sllSearch;
    this.sourceTypeList = this.rvGameSourceType;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, which Java allows for
   * overriding methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return viewRoot;
  }

  @NonNull
  public static GameMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent supplies only the root's LayoutParams. Because attachToRoot is false, the view
    // comes back unattached and the caller adds it.
    View root = inflater.inflate(R.layout.fragment_game_mobile, parent, false);
    int id;
    missingId: {
      id = R.id.AppBarLayout;
      // The local also reuses its type's name: the first token is read as the type and the second
      // as the variable.
      AppBarLayout AppBarLayout = ViewBindings.findChildViewById(root, id);
      if (AppBarLayout == null) {
        break missingId;
      }

      id = R.id.banner_list;
      Banner bannerList = ViewBindings.findChildViewById(root, id);
      if (bannerList == null) {
        break missingId;
      }

      id = R.id.banner_space;
      Space bannerSpace = ViewBindings.findChildViewById(root, id);
      if (bannerSpace == null) {
        break missingId;
      }

      id = R.id.child_tab;
      OneTapIndicator childTab = ViewBindings.findChildViewById(root, id);
      if (childTab == null) {
        break missingId;
      }

      id = R.id.ctl;
      CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(root, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.fl_game_source_type;
      FrameLayout flGameSourceType = ViewBindings.findChildViewById(root, id);
      if (flGameSourceType == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(root, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.re_title;
      RelativeLayout reTitle = ViewBindings.findChildViewById(root, id);
      if (reTitle == null) {
        break missingId;
      }

      id = R.id.rv_game_source_type;
      RecyclerView rvGameSourceType = ViewBindings.findChildViewById(root, id);
      if (rvGameSourceType == null) {
        break missingId;
      }

      id = R.id.sll_search;
      ShapeLinearLayout sllSearch = ViewBindings.findChildViewById(root, id);
      if (sllSearch == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(root, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vstv;
      VerticalScrollTextView vstv = ViewBindings.findChildViewById(root, id);
      if (vstv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new GameMobileBinding((ConstraintLayout) root, AppBarLayout, bannerList, bannerSpace,
          childTab, ctl, flGameSourceType, ivSearch, reTitle, rvGameSourceType, sllSearch, tvPrice,
          tvTitle, viewPager, vstv);
    }
    // For example, if vstv is the first missing ID, id still holds it here and the message ends in
    // id/vstv.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
