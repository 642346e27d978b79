/*
 * Inflates the boss detail layout and exposes its named child views as final fields, so an
 * activity can reach them without repeated lookups. The static inflate method builds the view tree
 * without a parent, then checks each required id in a fixed order. The first id that is absent
 * ends the checks and becomes a NullPointerException naming that id. Only when every id is found
 * does inflate call the private constructor, which copies the views into fields and points
 * indicator at the same view as childTab. getRoot hands back the top-level ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.android.widget.MarqueeText;
import com.privilin.cloudpc.android.widget.indicator.OneTapIndicator;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBossDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value of getRoot. inflate casts the layout's root to
   * ConstraintLayout, so a layout whose root is another type throws ClassCastException before any
   * field is set.
   */
  @NonNull public final ConstraintLayout rootView;

@NonNull public final AppBarLayout appBarLayout;

  @NonNull public final View bgBar;

  @NonNull public final View bgBossGame;

  @NonNull public final TextView btnTrialOpen;

  /**
   * Tab indicator found under child_tab. The constructor also stores this same object in
   * indicator, so both names refer to one view, and a change made through either name shows on the
   * same widget.
   */
  @NonNull public final OneTapIndicator childTab;

  @NonNull public final FrameLayout frameContent;

  @NonNull public final ShapeableImageView ivGameIcon;

  @NonNull public final ImageView ivHeaderIcon;

  @NonNull public final ImageView ivShareEntry;

  @NonNull public final LinearLayout llShare;

  @NonNull public final LinearLayout llTitle;

  @NonNull public final LinearLayout llTrialNotice;

  @NonNull public final TextView tvGameInfo;

  @NonNull public final TextView tvHeaderTitle;

  @NonNull public final MarqueeText tvTrialTitle;

  @NonNull public final ViewPager2 viewPager;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final OneTapIndicator indicator;

  /**
   * Private, so instances come only from inflate, which passes views it has already found. The
   * constructor does no lookup or check of its own, and it trusts every argument to be non-null.
   */
  private ActivityBossDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View bgBar, @NonNull View bgBossGame,
      @NonNull TextView btnTrialOpen, @NonNull OneTapIndicator childTab,
      @NonNull CollapsingToolbarLayout ctl, @NonNull FrameLayout frameContent,
      @NonNull ShapeableImageView ivGameIcon, @NonNull ImageView ivHeaderIcon,
      @NonNull ImageView ivShareEntry, @NonNull LinearLayout llInfo, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llTitle, @NonNull LinearLayout llTrialNotice,
      @NonNull TextView tvGameInfo, @NonNull TextView tvHeaderTitle,
      @NonNull MarqueeText tvTrialTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bgBar = bgBar;
    this.bgBossGame = bgBossGame;
    this.btnTrialOpen = btnTrialOpen;
    this.childTab = childTab;
    this.frameContent = frameContent;
    this.ivGameIcon = ivGameIcon;
    this.ivHeaderIcon = ivHeaderIcon;
    this.ivShareEntry = ivShareEntry;
    this.llShare = llShare;
    this.llTitle = llTitle;
    this.llTrialNotice = llTrialNotice;
    this.tvGameInfo = tvGameInfo;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvTrialTitle = tvTrialTitle;
    this.viewPager = viewPager;
    // Assigned after childTab, so the alias reads the value just stored. indicator and childTab
    // hold the same reference, not two separate views.
    this.indicator = this.childTab;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBossDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false means the root is not added to any container. layout_
    // attributes on the layout's root element then have no parent to apply against, and the caller
    // decides where the returned root goes.
    View root = inflater.inflate(R.layout.activity_boss_detail, null, false);
    int id;
    // Each failed lookup breaks out of this labeled block straight to the throw below, skipping
    // the remaining lookups and the constructor. A successful pass never reaches the throw,
    // because the block ends in a return.
    missingId: {
      // id is written before every lookup, so after a break it still holds the id that was
      // missing. ViewBindings.findChildViewById searches the root's descendants, not the root
      // itself, so an id set on the layout's root element would not be found here.
      id = R.id.AppBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bg_bar;
      View bgBar = ViewBindings.findChildViewById(root, id);
      if (bgBar == null) {
        break missingId;
      }

      id = R.id.bg_boss_game;
      View bgBossGame = ViewBindings.findChildViewById(root, id);
      if (bgBossGame == null) {
        break missingId;
      }

      id = R.id.btn_trial_open;
      TextView btnTrialOpen = (TextView) ViewBindings.findChildViewById(root, id);
      if (btnTrialOpen == null) {
        break missingId;
      }

      id = R.id.child_tab;
      // The cast to OneTapIndicator, like every cast in this method, throws ClassCastException if
      // the layout puts a different view type under this id.
      OneTapIndicator childTab = (OneTapIndicator) ViewBindings.findChildViewById(root, id);
      if (childTab == null) {
        break missingId;
      }

      // ctl is required like the others: if the layout lacks it, inflation stops here, even though
      // the binding exposes no field under that name.
      id = R.id.ctl;
      CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) ViewBindings.findChildViewById(root, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.frame_content;
      FrameLayout frameContent = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      ShapeableImageView ivGameIcon = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.iv_header_icon;
      ImageView ivHeaderIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.iv_share_entry;
      ImageView ivShareEntry = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivShareEntry == null) {
        break missingId;
      }

      // ll_info is likewise required for inflation to succeed; removing it from the layout makes
      // inflate throw with this id.
      id = R.id.ll_info;
      LinearLayout llInfo = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_trial_notice;
      LinearLayout llTrialNotice = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llTrialNotice == null) {
        break missingId;
      }

      id = R.id.tv_game_info;
      TextView tvGameInfo = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvGameInfo == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_trial_title;
      MarqueeText tvTrialTitle = (MarqueeText) ViewBindings.findChildViewById(root, id);
      if (tvTrialTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The arguments must follow the
      // constructor's parameter order, and many neighbours share a type (LinearLayout, ImageView,
      // TextView), so a swapped argument would still compile and bind the wrong view to a field.
      return new ActivityBossDetailBinding((ConstraintLayout) root, appBarLayout, bgBar, bgBossGame,
          btnTrialOpen, childTab, ctl, frameContent, ivGameIcon, ivHeaderIcon, ivShareEntry, llInfo,
          llShare, llTitle, llTrialNotice, tvGameInfo, tvHeaderTitle, tvTrialTitle, viewPager);
    }
    // For example, if tv_trial_title is missing, the sixteen earlier lookups pass and id still
    // holds R.id.tv_trial_title. getResourceName then returns that id's full name in
    // package:id/entry form, which is appended to the message.
    String missingId = root.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
