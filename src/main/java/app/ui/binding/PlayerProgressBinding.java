package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import i3.a_2;
import i3.b_2;

/**
 * Holds typed references to the three views of an already inflated player progress layout. Every
 * field is set once and is never null after bind returns.
 */
public final class PlayerProgressBinding implements a_2 {
  @NonNull public final FrameLayout rootView;

@NonNull public final ProgressBar progressBarBuffer;

  @NonNull public final ProgressBar progressBarTotal;

  @NonNull public final SeekBar seekBar;

  private PlayerProgressBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBarBuffer, @NonNull ProgressBar progressBarTotal,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.progressBarBuffer = progressBarBuffer;
    this.progressBarTotal = progressBarTotal;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerProgressBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the ID that came back
    // null, and the exception names exactly that view.
    int id;
    missingId: {
      id = R.id.progressBarBuffer;
      ProgressBar progressBarBuffer = (ProgressBar) b_2.a(id, rootView);
      if (progressBarBuffer == null) {
        break missingId;
      }

      id = R.id.progressBarTotal;
      ProgressBar progressBarTotal = (ProgressBar) b_2.a(id, rootView);
      if (progressBarTotal == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = (SeekBar) b_2.a(id, rootView);
      if (seekBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new PlayerProgressBinding((FrameLayout) rootView, progressBarBuffer, progressBarTotal,
          seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
