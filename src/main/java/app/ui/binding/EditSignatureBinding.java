/*
 * Inflates the activity_edit_signature layout and exposes its text input, character counter and
 * hint views through final fields. inflate requires five ids in a fixed order, including
 * ll_hint_container and ll_input_container, and throws a NullPointerException naming the first one
 * missing. Otherwise it wraps the root LinearLayout in a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditSignatureBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText etSignature;
    public final TextView tvCharCount;
    public final TextView tvHint;

    /**
     * Only inflate calls this, after every argument has been checked for null.
     */
    private EditSignatureBinding(LinearLayout rootView,
                                 EditText etSignature,
                                 LinearLayout llHintContainer,
                                 RelativeLayout llInputContainer,
                                 TextView tvCharCount,
                                 TextView tvHint) {
        this.rootView = rootView;
        this.etSignature = etSignature;
        this.tvCharCount = tvCharCount;
        this.tvHint = tvHint;
    }

    @Override
    public final View getRoot() { return rootView; }

    public static EditSignatureBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so the caller places getRoot itself.
        View root = inflater.inflate(R.layout.activity_edit_signature, null, false);
        int id;
        missingId: {
            id = R.id.et_signature;
            EditText etSignature = ViewBindings.findChildViewById(root, id);
            if (etSignature == null) break missingId;

            id = R.id.ll_hint_container;
            LinearLayout llHintContainer = ViewBindings.findChildViewById(root, id);
            if (llHintContainer == null) break missingId;

            id = R.id.ll_input_container;
            // llInputContainer is typed RelativeLayout. findChildViewById is generic, so a
            // different element type in the layout shows up as a ClassCastException at this
            // assignment, not as a null.
            RelativeLayout llInputContainer = ViewBindings.findChildViewById(root, id);
            if (llInputContainer == null) break missingId;

            id = R.id.tv_char_count;
            TextView tvCharCount = ViewBindings.findChildViewById(root, id);
            if (tvCharCount == null) break missingId;

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(root, id);
            if (tvHint == null) break missingId;

            // The root is cast to LinearLayout here. A different top-level element throws
            // ClassCastException instead of the missing-view error.
            return new EditSignatureBinding((LinearLayout) root, etSignature, llHintContainer,
                    llInputContainer, tvCharCount, tvHint);
        }
        String missingId2 = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
