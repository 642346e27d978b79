/*
 * Inflates the dialog_uninstall_wechat layout and requires both its confirm and title text views.
 * The confirm view is exposed as tvConfirm and as the alias confirmText, and both fields hold one
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBindings;

public final class UninstallWechatDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvConfirm;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final TextView confirmText;

    private UninstallWechatDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
        this.confirmText = this.tvConfirm;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static UninstallWechatDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and returned unattached; the caller places getRoot() in the
        // dialog.
        View root = inflater.inflate(R.layout.dialog_uninstall_wechat, null, false);
        // tv_confirm is checked first, so if both views are missing the message names tv_confirm.
        // If only tv_title is missing, the message names tv_title.
        int id = R.id.tv_confirm;
        TextView tvConfirm = (TextView) ViewBindings.findChildViewById(root, id);
        if (tvConfirm != null) {
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTitle != null) {

                // Both views must exist for the binding to be built, and the root must be a
                // LinearLayout or the cast throws ClassCastException.
                return new UninstallWechatDialogBinding((LinearLayout) root, tvConfirm, tvTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
