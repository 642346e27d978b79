/*
 * Inflates the dialog_coin_pay_confirm layout and exposes its two text-view buttons,
 * btnContinuePay and btnVip, through final fields. inflate requires btn_continue_pay, btn_vip and
 * ll_content, in that order. It throws a NullPointerException naming the first one absent;
 * otherwise it builds the binding around the root, cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoinPayConfirmBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView btnContinuePay;
    public final TextView btnVip;

    private CoinPayConfirmBinding(ConstraintLayout rootView,
                                  TextView btnContinuePay,
                                  TextView btnVip,
                                  LinearLayout llContent) {
        this.rootView = rootView;
        this.btnContinuePay = btnContinuePay;
        this.btnVip = btnVip;
    }

    @Override
    public final View getRoot() { return rootView; }

    public static CoinPayConfirmBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and left unattached, so the caller must add getRoot to a window
        // or view itself.
        View root = inflater.inflate(R.layout.dialog_coin_pay_confirm, null, false);
        int id;
        missingId: {
            id = R.id.btn_continue_pay;
            TextView btnContinuePay = ViewBindings.findChildViewById(root, id);
            if (btnContinuePay == null) break missingId;

            id = R.id.btn_vip;
            TextView btnVip = ViewBindings.findChildViewById(root, id);
            if (btnVip == null) break missingId;

            // ll_content is required too. A missing ll_content fails inflate just as a missing
            // button does.
            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(root, id);
            if (llContent == null) break missingId;

            // The cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            return new CoinPayConfirmBinding((ConstraintLayout) root, btnContinuePay, btnVip, llContent);
        }
        String missingId2 = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
