/*
 * Binds the game screen layout, whose root is a DragLayout, to final fields. They cover the game
 * container, menu and network readouts, a progress bar and text, and several notice panels with
 * their close icons and buttons. inflate creates the tree without a parent and resolves twenty
 * descendant ids in order, one of them from a different R class, then throws naming the first one
 * that is missing. The constructor adds two more fields: dragLayout, the same object as rootView,
 * and layoutNotice, fetched by findViewById and carrying no non-null annotation. The root field
 * also holds that same DragLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.DragLayout;
import com.privilin.cloudpc.mobile.R;

public final class GameGmcgBinding implements ViewBinding {
  @NonNull
  public final DragLayout rootView;

  @NonNull
  public final Button btnCharge;

  @NonNull
  public final Button btnGotoVerify;

  @NonNull
  public final FrameLayout flGame;

  @NonNull
  public final ImageView ivGameTimeClose;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivNotEnoughClose;

  @NonNull
  public final FrameLayout layoutAntiAddiction;

  @NonNull
  public final LinearLayout layoutGameTime;

  @NonNull
  public final LinearLayout layoutTimeNotEnough;

  @NonNull
  public final LinearLayout layoutVerifyTip;

  @NonNull
  public final LinearLayout llMenuNetwork;

  @NonNull
  public final TextView networkTvLatency;

  @NonNull
  public final TextView networkTvLostRate;

  @NonNull
  public final ProgressBar progressHorizontal;

  /**
   * Same instance as rootView, because inflate passes the cast root for both constructor
   * parameters; either field may be used.
   */
  @NonNull
  public final DragLayout root;

  @NonNull
  public final TextView tvAntiAddictionTips;

  @NonNull
  public final TextView tvNotEnough;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTip;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final DragLayout dragLayout;
  public final View layoutNotice;

  /**
   * Parameters are positional and mirror the return statement in inflate; with seven TextView
   * parameters and four ImageView parameters, a swap compiles and then binds the wrong view.
   */
  private GameGmcgBinding(@NonNull DragLayout rootView, @NonNull Button btnCharge,
      @NonNull Button btnGotoVerify, @NonNull FrameLayout flGame, @NonNull ImageView ivAlert,
      @NonNull ImageView ivGameTimeClose, @NonNull ImageView ivMenu,
      @NonNull ImageView ivNotEnoughClose, @NonNull FrameLayout layoutAntiAddiction,
      @NonNull LinearLayout layoutGameTime, @NonNull LinearLayout layoutTimeNotEnough,
      @NonNull LinearLayout layoutVerifyTip, @NonNull LinearLayout llMenuNetwork,
      @NonNull TextView networkTvLatency, @NonNull TextView networkTvLostRate,
      @NonNull ProgressBar progressHorizontal, @NonNull DragLayout root,
      @NonNull TextView tvAntiAddictionTips, @NonNull TextView tvGameTime,
      @NonNull TextView tvNotEnough, @NonNull TextView tvProgress, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCharge = btnCharge;
    this.btnGotoVerify = btnGotoVerify;
    this.flGame = flGame;
    this.ivGameTimeClose = ivGameTimeClose;
    this.ivMenu = ivMenu;
    this.ivNotEnoughClose = ivNotEnoughClose;
    this.layoutAntiAddiction = layoutAntiAddiction;
    this.layoutGameTime = layoutGameTime;
    this.layoutTimeNotEnough = layoutTimeNotEnough;
    this.layoutVerifyTip = layoutVerifyTip;
    this.llMenuNetwork = llMenuNetwork;
    this.networkTvLatency = networkTvLatency;
    this.networkTvLostRate = networkTvLostRate;
    this.progressHorizontal = progressHorizontal;
    this.root = root;
    this.tvAntiAddictionTips = tvAntiAddictionTips;
    this.tvNotEnough = tvNotEnough;
    this.tvProgress = tvProgress;
    this.tvTip = tvTip;
    // rootView is assigned first, so this alias reads the stored root; dragLayout and rootView
    // always refer to the same instance.
    this.dragLayout = this.rootView;
    // Unlike the checked lookups, a missing layout_notice leaves this field null instead of
    // failing inflation; View.findViewById also considers the root itself, not only its
    // descendants.
    this.layoutNotice = rootView.findViewById(R.id.layout_notice);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameGmcgBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless inflate means the DragLayout root's XML layout params are not resolved, and
    // the caller attaches the tree.
    View root = inflater.inflate(R.layout.activity_game_gmcg, null, false);
    int id;
    // Each break below skips the return and reaches the throw with id holding the lookup that
    // failed. For example, if fl_game is absent, the exception names fl_game and nothing after it
    // is checked.
    missingId: {
      id = R.id.btn_charge;
      Button btnCharge = ViewBindings.findChildViewById(root, id);
      if (btnCharge == null) {
        break missingId;
      }

      id = R.id.btn_goto_verify;
      Button btnGotoVerify = ViewBindings.findChildViewById(root, id);
      if (btnGotoVerify == null) {
        break missingId;
      }

      id = R.id.fl_game;
      FrameLayout flGame = ViewBindings.findChildViewById(root, id);
      if (flGame == null) {
        break missingId;
      }

      id = R.id.iv_alert;
      ImageView ivAlert = ViewBindings.findChildViewById(root, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.iv_game_time_close;
      ImageView ivGameTimeClose = ViewBindings.findChildViewById(root, id);
      if (ivGameTimeClose == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(root, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_not_enough_close;
      ImageView ivNotEnoughClose = ViewBindings.findChildViewById(root, id);
      if (ivNotEnoughClose == null) {
        break missingId;
      }

      id = R.id.layout_anti_addiction;
      FrameLayout layoutAntiAddiction = ViewBindings.findChildViewById(root, id);
      if (layoutAntiAddiction == null) {
        break missingId;
      }

      id = R.id.layout_game_time;
      LinearLayout layoutGameTime = ViewBindings.findChildViewById(root, id);
      if (layoutGameTime == null) {
        break missingId;
      }

      id = R.id.layout_time_not_enough;
      LinearLayout layoutTimeNotEnough = ViewBindings.findChildViewById(root, id);
      if (layoutTimeNotEnough == null) {
        break missingId;
      }

      id = R.id.layout_verify_tip;
      LinearLayout layoutVerifyTip = ViewBindings.findChildViewById(root, id);
      if (layoutVerifyTip == null) {
        break missingId;
      }

      id = R.id.ll_menu_network;
      LinearLayout llMenuNetwork = ViewBindings.findChildViewById(root, id);
      if (llMenuNetwork == null) {
        break missingId;
      }

      id = R.id.network_tv_latency;
      TextView networkTvLatency = ViewBindings.findChildViewById(root, id);
      if (networkTvLatency == null) {
        break missingId;
      }

      id = R.id.network_tv_lost_rate;
      TextView networkTvLostRate = ViewBindings.findChildViewById(root, id);
      if (networkTvLostRate == null) {
        break missingId;
      }

      // This id is defined in a different package's R class, but the lookup still searches this
      // same tree, so the progress bar must exist here under that id.
      id = com.privilin.extra.R.id.progress_horizontal;
      ProgressBar progressHorizontal = ViewBindings.findChildViewById(root, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root of the wrong type fails
      // with a ClassCastException even when a later id is also missing.
      DragLayout dragLayout = (DragLayout) root;

      id = R.id.tv_anti_addiction_tips;
      TextView tvAntiAddictionTips = ViewBindings.findChildViewById(root, id);
      if (tvAntiAddictionTips == null) {
        break missingId;
      }

      id = R.id.tv_game_time;
      TextView tvGameTime = ViewBindings.findChildViewById(root, id);
      if (tvGameTime == null) {
        break missingId;
      }

      id = R.id.tv_not_enough;
      TextView tvNotEnough = ViewBindings.findChildViewById(root, id);
      if (tvNotEnough == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(root, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(root, id);
      if (tvTip == null) {
        break missingId;
      }

      // root is cast a second time for rootView, and dragLayout from earlier fills the root
      // parameter, so both fields end up as one object.
      return new GameGmcgBinding((DragLayout) root, btnCharge, btnGotoVerify, flGame, ivAlert,
          ivGameTimeClose, ivMenu, ivNotEnoughClose, layoutAntiAddiction, layoutGameTime,
          layoutTimeNotEnough, layoutVerifyTip, llMenuNetwork, networkTvLatency, networkTvLostRate,
          progressHorizontal, dragLayout, tvAntiAddictionTips, tvGameTime, tvNotEnough, tvProgress,
          tvTip);
    }
    // Only the breaks reach this point; the resource name in the message identifies which of the
    // twenty lookups failed.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
