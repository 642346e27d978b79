package app.transcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import b5.l_2;

import f4.i_2;

import h4.v_2;

import i4.d_2;

import app.transcode.e_2;

/**
 * A transcoder that converts {@link Bitmap}s into {@link BitmapDrawable}s.
 */
public final class BitmapDrawableTranscoder implements e_2<Bitmap, BitmapDrawable> {
  public final Resources resources;

  public BitmapDrawableTranscoder(Context context) {
    // Only the context's Resources are kept, not the context itself.
    this(context.getResources());
  }

  /**
   * The pool argument is accepted and ignored. This forwards to the Resources-only constructor.
   */
  @Deprecated
  public BitmapDrawableTranscoder(Resources resources, d_2 bitmapPool) {
    this(resources);
  }

  public BitmapDrawableTranscoder(Resources resources) {
    l_2.c(resources, "Argument must not be null");
    this.resources = resources;
  }

  @Override
  public v_2<BitmapDrawable> a(v_2<Bitmap> toTranscode, i_2 options) {
    return o4.v_2.a(resources, toTranscode);
  }
}
