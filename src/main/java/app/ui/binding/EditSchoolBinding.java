/*
 * Inflates the activity_edit_school layout and gives typed access to its school-name input, clear
 * icon, display switch, display row, character counter and hint text. inflate checks nine ids in a
 * fixed order and stops at the first missing one, which it reports by resource name in a
 * NullPointerException. Only after all nine pass does it call the private constructor, with the
 * root cast to LinearLayout. The fields are final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditSchoolBinding implements ViewBinding {
    /**
     * The inflated root. inflate casts it, so the layout's top element must be a LinearLayout, or
     * a ClassCastException is raised.
     */
    public final LinearLayout rootView;
    public final EditText etSchoolName;
    public final ImageView ivClear;
    public final ImageView ivSchoolNameDisplaySwitch;
    public final LinearLayout llSchoolNameDisplay;
    public final TextView tvCharCount;
    public final TextView tvHint;

    /**
     * Parameters follow the order of the lookups in inflate, which is alphabetical by id, so each
     * argument in the return call lines up with its parameter by position.
     */
    private EditSchoolBinding(LinearLayout rootView,
                              EditText etSchoolName,
                              ImageView ivClear,
                              ImageView ivSchoolNameDisplaySwitch,
                              LinearLayout llHintContainer,
                              LinearLayout llInputContainer,
                              LinearLayout llSchoolNameDisplay,
                              TextView tvCharCount,
                              TextView tvHint,
                              TextView tvSchoolNameDisplayHint) {
        this.rootView = rootView;
        this.etSchoolName = etSchoolName;
        this.ivClear = ivClear;
        this.ivSchoolNameDisplaySwitch = ivSchoolNameDisplaySwitch;
        this.llSchoolNameDisplay = llSchoolNameDisplay;
        this.tvCharCount = tvCharCount;
        this.tvHint = tvHint;
    }

    @Override
    public final View getRoot() { return rootView; }

    /**
     * Each call inflates a new tree; nothing is cached between calls.
     */
    public static EditSchoolBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_edit_school, null, false);
        int id;
        // A break anywhere in this block skips the return and lands on the error path, with id
        // still set to the id that failed.
        missingId: {
            id = R.id.et_school_name;
            EditText etSchoolName = ViewBindings.findChildViewById(root, id);
            if (etSchoolName == null) break missingId;

            id = R.id.iv_clear;
            ImageView ivClear = ViewBindings.findChildViewById(root, id);
            if (ivClear == null) break missingId;

            id = R.id.iv_school_name_display_switch;
            ImageView ivSchoolNameDisplaySwitch = ViewBindings.findChildViewById(root, id);
            if (ivSchoolNameDisplaySwitch == null) break missingId;

            id = R.id.ll_hint_container;
            LinearLayout llHintContainer = ViewBindings.findChildViewById(root, id);
            if (llHintContainer == null) break missingId;

            id = R.id.ll_input_container;
            LinearLayout llInputContainer = ViewBindings.findChildViewById(root, id);
            if (llInputContainer == null) break missingId;

            id = R.id.ll_school_name_display;
            LinearLayout llSchoolNameDisplay = ViewBindings.findChildViewById(root, id);
            if (llSchoolNameDisplay == null) break missingId;

            id = R.id.tv_char_count;
            TextView tvCharCount = ViewBindings.findChildViewById(root, id);
            if (tvCharCount == null) break missingId;

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(root, id);
            if (tvHint == null) break missingId;

            // Last required lookup. If only tv_school_name_display_hint is missing, the exception
            // names it after all eight earlier views were found.
            id = R.id.tv_school_name_display_hint;
            TextView tvSchoolNameDisplayHint = ViewBindings.findChildViewById(root, id);
            if (tvSchoolNameDisplayHint == null) break missingId;

            return new EditSchoolBinding((LinearLayout) root, etSchoolName, ivClear, ivSchoolNameDisplaySwitch, llHintContainer, llInputContainer, llSchoolNameDisplay, tvCharCount, tvHint, tvSchoolNameDisplayHint);
        }
        String missingId2 = root.getResources().getResourceName(id);
        // The message is the fixed prefix joined to the resource name. For example, it ends in
        // id/tv_hint when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
