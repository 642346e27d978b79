/*
 * Binds a dialog layout holding a DatePickerView with cancel and confirm labels. inflate builds it
 * without a parent and requires all three children. It returns a binding that exposes them along
 * with the ConstraintLayout root, or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.datepicker.DatePickerView;
import com.privilin.cloudpc.mobile.R;

public final class DialogOpenDatePickerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final DatePickerView datePickerView;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    private DialogOpenDatePickerBinding(ConstraintLayout root,
                                         DatePickerView datePickerView,
                                         TextView tvCancel,
                                         TextView tvConfirm) {
        this.root = root;
        this.datePickerView = datePickerView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    public static DialogOpenDatePickerBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_open_date_picker, null, false);
        // The picker's id is the camel-case datePickerView, unlike the underscore ids of the two
        // labels, so each spelling must match the layout exactly.
        int id = R.id.datePickerView;
        DatePickerView datePickerView = ViewBindings.findChildViewById(view, id);
        if (datePickerView != null) {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(view, id);
            if (tvCancel != null) {
                id = R.id.tv_confirm;
                TextView tvConfirm = ViewBindings.findChildViewById(view, id);
                // The binding is built only when the picker, cancel and confirm views are all
                // found; a missing tv_confirm, for example, leaves id at R.id.tv_confirm for the
                // message below.
                if (tvConfirm != null) {
                    return new DialogOpenDatePickerBinding((ConstraintLayout) view, datePickerView, tvCancel, tvConfirm);
                }
            }
        }
        String idName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
