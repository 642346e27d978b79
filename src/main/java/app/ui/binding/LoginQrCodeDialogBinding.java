/*
 * Inflates the QR-code login dialog layout and exposes its QR image, close icon, scan tip and scan
 * title. Each of these is available both under its iv/img/tv-style name and under a descriptive
 * alias pointing at the same view. inflate requires seven children, including a status container,
 * a refresh label and a status label. It throws an exception naming the first missing child and
 * otherwise passes all seven to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBindings;

public final class LoginQrCodeDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imgQrCode;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvScanTip;

    @NonNull
    public final TextView tvScanTitle;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final ImageView closeButton;
    public final ImageView qrCodeImage;
    public final TextView scanTip;
    public final TextView scanTitle;

    private LoginQrCodeDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgQrCode,
            @NonNull ImageView ivClose, @NonNull LinearLayout llQrcodeStatus,
            @NonNull TextView tvRefresh, @NonNull TextView tvScanTip, @NonNull TextView tvScanTitle,
            @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.imgQrCode = imgQrCode;
        this.ivClose = ivClose;
        this.tvScanTip = tvScanTip;
        this.tvScanTitle = tvScanTitle;
        // The aliases are plain reference copies made after the primary fields are set.
        // closeButton and ivClose name one ImageView, so a click listener set through either
        // applies to the same view.
        this.closeButton = this.ivClose;
        this.qrCodeImage = this.imgQrCode;
        this.scanTip = this.tvScanTip;
        this.scanTitle = this.tvScanTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginQrCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is returned detached. Layout attributes on the root
        // element have no parent to apply to until the caller attaches it.
        View root = inflater.inflate(R.layout.dialog_login_qr_code, null, false);
        int id = R.id.img_qr_code;
        ImageView imgQrCode = (ImageView) ViewBindings.findChildViewById(root, id);
        if (imgQrCode != null) {
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivClose != null) {
                // The status container, refresh label and status label are also required. A layout
                // missing any of them makes inflate throw even when the four aliased views exist.
                id = R.id.ll_qrcode_status;
                LinearLayout llQrcodeStatus = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (llQrcodeStatus != null) {
                    id = R.id.tv_refresh;
                    TextView tvRefresh = (TextView) ViewBindings.findChildViewById(root, id);
                    if (tvRefresh != null) {
                        id = R.id.tv_scan_tip;
                        TextView tvScanTip = (TextView) ViewBindings.findChildViewById(root, id);
                        if (tvScanTip != null) {
                            id = R.id.tv_scan_title;
                            TextView tvScanTitle = (TextView) ViewBindings.findChildViewById(root, id);
                            if (tvScanTitle != null) {
                                id = R.id.tv_status;
                                // tv_status is the last check, so the binding is built only when
                                // all seven lookups succeed. A miss at any step skips every later
                                // lookup.
                                TextView tvStatus = (TextView) ViewBindings.findChildViewById(root, id);
                                if (tvStatus != null) {

                                    // The cast assumes a RelativeLayout root; any other root type
                                    // throws ClassCastException.
                                    return new LoginQrCodeDialogBinding((RelativeLayout) root, imgQrCode, ivClose,
                                            llQrcodeStatus, tvRefresh, tvScanTip, tvScanTitle, tvStatus);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the id of the lookup that failed. For example, if iv_close is missing, the
        // message names iv_close, and img_qr_code is the only view that was found.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
