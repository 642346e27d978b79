/*
 * Inflates the gender-editing screen layout and binds its views by ID. inflate checks twelve child
 * views in a fixed order and throws NullPointerException naming the first one missing. The private
 * constructor then keeps only the root LinearLayout, three ImageViews and three LinearLayouts as
 * public fields. The four TextViews and the once-hint and selection rows must still exist in the
 * layout for inflate to succeed, even though no field exposes them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditGenderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFemaleCheck;

  @NonNull
  public final ImageView ivGenderDisplaySwitch;

  @NonNull
  public final ImageView ivMaleCheck;

  @NonNull
  public final LinearLayout llFemale;

  @NonNull
  public final LinearLayout llGenderDisplay;

  @NonNull
  public final LinearLayout llMale;

  /**
   * Parameters follow the lookup order in inflate; llGenderOnceHintRow, llGenderSelection and the
   * four TextViews are accepted but not assigned, so for them the lookup acts only as a presence
   * check.
   */
  private EditGenderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFemaleCheck,
      @NonNull ImageView ivGenderDisplaySwitch, @NonNull ImageView ivMaleCheck,
      @NonNull LinearLayout llFemale, @NonNull LinearLayout llGenderDisplay,
      @NonNull LinearLayout llGenderOnceHintRow, @NonNull LinearLayout llGenderSelection,
      @NonNull LinearLayout llMale, @NonNull TextView tvFemaleLabel,
      @NonNull TextView tvGenderDisplayHint, @NonNull TextView tvGenderOnceHint,
      @NonNull TextView tvMaleLabel) {
    this.rootView = rootView;
    this.ivFemaleCheck = ivFemaleCheck;
    this.ivGenderDisplaySwitch = ivGenderDisplaySwitch;
    this.ivMaleCheck = ivMaleCheck;
    this.llFemale = llFemale;
    this.llGenderDisplay = llGenderDisplay;
    this.llMale = llMale;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root is detached and the caller attaches it, for instance as
    // a content view; layout_* attributes on the root element are not applied here.
    View root = inflater.inflate(R.layout.activity_edit_gender, null, false);
    int id;
    // A break from any check jumps past the return to the throw below, with id still set to the
    // lookup that failed.
    missingId: {
      id = R.id.iv_female_check;
      // findChildViewById searches the root's children, not the root itself, and the cast throws
      // ClassCastException if the view with this ID is not an ImageView; a null result passes the
      // cast and is caught by the check.
      ImageView ivFemaleCheck = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivFemaleCheck == null) {
        break missingId;
      }

      id = R.id.iv_gender_display_switch;
      ImageView ivGenderDisplaySwitch = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivGenderDisplaySwitch == null) {
        break missingId;
      }

      id = R.id.iv_male_check;
      ImageView ivMaleCheck = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivMaleCheck == null) {
        break missingId;
      }

      id = R.id.ll_female;
      LinearLayout llFemale = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.ll_gender_display;
      LinearLayout llGenderDisplay = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llGenderDisplay == null) {
        break missingId;
      }

      // Found so that a layout without this row fails here; the value goes to the constructor,
      // which does not keep it.
      id = R.id.ll_gender_once_hint_row;
      LinearLayout llGenderOnceHintRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llGenderOnceHintRow == null) {
        break missingId;
      }

      id = R.id.ll_gender_selection;
      LinearLayout llGenderSelection = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llGenderSelection == null) {
        break missingId;
      }

      id = R.id.ll_male;
      LinearLayout llMale = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llMale == null) {
        break missingId;
      }

      // The four TextView lookups work the same way: each must be present and of type TextView,
      // though none of them ends up in a field.
      id = R.id.tv_female_label;
      TextView tvFemaleLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvFemaleLabel == null) {
        break missingId;
      }

      id = R.id.tv_gender_display_hint;
      TextView tvGenderDisplayHint = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvGenderDisplayHint == null) {
        break missingId;
      }

      id = R.id.tv_gender_once_hint;
      TextView tvGenderOnceHint = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvGenderOnceHint == null) {
        break missingId;
      }

      id = R.id.tv_male_label;
      TextView tvMaleLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMaleLabel == null) {
        break missingId;
      }

      return new EditGenderBinding((LinearLayout) root, ivFemaleCheck, ivGenderDisplaySwitch,
          ivMaleCheck, llFemale, llGenderDisplay, llGenderOnceHintRow, llGenderSelection, llMale,
          tvFemaleLabel, tvGenderDisplayHint, tvGenderOnceHint, tvMaleLabel);
    }
    // Reached only through a break; getResourceName turns the failing ID into its resource name,
    // so a missing ll_male, with the seven checks before it passing, yields a message ending in
    // id/ll_male.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
