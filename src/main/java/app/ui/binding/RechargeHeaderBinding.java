/*
 * Inflates a recharge header layout without a parent and exposes its root and three text views.
 * Inflate requires six children, two image views and four text views, checked in a fixed order. It
 * throws a NullPointerException naming the first missing ID, and the private constructor runs only
 * after all six pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

public final class RechargeHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView coinsText;

  @NonNull
  public final TextView expireCoinsText;

  @NonNull
  public final TextView phoneText;

  private RechargeHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coinIcon,
      @NonNull ShapeableImageView headerImage, @NonNull TextView coinsText,
      @NonNull TextView expireCoinsText, @NonNull TextView phoneText,
      @NonNull TextView rechargeText) {
    this.rootView = rootView;
    this.coinsText = coinsText;
    this.expireCoinsText = expireCoinsText;
    this.phoneText = phoneText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.view_recharge_header, null, false);
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it on the failing ID; for example, if
      // iv_header is absent the message names iv_header and the text views are never looked up.
      id = R.id.iv_coin;
      ImageView coinIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.iv_header;
      // The cast requires a ShapeableImageView under iv_header; a plain ImageView there throws
      // ClassCastException instead of the missing-view error.
      ShapeableImageView headerImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView coinsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (coinsText == null) {
        break missingId;
      }

      id = R.id.tv_expire_coins;
      TextView expireCoinsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expireCoinsText == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView rechargeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rechargeText == null) {
        break missingId;
      }

      // All six lookups passed, so every argument is non-null; the root must be a ConstraintLayout
      // for this cast.
      return new RechargeHeaderBinding((ConstraintLayout) rootView, coinIcon, headerImage,
          coinsText, expireCoinsText, phoneText, rechargeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
