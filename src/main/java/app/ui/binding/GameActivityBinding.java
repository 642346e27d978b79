/*
 * Inflates activity_game and collects typed references to its video container, status panels,
 * icons, keyboard view and zoom controls, throwing as soon as a required view is absent. The
 * static inflate method performs every lookup in a fixed order and only then calls the private
 * constructor, which stores the views and fills a second set of alias fields. Several fields share
 * one object: rootView, parentContainer, dragLayout and touchView all hold the inflated DragLayout
 * root. The root comes back unattached, so whoever calls inflate must place getRoot() on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.android.widget.DragLayout;
import com.privilin.cloudpc.android.widget.GestureDetectorPannel;
import com.privilin.cloudpc.android.widget.ZoomControlView;
import com.privilin.cloudpc.android.widget.zoom.ZoomLayout;
import com.privilin.cloudpc.mobile.R;
import com.privilin.keyboard.KeyboardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameActivityBinding implements ViewBinding {
  @NonNull
  public final DragLayout rootView;

  @NonNull
  public final Button btnCharge;

  @NonNull
  public final Button btnGotoVerify;

  @NonNull
  public final GestureDetectorPannel flVideoviewContainer;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView ivGameTimeClose;

  @NonNull
  public final ImageView ivKeyboard;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivNotEnoughClose;

  @NonNull
  public final KeyboardView keyboard;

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

  /**
   * This view is not found by id: inflate casts the layout root to DragLayout and passes it here,
   * so it is the same object as rootView.
   */
  @NonNull
  public final DragLayout parentContainer;

  @NonNull
  public final TextView tvAntiAddictionTips;

  @NonNull
  public final TextView tvGameTime;

  @NonNull
  public final TextView tvNotEnough;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ZoomControlView zoomControlView;

  @NonNull
  public final ZoomLayout zoomLayout;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final LinearLayout gameTimeLayout;
  public final ImageView keyboardIcon;
  public final ImageView loadingIcon;
  public final ImageView menuIcon;
  public final LinearLayout timeNotEnoughLayout;
  /**
   * dragLayout and touchView are set from the rootView parameter, so they name the root DragLayout
   * rather than any child view.
   */
  public final DragLayout dragLayout;
  public final DragLayout touchView;
  public final TextView gameTimeText;
  public final LinearLayout menuNetworkLayout;
  public final ZoomLayout zoomFlexibleLayout;

  /**
   * Called only from inflate after every lookup has succeeded, so each parameter is non-null. The
   * alias fields below are filled from these values.
   */
  private GameActivityBinding(@NonNull DragLayout rootView, @NonNull Button btnCharge,
      @NonNull Button btnGotoVerify, @NonNull GestureDetectorPannel flVideoviewContainer,
      @NonNull ImageView ivAlert, @NonNull ImageView ivGameTimeClose,
      @NonNull ImageView ivKeyboard, @NonNull ImageView ivLoading, @NonNull ImageView ivMenu,
      @NonNull ImageView ivNotEnoughClose, @NonNull KeyboardView keyboard,
      @NonNull FrameLayout layoutAntiAddiction, @NonNull LinearLayout layoutGameTime,
      @NonNull LinearLayout layoutTimeNotEnough, @NonNull LinearLayout layoutVerifyTip,
      @NonNull LinearLayout llMenuNetwork, @NonNull TextView networkTvLatency,
      @NonNull TextView networkTvLostRate, @NonNull DragLayout parentContainer,
      @NonNull TextView tvAntiAddictionTips, @NonNull TextView tvGameTime,
      @NonNull TextView tvNotEnough, @NonNull TextView tvTip, @NonNull ZoomControlView zoomControlView,
      @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.btnCharge = btnCharge;
    this.btnGotoVerify = btnGotoVerify;
    this.flVideoviewContainer = flVideoviewContainer;
    this.ivAlert = ivAlert;
    this.ivGameTimeClose = ivGameTimeClose;
    this.ivKeyboard = ivKeyboard;
    this.ivLoading = ivLoading;
    this.ivMenu = ivMenu;
    this.ivNotEnoughClose = ivNotEnoughClose;
    this.keyboard = keyboard;
    this.layoutAntiAddiction = layoutAntiAddiction;
    this.layoutGameTime = layoutGameTime;
    this.layoutTimeNotEnough = layoutTimeNotEnough;
    this.layoutVerifyTip = layoutVerifyTip;
    this.llMenuNetwork = llMenuNetwork;
    this.networkTvLatency = networkTvLatency;
    this.networkTvLostRate = networkTvLostRate;
    this.parentContainer = parentContainer;
    this.tvAntiAddictionTips = tvAntiAddictionTips;
    this.tvGameTime = tvGameTime;
    this.tvNotEnough = tvNotEnough;
    this.tvTip = tvTip;
    this.zoomControlView = zoomControlView;
    this.zoomLayout = zoomLayout;
    // Unlike the other aliases, this one comes from a new View.findViewById on the root for
    // game_time_layout, which is a different id from layout_game_time. findViewById returns null
    // when nothing carries that id, so this field, which has no @NonNull, can be null.
    this.gameTimeLayout = rootView.findViewById(R.id.game_time_layout);
    // From here on each alias copies a field assigned above. Java rejects reading a blank final
    // field before it is assigned, so these lines must stay after the primary assignments.
    this.keyboardIcon = this.ivKeyboard;
    this.loadingIcon = this.ivLoading;
    this.menuIcon = this.ivMenu;
    this.timeNotEnoughLayout = this.layoutTimeNotEnough;
    this.dragLayout = rootView;
    this.touchView = rootView;
    this.gameTimeText = this.tvGameTime;
    this.menuNetworkLayout = this.llMenuNetwork;
    this.zoomFlexibleLayout = this.zoomLayout;
  }

  /**
   * Returns the DragLayout root typed as View; rootView and dragLayout give the same object with
   * its concrete type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates activity_game with a null parent and attachToRoot false, so the returned root is not
   * attached and gets no LayoutParams from a parent. Each required child is then found below the
   * root.
   */
  @NonNull
  public static GameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_game, null, false);
    int id;
    // Every step assigns id before searching, so a break out of this labeled block leaves id
    // holding the first view that came back null. The code after the block turns that id into the
    // error.
    missingId: {
      id = R.id.btn_charge;
      // The cast assumes the layout declares a Button for btn_charge. A view of another type with
      // this id throws ClassCastException rather than the missing-view exception, and the same
      // holds for every cast below.
      Button btnCharge = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCharge == null) {
        break missingId;
      }

      id = R.id.btn_goto_verify;
      Button btnGotoVerify = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnGotoVerify == null) {
        break missingId;
      }

      id = R.id.fl_videoview_container;
      GestureDetectorPannel flVideoviewContainer = (GestureDetectorPannel) ViewBindings.findChildViewById(rootView, id);
      if (flVideoviewContainer == null) {
        break missingId;
      }

      id = R.id.iv_alert;
      ImageView ivAlert = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.iv_game_time_close;
      ImageView ivGameTimeClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGameTimeClose == null) {
        break missingId;
      }

      id = R.id.iv_keyboard;
      ImageView ivKeyboard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_not_enough_close;
      ImageView ivNotEnoughClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNotEnoughClose == null) {
        break missingId;
      }

      id = R.id.keyboard;
      KeyboardView keyboard = (KeyboardView) ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.layout_anti_addiction;
      FrameLayout layoutAntiAddiction = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAntiAddiction == null) {
        break missingId;
      }

      id = R.id.layout_game_time;
      LinearLayout layoutGameTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutGameTime == null) {
        break missingId;
      }

      id = R.id.layout_time_not_enough;
      LinearLayout layoutTimeNotEnough = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeNotEnough == null) {
        break missingId;
      }

      id = R.id.layout_verify_tip;
      LinearLayout layoutVerifyTip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutVerifyTip == null) {
        break missingId;
      }

      id = R.id.ll_menu_network;
      LinearLayout llMenuNetwork = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMenuNetwork == null) {
        break missingId;
      }

      id = R.id.network_tv_latency;
      TextView networkTvLatency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (networkTvLatency == null) {
        break missingId;
      }

      id = R.id.network_tv_lost_rate;
      TextView networkTvLostRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (networkTvLostRate == null) {
        break missingId;
      }

      // The root is cast here, not looked up, and id is left unchanged. If the layout root were
      // not a DragLayout, this would throw ClassCastException before tv_anti_addiction_tips is
      // searched.
      DragLayout parentContainer = (DragLayout) rootView;

      id = R.id.tv_anti_addiction_tips;
      TextView tvAntiAddictionTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAntiAddictionTips == null) {
        break missingId;
      }

      id = R.id.tv_game_time;
      TextView tvGameTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGameTime == null) {
        break missingId;
      }

      id = R.id.tv_not_enough;
      TextView tvNotEnough = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotEnough == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.zoom_control_view;
      ZoomControlView zoomControlView = (ZoomControlView) ViewBindings.findChildViewById(rootView, id);
      if (zoomControlView == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      ZoomLayout zoomLayout = (ZoomLayout) ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // rootView is cast to DragLayout again for the first argument, so the constructor receives
      // the same root object twice, as rootView and as parentContainer.
      return new GameActivityBinding((DragLayout) rootView, btnCharge, btnGotoVerify,
          flVideoviewContainer, ivAlert, ivGameTimeClose, ivKeyboard, ivLoading, ivMenu,
          ivNotEnoughClose, keyboard, layoutAntiAddiction, layoutGameTime, layoutTimeNotEnough,
          layoutVerifyTip, llMenuNetwork, networkTvLatency, networkTvLostRate, parentContainer,
          tvAntiAddictionTips, tvGameTime, tvNotEnough, tvTip, zoomControlView, zoomLayout);
    }
    // This runs only after a break, and getResourceName renders the failing id in
    // package:type/name form. For example, if iv_menu and tv_tip are both absent but every view
    // before iv_menu exists, the block breaks at iv_menu, so only iv_menu is named and tv_tip is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
