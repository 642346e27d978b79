/*
 * Gives typed access to the views of the game-exit dialog layout: two ImageViews, seven
 * LinearLayout sections and ten TextViews. The inflate overloads always route to the
 * three-argument overload, which inflates the layout and passes the root to bind. bind probes
 * twenty-five child ids in sequence. The nineteen that become fields are kept, while six others
 * (ll_view, progress_bar, tv_loading_title, tv_title, tv_use_cloud_card and tv_use_time_card) must
 * exist but are discarded. The first absent id aborts binding with a NullPointerException naming
 * it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Binding for dialog_game_exit, the end-of-game summary. GameExitDialog builds it itself through the public
 * constructor after its own lookups.
 */
public final class DialogGameExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivClose;

  /**
   * The seven LinearLayout fields require the matching view in the layout to be a LinearLayout or
   * a subclass, or bind throws ClassCastException at that lookup.
   */
  @NonNull
  public final LinearLayout llConsumeCoin;

  @NonNull
  public final LinearLayout llConsumeNoLimitCard;

  @NonNull
  public final LinearLayout llConsumeTimeCard;

  @NonNull
  public final LinearLayout llConsumeUseCloud;

  @NonNull
  public final LinearLayout llGameEnd;

  @NonNull
  public final LinearLayout llGameEnding;

  @NonNull
  public final LinearLayout llPlayed;

  /**
   * The ten TextView fields follow the same rule: the view under each id must be a TextView or a
   * subclass.
   */
  @NonNull
  public final TextView tvCloudCardLeft;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvCoinLeftAmount;

  @NonNull
  public final TextView tvConsumeNoLimitCardTime;

  @NonNull
  public final TextView tvConsumeTimeCardTime;

  @NonNull
  public final TextView tvConsumeUseCloudTime;

  @NonNull
  public final TextView tvGameTime;

  @NonNull
  public final TextView tvNoLimitCardExpireTime;

  @NonNull
  public final TextView tvNoPlay;

  @NonNull
  public final TextView tvTimeCardLeft;

  /**
   * Parameters are positional and many share a type, so passing two TextViews in swapped order
   * compiles and silently binds the wrong views; the order here, in bind's final call and in any
   * direct caller must stay aligned with the field list.
   */
  public DialogGameExitBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAd,
      @NonNull ImageView ivClose, @NonNull LinearLayout llConsumeCoin,
      @NonNull LinearLayout llConsumeNoLimitCard, @NonNull LinearLayout llConsumeTimeCard,
      @NonNull LinearLayout llConsumeUseCloud, @NonNull LinearLayout llGameEnd,
      @NonNull LinearLayout llGameEnding, @NonNull LinearLayout llPlayed,
      @NonNull TextView tvCloudCardLeft, @NonNull TextView tvCoin,
      @NonNull TextView tvCoinLeftAmount, @NonNull TextView tvConsumeNoLimitCardTime,
      @NonNull TextView tvConsumeTimeCardTime, @NonNull TextView tvConsumeUseCloudTime,
      @NonNull TextView tvGameTime, @NonNull TextView tvNoLimitCardExpireTime,
      @NonNull TextView tvNoPlay, @NonNull TextView tvTimeCardLeft) {
    // No null or type checks happen here; @NonNull only documents the contract and is not enforced
    // at run time, so a null passed in is stored as is.
    this.rootView = rootView;
    this.ivAd = ivAd;
    this.ivClose = ivClose;
    this.llConsumeCoin = llConsumeCoin;
    this.llConsumeNoLimitCard = llConsumeNoLimitCard;
    this.llConsumeTimeCard = llConsumeTimeCard;
    this.llConsumeUseCloud = llConsumeUseCloud;
    this.llGameEnd = llGameEnd;
    this.llGameEnding = llGameEnding;
    this.llPlayed = llPlayed;
    this.tvCloudCardLeft = tvCloudCardLeft;
    this.tvCoin = tvCoin;
    this.tvCoinLeftAmount = tvCoinLeftAmount;
    this.tvConsumeNoLimitCardTime = tvConsumeNoLimitCardTime;
    this.tvConsumeTimeCardTime = tvConsumeTimeCardTime;
    this.tvConsumeUseCloudTime = tvConsumeUseCloudTime;
    this.tvGameTime = tvGameTime;
    this.tvNoLimitCardExpireTime = tvNoLimitCardExpireTime;
    this.tvNoPlay = tvNoPlay;
    this.tvTimeCardLeft = tvTimeCardLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static DialogGameExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching, so parent only lends layout parameters; attachment
    // follows through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_game_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameExitBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    // Each step assigns id before searching, so when a lookup returns null and breaks out, id
    // already names the missing view for the message after the block.
    missingId: {
      id = R.id.iv_ad;
      // findChildViewById searches below rootView and returns null when nothing matches; a match
      // of the wrong class surfaces as ClassCastException at this typed assignment, not through
      // the missing-view path.
      ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_consume_coin;
      LinearLayout llConsumeCoin = ViewBindings.findChildViewById(rootView, id);
      if (llConsumeCoin == null) {
        break missingId;
      }

      id = R.id.ll_consume_no_limit_card;
      LinearLayout llConsumeNoLimitCard = ViewBindings.findChildViewById(rootView, id);
      if (llConsumeNoLimitCard == null) {
        break missingId;
      }

      id = R.id.ll_consume_time_card;
      LinearLayout llConsumeTimeCard = ViewBindings.findChildViewById(rootView, id);
      if (llConsumeTimeCard == null) {
        break missingId;
      }

      id = R.id.ll_consume_use_cloud;
      LinearLayout llConsumeUseCloud = ViewBindings.findChildViewById(rootView, id);
      if (llConsumeUseCloud == null) {
        break missingId;
      }

      id = R.id.ll_game_end;
      LinearLayout llGameEnd = ViewBindings.findChildViewById(rootView, id);
      if (llGameEnd == null) {
        break missingId;
      }

      id = R.id.ll_game_ending;
      LinearLayout llGameEnding = ViewBindings.findChildViewById(rootView, id);
      if (llGameEnding == null) {
        break missingId;
      }

      id = R.id.ll_played;
      LinearLayout llPlayed = ViewBindings.findChildViewById(rootView, id);
      if (llPlayed == null) {
        break missingId;
      }

      // ll_view is checked only for presence. Like progress_bar, tv_loading_title, tv_title,
      // tv_use_cloud_card and tv_use_time_card, it is held as a plain View and never passed to the
      // constructor, so these six impose no class requirement on the layout.
      id = R.id.ll_view;
      View llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id name and interleave kept and discarded views; with
      // tv_coin and tv_title both missing, tv_coin is reported because its check runs first.
      id = R.id.tv_cloud_card_left;
      TextView tvCloudCardLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudCardLeft == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_coin_left_amount;
      TextView tvCoinLeftAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinLeftAmount == null) {
        break missingId;
      }

      id = R.id.tv_consume_no_limit_card_time;
      TextView tvConsumeNoLimitCardTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumeNoLimitCardTime == null) {
        break missingId;
      }

      id = R.id.tv_consume_time_card_time;
      TextView tvConsumeTimeCardTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumeTimeCardTime == null) {
        break missingId;
      }

      id = R.id.tv_consume_use_cloud_time;
      TextView tvConsumeUseCloudTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumeUseCloudTime == null) {
        break missingId;
      }

      id = R.id.tv_game_time;
      TextView tvGameTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTime == null) {
        break missingId;
      }

      id = R.id.tv_loading_title;
      View tvLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_limit_card_expire_time;
      TextView tvNoLimitCardExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLimitCardExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_no_play;
      TextView tvNoPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPlay == null) {
        break missingId;
      }

      id = R.id.tv_time_card_left;
      TextView tvTimeCardLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCardLeft == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_cloud_card;
      View tvUseCloudCard = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCloudCard == null) {
        break missingId;
      }

      id = R.id.tv_use_time_card;
      View tvUseTimeCard = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTimeCard == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root throws ClassCastException, but only
      // after all twenty-five lookups have succeeded.
      return new DialogGameExitBinding((LinearLayout) rootView, ivAd, ivClose, llConsumeCoin, llConsumeNoLimitCard,
          llConsumeTimeCard, llConsumeUseCloud, llGameEnd, llGameEnding, llPlayed,
          tvCloudCardLeft, tvCoin, tvCoinLeftAmount, tvConsumeNoLimitCardTime,
          tvConsumeTimeCardTime, tvConsumeUseCloudTime, tvGameTime,
          tvNoLimitCardExpireTime, tvNoPlay, tvTimeCardLeft);
    }
    // Reached only through a break, so id is the first identifier whose lookup returned null;
    // getResourceName expands it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
