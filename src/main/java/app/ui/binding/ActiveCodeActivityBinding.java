/*
 * Inflates the active-code screen layout and holds typed references to its code input, clear icon,
 * phone-number row and two text views. inflate looks up each required child by id in a fixed order
 * and stops at the first one that is absent, throwing an exception that names it. When all five
 * are found, it builds the binding through the private constructor. getRoot hands back the
 * inflated root so the caller can install it as the screen's content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActiveCodeActivityBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText etCode;

  public final ImageView ivClear;

  public final LinearLayout llPhone_numberLayout;

  public final TextView tvError;

  public final TextView tvRight;

  private ActiveCodeActivityBinding(LinearLayout rootView, EditText etCode,
      ImageView ivClear, LinearLayout llPhone_numberLayout,
      TextView tvError, TextView tvRight) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.ivClear = ivClear;
    this.llPhone_numberLayout = llPhone_numberLayout;
    this.tvError = tvError;
    this.tvRight = tvRight;
  }

  public static ActiveCodeActivityBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the root detached and without parent-derived
    // layout params, so the caller must attach it, for example through setContentView(getRoot()).
    View rootView = inflater.inflate(R.layout.activity_active_code, null, false);
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the failed lookup and skips the return. For
    // example, if et_code is found but iv_clear is absent, id is R.id.iv_clear and the message
    // ends in that resource name.
    missingId: {
      id = R.id.et_code;
      EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_phone_number_layout;
      LinearLayout llPhone_numberLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPhone_numberLayout == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view exception, if the layout's top
      // element is not a LinearLayout.
      return new ActiveCodeActivityBinding((LinearLayout) rootView, etCode, ivClear,
          llPhone_numberLayout, tvError, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
