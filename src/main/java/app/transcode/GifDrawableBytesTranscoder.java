package app.transcode;

import f4.i_2;

import h4.v_2;

import s4.c_2;

import app.transcode.e_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A transcoder that converts gif drawables into their
 * encoded {@code byte[]} data.
 */
public final class GifDrawableBytesTranscoder implements e_2<c_2, byte[]> {
  @Override
  public v_2<byte[]> a(v_2<c_2> toTranscode, i_2 options) {
    ByteBuffer byteBuffer = toTranscode.get().a.a.a.getData().asReadOnlyBuffer();
    AtomicReference bufferRef = b5.a_2.a;
    b5.a_2.b_2 safeArray;
    if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
      safeArray = new b5.a_2.b_2(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
    } else {
      safeArray = null;
    }
    byte[] result;
    // Use the backing array directly only when it covers the whole buffer; otherwise copy.
    if (safeArray != null && safeArray.a == 0 && safeArray.b == safeArray.c.length) {
      result = byteBuffer.array();
    } else {
      // Copying through a fresh view leaves byteBuffer's position untouched. limit() sets the
      // length, e.g. a limit of 1024 gives a 1024-byte array filled from index 0.
      ByteBuffer toCopy = byteBuffer.asReadOnlyBuffer();
      result = new byte[toCopy.limit()];
      ((Buffer) toCopy).position(0);
      // Casting to Buffer for position() binds to the Buffer method, so code built on newer JDKs
      // still runs where ByteBuffer lacks that override.
      toCopy.get(result);
    }
    return new p4.b_2(result);
  }
}
