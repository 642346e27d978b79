/*
 * Binds the pad login layout, a LinearLayout root, to final fields. It holds a QR code image,
 * status, scan tip and refresh texts, an image and text for an agreement, a login choice area, a
 * phone login text and a RecyclerView. inflate resolves eleven required ids in order and throws
 * naming the first missing one. The constructor then fills three extra fields: layoutLoginTabs and
 * layoutQrFailed come from findViewById calls that are not checked and may be null, and
 * recyclerView is the same object as rv.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class PadLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final ImageView ivCheckFirst;

  @NonNull
  public final LinearLayout llChooseLogin;

  @NonNull
  public final LinearLayout llQrcodeStatus;

  @NonNull
  public final LinearLayout llQrcodeUserAgreement;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAgreementFirst;

  @NonNull
  public final TextView tvLoginPhone;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvScanTip;

  @NonNull
  public final TextView tvStatus;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final View layoutLoginTabs;
  public final View layoutQrFailed;
  public final RecyclerView recyclerView;

  /**
   * Parameters are positional and must follow the argument order in inflate's return; five are
   * TextViews and five are LinearLayouts, so a swap compiles and then binds the wrong view.
   */
  private PadLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgQrCode,
      @NonNull ImageView ivCheckFirst, @NonNull LinearLayout llChooseLogin,
      @NonNull LinearLayout llQrcodeStatus, @NonNull LinearLayout llQrcodeUserAgreement,
      @NonNull LinearLayout root, @NonNull RecyclerView rv, @NonNull TextView tvAgreementFirst,
      @NonNull TextView tvLoginPhone, @NonNull TextView tvRefresh, @NonNull TextView tvScanTip,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.imgQrCode = imgQrCode;
    this.ivCheckFirst = ivCheckFirst;
    this.llChooseLogin = llChooseLogin;
    this.llQrcodeStatus = llQrcodeStatus;
    this.llQrcodeUserAgreement = llQrcodeUserAgreement;
    this.rv = rv;
    this.tvAgreementFirst = tvAgreementFirst;
    this.tvLoginPhone = tvLoginPhone;
    this.tvRefresh = tvRefresh;
    this.tvScanTip = tvScanTip;
    this.tvStatus = tvStatus;
    // Searched under rootView, including rootView itself; a layout without layout_login_tabs
    // leaves this field null instead of failing inflation.
    this.layoutLoginTabs = rootView.findViewById(R.id.layout_login_tabs);
    // Same rule for layout_qr_failed: the field is null when that id is absent.
    this.layoutQrFailed = rootView.findViewById(R.id.layout_qr_failed);
    // Assigned after rv, so both names refer to one RecyclerView; setting an adapter or layout
    // manager through either affects the same view.
    this.recyclerView = this.rv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PadLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root is returned unattached and its XML
    // layout params are not resolved.
    View root = inflater.inflate(R.layout.activity_pad_login, null, false);
    int id;
    // Each break skips the return and reaches the throw with id still set to the lookup that
    // failed, so only the first missing view is reported.
    missingId: {
      id = R.id.img_qr_code;
      ImageView imgQrCode = ViewBindings.findChildViewById(root, id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.iv_check_first;
      ImageView ivCheckFirst = ViewBindings.findChildViewById(root, id);
      if (ivCheckFirst == null) {
        break missingId;
      }

      id = R.id.ll_choose_login;
      LinearLayout llChooseLogin = ViewBindings.findChildViewById(root, id);
      if (llChooseLogin == null) {
        break missingId;
      }

      id = R.id.ll_qrcode_status;
      LinearLayout llQrcodeStatus = ViewBindings.findChildViewById(root, id);
      if (llQrcodeStatus == null) {
        break missingId;
      }

      id = R.id.ll_qrcode_user_agreement;
      LinearLayout llQrcodeUserAgreement = ViewBindings.findChildViewById(root, id);
      if (llQrcodeUserAgreement == null) {
        break missingId;
      }

      // The root is cast ahead of the rv lookup, so a root that is not a LinearLayout throws a
      // ClassCastException before rv and the text views are checked.
      LinearLayout root_ = (LinearLayout) root;

      // rv must resolve to a RecyclerView or a subclass; a view of another class under this id
      // fails the implicit cast.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(root, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_agreement_first;
      TextView tvAgreementFirst = ViewBindings.findChildViewById(root, id);
      if (tvAgreementFirst == null) {
        break missingId;
      }

      id = R.id.tv_login_phone;
      TextView tvLoginPhone = ViewBindings.findChildViewById(root, id);
      if (tvLoginPhone == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(root, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      TextView tvScanTip = ViewBindings.findChildViewById(root, id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(root, id);
      if (tvStatus == null) {
        break missingId;
      }

      // root is cast again for rootView; root_ from earlier is the same instance and fills the
      // root parameter.
      return new PadLoginBinding((LinearLayout) root, imgQrCode, ivCheckFirst, llChooseLogin,
          llQrcodeStatus, llQrcodeUserAgreement, root_, rv, tvAgreementFirst, tvLoginPhone,
          tvRefresh, tvScanTip, tvStatus);
    }
    // Resolves the failing id into its resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
