package app.transcode;

import android.graphics.Bitmap;

import f4.i_2;

import h4.v_2;

import java.io.ByteArrayOutputStream;

import p4.b_2;

import app.transcode.e_2;

/**
 * A transcoder that converts {@link Bitmap}s to {@code byte[]}s
 * using {@link Bitmap#compress}. See {@link Bitmap.CompressFormat#JPEG} and
 * {@link Bitmap.CompressFormat#PNG}.
 */
public final class BitmapBytesTranscoder implements e_2<Bitmap, byte[]> {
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
  public v_2<byte[]> a(v_2<Bitmap> toTranscode, i_2 options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // Quality is passed to compress unchanged. PNG is lossless and ignores it.
    toTranscode.get().compress(format, quality, os);
    toTranscode.b();
    return new b_2(os.toByteArray());
  }
}
