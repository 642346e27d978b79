/*
 * Exposes the confirm button, the close and icon images, and the title and description texts of
 * the payment-success layout. Each inflate variant inflates dialog_pay_success unattached and
 * defers to bind. bind checks six ids in order and throws on the first absent one. Five of them
 * become fields, and the constructor simply stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Binding for dialog_pay_success as PaySuccessDialog builds it through the public constructor.
 */
public final class PaySuccessBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  public PaySuccessBinding(@NonNull ViewGroup rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static PaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static PaySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs. The parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_pay_success, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaySuccessBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // ll_result_layout is checked for presence only. When it is absent, bind throws before the
      // description and title are looked up.
      id = R.id.ll_result_layout;
      View llResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (llResultLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast cannot fail. findChildViewById finds nothing under a root that is not a
      // ViewGroup, so such a root has already failed at btn_confirm.
      return new PaySuccessBinding((ViewGroup) rootView, btnConfirm, ivClose, ivIcon, tvDesc, tvTitle);
    }
    // If every earlier id was found and tv_desc is absent, id still holds tv_desc and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
