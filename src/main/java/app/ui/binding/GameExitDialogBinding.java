/*
 * Inflates the dialog_game_exit_no_card_link layout and keeps most of its views as typed fields:
 * text views for times, coin and feedback text, several LinearLayouts, a FlowLayout and a confirm
 * Button. inflate walks seventeen IDs in a fixed order and throws on the first one absent, so a
 * returned binding has every @NonNull field set. The constructor maps lookup results onto fields
 * whose names differ from the layout IDs. It then fills two extra fields: one repeats the confirm
 * button, and one is found by a separate ID that the layout need not contain.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.FlowLayout;
import com.privilin.cloudpc.mobile.R;

public final class GameExitDialogBinding implements ViewBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final TextView consumeBoxCardTimeText;

  @NonNull
  public final LinearLayout consumeBoxCardLayout;

  @NonNull
  public final TextView consumeFreeTimeText;

  @NonNull
  public final LinearLayout consumeCoinLayout;

  @NonNull
  public final LinearLayout consumeFreeLayout;

  @NonNull
  public final LinearLayout consumeTimeCardLayout;

  @NonNull
  public final TextView consumeTimeCardTimeText;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextView gameTimeText;

  /**
   * Holds the FlowLayout found under ll_played, not the LinearLayout looked up under ll_game_end.
   */
  @NonNull
  public final FlowLayout gameEndLayout;

  @NonNull
  public final TextView noPlayText;

  /**
   * Same object that getRoot returns. The cast in inflate requires the layout's root element to be
   * a LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleText;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final Button confirmButton;
  /**
   * Unlike confirmButton, this is not taken from a required lookup but searched for in the
   * constructor by its own ID. It is null when the inflated tree has no such view, so callers must
   * check it.
   */
  public final TextView consumeCardTypeText;

  /**
   * Private, so only inflate can build an instance, after every required lookup has succeeded.
   * Many parameters are TextViews or LinearLayouts of the same type, so swapping two arguments
   * here would bind the wrong view with no compile or runtime error.
   */
  private GameExitDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull LinearLayout llConsumeBoxCard, @NonNull LinearLayout llConsumeCoin,
      @NonNull LinearLayout llConsumeFree, @NonNull LinearLayout llConsumeTimeCard,
      @NonNull LinearLayout llGameEnd, @NonNull FlowLayout llPlayed, @NonNull TextView tvCoin,
      @NonNull TextView tvConsumeBoxCardTime, @NonNull TextView tvConsumeCardType,
      @NonNull TextView tvConsumeFreetime, @NonNull TextView tvConsumeTimeCardTime,
      @NonNull TextView tvFeedback, @NonNull TextView tvGameTime, @NonNull TextView tvNoPlay,
      @NonNull TextView tvTitle, @NonNull LinearLayout viewFeedback) {
    this.root = rootView;
    this.btnConfirm = btnConfirm;
    this.consumeBoxCardLayout = llConsumeBoxCard;
    this.consumeCoinLayout = llConsumeCoin;
    this.consumeFreeLayout = llConsumeFree;
    this.consumeTimeCardLayout = llConsumeTimeCard;
    this.gameEndLayout = llPlayed;
    this.coinText = tvCoin;
    this.consumeBoxCardTimeText = tvConsumeBoxCardTime;
    this.consumeFreeTimeText = tvConsumeFreetime;
    this.consumeTimeCardTimeText = tvConsumeTimeCardTime;
    this.feedbackText = tvFeedback;
    this.gameTimeText = tvGameTime;
    this.noPlayText = tvNoPlay;
    this.titleText = tvTitle;
    this.feedbackLayout = viewFeedback;
    // Stores the same Button object, so a listener set through either field acts on one view.
    this.confirmButton = this.btnConfirm;
    // Plain findViewById returns null instead of throwing when the ID is missing, which is why
    // this field carries no @NonNull.
    this.consumeCardTypeText = rootView.findViewById(R.id.consume_card_type_text);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static GameExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given LayoutParams here; whatever
    // shows getRoot supplies them.
    View root = inflater.inflate(R.layout.dialog_game_exit_no_card_link, null, false);
    int id;
    // A lookup that fails breaks out of this labeled block with id still set to its ID and skips
    // the return. Success returns from inside the block, so the throw below is reached only on a
    // miss.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(root, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_consume_box_card;
      LinearLayout llConsumeBoxCard = ViewBindings.findChildViewById(root, id);
      if (llConsumeBoxCard == null) {
        break missingId;
      }

      id = R.id.ll_consume_coin;
      LinearLayout llConsumeCoin = ViewBindings.findChildViewById(root, id);
      if (llConsumeCoin == null) {
        break missingId;
      }

      id = R.id.ll_consume_free;
      LinearLayout llConsumeFree = ViewBindings.findChildViewById(root, id);
      if (llConsumeFree == null) {
        break missingId;
      }

      id = R.id.ll_consume_time_card;
      LinearLayout llConsumeTimeCard = ViewBindings.findChildViewById(root, id);
      if (llConsumeTimeCard == null) {
        break missingId;
      }

      id = R.id.ll_game_end;
      LinearLayout llGameEnd = ViewBindings.findChildViewById(root, id);
      if (llGameEnd == null) {
        break missingId;
      }

      id = R.id.ll_played;
      FlowLayout llPlayed = ViewBindings.findChildViewById(root, id);
      if (llPlayed == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(root, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_consume_box_card_time;
      TextView tvConsumeBoxCardTime = ViewBindings.findChildViewById(root, id);
      if (tvConsumeBoxCardTime == null) {
        break missingId;
      }

      id = R.id.tv_consume_card_type;
      TextView tvConsumeCardType = ViewBindings.findChildViewById(root, id);
      if (tvConsumeCardType == null) {
        break missingId;
      }

      id = R.id.tv_consume_freetime;
      TextView tvConsumeFreetime = ViewBindings.findChildViewById(root, id);
      if (tvConsumeFreetime == null) {
        break missingId;
      }

      id = R.id.tv_consume_time_card_time;
      TextView tvConsumeTimeCardTime = ViewBindings.findChildViewById(root, id);
      if (tvConsumeTimeCardTime == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(root, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_game_time;
      TextView tvGameTime = ViewBindings.findChildViewById(root, id);
      if (tvGameTime == null) {
        break missingId;
      }

      id = R.id.tv_no_play;
      TextView tvNoPlay = ViewBindings.findChildViewById(root, id);
      if (tvNoPlay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_feedback;
      LinearLayout viewFeedback = ViewBindings.findChildViewById(root, id);
      if (viewFeedback == null) {
        break missingId;
      }

      // This unchecked cast throws ClassCastException if the layout's root element is not a
      // LinearLayout.
      return new GameExitDialogBinding((LinearLayout) root, btnConfirm, llConsumeBoxCard,
          llConsumeCoin, llConsumeFree, llConsumeTimeCard, llGameEnd, llPlayed, tvCoin,
          tvConsumeBoxCardTime, tvConsumeCardType, tvConsumeFreetime, tvConsumeTimeCardTime,
          tvFeedback, tvGameTime, tvNoPlay, tvTitle, viewFeedback);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. For example, a
    // missing view_feedback gives a message ending in id/view_feedback.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
