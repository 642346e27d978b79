package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f4.i_2;

import h4.v_2;

import i4.d_2;

import s4.c_2;

import app.transcode.e_2;

/**
 * A transcoder that converts {@link BitmapDrawable}s and gif drawables into {@code byte[]}s
 * using one of the other transcoders passed into its constructor, chosen by the actual
 * {@link Drawable} type.
 */
public final class DrawableBytesTranscoder implements e_2<Drawable, byte[]> {
  public final d_2 bitmapPool;
  public final e_2<Bitmap, byte[]> bitmapTranscoder;
  public final e_2<c_2, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(@NonNull d_2 bitmapPool,
      @NonNull e_2<Bitmap, byte[]> bitmapTranscoder,
      @NonNull e_2<c_2, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  /**
   * Picks a transcoder by the runtime Drawable type. Any Drawable that is neither a BitmapDrawable
   * nor a c_2 gives null, so callers must handle a null result.
   */
  @Nullable
  @Override
  @SuppressWarnings("unchecked")
  public v_2<byte[]> a(
      @NonNull v_2<Drawable> toTranscode, @NonNull i_2 options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // The bitmap is rewrapped because bitmapTranscoder takes a Bitmap resource; the drawable's
      // own resource is not passed on.
      o4.e_2 bitmapResource = o4.e_2.a(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
      return bitmapTranscoder.a(bitmapResource, options);
    } else if (drawable instanceof c_2) {
      // This raw cast holds only because the instanceof test above proved the drawable is a c_2.
      // The same resource object is handed over.
      return gifTranscoder.a((v_2<c_2>) (v_2) toTranscode, options);
    }
    // We can only handle BitmapDrawables and GifDrawables.
    return null;
  }
}
