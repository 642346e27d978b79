/*
 * Turns a gif drawable resource into a byte-array resource whose contents come from the drawable's
 * backing buffer.
 */
package app.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A transcoder that converts gif drawables into their
 * encoded {@code byte[]} data.
 */
public final class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
  @Override
  public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, Options options) {
    ByteBuffer byteBuffer = toTranscode.get().getBuffer();
    // Unlike the bitmap-to-bytes path, this does not recycle the gif resource, so whoever owns it
    // still releases it.
    return new com.bumptech.glide.load.resource.bytes.BytesResource(com.bumptech.glide.util.ByteBufferUtil.toBytes(byteBuffer));
  }
}
