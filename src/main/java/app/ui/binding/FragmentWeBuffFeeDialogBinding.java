/*
 * Holds typed references to the ConstraintLayout root and nine views of
 * fragment_we_buff_fee_dialog: four ImageViews, a RecyclerView, a LinearLayout and three
 * TextViews. Every inflate overload ends in bind, which looks up the nine ids in alphabetical
 * order and returns a binding only when all are present. Otherwise the first absent id is reported
 * in a NullPointerException and no binding is made. The constructor stores whatever views it is
 * given, so bind is what enforces their presence.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Binding for fragment_we_buff_fee_dialog: the accelerator price list, pay methods and pay button.
 */
public final class FragmentWeBuffFeeDialogBinding implements ViewBinding {
  /**
   * Cast from the inflated root in bind, so the layout's outermost element has to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPayHelp;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final RecyclerView rvFeeList;

  /**
   * Declared as LinearLayout, so the view with id sll_pay must be a LinearLayout or a subclass.
   * Any other class makes the lookup's assignment throw ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final LinearLayout sllPay;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvVipDesc;

  /**
   * Stores the arguments without checking them; a caller building the binding directly must supply
   * all nine views non-null.
   */
  public FragmentWeBuffFeeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAlipay, @NonNull ImageView ivClose, @NonNull ImageView ivPayHelp,
      @NonNull ImageView ivWechat, @NonNull RecyclerView rvFeeList, @NonNull LinearLayout sllPay,
      @NonNull TextView tvAmount, @NonNull TextView tvHelp, @NonNull TextView tvVipDesc) {
    this.rootView = rootView;
    this.ivAlipay = ivAlipay;
    this.ivClose = ivClose;
    this.ivPayHelp = ivPayHelp;
    this.ivWechat = ivWechat;
    this.rvFeeList = rvFeeList;
    this.sllPay = sllPay;
    this.tvAmount = tvAmount;
    this.tvHelp = tvHelp;
    this.tvVipDesc = tvVipDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeBuffFeeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout attributes are not turned into layout params, and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeBuffFeeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentWeBuffFeeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root, which bind needs; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_we_buff_fee_dialog, parent, false);
    // Attaching needs a non-null parent; a null one makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeBuffFeeDialogBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    // Each step assigns id first, so breaking out leaves id on the failed lookup. If iv_alipay is
    // missing, none of the other eight lookups run and the message names iv_alipay.
    missingId: {
      id = R.id.iv_alipay;
      ImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_pay_help;
      ImageView ivPayHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivPayHelp == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.rv_fee_list;
      RecyclerView rvFeeList = ViewBindings.findChildViewById(rootView, id);
      if (rvFeeList == null) {
        break missingId;
      }

      id = R.id.sll_pay;
      LinearLayout sllPay = ViewBindings.findChildViewById(rootView, id);
      if (sllPay == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      return new FragmentWeBuffFeeDialogBinding((ConstraintLayout) rootView, ivAlipay, ivClose, ivPayHelp, ivWechat, rvFeeList,
          sllPay, tvAmount, tvHelp, tvVipDesc);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
