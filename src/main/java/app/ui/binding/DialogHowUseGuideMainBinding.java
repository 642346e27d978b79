/*
 * Binds the guide dialog layout to typed final fields: a close icon, a heading, and four parallel
 * entries, each made of a container, an icon and a title. inflate creates the tree without
 * attaching it and resolves fourteen required descendants in alphabetical id order. It passes them
 * to the private constructor, or throws naming the first id it did not find. Callers take getRoot
 * to show the tree and use the per-entry fields to attach handlers. The fields never change after
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Holds no state beyond the view references; each call to inflate builds a fresh, independent tree
 * and binding.
 */
public final class DialogHowUseGuideMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCloseGuide;

  @NonNull
  public final ImageView ivHandleIcon;

  @NonNull
  public final ImageView ivKeyboardIcon;

  @NonNull
  public final ImageView ivMouseIcon;

  @NonNull
  public final ImageView ivVirtualIcon;

  @NonNull
  public final LinearLayout llHandleLayout;

  @NonNull
  public final LinearLayout llKeyboardLayout;

  @NonNull
  public final LinearLayout llMouseLayout;

  @NonNull
  public final LinearLayout llVirtualLayout;

  @NonNull
  public final TextView tvHandleTitle;

  @NonNull
  public final TextView tvKeyboardTitle;

  @NonNull
  public final TextView tvMouseTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVirtualTitle;

  /**
   * Argument order must match the return statement in inflate exactly, because many parameters
   * share a type; a swap would compile and then bind the wrong view.
   */
  private DialogHowUseGuideMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCloseGuide, @NonNull ImageView ivHandleIcon,
      @NonNull ImageView ivKeyboardIcon, @NonNull ImageView ivMouseIcon,
      @NonNull ImageView ivVirtualIcon, @NonNull LinearLayout llHandleLayout,
      @NonNull LinearLayout llKeyboardLayout, @NonNull LinearLayout llMouseLayout,
      @NonNull LinearLayout llVirtualLayout, @NonNull TextView tvHandleTitle,
      @NonNull TextView tvKeyboardTitle, @NonNull TextView tvMouseTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvVirtualTitle) {
    this.rootView = rootView;
    this.ivCloseGuide = ivCloseGuide;
    this.ivHandleIcon = ivHandleIcon;
    this.ivKeyboardIcon = ivKeyboardIcon;
    this.ivMouseIcon = ivMouseIcon;
    this.ivVirtualIcon = ivVirtualIcon;
    this.llHandleLayout = llHandleLayout;
    this.llKeyboardLayout = llKeyboardLayout;
    this.llMouseLayout = llMouseLayout;
    this.llVirtualLayout = llVirtualLayout;
    this.tvHandleTitle = tvHandleTitle;
    this.tvKeyboardTitle = tvKeyboardTitle;
    this.tvMouseTitle = tvMouseTitle;
    this.tvTitle = tvTitle;
    this.tvVirtualTitle = tvVirtualTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parentless form is offered, so layout params declared on the dialog root are not
   * applied at inflation time.
   */
  @NonNull
  public static DialogHowUseGuideMainBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_how_use_guide_main, null, false);
    int id;
    // Checks run in the order written, so when several ids are absent the exception reports only
    // the earliest one, for example iv_close_guide before tv_title.
    missingId: {
      id = R.id.iv_close_guide;
      // If a view carries this id but is of another class, it fails with a ClassCastException at
      // this assignment, not with the missing-view message.
      ImageView ivCloseGuide = ViewBindings.findChildViewById(root, id);
      if (ivCloseGuide == null) {
        break missingId;
      }

      id = R.id.iv_handle_icon;
      ImageView ivHandleIcon = ViewBindings.findChildViewById(root, id);
      if (ivHandleIcon == null) {
        break missingId;
      }

      id = R.id.iv_keyboard_icon;
      ImageView ivKeyboardIcon = ViewBindings.findChildViewById(root, id);
      if (ivKeyboardIcon == null) {
        break missingId;
      }

      id = R.id.iv_mouse_icon;
      ImageView ivMouseIcon = ViewBindings.findChildViewById(root, id);
      if (ivMouseIcon == null) {
        break missingId;
      }

      id = R.id.iv_virtual_icon;
      ImageView ivVirtualIcon = ViewBindings.findChildViewById(root, id);
      if (ivVirtualIcon == null) {
        break missingId;
      }

      // The four container lookups follow the four icon lookups; if a layout drops any one entry's
      // id, inflation of the whole dialog fails, not just that entry.
      id = R.id.ll_handle_layout;
      LinearLayout llHandleLayout = ViewBindings.findChildViewById(root, id);
      if (llHandleLayout == null) {
        break missingId;
      }

      id = R.id.ll_keyboard_layout;
      LinearLayout llKeyboardLayout = ViewBindings.findChildViewById(root, id);
      if (llKeyboardLayout == null) {
        break missingId;
      }

      id = R.id.ll_mouse_layout;
      LinearLayout llMouseLayout = ViewBindings.findChildViewById(root, id);
      if (llMouseLayout == null) {
        break missingId;
      }

      id = R.id.ll_virtual_layout;
      LinearLayout llVirtualLayout = ViewBindings.findChildViewById(root, id);
      if (llVirtualLayout == null) {
        break missingId;
      }

      // The title lookups continue the alphabetical order, which matters only for deciding which
      // missing id is reported first.
      id = R.id.tv_handle_title;
      TextView tvHandleTitle = ViewBindings.findChildViewById(root, id);
      if (tvHandleTitle == null) {
        break missingId;
      }

      id = R.id.tv_keyboard_title;
      TextView tvKeyboardTitle = ViewBindings.findChildViewById(root, id);
      if (tvKeyboardTitle == null) {
        break missingId;
      }

      id = R.id.tv_mouse_title;
      TextView tvMouseTitle = ViewBindings.findChildViewById(root, id);
      if (tvMouseTitle == null) {
        break missingId;
      }

      // tv_title falls between the mouse and virtual titles purely by alphabetical order; its
      // position carries no other meaning.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_virtual_title;
      TextView tvVirtualTitle = ViewBindings.findChildViewById(root, id);
      if (tvVirtualTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast requires the layout root to be
      // a ConstraintLayout.
      return new DialogHowUseGuideMainBinding((ConstraintLayout) root, ivCloseGuide, ivHandleIcon,
          ivKeyboardIcon, ivMouseIcon, ivVirtualIcon, llHandleLayout, llKeyboardLayout,
          llMouseLayout, llVirtualLayout, tvHandleTitle, tvKeyboardTitle, tvMouseTitle, tvTitle,
          tvVirtualTitle);
    }
    // Only the breaks above lead here, and id still holds the failing lookup's value because each
    // assignment comes before its check.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
