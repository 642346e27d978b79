/*
 * Binds an existing player progress view to its two ProgressBars and its SeekBar, checking
 * progressBarBuffer, progressBarTotal and seekBar in that order. A missing id stops bind with a
 * NullPointerException naming it. Otherwise the passed view, cast to FrameLayout, becomes the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerProgressBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

/**
 * progressBarBuffer and progressBarTotal share the type ProgressBar, so only the parameter order
 * in the constructor and in bind keeps them from being swapped.
 */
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

  /**
   * Works on a view the caller already holds, searching its descendants only. The camelCase ids
   * must match the layout exactly. Each call searches again and returns a new binding.
   */
  @NonNull
  public static PlayerProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBarBuffer;
      ProgressBar progressBarBuffer = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarBuffer == null) {
        break missingId;
      }

      id = R.id.progressBarTotal;
      ProgressBar progressBarTotal = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarTotal == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all three lookups, so a root of another type fails here
      // with ClassCastException.
      return new PlayerProgressBinding((FrameLayout) rootView, progressBarBuffer, progressBarTotal,
          seekBar);
    }
    // If seekBar is missing, both ProgressBars were found and id equals R.id.seekBar, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
