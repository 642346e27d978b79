/*
 * Inflates a dialog layout with a close icon and a shaped icon image, and exposes them as typed
 * fields on a LinearLayout root. inflate requires iv_close, iv_icon and parent_view, checked in
 * that order. It throws a NullPointerException naming the first one not found. The root is cast to
 * LinearLayout, so the layout's top element must be one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the layout {@link R.layout#dialog_first_charge}.
 */
public final class DialogFirstChargeBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final ImageView ivClose;

  @NonNull public final ShapeableImageView ivIcon;

  private DialogFirstChargeBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView ivClose,
      @NonNull ShapeableImageView ivIcon,
      @NonNull LinearLayout parentView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates a new instance of the layout and binds its views. */
  @NonNull
  public static DialogFirstChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller must set the content view itself. The root's own
    // layout_* attributes have no parent to produce params from.
    View rootView = inflater.inflate(R.layout.dialog_first_charge, null, false);
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.parent_view;
      LinearLayout parentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      return new DialogFirstChargeBinding((LinearLayout) rootView, ivClose, ivIcon, parentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
