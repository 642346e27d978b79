package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for a layout whose root {@link LinearLayout} holds a cover image.
 */
public final class CoverItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final LinearLayout container;

  @NonNull public final ShapeableImageView ivCover;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final View bannerContainer;
  public final ShapeableImageView bannerImage;
  public final View bannerContent;

  private CoverItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivCover,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.ivCover = ivCover;
    this.bannerContainer = rootView.findViewById(R.id.banner_container);
    this.bannerImage = ivCover;
    this.bannerContent = rootView.findViewById(R.id.banner_content);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the layout from an existing View hierarchy. */
  @NonNull
  public static CoverItemBinding bind(@NonNull View rootView) {
    int id;
    // Nothing is inflated here, so the caller keeps ownership of rootView and of wherever it is
    // attached. Only iv_cover is required.
    missingId: {
      id = R.id.iv_cover;
      ShapeableImageView ivCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The root view doubles as the container.
      LinearLayout container = (LinearLayout) rootView;
      // rootView and container end up as the same object, so both fields act on one view. The cast
      // throws ClassCastException unless the root is a LinearLayout.
      return new CoverItemBinding(container, ivCover, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
