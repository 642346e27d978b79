package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import i3.a_2;
import i3.b_2;

public final class ItemGroupTypeBinding implements a_2 {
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
    
    /**
     * Inflates item_group_type against viewGroup for its layout params only. The caller attaches
     * the returned root.
     */
    public static ItemGroupTypeBinding inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        int id = 0;
        View view = inflater.inflate(R.layout.item_group_type, viewGroup, false);
        // Lookups run in the order checkbox, icon, name. The first null stops the chain, and id
        // then names that view in the exception.
        id = R.id.iv_type_checkbox;
        ImageView checkbox = (ImageView) b_2.a(id, view);
        if (checkbox != null) {
            id = R.id.iv_type_icon;
            ImageView icon = (ImageView) b_2.a(id, view);
            if (icon != null) {
                id = R.id.tv_type_name;
                TextView name = (TextView) b_2.a(id, view);
                if (name != null) {
                    // The root must be a LinearLayout, or this cast throws ClassCastException.
                    LinearLayout ll1 = (LinearLayout) view;
                    return new ItemGroupTypeBinding(ll1, checkbox, icon, name);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        String msg = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(msg);
    }
    
}
