/*
 * Inflates fragment_gamepad_vibration_test against a given parent, without attaching, and binds
 * the root plus four child views to fields. inflate requires five ids in order and throws
 * NullPointerException with the resource name of the first one missing; ll_gamepad_icon is checked
 * but not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class FragmentGamepadVibrationTestBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView bgImg;

    public final TextView testInstructionText;

    public final Button testVibrationButton;

    public final TextView vibrationUnsupportedText;

    /**
     * The LinearLayout argument is the ll_gamepad_icon view, accepted and dropped, while the other
     * views map one to one onto fields in argument order.
     */
    private FragmentGamepadVibrationTestBinding(ConstraintLayout constraintLayout, ImageView imageView, LinearLayout linearLayout, TextView textView, Button button, TextView textView2) {
        this.rootView = constraintLayout;
        this.bgImg = imageView;
        this.testInstructionText = textView;
        this.testVibrationButton = button;
        this.vibrationUnsupportedText = textView2;
    }

    public static FragmentGamepadVibrationTestBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing viewGroup with attach set to false lets the inflater build LayoutParams for the
        // root from that parent while leaving the adding to the caller; viewGroup may be null, and
        // then no LayoutParams are made.
        View inflate = layoutInflater.inflate(R.layout.fragment_gamepad_vibration_test, viewGroup, false);
        // i holds the id being checked so the final throw reports it; for example, a layout
        // without test_vibration_button leaves i at R.id.test_vibration_button.
        int i = R.id.bg_img;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.bg_img);
        if (imageView != null) {
            i = R.id.ll_gamepad_icon;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_gamepad_icon);
            if (linearLayout != null) {
                i = R.id.test_instruction_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.test_instruction_text);
                if (textView != null) {
                    i = R.id.test_vibration_button;
                    Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.test_vibration_button);
                    if (button != null) {
                        i = R.id.vibration_unsupported_text;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.vibration_unsupported_text);
                        if (textView2 != null) {
                            // The root is cast to ConstraintLayout here, so the layout's root
                            // element must stay a ConstraintLayout or this line throws
                            // ClassCastException.
                            return new FragmentGamepadVibrationTestBinding((ConstraintLayout) inflate, imageView, linearLayout, textView, button, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
