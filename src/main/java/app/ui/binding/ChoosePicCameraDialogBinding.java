/*
 * Holds typed references to the views of a choose-picture-or-camera dialog layout, built only
 * through inflate. That method inflates the layout detached, finds each required child by id in a
 * fixed order and fails with the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ChoosePicCameraDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChooseCamera;

  @NonNull
  public final TextView tvChoosePic;

  private ChoosePicCameraDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llView, @NonNull TextView tvCancel, @NonNull TextView tvChooseCamera,
      @NonNull TextView tvChoosePic) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvChooseCamera = tvChooseCamera;
    this.tvChoosePic = tvChoosePic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePicCameraDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent and attachToRoot false leaves the root detached, so the caller must
    // add it somewhere, and layout_ attributes on the root are not turned into layout params here.
    View rootView = inflater.inflate(R.layout.dialog_choose_pic_camera, null, false);
    int id;
    missingId: {
      // Each lookup sets id before searching, so breaking out of the labelled block leaves id
      // naming the view that was missing.
      id = R.id.ll_view;
      LinearLayout llView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_choose_camera;
      TextView tvChooseCamera = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCamera == null) {
        break missingId;
      }

      id = R.id.tv_choose_pic;
      TextView tvChoosePic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePic == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails with
      // ClassCastException rather than with the missing-view error.
      return new ChoosePicCameraDialogBinding((LinearLayout) rootView, llView, tvCancel,
          tvChooseCamera, tvChoosePic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
