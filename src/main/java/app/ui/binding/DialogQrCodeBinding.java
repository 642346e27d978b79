/*
 * Inflates a dialog layout and exposes its views as typed fields on a RelativeLayout root: a
 * shaped QR image, price and expiry texts, a button, and separate pay, description and result
 * sections. inflate looks up every id in alphabetical order and throws on the first one absent, so
 * the constructor only receives non-null views. Three text fields are not taken from the
 * constructor arguments but looked up again on the root inside the constructor. Because inflate
 * has already proved those ids exist under the root, they come back non-null for a binding built
 * through inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the layout {@link R.layout#dialog_qr_code}.
 */
public final class DialogQrCodeBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  @NonNull public final ImageView ivClose;

  @NonNull public final ShapeableImageView ivQrCode;

  @NonNull public final ImageView ivResult;

  @NonNull public final LinearLayout llDescLayout;

  @NonNull public final LinearLayout llPayLayout;

  /**
   * Held as a RelativeLayout; if the layout declares this id with another container type, the cast
   * in inflate throws ClassCastException.
   */
  @NonNull public final RelativeLayout llResultLayout;

  @NonNull public final Button tvBtn;

  @NonNull public final TextView tvExpirationTime;

  @NonNull public final TextView tvLoadingTitle;

  @NonNull public final TextView tvPrice;

  @NonNull public final TextView tvResultDesc;

  @NonNull public final TextView tvResultTitle;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final TextView tvExpirationTimeDesc;
  public final TextView tvPayTitle;
  public final TextView tvPayWay;

  private DialogQrCodeBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivPayLogo,
      @NonNull ShapeableImageView ivQrCode,
      @NonNull ImageView ivResult,
      @NonNull LinearLayout llDescLayout,
      @NonNull LinearLayout llPayLayout,
      @NonNull RelativeLayout llResultLayout,
      @NonNull Button tvBtn,
      @NonNull TextView tvExpirationTime,
      @NonNull TextView tvExpirationTimeDesc,
      @NonNull TextView tvLoadingTitle,
      @NonNull TextView tvPayTitle,
      @NonNull TextView tvPayWay,
      @NonNull TextView tvPrice,
      @NonNull TextView tvResultDesc,
      @NonNull TextView tvResultTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivQrCode = ivQrCode;
    this.ivResult = ivResult;
    this.llDescLayout = llDescLayout;
    this.llPayLayout = llPayLayout;
    this.llResultLayout = llResultLayout;
    this.tvBtn = tvBtn;
    this.tvExpirationTime = tvExpirationTime;
    this.tvLoadingTitle = tvLoadingTitle;
    this.tvPrice = tvPrice;
    this.tvResultDesc = tvResultDesc;
    this.tvResultTitle = tvResultTitle;
    // Filled by a second lookup on the root rather than from the tvExpirationTimeDesc argument.
    // For a binding built by inflate this id was already found, so the value is non-null, but the
    // field carries no @NonNull annotation.
    this.tvExpirationTimeDesc = rootView.findViewById(R.id.tv_expiration_time_desc);
    // The same second lookup on the root as above, for the pay title and pay way texts.
    this.tvPayTitle = rootView.findViewById(R.id.tv_pay_title);
    this.tvPayWay = rootView.findViewById(R.id.tv_pay_way);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates a new instance of the layout and binds its views. */
  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached; the caller places getRoot() itself, and the root's
    // layout_* attributes are not turned into params here.
    View rootView = inflater.inflate(R.layout.dialog_qr_code, null, false);
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The pay logo id is required here; a layout without it makes inflate throw.
      id = R.id.iv_pay_logo;
      ImageView ivPayLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPayLogo == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ShapeableImageView ivQrCode = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.ll_desc_layout;
      LinearLayout llDescLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDescLayout == null) {
        break missingId;
      }

      id = R.id.ll_pay_layout;
      LinearLayout llPayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPayLayout == null) {
        break missingId;
      }

      id = R.id.ll_result_layout;
      RelativeLayout llResultLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llResultLayout == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      Button tvBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_expiration_time;
      TextView tvExpirationTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationTime == null) {
        break missingId;
      }

      // Required here, and then looked up a second time in the constructor.
      id = R.id.tv_expiration_time_desc;
      TextView tvExpirationTimeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationTimeDesc == null) {
        break missingId;
      }

      id = R.id.tv_loading_title;
      TextView tvLoadingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTitle == null) {
        break missingId;
      }

      id = R.id.tv_pay_title;
      TextView tvPayTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayTitle == null) {
        break missingId;
      }

      id = R.id.tv_pay_way;
      TextView tvPayWay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayWay == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_result_desc;
      TextView tvResultDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResultDesc == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Many neighbouring
      // parameters share the TextView type, so a swap would still compile and bind the wrong view
      // to a field.
      return new DialogQrCodeBinding((RelativeLayout) rootView, ivClose, ivPayLogo, ivQrCode,
          ivResult, llDescLayout, llPayLayout, llResultLayout, tvBtn, tvExpirationTime,
          tvExpirationTimeDesc, tvLoadingTitle, tvPayTitle, tvPayWay, tvPrice, tvResultDesc,
          tvResultTitle);
    }
    // For example, a layout lacking tv_price passes every earlier check, breaks out with id =
    // R.id.tv_price, and produces a message ending in :id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
