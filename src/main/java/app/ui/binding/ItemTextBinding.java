/*
 * Binds an already inflated row view to its icon and four text views. Unlike the inflate-based
 * bindings, bind creates no views and works on whatever view the caller passes. It looks up five
 * ids in order and throws a NullPointerException naming the first missing one. Otherwise it casts
 * the given view to ConstraintLayout and uses it as the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTextBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

@NonNull public final ImageView ivIcon;

  /**
   * tvBtn, tvContent, tvDesc and tvSubContent are all TextView, so only the matching order in bind
   * and the constructor keeps each id on its intended field.
   */
  @NonNull public final TextView tvBtn;

  @NonNull public final TextView tvContent;

  @NonNull public final TextView tvDesc;

  @NonNull public final TextView tvSubContent;

  private ItemTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvBtn, @NonNull TextView tvContent, @NonNull TextView tvDesc,
      @NonNull TextView tvSubContent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvBtn = tvBtn;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
    this.tvSubContent = tvSubContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The caller must pass the root of a layout that has these ids among its descendants. Passing a
   * child view, or a view that is not a ViewGroup, makes the first lookup return null and bind
   * throw. Each call repeats all five lookups and returns a new binding.
   */
  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_sub_content;
      TextView tvSubContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubContent == null) {
        break missingId;
      }

      // The cast happens only after the lookups, so a view that is not a ConstraintLayout but
      // contains all five ids passes every check and then throws ClassCastException here.
      return new ItemTextBinding((ConstraintLayout) rootView, ivIcon, tvBtn, tvContent, tvDesc,
          tvSubContent);
    }
    // The passed rootView supplies the Resources used to turn the missing id into its name. For
    // example, a missing tv_desc leaves id at R.id.tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
