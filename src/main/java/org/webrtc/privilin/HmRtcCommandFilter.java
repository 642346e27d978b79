/*
 * Relays command channel events to a Listener through a ProcessThread. Text and binary messages
 * are posted with no delay, while availability changes are posted 100 ms later and delivered only
 * if still current. mGeneratedId is static, so every instance shares it. init and uninit bump it,
 * which makes any availability runnable posted before the bump drop itself.
 */
package org.webrtc.privilin;

import org.zallenor.Logging;

public class HmRtcCommandFilter implements HmRtcCommandListener {
  static public final String TAG = "HmRtcCommandFilter";
  static private int mGeneratedId = 1;
  public interface Listener {
    void onTextMessage(String message);
    void onBinMessage(byte[] message);
    void onInputTransportState(int type);
  }
  private Listener mListener = null;
  public interface ProcessThread {
    void postRunnable(Runnable r, long delayMS);
  }
  private ProcessThread mProcessThread = null;
  private boolean mLastOnAvailableState = false;
  public static final int STATE_OPEN = 1;
  public static final int STATE_CLOSE = 2;

  public HmRtcCommandFilter(ProcessThread processThread, Listener listener) 
  {
    mProcessThread = processThread;
    mListener = listener;
    Logging.w(TAG, TAG + " ctor ");
  }

  public static class ChannelState {
    public ChannelState(int id, boolean opened) {
      this.id = id;
      this.opened = opened;
    };
    public int id;
    public boolean opened;
  }

  public static abstract class ChannelStateRunnable implements Runnable {
    public ChannelStateRunnable(ChannelState state){this.state = state;}
    public ChannelState state;
  };

  public void init() {
    mGeneratedId++;
  }

  public void uninit() {
    mGeneratedId++;
  }

  /**
   * Drops the event when the generation has changed since it was posted, or when a later
   * onAvailable reported the opposite state. For onAvailable(true) followed by onAvailable(false)
   * within 100 ms, the first runnable sees true against a last state of false and is dropped, so
   * only the close is notified.
   */
  public void handleCommandChannelAvailable(ChannelState state) {
    if (null == state) {
      Logging.e(TAG, "handleCommandChannelAvailable state is null");
      return;
    }
    if (state.id != mGeneratedId) {
      Logging.e(TAG, "handleCommandChannelAvailable rtc closed "
          + state.id + " " + mGeneratedId);
      return;
    }
    boolean isOpened = state.opened;
    if (isOpened != mLastOnAvailableState) {
      Logging.e(TAG, "handleCommandChannelAvailable channel closed");
      return;
    }
    int stateType = isOpened ? STATE_OPEN : STATE_CLOSE;
    Logging.i(TAG, "handleCommandChannelAvailable notify " + (isOpened ? "open" : "close"));
    try {
      mListener.onInputTransportState(stateType);
    } catch (Exception ex) {
      Logging.e(TAG, "onInputTransportState ex:" + ex.toString());
    }
  }

  @Override
  public void onAvailable(final boolean isOpened) {
    mLastOnAvailableState = isOpened;
    Logging.i(TAG, "post delay onAvailable(" + 100 + "ms) mGeneratedId:" + mGeneratedId);
    // Snapshots the current generation and state so the delayed check can compare them with later
    // values.
    final ChannelState state = new ChannelState(mGeneratedId, isOpened);
    Runnable todo = new ChannelStateRunnable(state) {
      public void run() {
        handleCommandChannelAvailable(state);
      }
    };
    mProcessThread.postRunnable(todo, 100);
  }

  @Override
  public void onReceiveText(final String message) {
    // Listener exceptions are caught and logged inside the posted runnable, so they do not escape
    // onto the process thread.
    mProcessThread.postRunnable(new Runnable() {
      public void run() {
        try {
          mListener.onTextMessage(message);
        } catch (Exception ex) {
          Logging.e(TAG, "onTextMessage ex:" + ex.toString());
        }
      }
    }, 0);
  }

  @Override
  public void onReceiveBinary(final byte[] message) {
    mProcessThread.postRunnable(new Runnable() {
      public void run() {
        try {
          mListener.onBinMessage(message);
        } catch (Exception ex) {
          Logging.e(TAG, "onBinMessage ex:" + ex.toString());
        }
      }
    }, 0);
  }
}
