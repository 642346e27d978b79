/*
 * Binds the edit-name layout. inflate builds the view tree with no parent and looks up five
 * required children by id in a fixed order. It hands them, with the root, to the private
 * constructor. The chain stops at the first child not found, and the id held at that point is
 * named in the thrown NullPointerException. etName and tvError hold the same objects as code and
 * error, so changes made through either name show in both.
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

public final class ActivityEditNameBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText code;
    public final ImageView clearButton;
    public final LinearLayout phoneNumberLayout;
    public final TextView error;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final EditText etName;
    public final TextView tvError;
    public final TextView right;
    
    /**
     * Private, so inflate is the only way to build one, and every field is non-null once built.
     */
    private ActivityEditNameBinding(LinearLayout rootView, EditText code, ImageView clearButton, LinearLayout phoneNumberLayout, TextView error, TextView right) {
        this.rootView = rootView;
        this.code = code;
        this.clearButton = clearButton;
        this.phoneNumberLayout = phoneNumberLayout;
        this.error = error;
        this.right = right;
        this.etName = code;
        // Must come after the assignment of error: Java will not compile a read of a final field
        // through this before that field is set.
        this.tvError = this.error;
    }
    
    @Override
    public final View getRoot() {
        return this.rootView;
    }
    
    public static ActivityEditNameBinding inflate(LayoutInflater inflater) {
        // With a null root nothing is attached, and the root element's layout_ attributes have no
        // parent LayoutParams type to be read against.
        View view = inflater.inflate(R.layout.activity_edit_name, null, false);
        // id is overwritten before each lookup, so on failure it still holds the id that was not
        // found; e.g. a missing iv_clear leaves id equal to R.id.iv_clear.
        int id = R.id.et_code;
        EditText etCode = (EditText) ViewBindings.findChildViewById(view, id);
        if (etCode != null) {
            id = R.id.iv_clear;
            ImageView ivClear = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivClear != null) {
                id = R.id.ll_phone_number_layout;
                LinearLayout llPhoneNumberLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (llPhoneNumberLayout != null) {
                    id = R.id.tv_error;
                    TextView tvError = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvError != null) {
                        id = R.id.tv_right;
                        TextView tvRight = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvRight != null) {
                            // Cast only after all five children are found; a root element that is
                            // not a LinearLayout throws ClassCastException here.
                            LinearLayout ll = (LinearLayout) view;
                            return new ActivityEditNameBinding(ll, etCode, ivClear, llPhoneNumberLayout, tvError, tvRight);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // full package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(id);
        String msg = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(msg);
    }
    
}
