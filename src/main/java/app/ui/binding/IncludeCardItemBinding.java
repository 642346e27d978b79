/*
 * Wraps the root view of include_card_item and exposes only getRoot, since no child ids are looked
 * up. The inflate overloads inflate without attaching, add the root to the parent on request, and
 * pass it to bind, which simply wraps it.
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
 * Binding for include_card_item, the message-centre card MessageMainFragmentBinding includes three times.
 */
public final class IncludeCardItemBinding implements ViewBinding {
  /**
   * Typed as plain View, so any root element type is accepted and no cast can fail.
   */
  @NonNull
  private final View rootView;

  public IncludeCardItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static IncludeCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_card_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never throws for missing children because it checks none; any view passed in is wrapped as is.
   */
  @NonNull
  public static IncludeCardItemBinding bind(@NonNull View rootView) {
    return new IncludeCardItemBinding((View) rootView);
  }
}
