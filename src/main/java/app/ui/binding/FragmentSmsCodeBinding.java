/*
 * Inflates fragment_sms_code and binds the root, one inner LinearLayout, three TextViews and a
 * VerificationCodeView to fields. The two-argument inflate checks each of five ids in order and
 * throws NullPointerException naming the first one missing. The three-argument form builds the
 * binding through it and then adds the root to the parent only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.VerificationCodeView;
import com.privilin.cloudpc.mobile.R;

public final class FragmentSmsCodeBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout llTime;

    public final TextView tvResend;

    public final TextView tvResendTime;

    public final TextView tvSendTo;

    public final VerificationCodeView viewCode;

    private FragmentSmsCodeBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3, VerificationCodeView verificationCodeView) {
        this.rootView = linearLayout;
        this.llTime = linearLayout2;
        this.tvResend = textView;
        this.tvResendTime = textView2;
        this.tvSendTo = textView3;
        this.viewCode = verificationCodeView;
    }

    /** The three-argument form the callers use: made as below, then added to the parent if asked. */
    public static FragmentSmsCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached first, so the views are resolved from the inflated root
        // before it joins the parent; the parent still shapes the root's LayoutParams during
        // inflation.
        FragmentSmsCodeBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // addView runs only when attachToParent is true, and parent must then be non-null or
            // this line throws NullPointerException; with false, parent may be null.
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    public static FragmentSmsCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The root is cast to LinearLayout in the return below, so the layout's root element must
        // stay a LinearLayout.
        View inflate = layoutInflater.inflate(R.layout.fragment_sms_code, viewGroup, false);
        // i is reset to each id before its lookup, so the throw below names the first one that
        // failed.
        int i = R.id.ll_time;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_time);
        if (linearLayout != null) {
            i = R.id.tv_resend;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_resend);
            if (textView != null) {
                i = R.id.tv_resend_time;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_resend_time);
                if (textView2 != null) {
                    i = R.id.tv_send_to;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_send_to);
                    if (textView3 != null) {
                        i = R.id.view_code;
                        VerificationCodeView verificationCodeView = (VerificationCodeView) ViewBindings.findChildViewById(inflate, R.id.view_code);
                        if (verificationCodeView != null) {
                            return new FragmentSmsCodeBinding((LinearLayout) inflate, linearLayout, textView, textView2, textView3, verificationCodeView);
                        }
                    }
                }
            }
        }
        // Reached when any of the five lookups fails; i then holds that id, for example
        // R.id.view_code if only the VerificationCodeView is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
