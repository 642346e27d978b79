/*
 * Inflates activity_sign_rule with no parent and binds only its LinearLayout root, doing no child
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;

public final class SignRuleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  private SignRuleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SignRuleBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_sign_rule, null, false);
    // Checks the inflate result before the cast. A root of another type still fails at the cast
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SignRuleBinding((LinearLayout) rootView);
  }
}
