/*
 * Inflates the gamepad trigger test layout and exposes a left and a right pair of vertical
 * progress bar and text view, plus an instruction text view. The two-argument inflate looks up
 * seven children in a fixed order. It stops at the first one absent and throws with its resource
 * name. The three-argument inflate wraps it and adds the root to the parent only when asked, so
 * attachment is chosen separately from inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.gamepad.VerticalProgressBar;
import com.privilin.cloudpc.mobile.R;

public final class GamepadTriggerTestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VerticalProgressBar leftTriggerProgress;

  @NonNull
  public final TextView leftTriggerValue;

  @NonNull
  public final VerticalProgressBar rightTriggerProgress;

  @NonNull
  public final TextView rightTriggerValue;

  @NonNull
  public final TextView testInstructionText;

  private GamepadTriggerTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull ConstraintLayout clContent,
      @NonNull VerticalProgressBar leftTriggerProgress, @NonNull TextView leftTriggerValue,
      @NonNull VerticalProgressBar rightTriggerProgress, @NonNull TextView rightTriggerValue,
      @NonNull TextView testInstructionText) {
    this.rootView = rootView;
    this.leftTriggerProgress = leftTriggerProgress;
    this.leftTriggerValue = leftTriggerValue;
    this.rightTriggerProgress = rightTriggerProgress;
    this.rightTriggerValue = rightTriggerValue;
    this.testInstructionText = testInstructionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The three-argument form the callers use: made as below, then added to the parent if asked. */
  public static GamepadTriggerTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the inflater build layout params for the root from the
    // parent's type, even though the view is not attached at this point.
    GamepadTriggerTestBinding binding = inflate(inflater, parent);
    // When attachToParent is true, parent must be non-null because addView is called on it; with
    // false, a null parent is accepted and the root stays detached.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static GamepadTriggerTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the returned view is the layout's own root rather than the parent,
    // which the ConstraintLayout cast at the end relies on.
    View rootView = inflater.inflate(R.layout.fragment_gamepad_trigger_test, parent, false);
    int id;
    missingId: {
      // Checks run in this order, so if several views are missing the exception names the first:
      // the guideline before the content layout, and both before any progress bar or value text.
      id = R.id.center_guideline;
      Guideline centerGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.left_trigger_progress;
      VerticalProgressBar leftTriggerProgress = (VerticalProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (leftTriggerProgress == null) {
        break missingId;
      }

      id = R.id.left_trigger_value;
      TextView leftTriggerValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftTriggerValue == null) {
        break missingId;
      }

      id = R.id.right_trigger_progress;
      VerticalProgressBar rightTriggerProgress = (VerticalProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (rightTriggerProgress == null) {
        break missingId;
      }

      id = R.id.right_trigger_value;
      TextView rightTriggerValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightTriggerValue == null) {
        break missingId;
      }

      id = R.id.test_instruction_text;
      TextView testInstructionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (testInstructionText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so every constructor argument is non-null.
      return new GamepadTriggerTestBinding((ConstraintLayout) rootView, centerGuideline, clContent,
          leftTriggerProgress, leftTriggerValue, rightTriggerProgress, rightTriggerValue,
          testInstructionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
