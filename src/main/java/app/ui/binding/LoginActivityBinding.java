/*
 * Gives typed access to the LinearLayout root of login_activity and seven of its views: six
 * required, and the logo optional. The inflate overloads end in bind after an optional manual
 * attach. bind checks the required ids in order, throwing with the first missing one, while the
 * logo lookup only records its result. Callers therefore get non-null references for six fields
 * and must handle a null ivLoginLogo.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Binding for login_activity: the logo, the login choices and the agreement check.
 */
public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckFirst;

  /**
   * Nullable unlike every other field: bind passes whatever the optional lookup returned, so
   * callers must check it before use.
   */
  @Nullable
  public final ImageView ivLoginLogo;

  @NonNull
  public final LinearLayout llAlipayLogin;

  @NonNull
  public final LinearLayout llChooseLogin;

  @NonNull
  public final LinearLayout llWechatLogin;

  @NonNull
  public final TextView tvAgreementFirst;

  @NonNull
  public final TextView tvLoginPhone;

  /**
   * No checks are made. ivLoginLogo may be null, while keeping the NonNull views non-null is the
   * caller's job whenever bind is bypassed.
   */
  public LoginActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheckFirst,
      @Nullable ImageView ivLoginLogo, @NonNull LinearLayout llAlipayLogin,
      @NonNull LinearLayout llChooseLogin, @NonNull LinearLayout llWechatLogin,
      @NonNull TextView tvAgreementFirst, @NonNull TextView tvLoginPhone) {
    this.rootView = rootView;
    this.ivCheckFirst = ivCheckFirst;
    this.ivLoginLogo = ivLoginLogo;
    this.llAlipayLogin = llAlipayLogin;
    this.llChooseLogin = llChooseLogin;
    this.llWechatLogin = llWechatLogin;
    this.tvAgreementFirst = tvAgreementFirst;
    this.tvLoginPhone = tvLoginPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching makes the returned view the login_activity root itself, as bind
    // requires.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    // id tracks the current required lookup, so a break reports exactly the one that failed.
    missingId: {
      id = R.id.iv_check_first;
      ImageView ivCheckFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckFirst == null) {
        break missingId;
      }

      // iv_login_logo is optional: it stays null where the layout lacks it.
      ImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, R.id.iv_login_logo);

      // The optional lookup above never touches id, so it can neither throw nor be named in the
      // message. A missing ll_alipay_login is reported as ll_alipay_login even though
      // iv_login_logo was looked up in between.
      id = R.id.ll_alipay_login;
      LinearLayout llAlipayLogin = ViewBindings.findChildViewById(rootView, id);
      if (llAlipayLogin == null) {
        break missingId;
      }

      id = R.id.ll_choose_login;
      LinearLayout llChooseLogin = ViewBindings.findChildViewById(rootView, id);
      if (llChooseLogin == null) {
        break missingId;
      }

      id = R.id.ll_wechat_login;
      LinearLayout llWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (llWechatLogin == null) {
        break missingId;
      }

      id = R.id.tv_agreement_first;
      TextView tvAgreementFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementFirst == null) {
        break missingId;
      }

      id = R.id.tv_login_phone;
      TextView tvLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPhone == null) {
        break missingId;
      }

      // At this point the six required views are non-null; ivLoginLogo may still be null and is
      // passed through as is.
      return new LoginActivityBinding((LinearLayout) rootView, ivCheckFirst, ivLoginLogo, llAlipayLogin,
          llChooseLogin, llWechatLogin, tvAgreementFirst, tvLoginPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
