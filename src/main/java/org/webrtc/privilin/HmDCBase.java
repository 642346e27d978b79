/*
 * Wraps one DataChannel so that subclasses receive its text messages as strings. The constructor
 * attaches a private observer, which decodes each non-binary message as UTF-8 and hands it to
 * onReceiveMessage on whatever thread delivers the callback. release detaches the observer and
 * disposes the channel unless it is marked shared, after which the instance holds no channel.
 */
package org.webrtc.privilin;

import java.nio.Buffer;
import java.nio.charset.Charset;

import org.zallenor.DataChannel;
import org.zallenor.Logging;

public abstract class HmDCBase {
  private String mName = "";
  private boolean mShared = false;
  private DataChannel mDataChannel = null;
  private SimpleDcObserver mDataObserver = null;

  /**
   * This constructor passes false for shared, so every instance built through it owns its channel
   * and disposes it on release.
   */
  public HmDCBase(String name, DataChannel dc) {
    this(name, dc, false);
  }

  public void release() {
    if (mDataChannel != null) {
      mDataChannel.unregisterObserver();
      if (!mShared) {
        mDataChannel.dispose();
      }
    }
    mDataChannel = null;
    mDataObserver = null;
  }

  abstract public void onReceiveMessage(String message);

  /**
   * A null or empty name is replaced with "dc_" plus the hash code for use as the log tag. A null
   * channel throws before any observer is registered.
   */
  private HmDCBase(String name, DataChannel dc, boolean share) {
    mName = name;
    if (mName == null || mName.length() == 0) {
      mName = "dc_" + this.hashCode();
    }
    if (dc == null) {
      throw new IllegalStateException(name + " dc is null");
    }
    mDataChannel = dc;
    mShared = share;

    mDataObserver = new SimpleDcObserver();
    mDataChannel.registerObserver(mDataObserver);
  }

  public class SimpleDcObserver implements DataChannel.Observer {
    private SimpleDcObserver() {}

    @Override
    public void onBufferedAmountChange(long previousAmount) {}

    @Override
    public void onStateChange() {}

    @Override
    public void onMessage(final DataChannel.Buffer buffer) {
      // Binary, missing or zero-capacity buffers are logged and dropped, so onReceiveMessage only
      // ever sees text.
      if (buffer.binary || buffer.data == null || buffer.data.capacity() == 0) {
        Logging.e(mName, "DataChannel data is null!");
      } else {
        byte[] recvbytes = new byte[buffer.data.capacity()];
        buffer.data.get(recvbytes);
        String text = new String(recvbytes, Charset.forName("UTF-8"));
        onReceiveMessage(text);
      }
    }
  }
}
