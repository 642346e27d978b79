/*
 * Base WebRTC client that runs session start and stop work on its own "Rtc" handler thread.
 * startInner connects signalling on that thread and then arms two delayed checks: one for the
 * connection and one for the first rendered frame. Each check reports a failure to the event
 * observer when its condition still fails at the deadline. stopInner cancels both checks and tears
 * down callbacks, sensors, local audio, the message channel, the peer connection and signalling,
 * in that order. initHandlerThread must run before startInner, because startInner returns early
 * without a handler. The delayed tasks read mStopped, mPcConnected and mConnectionState, which
 * this class and its subclasses share.
 */
package com.tencent.gamematrix.xfcg.rtc.base;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.api.CGSessionCtx;
import com.tencent.gamematrix.xfcg.api.GmCgClientType;
import com.tencent.gamematrix.xfcg.api.SummaryLog;
import com.tencent.gamematrix.xfcg.api.WebRTCEvents;
import com.tencent.gamematrix.xfcg.api.WebRTCParameters;
import com.tencent.gamematrix.xfcg.rtc.messagechannel.IMessageChannel;
import com.tencent.gamematrix.xfcg.rtc.peerconnection.BasePeerConnectionClient;
import com.tencent.gamematrix.xfcg.rtc.peerconnection.IRtcClientInterface;
import com.tencent.gamematrix.xfcg.rtc.sensor.CgSensorManager;
import com.tencent.gamematrix.xfcg.rtc.settings.XfRenderViewSettings;
import com.tencent.gamematrix.xfcg.rtc.signalnet.SignallingClient;

import java.util.concurrent.atomic.AtomicBoolean;

import org.pelvoria.AudioTrack;
import org.pelvoria.DefaultVideoDecoderFactory;
import org.pelvoria.EglBase;
import org.pelvoria.RTCStatsCollectorCallback;
import org.pelvoria.SurfaceViewRenderer;

public abstract class BaseRTCClient extends BasePeerConnectionClient implements IRtcClientInterface {

    private static final String TAG = "BaseRTCClient";
    protected Context mContext;
    protected boolean mPcConnected = false;
    protected boolean mProprietary = false;
    /**
     * Starts true, so both timeout tasks do nothing until something clears this flag.
     */
    protected final AtomicBoolean mStopped = new AtomicBoolean(true);
    protected GmCgClientType mGmCgClientType = GmCgClientType.WEBRTC_SESSION_INVALID;
    protected EglBase mEglBase;
    protected SignallingClient mSignallingClient;
    protected IMessageChannel mMessageChannel;
    protected CgSensorManager mCgSensorManager;
    protected int[] mSensorTypes;
    protected boolean mFirstFrameRendered = false;
    /**
     * Kept so that stopInner can cancel the pending connection check.
     */
    private Runnable mCheckRtcConnectedTask;
    /**
     * Kept so that stopInner can cancel the pending first-frame check.
     */
    private Runnable mCheckFirstFrameTask;
    protected volatile long mStartTimestamp;
    protected HandlerThread mRtcThread;
    protected Handler mRtcHandler;
    protected WebRTCParameters mWebRTCParameters;
    protected WebRTCEvents mWebrtcEventObserver;
    protected XfRenderViewSettings mRenderViewSettings;
    protected CGSessionCtx mSessionCtx;
    protected String mSessionId;
    protected String mNetworkCarrier;

    /**
     * No-op hook that subclasses may override; startInner calls it on the Rtc thread.
     */
    public void registerRenderCallback() {}

    /**
     * No-op hook that subclasses may override; stopInner calls it during teardown.
     */
    public void unregisterRenderCallback() {}

    /**
     * Waits five seconds longer than the connection timeout, so a 10 second timeout gives a 15000
     * ms delay. Failure is reported only if the client is still running, reached CONNECTED, and
     * never rendered a frame. Nothing is armed when there is no handler.
     */
    public void checkFirstFrameRendered() {
        if (mRtcHandler != null) {
            mRtcHandler.postDelayed(mCheckFirstFrameTask = () -> {
                CGLog.i("checkFirstFrameRendered run mStopped " + mStopped
                        + "mFirstFrameRendered " + mFirstFrameRendered
                        + "mConnectionState " + mConnectionState);
                if (!mStopped.get()
                        && mConnectionState == WebRTCEvents.ConnectionState.STATE_WEBRTC_CONNECTED
                        && !mFirstFrameRendered) {
                    // The streaming-failure summary goes out on the message channel as notify type
                    // 3 before the observer hears of the failure.
                    String summaryReport = SummaryLog.get().onStreamingFail(mSessionCtx);
                    if (summaryReport != null && mMessageChannel != null) {
                        mMessageChannel.sendCommonTypeNotify(3, summaryReport);
                    }
                    CGLog.e((mWebRTCParameters.getConnectionTimeOut() + 5)
                            + " seconds timeout, mFirstFrameRendered is not set");
                    if (mWebrtcEventObserver != null) {
                        mWebrtcEventObserver.onEventConnectFailed(mConnectionState, mSessionId,
                                "FirstFrameRendered Timeout");
                    }
                }
            }, (mWebRTCParameters.getConnectionTimeOut() + 5) * 1000L);
        }
    }

    /**
     * If the peer connection is still down when the delay ends, the state becomes TIMEOUT and the
     * observer gets an empty reason. A timeout of 8 seconds posts with a delay of 8000 ms.
     */
    public void checkRtcConnected() {
        CGLog.i("checkRtcConnected timeout: " + mWebRTCParameters.getConnectionTimeOut());
        if (mRtcHandler != null) {
            mRtcHandler.postDelayed(mCheckRtcConnectedTask = () -> {
                if (!mStopped.get() && !mPcConnected) {
                    mConnectionState = WebRTCEvents.ConnectionState.STATE_WEBRTC_TIMEOUT;
                    CGLog.e(mWebRTCParameters.getConnectionTimeOut()
                            + " seconds timeout, webrtc is not connected");
                    if (mWebrtcEventObserver != null) {
                        mWebrtcEventObserver.onEventConnectFailed(mConnectionState, mSessionId, "");
                    }
                }
            }, mWebRTCParameters.getConnectionTimeOut() * 1000L);
        }
    }

    /**
     * quitSafely lets messages that are already due finish. Nulling both fields makes later post
     * attempts skip through their null checks.
     */
    public void disposeHandlerThread(String reason) {
        if (mRtcThread == null) {
            return;
        }
        CloudIdEncoder.log("dispose handler thread by ", reason);
        mRtcThread.quitSafely();
        mRtcThread = null;
        mRtcHandler = null;
    }

    /**
     * Always delivers a null report, so callbacks must accept null stats.
     */
    public void getStats(RTCStatsCollectorCallback cb) {
        if (cb == null) {
            return;
        }
        cb.onStatsDelivered(null);
    }

    /**
     * Any earlier thread is disposed first, so calling this again does not leave an old looper
     * running. The message channel and signalling client share this one thread only if they were
     * set before this call.
     */
    public void initHandlerThread() {
        disposeHandlerThread("before init");
        mRtcThread = new HandlerThread("Rtc");
        mRtcThread.start();
        mRtcHandler = new Handler(mRtcThread.getLooper());
        if (mMessageChannel != null) {
            mMessageChannel.setHandlerThread(mRtcThread);
        }
        if (mSignallingClient != null) {
            mSignallingClient.setHandlerThread(mRtcThread);
        }
    }

    /**
     * Does nothing while a manager already exists, so sensors register once until unInitSensors
     * clears the field. The channel is attached before registration so readings have a route to
     * send on.
     */
    public void initSensors(Context context) {
        if (mCgSensorManager == null && context != null) {
            mCgSensorManager = new CgSensorManager(context, mSensorTypes);
            mCgSensorManager.setMessageChannel(mMessageChannel);
            mCgSensorManager.registerSensor();
        }
    }

    public void releaseSurfaceView() {
        if (mSurfaceView != null) {
            mSurfaceView.release();
            mSurfaceView = null;
        }
    }

    /**
     * Ignored until the peer connection is up.
     */
    public void setAudioVolume(double scaledVolume, int volumeLevel) {
        if (!mPcConnected) {
            CGLog.w("set audio volume" + scaledVolume + " ignored caused by peer connection disconnected");
            return;
        }
        if (mRemoteAudioTrack != null) {
            // Volume is 10 × scaled / level, so scaled 5 at level 10 gives 5.0. A level of 0
            // yields 0 instead of dividing by zero.
            final double currentVolume = volumeLevel != 0 ? 10 * scaledVolume / volumeLevel : 0;
            mRemoteAudioTrack.setVolume(currentVolume);
            CGLog.i(TAG, "set audio volume: " + scaledVolume + " current vol: " + currentVolume);
        } else {
            CGLog.w(TAG, "no remote audio track can't set volume");
        }
    }

    /**
     * Returns without effect when there is no surface view or no handler.
     */
    public void startInner() {
        if (mSurfaceView == null) {
            CGLog.e("startInner ignored caused by surface view is null");
            return;
        }
        if (mRtcHandler == null) {
            CGLog.i("start ignored caused by rtc handler is null");
            return;
        }

        // The reset happens on the caller's thread before posting. Volume and audio switches are
        // therefore rejected until the connection is marked up again.
        mPcConnected = false;
        mRtcHandler.post(() -> {
            CGLog.i("startInner()");
            mStartTimestamp = SystemClock.elapsedRealtime();
            registerRenderCallback();
            if (mWebrtcEventObserver != null) {
                mWebrtcEventObserver.onEventStart();
            }
            mSignallingClient.connect();
            if (mWebrtcEventObserver != null) {
                mWebrtcEventObserver.onEventBeforeConnected("", mNetworkCarrier, mProprietary);
            }
            // Both timers are armed after connect, so their delays are measured from the moment
            // signalling begins.
            checkRtcConnected();
            checkFirstFrameRendered();
        });
    }

    /**
     * Teardown runs on the calling thread. Clearing mPcConnected first makes the audio setters
     * reject calls during teardown.
     */
    public void stopInner(Object reason) {
        CGLog.i(TAG, Thread.currentThread().getName() + " stopInner " + reason);
        mPcConnected = false;
        if (mRtcHandler != null) {
            // Both checks are cancelled first so neither can report a failure after a deliberate
            // stop.
            mRtcHandler.removeCallbacks(mCheckRtcConnectedTask);
            mRtcHandler.removeCallbacks(mCheckFirstFrameTask);
        }
        unRegisterDecodeCallback();
        unregisterRenderCallback();
        unInitSensors();
        disposeLocalAudio("stop");
        if (mMessageChannel != null) {
            // Key code 111 is sent while the channel is still initialised, just before uninit.
            mMessageChannel.sendCgInputKeyCode(111);
            mMessageChannel.uninit();
        }
        // The peer connection is disposed before signalling disconnects, and the stop reason is
        // passed through.
        disposePeerConnection("stop");
        mSignallingClient.disconnect(reason);
    }

    public void switchOnLocalVoice(boolean on) {
        CGLog.i(TAG + " switch voice " + on);
        if (!mPcConnected) {
            CGLog.w("switch voice " + on + " ignored caused by peer connection disconnected");
            return;
        }
        // Voice must also be enabled, not only connected.
        if (!mEnableVoice) {
            CGLog.w("switch voice " + on + " ignored caused by voice disabled");
            return;
        }

        if (mLocalAudioTrack != null) {
            // Recording is switched on only when enabling, and only with a live peer connection.
            // Turning voice off only disables the track.
            if (on && mPeerConnection != null) {
                CGLog.i(TAG, "setAudioRecording : " + on);
                mPeerConnection.setAudioRecording(true);
            }
            mLocalAudioTrack.setEnabled(on);
        }
    }

    public void switchOnRemoteAudio(boolean on) {
        if (!mPcConnected) {
            CGLog.w("switch audio " + on + " ignored caused by peer connection disconnected");
            return;
        }
        if (mRemoteAudioTrack != null) {
            CGLog.i("switch audio: " + on);
            // Remembers the requested state alongside enabling the track.
            mIsAudioOn = on;
            mRemoteAudioTrack.setEnabled(on);
        } else {
            CGLog.w("no remote audio track can't switch " + on);
        }
    }

    public void unInitSensors() {
        if (mCgSensorManager != null) {
            mCgSensorManager.unregisterSensors();
            mCgSensorManager = null;
        }
    }

    /**
     * Clears the decoder callback unless the parameters select the media-lab decoder; missing
     * parameters also clear it.
     */
    public void unRegisterDecodeCallback() {
        if (mWebRTCParameters == null || !mWebRTCParameters.isMediaLabDecoder()) {
            DefaultVideoDecoderFactory.setCallback(null);
        }
    }
}
