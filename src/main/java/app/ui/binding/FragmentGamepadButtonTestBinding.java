/*
 * Binds the gamepad test layout to a gamepad widget field and an instruction text field. Unlike
 * the parentless bindings beside it, inflate accepts an optional parent that supplies layout
 * params for the root. attachToRoot stays false, so the caller still adds the view itself. Both
 * ids are required, and the first one missing is named in the thrown exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.gamepad.HmGamepadView;
import com.privilin.cloudpc.mobile.R;

public final class FragmentGamepadButtonTestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HmGamepadView gamepadView;

  @NonNull
  public final TextView testInstructionText;

  private FragmentGamepadButtonTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull HmGamepadView gamepadView, @NonNull TextView testInstructionText) {
    this.rootView = rootView;
    this.gamepadView = gamepadView;
    this.testInstructionText = testInstructionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent may be null; in that case root layout params from the XML are not resolved, as with the
   * parentless bindings.
   */
  @NonNull
  public static FragmentGamepadButtonTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root from that container without adding the root to it, leaving attachment to the caller.
    View root = inflater.inflate(R.layout.fragment_gamepad_button_test, parent, false);
    int id;
    missingId: {
      id = R.id.gamepad_view;
      // The id must resolve to the gamepad view class or a subclass; any other view class with
      // this id fails the implicit cast here.
      HmGamepadView gamepadView = ViewBindings.findChildViewById(root, id);
      if (gamepadView == null) {
        break missingId;
      }

      id = R.id.test_instruction_text;
      TextView testInstructionText = ViewBindings.findChildViewById(root, id);
      if (testInstructionText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentGamepadButtonTestBinding((ConstraintLayout) root, gamepadView,
          testInstructionText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
