/*
 * Owns at most one HmRtcInputChannel and drives its life cycle. setRemoteVersion stores the
 * version first, newInputchannel builds a channel from it, and tryCreateInputChannel attaches a
 * matching DataChannel and creates the input channel once it reports it can. sendToRemoteInput
 * then pushes bytes through that channel. Each lifecycle call runs on the given executor when one
 * is passed, otherwise on the caller's thread. mLock guards teardown, validity checks and sends;
 * creation, version setting and version reads take no lock.
 */
package org.webrtc.privilin;

import java.util.concurrent.ExecutorService;

import org.zallenor.DataChannel;
import org.zallenor.Logging;

// 输入通道的工具类，维护输入通道的生命周期，并发送数据
class HmInputHelper {
  private static final String TAG = "input_chn";
  private Object mLock = new Object();
  private HmRtcInputChannel mHmRtcInputChannel = null;
  private String mRemoteInputVersion = null;
  /**
   * Counters for sendToRemoteInput, printed together at most once every 10 seconds.
   */
  private long mMsgCount = 0, mMsgSuccessCount = 0, mMsgFailedCount = 0, mFallbackMsgCount = 0;
  private long mLastPrintLogTimeMs = System.currentTimeMillis();

  public static final String SDP_ATTRIBUTE_NAME = "input-2nd";

  public HmInputHelper() {
    Logging.d(TAG, "HmInputHelper ctor");
  }

  /**
   * Destroys, disposes and drops the channel, and also clears the remote version, so a later
   * newInputchannel needs setRemoteVersion again. Exceptions are swallowed and the result is
   * always true.
   */
  private boolean internalDeleteInputchannel() {
    Logging.d(TAG, "internalDeleteInputchannel");
    try {
      synchronized (mLock) {
        if (null != mHmRtcInputChannel) {
          mHmRtcInputChannel.destroyInputChannel();
          mHmRtcInputChannel.dispose();
          mHmRtcInputChannel = null;
          mRemoteInputVersion = null;
        }
      }
    } catch (Exception e) {

    }
    return true;
  }

  private void internalDestroyInputChannel() {
    Logging.d(TAG, "internalDestroyInputChannel");
    if (null != mHmRtcInputChannel) mHmRtcInputChannel.destroyInputChannel();
    return;
  }

  private String internalGetInputValidVersion() {
    Logging.d(TAG, "internalGetInputValidVersion");
    return null == mHmRtcInputChannel ? null : mHmRtcInputChannel.GetLocalVersion();
  }

  /**
   * Needs a non-empty remote version, else returns false. An existing channel is deleted first;
   * because deletion clears the version, the version is saved and restored around that call.
   */
  private boolean internalNewInputchannel() {
    Logging.d(TAG, "internalNewInputchannel");
    if (null == mRemoteInputVersion || mRemoteInputVersion.length() == 0) {
      return false;
    }
    if (null != mHmRtcInputChannel) {
      String remoteVersion = mRemoteInputVersion;
      internalDeleteInputchannel();
      mRemoteInputVersion = remoteVersion;
    }
    mHmRtcInputChannel = new HmRtcInputChannel();
    mHmRtcInputChannel.setRemoteVersion(mRemoteInputVersion);
    return true;
  }

  private void internalSetRemoteVersion(String version) {
    Logging.d(TAG, "internalSetRemoteVersion "
        + (version == null ? " version:null" : " version:" + version));
    mRemoteInputVersion = version;
  }

  /**
   * Does nothing until newInputchannel has built a channel. The data channel is attached only if
   * the input channel recognizes it, and creation is attempted on every call, so a null argument
   * just retries creation.
   */
  private void internalTryCreateInputChannel(DataChannel dataChannel) {
    Logging.d(TAG, "internalTryCreateInputChannel");
    if (null == mHmRtcInputChannel) return;
    if (null != dataChannel) {
      if (mHmRtcInputChannel.isInputChannelDataChannel(dataChannel)) {
        Logging.d(TAG, "internalTryCreateInputChannel set dc label:" + dataChannel.label());
        mHmRtcInputChannel.setDataChannel(dataChannel);
      }
    }
    boolean canCreate = mHmRtcInputChannel.isCanCreateInputChannel();
    if (canCreate) {
      Logging.d(TAG, "internalTryCreateInputChannel createInputChannel");
      mHmRtcInputChannel.createInputChannel();
    }
  }

  /**
   * With an executor the work is queued and true is returned at once, whatever the later outcome.
   * newInputchannel behaves the same way.
   */
  public boolean deleteInputchannel(ExecutorService externalExecutor) {
    if (null != externalExecutor) {
      externalExecutor.execute(() -> { internalDeleteInputchannel(); });
      return true;
    }
    return internalDeleteInputchannel();
  }

  public void destroyInputChannel(ExecutorService externalExecutor) {
    if (null != externalExecutor) {
      externalExecutor.execute(() -> { internalDestroyInputChannel(); });
    } else {
      internalDestroyInputChannel();
    }
  }

  /**
   * The executor is ignored; the version is read on the caller's thread.
   */
  public String getInputValidVersion(ExecutorService externalExecutor) {
    return internalGetInputValidVersion();
  }

  public boolean isValidInputChannel() {
    synchronized (mLock) {
      return null == mHmRtcInputChannel ? false : mHmRtcInputChannel.isValid();
    }
  }

  public boolean newInputchannel(ExecutorService externalExecutor) {
    if (null != externalExecutor) {
      externalExecutor.execute(() -> { internalNewInputchannel(); });
      return true;
    } else {
      return internalNewInputchannel();
    }
  }

  public int sendToRemoteInput(ExecutorService externalExecutor, int channelFlag, byte[] buff) {
    try {
      final long timeInterval = 10000;
      long currentTimestamp = System.currentTimeMillis();
      if (currentTimestamp >= mLastPrintLogTimeMs + timeInterval) {
        mLastPrintLogTimeMs = currentTimestamp;
        Logging.d(TAG, "sendToRemoteInput "
            + "msg=" + mMsgCount + ",succ=" + mMsgSuccessCount + ",fail=" + mMsgFailedCount
            + ",fallbackMsg=" + mFallbackMsgCount);
      }
      // Counted before the validity check, so a message rejected for lack of a valid channel
      // raises msg but neither succ nor fail.
      mMsgCount++;
      synchronized (mLock) {
        if (null == mHmRtcInputChannel || !mHmRtcInputChannel.isValid()) {
          return -1;
        }
        // channelFlag 1 means reliable with congestion control, 2 means unreliable with it, and 3
        // means reliable without it. Any other value, such as 0, selects neither.
        boolean keepTransportTypeReliable = channelFlag == 1 || channelFlag == 3;
        boolean needCongestionControl = channelFlag == 1 || channelFlag == 2;
        if (mHmRtcInputChannel.sendInput(
                keepTransportTypeReliable, buff, needCongestionControl)) {
          mMsgSuccessCount++;
          return 0;
        } else {
          mMsgFailedCount++;
          return -1;
        }
      }
    } catch (Exception e) {
      Logging.e(TAG, "sendToRemoteInput ex:" + e.toString());
    }
    return -1;
  }

  public void setRemoteVersion(ExecutorService externalExecutor, String version) {
    if (null != externalExecutor) {
      externalExecutor.execute(() -> { internalSetRemoteVersion(version); });
    } else {
      internalSetRemoteVersion(version);
    }
  }

  public void tryCreateInputChannel(ExecutorService externalExecutor, DataChannel dataChannel) {
    if (null != externalExecutor) {
      externalExecutor.execute(() -> { internalTryCreateInputChannel(dataChannel); });
    } else {
      internalTryCreateInputChannel(dataChannel);
    }
  }
}
