/*
 * Binds the three required views of a small dialog layout, a header image and two text views, to
 * final fields. inflate creates the tree without a parent and resolves iv_header, tv_sure and
 * tv_tip in that order. It throws naming the first id that is absent; otherwise the private
 * constructor stores all three with the ConstraintLayout root.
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

import com.privilin.cloudpc.mobile.R;

public final class DialogUnderageNormalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTip;

  private DialogUnderageNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHeader, @NonNull TextView tvSure, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.tvSure = tvSure;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent passed, root layout params from the XML are not applied, and the returned tree
   * is not attached anywhere.
   */
  @NonNull
  public static DialogUnderageNormalBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_underage_normal, null, false);
    int id;
    // If both tv_sure and tv_tip were missing, only tv_sure would be reported, since the block
    // exits at the first failure.
    missingId: {
      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(root, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(root, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(root, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top element must itself be a
      // ConstraintLayout.
      return new DialogUnderageNormalBinding((ConstraintLayout) root, ivHeader, tvSure, tvTip);
    }
    // Resolves the id to its resource name, so the thrown message names the missing view instead
    // of a raw integer.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
