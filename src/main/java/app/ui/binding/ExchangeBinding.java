/*
 * Exposes the redeem-code dialog's root LinearLayout, its code input field, three TextViews and a
 * Button. bind looks up all five children in order, et_code first and tv_title last, and builds
 * the binding only when each one is found; otherwise the first missing id is reported in a
 * NullPointerException. The inflate overloads fill in the parent and attach flag and then defer to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Binding for dialog_code_exchange, the redeem-code dialog. ExchangeDialog builds it itself through the public
 * constructor.
 */
public final class ExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMsg;

  /**
   * Typed as Button, so the view with id tv_right must be a Button or a subclass; a plain TextView
   * there makes bind throw ClassCastException.
   */
  @NonNull
  public final Button tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Direct construction bypasses bind's checks, and tvError, tvMsg and tvTitle share a type and
   * are positional, so the argument order must match the field order exactly.
   */
  public ExchangeBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull TextView tvError, @NonNull TextView tvMsg, @NonNull Button tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.tvError = tvError;
    this.tvMsg = tvMsg;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ExchangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout parameters; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_code_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    // Every lookup sets id first, so a break leaves id on the view that was not found; with
    // et_code present but tv_error missing, the message names tv_error even if later ids are also
    // absent.
    missingId: {
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_right;
      Button tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view exception.
      return new ExchangeBinding((LinearLayout) rootView, etCode, tvError, tvMsg, tvRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
