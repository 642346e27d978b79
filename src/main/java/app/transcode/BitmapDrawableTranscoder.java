/*
 * Turns a decoded bitmap resource into a bitmap-drawable resource tied to a Resources object,
 * which every constructor path stores only after a null check.
 */
package app.transcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * A transcoder that converts {@link Bitmap}s into {@link BitmapDrawable}s.
 */
public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  public final Resources resources;

  public BitmapDrawableTranscoder(Context context) {
    this(context.getResources());
  }

  /**
   * Delegates to the Resources-only constructor, so it yields the same transcoder as that one.
   */
  @Deprecated
  public BitmapDrawableTranscoder(Resources resources, BitmapPool bitmapPool) {
    this(resources);
  }

  public BitmapDrawableTranscoder(Resources resources) {
    Preconditions.checkNotNull(resources, "Argument must not be null");
    this.resources = resources;
  }

  @Override
  public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, Options options) {
    // Hands the bitmap resource to the wrapper together with the stored Resources; the input is
    // not recycled here, so the returned resource carries on from it.
    return com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }
}
