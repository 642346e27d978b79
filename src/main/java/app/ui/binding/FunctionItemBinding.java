/*
 * Wraps a view that has already been inflated, looks up its icon and four text views, and exposes
 * them as typed final fields. Unlike an inflate method, bind takes a view the caller created, such
 * as a list row, and only searches beneath it. It returns a binding with every field set, or it
 * throws when any required child is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBindings;

public final class FunctionItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvFunctionTitle;

    @NonNull
    public final TextView tvSubContent;

    private FunctionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
            @NonNull TextView tvContent, @NonNull TextView tvDesc,
            @NonNull TextView tvFunctionTitle, @NonNull TextView tvSubContent) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.tvDesc = tvDesc;
        this.tvFunctionTitle = tvFunctionTitle;
        this.tvSubContent = tvSubContent;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Lookups run in a fixed order (icon, content, description, function title, sub content) and
     * stop at the first miss. A call therefore reports at most one missing view, even when several
     * are absent.
     */
    @NonNull
    public static FunctionItemBinding bind(@NonNull View rootView) {

        int id = R.id.iv_icon;
        ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivIcon != null) {
            id = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent != null) {
                id = R.id.tv_desc;
                TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvDesc != null) {
                    id = R.id.tv_function_title;
                    TextView tvFunctionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvFunctionTitle != null) {
                        id = R.id.tv_sub_content;
                        TextView tvSubContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvSubContent != null) {
                            // rootView must itself be a ConstraintLayout, or the cast throws
                            // ClassCastException. Nothing is inflated here, so calling bind twice
                            // on the same view gives two bindings over the same view objects.
                            return new FunctionItemBinding((ConstraintLayout) rootView, ivIcon, tvContent,
                                    tvDesc, tvFunctionTitle, tvSubContent);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id then holds that view's id, and
        // getResourceName turns it into a readable package:id/name string, for example one ending
        // in id/tv_desc.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
