/*
 * Inflates the splash layout and keeps its bottom image and its RelativeLayout root. Only
 * bottom_view is looked up; content and containerLayout are not separate views but the root
 * itself, so rootView, content and containerLayout all hold one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomView;

  @NonNull
  public final RelativeLayout content;

  /** The root again, under the name SplashActivity reads. */
  @NonNull
  public final RelativeLayout containerLayout;

  private SplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bottomView,
      @NonNull RelativeLayout content) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.content = content;
    this.containerLayout = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_splash, null, false);
    int id;
    missingId: {
      id = R.id.bottom_view;
      ImageView bottomView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, and the same reference is passed as both the
      // root and content arguments.
      RelativeLayout content = (RelativeLayout) rootView;

      return new SplashBinding(content, bottomView, content);
    }
    // bottom_view is the only id ever assigned, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
