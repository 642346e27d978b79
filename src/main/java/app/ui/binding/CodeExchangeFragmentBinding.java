/*
 * Inflates the code-exchange fragment layout and exposes its submit button, code input and error
 * text as fields. inflate checks four ids in order; it builds the binding through the private
 * constructor only when all are found. Otherwise it throws with the resource name of the first
 * absent id. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class CodeExchangeFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final EditText codeEdit;

    @NonNull
    public final TextView errorText;

    private CodeExchangeFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull Button submitButton, @NonNull EditText codeEdit, @NonNull TextView errorText,
            @NonNull TextView tvHeaderTitle) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.codeEdit = codeEdit;
        this.errorText = errorText;
    }

    @NonNull
    public static CodeExchangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent) {
        // Passing parent with attachToRoot false lets parent supply layout params for the root
        // without adding the view to it. parent is not @NonNull, and with null the root's layout_
        // attributes go unapplied.
        View rootView = inflater.inflate(R.layout.fragment_code_exchange, parent, false);
        int id;
        // Leaving the block early means the view with the current id is missing.
        missingId: {
            id = R.id.btn_submit;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.et_code;
            EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
            if (codeEdit == null) {
                break missingId;
            }

            id = R.id.tv_error;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // tv_header_title is the last required id, and its absence still aborts the whole
            // inflate.
            id = R.id.tv_header_title;
            TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new CodeExchangeFragmentBinding((LinearLayout) rootView, submitButton, codeEdit,
                    errorText, tvHeaderTitle);
        }
        // Only the first missing id is reported. For example, a layout lacking both et_code and
        // tv_error names et_code, since the search stops there.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the LinearLayout root.
        return rootView;
    }
}
