/*
 * Inflates the game calendar layout and confirms that it holds a fragment_container child before
 * returning a binding over its LinearLayout root. If that child is absent, inflate throws a
 * NullPointerException naming the id instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGameCalendarBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  private ActivityGameCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Built with no parent and not attached to anything; the caller places the root it gets from
    // getRoot.
    View root = inflater.inflate(R.layout.activity_game_calendar, null, false);
    int id;
    missingId: {
      // findChildViewById looks below the root only, so fragment_container must be a descendant of
      // the LinearLayout, not the root's own id.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityGameCalendarBinding((LinearLayout) root, fragmentContainer);
    }
    // fragment_container is the only id checked, so at this point id always equals it and the
    // message always names that resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
