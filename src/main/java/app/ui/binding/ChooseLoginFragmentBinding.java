/*
 * Wraps the login-choice screen layout: it inflates the layout, looks up each view by ID and keeps
 * the ones callers use as public final fields. The three-argument inflate calls the two-argument
 * one and then attaches the root to the parent when asked. The two-argument inflate returns a
 * binding only when every required view is present; otherwise it throws with the resource name of
 * the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class ChooseLoginFragmentBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivCheckFirst;

  public final ConstraintLayout llPhoneLogin;

  public final LinearLayout llWechatLogin;

  public final TextView tvAgreementFirst;

  // Some looked-up views are checked for presence only and not kept as fields.
  private ChooseLoginFragmentBinding(ConstraintLayout rootView, ImageView ivBottom,
      ImageView ivCheckFirst, ImageView ivLoginLogo, ConstraintLayout llPhoneLogin,
      LinearLayout llWechatLogin, TextView tvAgreementFirst, TextView tvLoginPhone) {
    this.rootView = rootView;
    this.ivCheckFirst = ivCheckFirst;
    this.llPhoneLogin = llPhoneLogin;
    this.llWechatLogin = llWechatLogin;
    this.tvAgreementFirst = tvAgreementFirst;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /** The three-argument form the callers use: made as below, then added to the parent if asked. */
  public static ChooseLoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    ChooseLoginFragmentBinding binding = inflate(inflater, parent);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The root was inflated detached, so it is added exactly once, here.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  public static ChooseLoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing false means parent only supplies layout parameters for the root; the view is not
    // added to it here.
    View rootView = inflater.inflate(R.layout.fragment_choose_login, parent, false);
    int id;
    // Each required lookup sets id before searching, so a break leaves id naming the view that was
    // not found; the return inside the block is reached only if all lookups succeed.
    missingId: {
      id = R.id.iv_bottom;
      ImageView ivBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_check_first;
      ImageView ivCheckFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheckFirst == null) {
        break missingId;
      }

      // Not required; may be null.
      ImageView ivLoginLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_login_logo);

      id = R.id.ll_phone_login;
      ConstraintLayout llPhoneLogin = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPhoneLogin == null) {
        break missingId;
      }

      id = R.id.ll_wechat_login;
      LinearLayout llWechatLogin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llWechatLogin == null) {
        break missingId;
      }

      id = R.id.tv_agreement_first;
      TextView tvAgreementFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementFirst == null) {
        break missingId;
      }

      id = R.id.tv_login_phone;
      TextView tvLoginPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPhone == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException. ivBottom, ivLoginLogo and tvLoginPhone are passed but not kept.
      return new ChooseLoginFragmentBinding((ConstraintLayout) rootView, ivBottom, ivCheckFirst,
          ivLoginLogo, llPhoneLogin, llWechatLogin, tvAgreementFirst, tvLoginPhone);
    }
    // For example, if ll_wechat_login is absent, id still holds R.id.ll_wechat_login, so the
    // message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
