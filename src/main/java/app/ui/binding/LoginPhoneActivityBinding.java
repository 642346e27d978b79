/*
 * Inflates the phone login activity layout without a parent and checks that its fragment container
 * and back icon exist. It keeps the FrameLayout root and the back icon in public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentContainerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginPhoneActivityBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView backIcon;

  private LoginPhoneActivityBinding(FrameLayout rootView,
      final FragmentContainerView fragmentContainer, ImageView backIcon) {
    this.rootView = rootView;
    this.backIcon = backIcon;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LoginPhoneActivityBinding inflate(LayoutInflater inflater) {

    // The null parent means no layout params come from a container at this point.
    View root = inflater.inflate(R.layout.activity_login_phone,null,false);
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(root, id);
      if (fragmentContainer != null) {
        id = R.id.iv_back;
        ImageView backIcon = ViewBindings.findChildViewById(root, id);
        if (backIcon != null) {
          // The layout's root element must be a FrameLayout, or this cast throws
          // ClassCastException.
          return new LoginPhoneActivityBinding((FrameLayout) root, fragmentContainer, backIcon);
        }
      }
      // If fragment_container is missing, id still equals R.id.fragment_container and iv_back is
      // never searched.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
