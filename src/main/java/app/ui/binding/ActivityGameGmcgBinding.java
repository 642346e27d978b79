/*
 * Binds the activity_game_gmcg tree: a DragLayout root with seventeen required views, namely one
 * FrameLayout, three ImageViews, four LinearLayouts, a ProgressBar and eight TextViews. inflate()
 * always inflates detached, then optionally adds the root to the parent, and hands the tree to
 * bind(). bind() resolves the ids one at a time in a fixed order and passes them, with the cast
 * root, to the constructor. The first id not found ends the lookup with a NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.DragLayout;
import com.privilin.cloudpc.mobile.R;

/**
 * Binding for activity_game_gmcg as GameGmcgActivity reads it: the game view, the menu button, the loading
 * progress, the network readout and the time, anti-addiction and underage notices.
 */
public final class ActivityGameGmcgBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), typed as DragLayout so callers get the drag layout
   * without a cast.
   */
  @NonNull
  private final DragLayout rootView;

  @NonNull
  public final FrameLayout flGame;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final ImageView ivRemainClose;

  @NonNull
  public final LinearLayout llAntiAddiction;

  @NonNull
  public final LinearLayout llNetwork;

  @NonNull
  public final LinearLayout llRemainTime;

  @NonNull
  public final LinearLayout llUnderageTip;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvAntiAddiction;

  @NonNull
  public final TextView tvCertify;

  @NonNull
  public final TextView tvLatency;

  @NonNull
  public final TextView tvLoss;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRemainConfirm;

  @NonNull
  public final TextView tvRemainTime;

  @NonNull
  public final TextView tvUnderageTip;

  /**
   * Stores the views exactly as passed; unlike bind() it performs no lookups or null checks, so
   * the fields hold whatever the caller supplies.
   */
  public ActivityGameGmcgBinding(@NonNull DragLayout rootView, @NonNull FrameLayout flGame,
      @NonNull ImageView ivMenu, @NonNull ImageView ivQuit, @NonNull ImageView ivRemainClose,
      @NonNull LinearLayout llAntiAddiction, @NonNull LinearLayout llNetwork,
      @NonNull LinearLayout llRemainTime, @NonNull LinearLayout llUnderageTip,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvAntiAddiction,
      @NonNull TextView tvCertify, @NonNull TextView tvLatency, @NonNull TextView tvLoss,
      @NonNull TextView tvProgress, @NonNull TextView tvRemainConfirm,
      @NonNull TextView tvRemainTime, @NonNull TextView tvUnderageTip) {
    this.rootView = rootView;
    this.flGame = flGame;
    this.ivMenu = ivMenu;
    this.ivQuit = ivQuit;
    this.ivRemainClose = ivRemainClose;
    this.llAntiAddiction = llAntiAddiction;
    this.llNetwork = llNetwork;
    this.llRemainTime = llRemainTime;
    this.llUnderageTip = llUnderageTip;
    this.pbLoading = pbLoading;
    this.tvAntiAddiction = tvAntiAddiction;
    this.tvCertify = tvCertify;
    this.tvLatency = tvLatency;
    this.tvLoss = tvLoss;
    this.tvProgress = tvProgress;
    this.tvRemainConfirm = tvRemainConfirm;
    this.tvRemainTime = tvRemainTime;
    this.tvUnderageTip = tvUnderageTip;
  }

  @Override
  @NonNull
  public DragLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameGmcgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameGmcgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The parent only supplies layout parameters here; the root is not added to it.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ActivityGameGmcgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate() return the new root rather than the parent, which bind()
    // needs. addView then attaches it when asked, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_game_gmcg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameGmcgBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    // Lookups run in alphabetical order of the id names and stop at the first miss. For example,
    // with both iv_menu and tv_loss absent, id is left at R.id.iv_menu and only that one is
    // reported.
    missingId: {
      id = R.id.fl_game;
      FrameLayout flGame = ViewBindings.findChildViewById(rootView, id);
      if (flGame == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      ImageView ivQuit = ViewBindings.findChildViewById(rootView, id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.iv_remain_close;
      ImageView ivRemainClose = ViewBindings.findChildViewById(rootView, id);
      if (ivRemainClose == null) {
        break missingId;
      }

      id = R.id.ll_anti_addiction;
      LinearLayout llAntiAddiction = ViewBindings.findChildViewById(rootView, id);
      if (llAntiAddiction == null) {
        break missingId;
      }

      id = R.id.ll_network;
      LinearLayout llNetwork = ViewBindings.findChildViewById(rootView, id);
      if (llNetwork == null) {
        break missingId;
      }

      id = R.id.ll_remain_time;
      LinearLayout llRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (llRemainTime == null) {
        break missingId;
      }

      id = R.id.ll_underage_tip;
      LinearLayout llUnderageTip = ViewBindings.findChildViewById(rootView, id);
      if (llUnderageTip == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_anti_addiction;
      TextView tvAntiAddiction = ViewBindings.findChildViewById(rootView, id);
      if (tvAntiAddiction == null) {
        break missingId;
      }

      id = R.id.tv_certify;
      TextView tvCertify = ViewBindings.findChildViewById(rootView, id);
      if (tvCertify == null) {
        break missingId;
      }

      id = R.id.tv_latency;
      TextView tvLatency = ViewBindings.findChildViewById(rootView, id);
      if (tvLatency == null) {
        break missingId;
      }

      id = R.id.tv_loss;
      TextView tvLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvLoss == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_remain_confirm;
      TextView tvRemainConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainConfirm == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      TextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_underage_tip;
      TextView tvUnderageTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUnderageTip == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups succeed. A tree whose root is not a
      // DragLayout therefore throws ClassCastException here rather than a missing-view error.
      return new ActivityGameGmcgBinding((DragLayout) rootView, flGame, ivMenu, ivQuit, ivRemainClose, llAntiAddiction,
          llNetwork, llRemainTime, llUnderageTip, pbLoading, tvAntiAddiction, tvCertify,
          tvLatency, tvLoss, tvProgress, tvRemainConfirm, tvRemainTime, tvUnderageTip);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName returns the
    // package:id/entry form, so the message ends in something like :id/iv_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
