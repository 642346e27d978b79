package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import i3.a_2;
import i3.b_2;

/**
 * Typed references into the activity_edit_gender layout. Instances are built only by inflate,
 * after every listed id has resolved.
 */
public final class EditGenderBinding implements a_2 {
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
   * The constructor is private and only stores its arguments, so null checks happen solely in
   * inflate.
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

  /**
   * There is no parent parameter. The root is inflated with a null parent, so no layout params are
   * created from its root layout attributes, and the caller must attach the root itself.
   */
  @NonNull
  public static EditGenderBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_edit_gender, null, false);
    int id;
    // Twelve ids are checked in order. The first one whose lookup returns null ends the block, and
    // its name goes into the exception.
    missingId: {
      // Each cast below assumes the declared view type matches the layout. A different type fails
      // with ClassCastException, not the missing-id exception.
      id = R.id.iv_female_check;
      ImageView ivFemaleCheck = (ImageView) b_2.a(id, root);
      if (ivFemaleCheck == null) {
        break missingId;
      }

      id = R.id.iv_gender_display_switch;
      ImageView ivGenderDisplaySwitch = (ImageView) b_2.a(id, root);
      if (ivGenderDisplaySwitch == null) {
        break missingId;
      }

      id = R.id.iv_male_check;
      ImageView ivMaleCheck = (ImageView) b_2.a(id, root);
      if (ivMaleCheck == null) {
        break missingId;
      }

      id = R.id.ll_female;
      LinearLayout llFemale = (LinearLayout) b_2.a(id, root);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.ll_gender_display;
      LinearLayout llGenderDisplay = (LinearLayout) b_2.a(id, root);
      if (llGenderDisplay == null) {
        break missingId;
      }

      id = R.id.ll_gender_once_hint_row;
      LinearLayout llGenderOnceHintRow = (LinearLayout) b_2.a(id, root);
      if (llGenderOnceHintRow == null) {
        break missingId;
      }

      id = R.id.ll_gender_selection;
      LinearLayout llGenderSelection = (LinearLayout) b_2.a(id, root);
      if (llGenderSelection == null) {
        break missingId;
      }

      id = R.id.ll_male;
      LinearLayout llMale = (LinearLayout) b_2.a(id, root);
      if (llMale == null) {
        break missingId;
      }

      id = R.id.tv_female_label;
      TextView tvFemaleLabel = (TextView) b_2.a(id, root);
      if (tvFemaleLabel == null) {
        break missingId;
      }

      id = R.id.tv_gender_display_hint;
      TextView tvGenderDisplayHint = (TextView) b_2.a(id, root);
      if (tvGenderDisplayHint == null) {
        break missingId;
      }

      id = R.id.tv_gender_once_hint;
      TextView tvGenderOnceHint = (TextView) b_2.a(id, root);
      if (tvGenderOnceHint == null) {
        break missingId;
      }

      id = R.id.tv_male_label;
      TextView tvMaleLabel = (TextView) b_2.a(id, root);
      if (tvMaleLabel == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The layout root must be a LinearLayout for
      // this cast.
      return new EditGenderBinding((LinearLayout) root, ivFemaleCheck, ivGenderDisplaySwitch,
          ivMaleCheck, llFemale, llGenderDisplay, llGenderOnceHintRow, llGenderSelection, llMale,
          tvFemaleLabel, tvGenderDisplayHint, tvGenderOnceHint, tvMaleLabel);
    }
    // id still holds the last id tried, which is the missing one.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
