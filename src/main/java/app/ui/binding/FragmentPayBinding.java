/*
 * Gives typed references to the root LinearLayout and the nine views of the fragment_pay layout,
 * so callers reach them without id lookups. The two shorter inflate overloads delegate to the
 * three-argument one. That one inflates, optionally attaches, and hands the root to bind; bind can
 * also be called on a tree inflated elsewhere. bind finds each required id in a fixed order and
 * builds the binding only when every lookup succeeds; otherwise it throws, naming the first id not
 * found. All fields are final and set once by the constructor, so one binding always points at the
 * same view tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Binding for fragment_pay, the coin recharge page: header, balance, expiry hints, price list and pay button.
 */
public final class FragmentPayBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. bind fills it by casting the tree root, so the
   * layout's outermost element must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGotoPay;

  @NonNull
  public final LinearLayout commonHeader;

  @NonNull
  public final ImageView ivHeaderIcon;

  @NonNull
  public final ImageView ivPayHelp;

  @NonNull
  public final LinearLayout llPayLayout;

  @NonNull
  public final RecyclerView rvFeeList;

  @NonNull
  public final TextView tvCoinAmount;

  @NonNull
  public final TextView tvExpireCoin;

  @NonNull
  public final TextView tvExpireHint;

  /**
   * Copies the views into fields without checks. bind passes only views it found non-null, while
   * any direct caller must honour the NonNull contract itself.
   */
  public FragmentPayBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGotoPay,
      @NonNull LinearLayout commonHeader, @NonNull ImageView ivHeaderIcon,
      @NonNull ImageView ivPayHelp, @NonNull LinearLayout llPayLayout,
      @NonNull RecyclerView rvFeeList, @NonNull TextView tvCoinAmount,
      @NonNull TextView tvExpireCoin, @NonNull TextView tvExpireHint) {
    this.rootView = rootView;
    this.btnGotoPay = btnGotoPay;
    this.commonHeader = commonHeader;
    this.ivHeaderIcon = ivHeaderIcon;
    this.ivPayHelp = ivPayHelp;
    this.llPayLayout = llPayLayout;
    this.rvFeeList = rvFeeList;
    this.tvCoinAmount = tvCoinAmount;
    this.tvExpireCoin = tvExpireCoin;
    this.tvExpireHint = tvExpireHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout attributes have no container to become layout
    // params, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, because with attachToRoot true it would return the
    // parent instead of the layout root that bind expects. The parent still supplies layout
    // params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_pay, parent, false);
    // Requires a non-null parent: attachToParent true with a null parent fails with
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    // id is set before each lookup, so a break leaves it on the view that failed. For example,
    // with btn_goto_pay present and common_header absent, id ends as R.id.common_header and the
    // seven later lookups never run.
    missingId: {
      id = R.id.btn_goto_pay;
      TextView btnGotoPay = ViewBindings.findChildViewById(rootView, id);
      if (btnGotoPay == null) {
        break missingId;
      }

      id = R.id.common_header;
      LinearLayout commonHeader = ViewBindings.findChildViewById(rootView, id);
      if (commonHeader == null) {
        break missingId;
      }

      id = R.id.iv_header_icon;
      ImageView ivHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.iv_pay_help;
      ImageView ivPayHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivPayHelp == null) {
        break missingId;
      }

      id = R.id.ll_pay_layout;
      LinearLayout llPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPayLayout == null) {
        break missingId;
      }

      id = R.id.rv_fee_list;
      RecyclerView rvFeeList = ViewBindings.findChildViewById(rootView, id);
      if (rvFeeList == null) {
        break missingId;
      }

      id = R.id.tv_coin_amount;
      TextView tvCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinAmount == null) {
        break missingId;
      }

      id = R.id.tv_expire_coin;
      TextView tvExpireCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireCoin == null) {
        break missingId;
      }

      id = R.id.tv_expire_hint;
      TextView tvExpireHint = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireHint == null) {
        break missingId;
      }

      return new FragmentPayBinding((LinearLayout) rootView, btnGotoPay, commonHeader, ivHeaderIcon, ivPayHelp,
          llPayLayout, rvFeeList, tvCoinAmount, tvExpireCoin, tvExpireHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
