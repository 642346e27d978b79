/*
 * Wraps the main screen layout, whose root is itself a ConstraintLayout with no child lookups.
 * inflate only inflates it without a parent, casts the root and passes it twice to the
 * constructor, which stores just rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

public final class ActivityMainBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  private ActivityMainBinding(ConstraintLayout rootView, ConstraintLayout root) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_main, null, false);
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout root = (ConstraintLayout) rootView;

    return new ActivityMainBinding(root, root);
  }
}
