/*
 * Binds one item_group_type row: a LinearLayout root with a checkbox image, an icon image and a
 * name text. The three-argument inflate delegates to the two-argument one, then optionally
 * attaches the result. The two-argument inflate inflates against the parent without attaching and
 * resolves the three children in order. It throws a NullPointerException naming the first child
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGroupTypeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView checkbox;
    public final ImageView icon;
    public final TextView name;
    
    private ItemGroupTypeBinding(LinearLayout rootView, ImageView checkbox, ImageView icon, TextView name) {
        super();
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.icon = icon;
        this.name = name;
    }
    
    @Override
    public final View getRoot() {
        return this.rootView;
    }
    
    /** The three-argument form the callers use: made as below, then added to the parent if asked. */
    public static ItemGroupTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Delegation keeps one lookup path; the view is created unattached first, so it is added
        // only when asked.
        ItemGroupTypeBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    public static ItemGroupTypeBinding inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        // The initial 0 is never reported, since id is set before the first lookup.
        int id = 0;
        // parent may be null; then the row root's layout_ attributes are not applied, and nothing
        // is attached either way.
        View view = inflater.inflate(R.layout.item_group_type, viewGroup, false);
        id = R.id.iv_type_checkbox;
        ImageView checkbox = (ImageView) ViewBindings.findChildViewById(view, id);
        if (checkbox != null) {
            id = R.id.iv_type_icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = R.id.tv_type_name;
                TextView name = (TextView) ViewBindings.findChildViewById(view, id);
                if (name != null) {
                    // Cast only after all three children are found; a root of another class throws
                    // ClassCastException.
                    LinearLayout ll1 = (LinearLayout) view;
                    return new ItemGroupTypeBinding(ll1, checkbox, icon, name);
                }
            }
        }
        // Reached from any failed lookup; e.g. a missing tv_type_name leaves id equal to
        // R.id.tv_type_name.
        String resourceName = view.getResources().getResourceName(id);
        String msg = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(msg);
    }
    
}
