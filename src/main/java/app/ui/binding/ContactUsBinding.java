/*
 * Inflates the fragment_contact_us layout under a given parent and returns a binding whose only
 * exposed view is the LinearLayout root. inflate still requires a tv_header_title child and throws
 * a NullPointerException naming it when the layout lacks one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactUsBinding implements ViewBinding {
    public final LinearLayout rootView;
    private ContactUsBinding(LinearLayout rootView,
                             TextView tvHeaderTitle) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() { return rootView; }

    public static ContactUsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies layout parameters for the root, while attachToRoot false leaves
        // attaching the view to the caller.
        View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
        int id;
        missingId: {
            id = R.id.tv_header_title;
            TextView tvHeaderTitle = ViewBindings.findChildViewById(root, id);
            if (tvHeaderTitle == null) break missingId;

            return new ContactUsBinding((LinearLayout) root, tvHeaderTitle);
        }
        String missingId2 = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
