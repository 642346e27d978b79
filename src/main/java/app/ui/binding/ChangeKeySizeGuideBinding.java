/*
 * Inflates the change-key-size guide dialog layout and exposes its root ConstraintLayout and five
 * ImageViews as final fields. The static inflate method is the only way to get an instance: it
 * looks up each child by ID in a fixed order, and the private constructor only stores what inflate
 * found. getRoot hands back the inflated root for the caller to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChangeKeySizeGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGuideMsg;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivLoading2;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMsg;

  /**
   * Holds the same object as rootView, since both come from the one inflated root, so a change
   * made through either field shows through the other.
   */
  @NonNull
  public final ConstraintLayout rootCopy;

  private ChangeKeySizeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGuideMsg, @NonNull ImageView ivLoading, @NonNull ImageView ivLoading2,
      @NonNull ImageView ivMenu, @NonNull ImageView ivMsg,
      @NonNull ConstraintLayout rootCopy) {
    this.rootView = rootView;
    this.ivGuideMsg = ivGuideMsg;
    this.ivLoading = ivLoading;
    this.ivLoading2 = ivLoading2;
    this.ivMenu = ivMenu;
    this.ivMsg = ivMsg;
    this.rootCopy = rootCopy;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeKeySizeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false the root comes back detached, and layout_*
    // attributes on the root element are not applied until the caller adds it somewhere.
    View root = inflater.inflate(R.layout.dialog_change_key_size_guide, null, false);
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing ID in
    // this order; for example, if iv_loading is absent, iv_guide_msg passes, id becomes
    // R.id.iv_loading and the break reports that ID.
    missingId: {
      id = R.id.iv_guide_msg;
      // findChildViewById searches the root's children, not the root itself, and the cast throws
      // ClassCastException if the view under this ID is not an ImageView.
      ImageView ivGuideMsg = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivGuideMsg == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_loading2;
      ImageView ivLoading2 = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivLoading2 == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivMsg == null) {
        break missingId;
      }

      // the root layout is also bound as a view of its own
      ConstraintLayout rootCopy = (ConstraintLayout) root;

      return new ChangeKeySizeGuideBinding((ConstraintLayout) root, ivGuideMsg, ivLoading,
          ivLoading2, ivMenu, ivMsg, rootCopy);
    }
    // Reached only through a break; getResourceName turns the failing ID into its
    // package:type/name form for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
