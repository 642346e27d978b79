/*
 * Binds the profile layout: a ConstraintLayout root that must contain a FragmentContainerView with
 * id fragment_container. inflate builds the tree without a parent and throws naming that id if it
 * is absent. The binding exposes only rootView, so callers reach the container through its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class UserProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  private UserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parentless inflate: the root's XML layout params are not applied, and the caller attaches the
   * returned tree.
   */
  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_user_profile, null, false);
    int id;
    missingId: {
      // This lookup acts as a required check: inflation fails here if the layout lacks the
      // fragment container or holds another view class under that id.
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(root, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new UserProfileBinding((ConstraintLayout) root, fragmentContainer);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
