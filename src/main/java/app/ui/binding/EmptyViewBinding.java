/*
 * Wraps a single root view for the empty_view layout and exposes nothing else. Because bind
 * performs no child lookups, it never throws for missing views and accepts any View as root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;

/**
 * Binding for empty_view, the empty-state block FragmentEvaluateDetailBinding includes as view_empty.
 */
public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Stores the view as given, with no type or content check, unlike the bindings that look up
   * children.
   */
  public EmptyViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // As in the other overloads, the view is inflated detached and attached afterwards only when
    // asked; a true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // The cast to View has no effect, so any view, whatever its layout, yields a binding.
    return new EmptyViewBinding((View) rootView);
  }
}
