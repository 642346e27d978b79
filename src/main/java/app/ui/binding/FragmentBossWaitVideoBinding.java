/*
 * Inflates the boss wait video fragment layout and binds eight required children under a
 * ConstraintLayout root, among them a media3 PlayerView, a TextureView, a progress bar, and
 * percent and text labels. The two-argument inflate inflates against the parent without attaching
 * and checks each child in order, throwing a NullPointerException that names the first missing id.
 * The three-argument inflate calls it, then adds the root to the parent when asked, so attaching
 * happens outside the inflater.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class FragmentBossWaitVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bossWaitGuideBtn;

  @NonNull
  public final ImageView ivBlurBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvText;

  private FragmentBossWaitVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bossWaitGuideBtn, @NonNull ImageView ivBlurBackground,
      @NonNull ImageView ivClose, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull TextureView textureView,
      @NonNull TextView tvPercent, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.bossWaitGuideBtn = bossWaitGuideBtn;
    this.ivBlurBackground = ivBlurBackground;
    this.ivClose = ivClose;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.textureView = textureView;
    this.tvPercent = tvPercent;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The three-argument form the callers use: made as below, then added to the parent if asked. */
  public static FragmentBossWaitVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    FragmentBossWaitVideoBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException; addView with no params uses the layout params the inflater set from
      // parent.
      parent.addView(binding.getRoot());
    }
    // With attachToParent false, the result is the same as the two-argument form's.
    return binding;
  }

  @NonNull
  public static FragmentBossWaitVideoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so the root is never added here; the caller or the three-argument
    // form decides that.
    View rootView = inflater.inflate(R.layout.fragment_boss_wait_video, parent, false);
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.boss_wait_guide_btn;
      ImageView bossWaitGuideBtn = ViewBindings.findChildViewById(rootView, id);
      if (bossWaitGuideBtn == null) {
        break missingId;
      }

      id = R.id.ivBlurBackground;
      ImageView ivBlurBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurBackground == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Every constructor argument is stored, so all eight children are reachable from the
      // binding.
      return new FragmentBossWaitVideoBinding((ConstraintLayout) rootView, bossWaitGuideBtn,
          ivBlurBackground, ivClose, playerView, progressBar, textureView, tvPercent, tvText);
    }
    // Example: if the layout lacks tv_percent, the first six lookups pass, id holds
    // R.id.tv_percent, and the thrown message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
