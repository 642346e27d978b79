/*
 * Inflates the album guide dialog layout without a parent, looks up six child views by id in
 * order, and builds a binding over the root ConstraintLayout. A null from any lookup leaves the
 * labeled block with id still set to that view, and the method throws a NullPointerException
 * naming it. The root is cast once and passed twice, as rootView and as rootLayout. The
 * constructor keeps the first, drops the second, and stores the six children as public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class DialogAlbumGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnGuideConfirm;

  @NonNull
  public final ConstraintLayout guideContainer;

  @NonNull
  public final RelativeLayout ivGuideMsg;

  @NonNull
  public final ImageView ivLoading2;

  @NonNull
  public final TextView tvGuideText1;

  @NonNull
  public final TextView tvGuideText2;

  private DialogAlbumGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGuideConfirm, @NonNull ConstraintLayout guideContainer,
      @NonNull RelativeLayout ivGuideMsg, @NonNull ImageView ivLoading2,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvGuideText1,
      @NonNull TextView tvGuideText2) {
    this.rootView = rootView;
    this.btnGuideConfirm = btnGuideConfirm;
    this.guideContainer = guideContainer;
    this.ivGuideMsg = ivGuideMsg;
    this.ivLoading2 = ivLoading2;
    this.tvGuideText1 = tvGuideText1;
    this.tvGuideText2 = tvGuideText2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlbumGuideBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_album_guide, null, false);
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_guide_confirm;
      Button btnGuideConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideConfirm == null) {
        break missingId;
      }

      id = R.id.guide_container;
      ConstraintLayout guideContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }

      id = R.id.iv_guide_msg;
      RelativeLayout ivGuideMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideMsg == null) {
        break missingId;
      }

      id = R.id.iv_loading2;
      ImageView ivLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading2 == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after the first four children were found; this step leaves id
      // unchanged.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_guide_text1;
      TextView tvGuideText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideText1 == null) {
        break missingId;
      }

      id = R.id.tv_guide_text2;
      TextView tvGuideText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideText2 == null) {
        break missingId;
      }

      return new DialogAlbumGuideBinding(rootLayout, btnGuideConfirm,
          guideContainer, ivGuideMsg, ivLoading2, rootLayout, tvGuideText1, tvGuideText2);
    }
    // Example: if tv_guide_text2 is missing, the first five lookups pass, id holds
    // R.id.tv_guide_text2, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
