/*
 * Binds a small dialog layout with a clickable view, a close icon and an icon image. inflate
 * inflates it detached, requires the three ids in that order and throws naming the first missing
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PcYinliuDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view type under btn_click is accepted; without a cast, only
   * View-level calls such as click listeners can be made on it.
   */
  @NonNull
  public final View btnClick;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  private PcYinliuDialogBinding(@NonNull LinearLayout rootView, @NonNull View btnClick,
      @NonNull ImageView ivClose, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.btnClick = btnClick;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PcYinliuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attachToRoot false: the caller attaches the root.
    View rootView = inflater.inflate(R.layout.dialog_pc_yinliu1, null, false);
    int id;
    missingId: {
      id = R.id.btn_click;
      View btnClick = ViewBindings.findChildViewById(rootView, id);
      if (btnClick == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new PcYinliuDialogBinding((LinearLayout) rootView, btnClick, ivClose, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
