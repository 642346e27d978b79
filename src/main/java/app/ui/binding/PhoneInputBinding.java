/*
 * Inflates fragment_phone_input against an optional parent. It binds a phone-number EditText, its
 * enclosing layout, an error text, four icons and two further text views, plus one view that may
 * be absent. inflate checks nine required IDs in order and throws on the first one missing; the
 * space lookup sits among them but never aborts. Field names differ from the layout IDs, so the
 * constructor shows which ID each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class PhoneInputBinding implements ViewBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final EditText phoneNumberInput;

  @NonNull
  public final TextView phoneNumberErrorText;

  @NonNull
  public final LinearLayout phoneNumberLayout;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final LinearLayout root;

  /**
   * Holds the view with ID iv_select_account.
   */
  @NonNull
  public final ImageView selectCountryImage;

  /**
   * Null when the inflated tree has no space view, so every use needs a null check.
   */
  @Nullable
  public final View space;

  /**
   * Five ImageView parameters sit next to each other, so swapping arguments would bind the wrong
   * icon without any error.
   */
  private PhoneInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhoneNumber,
      @NonNull ImageView ivCheck, @NonNull ImageView ivClear, @NonNull ImageView ivLogo,
      @NonNull ImageView ivSelectAccount, @NonNull LinearLayout llPhoneNumberLayout,
      @NonNull TextView phoneNumberError, @Nullable View space, @NonNull TextView tvAgreement,
      @NonNull TextView tvNext) {
    this.root = rootView;
    this.checkIcon = ivCheck;
    this.clearIcon = ivClear;
    this.logoIcon = ivLogo;
    this.phoneNumberInput = etPhoneNumber;
    this.phoneNumberErrorText = phoneNumberError;
    this.phoneNumberLayout = llPhoneNumberLayout;
    this.agreementText = tvAgreement;
    this.nextText = tvNext;
    this.selectCountryImage = ivSelectAccount;
    this.space = space;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only supplies the root's LayoutParams; the root is returned unattached.
    View root = inflater.inflate(R.layout.fragment_phone_input, parent, false);
    int id;
    missingId: {
      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(root, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(root, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(root, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(root, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_select_account;
      ImageView ivSelectAccount = ViewBindings.findChildViewById(root, id);
      if (ivSelectAccount == null) {
        break missingId;
      }

      id = R.id.ll_phone_number_layout;
      LinearLayout llPhoneNumberLayout = ViewBindings.findChildViewById(root, id);
      if (llPhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.phone_number_error;
      TextView phoneNumberError = ViewBindings.findChildViewById(root, id);
      if (phoneNumberError == null) {
        break missingId;
      }

      // The space view is optional, so it is not checked for null.
      View space = ViewBindings.findChildViewById(root, R.id.space);

      // The space lookup did not touch id, so a miss here still reports tv_agreement and not an
      // earlier ID.
      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(root, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(root, id);
      if (tvNext == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new PhoneInputBinding((LinearLayout) root, etPhoneNumber, ivCheck, ivClear, ivLogo,
          ivSelectAccount, llPhoneNumberLayout, phoneNumberError, space, tvAgreement, tvNext);
    }
    // For example, if only tv_next is absent, all earlier checks pass, and the message ends in
    // id/tv_next.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
