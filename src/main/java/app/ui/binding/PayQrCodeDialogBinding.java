/*
 * Wraps the payment QR-code dialog layout. inflate looks up twenty views under a null parent, and
 * the constructor stores most of them under field names that differ from their IDs. It also fills
 * a second set of alias fields under other names: all but one simply refer to the same view
 * objects as the primary fields, and one is found by its own lookup. Any missing required view
 * ends inflation with a NullPointerException naming that view's resource, so a returned binding
 * has every required field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class PayQrCodeDialogBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final Button apiResultBtn;

  public final ImageView apiResultIcon;

  public final ImageView closeIcon;

  public final ShapeableImageView qrCodeImage;

  public final LinearLayout llApiResultLayout;

  public final LinearLayout llPayLayout;

  public final RelativeLayout llRefreshLayout;

  public final LinearLayout llTimeLayout;

  public final ProgressBar progressBar;

  public final TextView tvApiResultTitle;

  public final TextView tvExpirationTime;

  public final TextView tvPayNum;

  public final TextView tvPayTitle;

  public final Button tvRefresh;

  public final WebView webQrCode;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final LinearLayout apiResultLayout;
  public final TextView apiResultTitle;
  public final TextView expirationTime;
  /**
   * The only alias not copied from a checked field: it comes from a separate lookup, so it may be
   * null.
   */
  public final TextView expirationTimeDesc;
  public final LinearLayout payLayout;
  public final TextView payNum;
  public final WebView qrCodeWebView;
  public final Button refreshBtn;
  public final RelativeLayout refreshLayout;
  public final LinearLayout timeLayout;

  // Some looked-up views are checked for presence only and not kept as fields.
  private PayQrCodeDialogBinding(LinearLayout rootView, Button apiResultBtn,
      ImageView apiResultIcon, ImageView closeIcon, ShapeableImageView qrCodeImage,
      LinearLayout llApiResultLayout, LinearLayout llPayLayout, RelativeLayout llRefreshLayout,
      LinearLayout llTimeLayout, ProgressBar progressBar, TextView tvApiResultTitle,
      TextView tvExpirationTime, TextView tvExpirationTimeDesc,
      TextView tvPayNum, TextView tvPayNumDesc, TextView tvPayTitle,
      Button tvRefresh, TextView tvRefreshTitle, TextView tvRelPayUnit,
      WebView webQrCode) {
    // Several views are passed but not stored as fields: tvExpirationTimeDesc, tvPayNumDesc,
    // tvRefreshTitle and tvRelPayUnit.
    this.rootView = rootView;
    this.apiResultBtn = apiResultBtn;
    this.apiResultIcon = apiResultIcon;
    this.closeIcon = closeIcon;
    this.qrCodeImage = qrCodeImage;
    this.llApiResultLayout = llApiResultLayout;
    this.llPayLayout = llPayLayout;
    this.llRefreshLayout = llRefreshLayout;
    this.llTimeLayout = llTimeLayout;
    this.progressBar = progressBar;
    this.tvApiResultTitle = tvApiResultTitle;
    this.tvExpirationTime = tvExpirationTime;
    this.tvPayNum = tvPayNum;
    this.tvPayTitle = tvPayTitle;
    this.tvRefresh = tvRefresh;
    this.webQrCode = webQrCode;
    // Aliases hold the same objects as the primary fields, so for example changing payLayout's
    // visibility changes llPayLayout too. They must come after the primary assignments, because
    // reading a blank final field before it is assigned does not compile.
    this.apiResultLayout = this.llApiResultLayout;
    this.apiResultTitle = this.tvApiResultTitle;
    this.expirationTime = this.tvExpirationTime;
    // findViewById searches the root and its descendants and returns null when no view has this
    // ID; this ID differs from the checked tv_expiration_time_desc.
    this.expirationTimeDesc = rootView.findViewById(R.id.expiration_time_desc);
    this.payLayout = this.llPayLayout;
    this.payNum = this.tvPayNum;
    this.qrCodeWebView = this.webQrCode;
    this.refreshBtn = this.tvRefresh;
    this.refreshLayout = this.llRefreshLayout;
    this.timeLayout = this.llTimeLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PayQrCodeDialogBinding inflate(LayoutInflater inflater) {
    // With a null parent no layout parameters are made for the root; the view stays detached until
    // the caller shows it.
    View rootView = inflater.inflate(R.layout.dialog_pay_qr_code, null, false);
    int id;
    missingId: {
      id = R.id.api_result_btn;
      Button apiResultBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (apiResultBtn == null) {
        break missingId;
      }

      // Field names do not always follow the IDs: apiResultIcon comes from iv_api_result,
      // closeIcon from iv_close and qrCodeImage from iv_qr_code.
      id = R.id.iv_api_result;
      ImageView apiResultIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (apiResultIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ShapeableImageView qrCodeImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.ll_api_result_layout;
      LinearLayout llApiResultLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llApiResultLayout == null) {
        break missingId;
      }

      id = R.id.ll_pay_layout;
      LinearLayout llPayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPayLayout == null) {
        break missingId;
      }

      id = R.id.ll_refresh_layout;
      RelativeLayout llRefreshLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRefreshLayout == null) {
        break missingId;
      }

      id = R.id.ll_time_layout;
      LinearLayout llTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTimeLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_api_result_title;
      TextView tvApiResultTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApiResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_expiration_time;
      TextView tvExpirationTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationTime == null) {
        break missingId;
      }

      // Required even though the binding does not keep it; the exposed expirationTimeDesc field
      // comes from a different ID.
      id = R.id.tv_expiration_time_desc;
      TextView tvExpirationTimeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationTimeDesc == null) {
        break missingId;
      }

      id = R.id.tv_pay_num;
      TextView tvPayNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayNum == null) {
        break missingId;
      }

      id = R.id.tv_pay_num_desc;
      TextView tvPayNumDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayNumDesc == null) {
        break missingId;
      }

      id = R.id.tv_pay_title;
      TextView tvPayTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayTitle == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      // Despite the tv_ prefix, this view is cast to Button; a plain TextView with this ID would
      // throw ClassCastException.
      Button tvRefresh = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // tv_refresh_title and tv_rel_pay_unit below are checked for presence only; a layout missing
      // either still fails here.
      id = R.id.tv_refresh_title;
      TextView tvRefreshTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshTitle == null) {
        break missingId;
      }

      id = R.id.tv_rel_pay_unit;
      TextView tvRelPayUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRelPayUnit == null) {
        break missingId;
      }

      id = R.id.web_qr_code;
      WebView webQrCode = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webQrCode == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root. The arguments must follow the constructor's order,
      // where neighbouring TextViews could be swapped without a compile error.
      return new PayQrCodeDialogBinding((LinearLayout) rootView, apiResultBtn, apiResultIcon,
          closeIcon, qrCodeImage, llApiResultLayout, llPayLayout, llRefreshLayout, llTimeLayout,
          progressBar, tvApiResultTitle, tvExpirationTime, tvExpirationTimeDesc, tvPayNum,
          tvPayNumDesc, tvPayTitle, tvRefresh, tvRefreshTitle, tvRelPayUnit, webQrCode);
    }
    // For example, if tv_pay_num_desc is absent, id equals R.id.tv_pay_num_desc at the break, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
