/*
 * Binds one row of the group-share layout: a ShapeableImageView avatar plus name and introduction
 * TextViews inside a ConstraintLayout root. inflate takes the parent the row will join, checks
 * four children by ID in order, and hands them to the private constructor, which keeps all but the
 * divider.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupShareItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvName;

  /**
   * Takes the divider found by inflate but stores no field for it, so callers cannot reach it
   * through this binding.
   */
  private GroupShareItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAvatar, @NonNull TextView tvIntroduction,
      @NonNull TextView tvName, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvIntroduction = tvIntroduction;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with attachToRoot false lets the root take layout params suited to that
    // parent while staying unattached, so whoever owns parent adds it; with a null parent the
    // root's layout_* attributes are not applied.
    View root = inflater.inflate(R.layout.item_group_share, parent, false);
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvName == null) {
        break missingId;
      }

      // The divider is typed as plain View, so any view class with this ID passes, but it must
      // exist or inflate throws.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(root, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found; a root of
      // another type throws ClassCastException here.
      return new GroupShareItemBinding((ConstraintLayout) root, ivAvatar, tvIntroduction, tvName,
          viewDivider);
    }
    // Reached only through a break; getResourceName gives the full package:type/name of the ID
    // that failed, for example one ending in id/tv_name when the name view is missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
