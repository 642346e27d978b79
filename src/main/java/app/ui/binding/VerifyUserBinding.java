/*
 * Inflates the user verification screen: a LinearLayout root with two EditTexts and their clear
 * icons, a verify Button, error and message texts, a coin row and a countdown label. inflate
 * checks sixteen ids in order and throws on the first one absent. The constructor keeps thirteen
 * views and drops ivIcon, rlIdCard and rlUserName. It then fills nine second-name fields from the
 * kept ones, so etUserName is also name and userNameEdit, and ivNameClear is also handler and
 * nameClearIcon.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VerifyUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final EditText etIdCard;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView ivCardClear;

  @NonNull
  public final ImageView ivNameClear;

  @NonNull
  public final LinearLayout llCoin;

  @NonNull
  public final LinearLayout llResultLayout;

  @NonNull
  public final LinearLayout llUserEditLayout;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvIdCardError;

  @NonNull
  public final TextView tvUserNameError;

  @NonNull
  public final TextView tvMsg;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final EditText card;
  public final TextView error;
  public final TextView errorCard;
  public final ImageView handler;
  public final ImageView handlerCard;
  public final EditText name;
  public final ImageView nameClearIcon;
  public final EditText userNameEdit;
  public final Button verify;

  /**
   * ivIcon, rlIdCard and rlUserName are accepted only so inflation requires those views. They are
   * not stored.
   */
  private VerifyUserBinding(@NonNull LinearLayout rootView, @NonNull Button btnVerify,
      @NonNull EditText etIdCard, @NonNull EditText etUserName, @NonNull ImageView ivCardClear,
      @NonNull ImageView ivIcon, @NonNull ImageView ivNameClear, @NonNull LinearLayout llCoin,
      @NonNull LinearLayout llResultLayout, @NonNull LinearLayout llUserEditLayout,
      @NonNull RelativeLayout rlIdCard, @NonNull RelativeLayout rlUserName,
      @NonNull TextView tvCoin, @NonNull TextView tvCountdown, @NonNull TextView tvIdCardError,
      @NonNull TextView tvMsg, @NonNull TextView tvUserNameError) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.etIdCard = etIdCard;
    this.etUserName = etUserName;
    this.ivCardClear = ivCardClear;
    this.ivNameClear = ivNameClear;
    this.llCoin = llCoin;
    this.llResultLayout = llResultLayout;
    this.llUserEditLayout = llUserEditLayout;
    this.tvCoin = tvCoin;
    this.tvCountdown = tvCountdown;
    this.tvIdCardError = tvIdCardError;
    this.tvUserNameError = tvUserNameError;
    this.tvMsg = tvMsg;
    // card, errorCard and handlerCard are the id-card views; name, error and handler are the
    // user-name views. Two names for one view share its state. For example, setOnClickListener on
    // handler and then on nameClearIcon leaves only the second listener, since both are
    // ivNameClear.
    this.card = this.etIdCard;
    this.error = this.tvUserNameError;
    this.errorCard = this.tvIdCardError;
    this.handler = this.ivNameClear;
    this.handlerCard = this.ivCardClear;
    this.name = this.etUserName;
    this.nameClearIcon = this.ivNameClear;
    this.userNameEdit = this.etUserName;
    this.verify = this.btnVerify;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyUserBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and left detached; the caller attaches getRoot().
    View rootView = inflater.inflate(R.layout.activity_verify_user, null, false);
    int id;
    // Leaves the block with id set to the first view that is missing.
    missingId: {
      id = R.id.btn_verify;
      Button btnVerify = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.et_id_card;
      EditText etIdCard = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etIdCard == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      EditText etUserName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.iv_card_clear;
      ImageView ivCardClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCardClear == null) {
        break missingId;
      }

      // iv_icon must be present though no field keeps it.
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_name_clear;
      ImageView ivNameClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNameClear == null) {
        break missingId;
      }

      id = R.id.ll_coin;
      LinearLayout llCoin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCoin == null) {
        break missingId;
      }

      id = R.id.ll_result_layout;
      LinearLayout llResultLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llResultLayout == null) {
        break missingId;
      }

      id = R.id.ll_user_edit_layout;
      LinearLayout llUserEditLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUserEditLayout == null) {
        break missingId;
      }

      // rl_id_card and rl_user_name are cast to RelativeLayout. A view of another type there
      // throws ClassCastException rather than the missing-id NullPointerException.
      id = R.id.rl_id_card;
      RelativeLayout rlIdCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlIdCard == null) {
        break missingId;
      }

      id = R.id.rl_user_name;
      RelativeLayout rlUserName = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlUserName == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_id_card_error;
      TextView tvIdCardError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIdCardError == null) {
        break missingId;
      }

      // tv_msg is checked before tv_user_name_error, matching the constructor's parameter order,
      // not its field order.
      id = R.id.tv_msg;
      TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_user_name_error;
      TextView tvUserNameError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameError == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout. Adjacent ImageView
      // and TextView arguments would still compile if swapped, so order must follow the
      // parameters.
      return new VerifyUserBinding((LinearLayout) rootView, btnVerify, etIdCard, etUserName,
          ivCardClear, ivIcon, ivNameClear, llCoin, llResultLayout, llUserEditLayout, rlIdCard,
          rlUserName, tvCoin, tvCountdown, tvIdCardError, tvMsg, tvUserNameError);
    }
    // Example: if every view but tv_countdown is present, the break leaves id = R.id.tv_countdown,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
