package app.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * A transcoder that converts {@link Bitmap}s to {@code byte[]}s
 * using {@link Bitmap#compress}. See {@link Bitmap.CompressFormat#JPEG} and
 * {@link Bitmap.CompressFormat#PNG}.
 */
public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  public final Bitmap.CompressFormat format;
  public final int quality;

  /**
   * Constructor that defaults to a {@link Bitmap.CompressFormat}
   * of {@link Bitmap.CompressFormat#JPEG} and {@code quality} of 100.
   */
  public BitmapBytesTranscoder() {
    // JPEG keeps no alpha channel, and 100 is the top of the 0 to 100 quality range.
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
    this.format = format;
    this.quality = quality;
  }

  @Override
  public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // Quality is passed to compress unchanged. PNG is lossless and ignores it.
    toTranscode.get().compress(format, quality, os);
    toTranscode.recycle();
    return new BytesResource(os.toByteArray());
  }
}
