/*
 * Wraps an already existing view, cast to LinearLayout, without inflating it or searching its
 * children. Both fields hold that one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewRoot;

  private LinearRootBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout viewRoot) {
    this.rootView = rootView;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearRootBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the view passed in is not a LinearLayout.
    LinearLayout viewRoot = (LinearLayout) rootView;

    return new LinearRootBinding(viewRoot, viewRoot);
  }
}
