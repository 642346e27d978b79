/*
 * Inflates the joystick test layout and exposes its content container, two JoystickView widgets,
 * their value labels and an instruction label as typed fields. inflate takes an optional parent
 * and checks seven children in a fixed order. It returns a binding only when all seven are
 * present; otherwise it throws an exception naming the first missing id. Fields are final and set
 * once in the private constructor, so a binding always refers to the views of one inflation.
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

import com.privilin.cloudpc.android.widget.gamepad.JoystickView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBindings;

public final class GamepadJoystickTestBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final TextView leftJoystickValue;

    @NonNull
    public final JoystickView leftJoystickView;

    @NonNull
    public final TextView rightJoystickValue;

    @NonNull
    public final JoystickView rightJoystickView;

    @NonNull
    public final TextView testInstructionText;

    /**
     * Receives each looked-up view in the order inflate checks them. Only inflate calls this
     * constructor, so every argument is non-null by then.
     */
    private GamepadJoystickTestBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull Guideline guidelineY,
            @NonNull TextView leftJoystickValue, @NonNull JoystickView leftJoystickView,
            @NonNull TextView rightJoystickValue, @NonNull JoystickView rightJoystickView,
            @NonNull TextView testInstructionText) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.leftJoystickValue = leftJoystickValue;
        this.leftJoystickView = leftJoystickView;
        this.rightJoystickValue = rightJoystickValue;
        this.rightJoystickView = rightJoystickView;
        this.testInstructionText = testInstructionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * parent may be null. When it is given, it only supplies the root's layout parameters, because
     * attachToRoot is false. The caller must still place getRoot() in a container, for example by
     * returning it from a fragment's onCreateView.
     */
    @NonNull
    public static GamepadJoystickTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_gamepad_joystick_test, parent, false);
        int id = R.id.cl_content;
        ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (clContent != null) {
            // The guideline is required as well: a layout without guidelineY makes inflate throw
            // even when every other view is present.
            id = R.id.guidelineY;
            Guideline guidelineY = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guidelineY != null) {
                id = R.id.left_joystick_value;
                TextView leftJoystickValue = (TextView) ViewBindings.findChildViewById(root, id);
                if (leftJoystickValue != null) {
                    id = R.id.left_joystick_view;
                    // The cast requires the view with this id to be a JoystickView or a subclass.
                    // Any other type throws ClassCastException here instead of being reported as
                    // missing.
                    JoystickView leftJoystickView = (JoystickView) ViewBindings.findChildViewById(root, id);
                    if (leftJoystickView != null) {
                        id = R.id.right_joystick_value;
                        TextView rightJoystickValue = (TextView) ViewBindings.findChildViewById(root, id);
                        if (rightJoystickValue != null) {
                            id = R.id.right_joystick_view;
                            JoystickView rightJoystickView = (JoystickView) ViewBindings.findChildViewById(root, id);
                            if (rightJoystickView != null) {
                                id = R.id.test_instruction_text;
                                TextView testInstructionText = (TextView) ViewBindings.findChildViewById(root, id);
                                if (testInstructionText != null) {

                                    // The root cast assumes the layout's outermost element is a
                                    // ConstraintLayout. clContent is a separate ConstraintLayout
                                    // found beneath it, not the root.
                                    return new GamepadJoystickTestBinding((ConstraintLayout) root, clContent, guidelineY,
                                            leftJoystickValue, leftJoystickView, rightJoystickValue,
                                            rightJoystickView, testInstructionText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Trace: if left_joystick_view is absent, id was last set to R.id.left_joystick_view. The
        // message names that view, and the right-hand views are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
