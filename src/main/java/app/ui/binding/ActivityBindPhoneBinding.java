/*
 * Inflates the bind-phone layout and checks fifteen required children: the phone-number entry, the
 * back and clear icons, the layout groups, the text views and the verification-code view. inflate
 * nests each lookup inside the previous one's success branch, so the first missing child ends the
 * search and its id is named in a NullPointerException. After the checked fields are set, the
 * constructor fills three more fields. One is an alias of llPhone. The other two are looked up
 * directly under root and may be null, so unlike the fifteen checked fields they need a null test
 * before use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilin.cloudpc.android.widget.VerificationCodeView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBindPhoneBinding implements ViewBinding {

    /**
     * Top view of the inflated layout, also returned by getRoot.
     */
    public final RelativeLayout root;

    public final EditText etPhoneNumber;

    public final ImageView ivClear;

    public final ImageView ivCodeBack;

    public final ImageView ivPhoneBack;

    public final LinearLayout llPhone;

    public final LinearLayout llPhoneNumberLayout;

    public final LinearLayout llSmsCode;

    public final LinearLayout llTime;

    public final TextView phoneNumberError;

    public final TextView tvNext;

    public final TextView tvResend;

    public final TextView tvResendTime;

    public final TextView tvSendTo;

    public final VerificationCodeView viewCode;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final LinearLayout llPhoneInput;
    /** The area-code field and the country-code icon; null in layouts without them. */
    public final EditText areaCodeEdit;
    public final ImageView countryCodeIcon;

    /**
     * Every argument comes from inflate after a non-null check, so the fifteen fields copied here
     * are never null.
     */
    private ActivityBindPhoneBinding(RelativeLayout root, EditText etPhoneNumber, ImageView ivClear, ImageView ivCodeBack, ImageView ivPhoneBack, LinearLayout llPhone, LinearLayout llPhoneNumberLayout, LinearLayout llSmsCode, LinearLayout llTime, TextView phoneNumberError, TextView tvNext, TextView tvResend, TextView tvResendTime, TextView tvSendTo, VerificationCodeView viewCode) {
        this.root = root;
        this.etPhoneNumber = etPhoneNumber;
        this.ivClear = ivClear;
        this.ivCodeBack = ivCodeBack;
        this.ivPhoneBack = ivPhoneBack;
        this.llPhone = llPhone;
        this.llPhoneNumberLayout = llPhoneNumberLayout;
        this.llSmsCode = llSmsCode;
        this.llTime = llTime;
        this.phoneNumberError = phoneNumberError;
        this.tvNext = tvNext;
        this.tvResend = tvResend;
        this.tvResendTime = tvResendTime;
        this.tvSendTo = tvSendTo;
        this.viewCode = viewCode;
        // The same LinearLayout object as llPhone, not a copy, so anything done through either
        // name affects one view.
        this.llPhoneInput = this.llPhone;
        // findViewById searches the whole tree under root and returns null when the id is absent;
        // inflate does not test these two, so a layout without them still binds.
        this.areaCodeEdit = root.findViewById(R.id.et_area_code);
        this.countryCodeIcon = root.findViewById(R.id.iv_country_code);
    }

    /**
     * Inflates without a parent, so the returned root is not attached to any view group until the
     * caller adds it.
     */
    public static ActivityBindPhoneBinding inflate(LayoutInflater layoutInflater) {
        // id of the child that is missing
        int id;
        View view = layoutInflater.inflate(R.layout.activity_bind_phone, null, false);
        // Lookup order is fixed: et_phone_number first and view_code last, each tried only when
        // every earlier one was found.
        EditText etPhoneNumber = (EditText) ViewBindings.findChildViewById(view, R.id.et_phone_number);
        if (etPhoneNumber != null) {
            ImageView ivClear = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_clear);
            if (ivClear != null) {
                ImageView ivCodeBack = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_code_back);
                if (ivCodeBack != null) {
                    ImageView ivPhoneBack = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_phone_back);
                    if (ivPhoneBack != null) {
                        LinearLayout llPhone = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_phone);
                        if (llPhone != null) {
                            LinearLayout llPhoneNumberLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_phone_number_layout);
                            if (llPhoneNumberLayout != null) {
                                LinearLayout llSmsCode = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_sms_code);
                                if (llSmsCode != null) {
                                    LinearLayout llTime = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_time);
                                    if (llTime != null) {
                                        TextView phoneNumberError = (TextView) ViewBindings.findChildViewById(view, R.id.phone_number_error);
                                        if (phoneNumberError != null) {
                                            TextView tvNext = (TextView) ViewBindings.findChildViewById(view, R.id.tv_next);
                                            if (tvNext != null) {
                                                TextView tvResend = (TextView) ViewBindings.findChildViewById(view, R.id.tv_resend);
                                                if (tvResend != null) {
                                                    TextView tvResendTime = (TextView) ViewBindings.findChildViewById(view, R.id.tv_resend_time);
                                                    if (tvResendTime != null) {
                                                        TextView tvSendTo = (TextView) ViewBindings.findChildViewById(view, R.id.tv_send_to);
                                                        if (tvSendTo != null) {
                                                            VerificationCodeView viewCode = (VerificationCodeView) ViewBindings.findChildViewById(view, R.id.view_code);
                                                            if (viewCode != null) {
                                                                // The only return path; it needs all fifteen lookups
                                                                // to have succeeded, and the root is cast to
                                                                // RelativeLayout, which throws ClassCastException if
                                                                // the layout's top view has another type.
                                                                return new ActivityBindPhoneBinding((RelativeLayout) view, etPhoneNumber, ivClear, ivCodeBack, ivPhoneBack, llPhone, llPhoneNumberLayout, llSmsCode, llTime, phoneNumberError, tvNext, tvResend, tvResendTime, tvSendTo, viewCode);
                                                            }
                                                            // Each else branch sets id to the lookup that just
                                                            // failed. If tv_resend is missing, every lookup from
                                                            // et_phone_number through tv_next succeeded, id
                                                            // becomes R.id.tv_resend, and tv_resend_time,
                                                            // tv_send_to and view_code are never tried.
                                                            id = R.id.view_code;
                                                        } else {
                                                            id = R.id.tv_send_to;
                                                        }
                                                    } else {
                                                        id = R.id.tv_resend_time;
                                                    }
                                                } else {
                                                    id = R.id.tv_resend;
                                                }
                                            } else {
                                                id = R.id.tv_next;
                                            }
                                        } else {
                                            id = R.id.phone_number_error;
                                        }
                                    } else {
                                        id = R.id.ll_time;
                                    }
                                } else {
                                    id = R.id.ll_sms_code;
                                }
                            } else {
                                id = R.id.ll_phone_number_layout;
                            }
                        } else {
                            id = R.id.ll_phone;
                        }
                    } else {
                        id = R.id.iv_phone_back;
                    }
                } else {
                    id = R.id.iv_code_back;
                }
            } else {
                id = R.id.iv_clear;
            }
        } else {
            id = R.id.et_phone_number;
        }
        // Reached only after one lookup returned null; getResourceName turns that integer id into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
