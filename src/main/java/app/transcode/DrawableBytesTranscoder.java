package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * A transcoder that converts {@link BitmapDrawable}s and gif drawables into {@code byte[]}s
 * using one of the other transcoders passed into its constructor, chosen by the actual
 * {@link Drawable} type.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  public final BitmapPool bitmapPool;
  public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
      @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  /**
   * Picks a transcoder by the runtime Drawable type. Any Drawable that is neither a BitmapDrawable
   * nor a GifDrawable gives null, so callers must handle a null result.
   */
  @Nullable
  @Override
  @SuppressWarnings("unchecked")
  public Resource<byte[]> transcode(
      @NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // The bitmap is rewrapped because bitmapTranscoder takes a Bitmap resource; the drawable's
      // own resource is not passed on.
      com.bumptech.glide.load.resource.bitmap.BitmapResource bitmapResource = com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
      return bitmapTranscoder.transcode(bitmapResource, options);
    } else if (drawable instanceof GifDrawable) {
      // This raw cast holds only because the instanceof test above proved the drawable is a GifDrawable.
      // The same resource object is handed over.
      return gifTranscoder.transcode((Resource<GifDrawable>) (Resource) toTranscode, options);
    }
    // We can only handle BitmapDrawables and GifDrawables.
    return null;
  }
}
