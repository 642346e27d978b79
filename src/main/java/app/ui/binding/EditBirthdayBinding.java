/*
 * Wraps the birthday-editing layout: it inflates the layout without a parent, finds ten views by
 * ID, and exposes nine of them plus the root as public final fields. Every lookup is required. The
 * first view that is absent stops construction with a NullPointerException naming that view's
 * resource, so callers get either a fully populated binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class EditBirthdayBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final ImageView ivAgeCheck;

  public final ImageView ivBirthdayDisplaySwitch;

  public final ImageView ivConstellationCheck;

  public final LinearLayout llBirthdayDisplay;

  public final LinearLayout llBirthdaySelection;

  public final LinearLayout llDisplayAge;

  public final LinearLayout llDisplayConstellation;

  public final LinearLayout llDisplayContentSelection;

  public final TextView tvBirthday;

  // The hint view is checked for presence only and not kept as a field.
  private EditBirthdayBinding(LinearLayout rootView, ImageView ivAgeCheck,
      ImageView ivBirthdayDisplaySwitch, ImageView ivConstellationCheck,
      LinearLayout llBirthdayDisplay, LinearLayout llBirthdaySelection,
      LinearLayout llDisplayAge, LinearLayout llDisplayConstellation,
      LinearLayout llDisplayContentSelection, TextView tvBirthday,
      TextView tvBirthdayDisplayHint) {
    // The hint view is the only constructor argument that is not stored, so callers cannot reach
    // it through the binding.
    this.rootView = rootView;
    this.ivAgeCheck = ivAgeCheck;
    this.ivBirthdayDisplaySwitch = ivBirthdayDisplaySwitch;
    this.ivConstellationCheck = ivConstellationCheck;
    this.llBirthdayDisplay = llBirthdayDisplay;
    this.llBirthdaySelection = llBirthdaySelection;
    this.llDisplayAge = llDisplayAge;
    this.llDisplayConstellation = llDisplayConstellation;
    this.llDisplayContentSelection = llDisplayContentSelection;
    this.tvBirthday = tvBirthday;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static EditBirthdayBinding inflate(LayoutInflater inflater) {
    // With a null parent no layout parameters are made for the root, and the view stays detached
    // until the caller adds it somewhere.
    View rootView = inflater.inflate(R.layout.activity_edit_birthday, null, false);
    // id is declared outside the labeled block so that its value survives a break and can be used
    // in the error message.
    int id;
    // The lookups run in a fixed order and each one must succeed; the first null breaks out and
    // skips the return below.
    missingId: {
      id = R.id.iv_age_check;
      ImageView ivAgeCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAgeCheck == null) {
        break missingId;
      }

      id = R.id.iv_birthday_display_switch;
      ImageView ivBirthdayDisplaySwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBirthdayDisplaySwitch == null) {
        break missingId;
      }

      id = R.id.iv_constellation_check;
      ImageView ivConstellationCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivConstellationCheck == null) {
        break missingId;
      }

      id = R.id.ll_birthday_display;
      LinearLayout llBirthdayDisplay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBirthdayDisplay == null) {
        break missingId;
      }

      id = R.id.ll_birthday_selection;
      LinearLayout llBirthdaySelection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBirthdaySelection == null) {
        break missingId;
      }

      id = R.id.ll_display_age;
      LinearLayout llDisplayAge = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDisplayAge == null) {
        break missingId;
      }

      id = R.id.ll_display_constellation;
      LinearLayout llDisplayConstellation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDisplayConstellation == null) {
        break missingId;
      }

      id = R.id.ll_display_content_selection;
      LinearLayout llDisplayContentSelection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDisplayContentSelection == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      // The hint view is not kept as a field, but it is still required, so a layout without it
      // fails inflation here.
      id = R.id.tv_birthday_display_hint;
      TextView tvBirthdayDisplayHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayDisplayHint == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new EditBirthdayBinding((LinearLayout) rootView, ivAgeCheck, ivBirthdayDisplaySwitch,
          ivConstellationCheck, llBirthdayDisplay, llBirthdaySelection, llDisplayAge,
          llDisplayConstellation, llDisplayContentSelection, tvBirthday, tvBirthdayDisplayHint);
    }
    // For example, if ll_display_age is absent, the block breaks with id equal to
    // R.id.ll_display_age, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
