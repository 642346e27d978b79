/*
 * Binds the member description layout. inflate builds it without a parent and requires the tv_desc
 * child to exist. It returns a binding that exposes only the LinearLayout root, or throws with the
 * missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class ActivityMemberDescBinding implements ViewBinding {
    public final LinearLayout root;

    private ActivityMemberDescBinding(LinearLayout root, TextView tvDesc) {
        this.root = root;
    }

    public static ActivityMemberDescBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_member_desc, null, false);
        int id = R.id.tv_desc;
        TextView tvDesc = ViewBindings.findChildViewById(view, id);
        // With a single required child, one flat null check stands in for a nested chain; the
        // exception text names tv_desc when that view is absent.
        if (tvDesc == null) {
            String idName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(idName));
        }
        return new ActivityMemberDescBinding((LinearLayout) view, tvDesc);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
