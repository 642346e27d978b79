/*
 * Provides an abstract WebRTC client that owns one PeerConnection, its factory and the local and
 * remote audio tracks. The instance registers itself as both the connection observer and the SDP
 * observer, so offer results and connection changes return here and are forwarded to the subclass.
 * Call createPeerConnection before createOffer, because createOffer does nothing without a
 * connection. Subclasses supply the factory and handle created SDP and connection-state changes;
 * most other callbacks only log.
 */
package com.tencent.gamematrix.xfcg.rtc.peerconnection;

import android.content.Context;

import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.api.WebRTCEvents;
import com.tencent.gamematrix.xfcg.rtc.RtcEventLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelvoria.AudioSource;
import org.pelvoria.AudioTrack;
import org.pelvoria.DataChannel;
import org.pelvoria.IceCandidate;
import org.pelvoria.MediaConstraints;
import org.pelvoria.MediaStream;
import org.pelvoria.MediaStreamTrack;
import org.pelvoria.PeerConnection;
import org.pelvoria.PeerConnectionFactory;
import org.pelvoria.RtpReceiver;
import org.pelvoria.RtpTransceiver;
import org.pelvoria.SdpObserver;
import org.pelvoria.SessionDescription;
import org.pelvoria.SurfaceViewRenderer;
import org.pelvoria.VideoTrack;

abstract public class BasePeerConnectionClient implements
    PeerConnection.Observer,
    SdpObserver {
    private static final String TAG = "BasePeerConnectionClient";

    protected Context mContext;
    /**
     * Of these flags, only mEnableRtcEventLog and mEnableVoice are read in this class: one gates
     * event-log creation, the other gates local audio creation.
     */
    protected boolean mEnableKeepSession = true;
    protected boolean mEnableRtcEventLog = false;
    protected boolean mEnableRtcLog = false;
    protected boolean mEnableVoice = false;
    protected SurfaceViewRenderer mSurfaceView;

    protected PeerConnection mPeerConnection;
    protected PeerConnectionFactory mPeerConnectionFactory;

        protected RtcEventLog mRtcEventLog;

    /**
     * Starts at STATE_BEGIN; nothing in this class changes it, so any transition is made by
     * subclasses.
     */
    protected WebRTCEvents.ConnectionState mConnectionState =
        WebRTCEvents.ConnectionState.STATE_BEGIN;

    /**
     * Set to true when a remote audio track arrives in handleOnAddTrack.
     */
    protected boolean mIsAudioOn;

    protected AudioTrack mRemoteAudioTrack;
    // 音频相关
    protected AudioSource mLocalAudioSource;
    protected AudioTrack mLocalAudioTrack;
    protected static final String AUDIO_TRACK_ID = "TencAudioTrack" + "Tenc";
    protected static final String AUDIO_STREAM_ID = "ARDAMS";

    /**
     * Enables the track and attaches the surface view as its sink. Without a view, the frames go
     * nowhere. An IllegalStateException from the track is logged and swallowed.
     */
    public void addRemoteVideoTrack(VideoTrack track) {
        try {
            track.setEnabled(true);

            if (mSurfaceView != null) {
                CGLog.i("onAddTrack VideoTrack: " + mSurfaceView);
                track.addSink(mSurfaceView);
            } else {
                CGLog.w("no VideoTrack to add!!!");
            }
        } catch (IllegalStateException e) {
            CGLog.e("addRemoteVideoTrack: " + e);
        }
    }

    /**
     * The ICE server list is empty, so no STUN or TURN servers are set here. The configuration
     * prefers WiFi, uses Unified Plan, caps the audio jitter buffer at 10 packets and enables fast
     * acceleration.
     */
    public PeerConnection.RTCConfiguration buildRTCConfiguration() {
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        PeerConnection.RTCConfiguration rtcConfiguration =
            new PeerConnection.RTCConfiguration(iceServers);
        rtcConfiguration.networkPreference = PeerConnection.AdapterType.WIFI;
        //noinspection FieldAccessNotGuarded
        rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;

        rtcConfiguration.audioJitterBufferMaxPackets = 10;
        rtcConfiguration.audioJitterBufferFastAccelerate = true;

        return rtcConfiguration;
    }

    public void createLocalAudioTrack() {
        CGLog.i("createLocalAudioTrack");
        // Any old local audio is disposed first, even when voice is disabled, so a call with voice
        // off leaves no local track behind.
        disposeLocalAudio("before create");
        if (!mEnableVoice) {
            CGLog.w("create local audio track ignore caused by disable voice");
            return;
        }

        if (mPeerConnectionFactory == null) {
            CGLog.w("create local audio track ignore caused by factory is null");
            return;
        }

        mLocalAudioSource = mPeerConnectionFactory.createAudioSource(new MediaConstraints());

        if (mLocalAudioSource == null) {
            CGLog.w("create local audio source failed!");
            return;
        }

        mLocalAudioTrack = mPeerConnectionFactory.createAudioTrack(AUDIO_TRACK_ID,
            mLocalAudioSource);

        if (mLocalAudioTrack == null) {
            CGLog.w("create audio track " + AUDIO_TRACK_ID + " failed!");
            return;
        }

        // The track is added muted and recording is turned off, so no microphone audio is sent
        // until something enables both.
        mLocalAudioTrack.setEnabled(false);

        if (mPeerConnection != null) {
            mPeerConnection.setAudioRecording(false);
            mPeerConnection.addTrack(mLocalAudioTrack, Collections.singletonList(AUDIO_STREAM_ID));
        }
    }

    /**
     * Rebuilds the local audio track before each offer and requests both audio and video
     * reception. The result arrives asynchronously at onCreateSuccess or onCreateFailure on this
     * object.
     */
    public void createOffer() {
        CloudIdEncoder.logWithTag(new StringBuilder(), TAG, "start create offer");
        if (mPeerConnection == null) {
            return;
        }

        createLocalAudioTrack();

        // PC constraints
        MediaConstraints pcConstraints = new MediaConstraints();
        pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        mPeerConnection.createOffer(this, pcConstraints);
    }

    public abstract void handleOnCreateSuccess(SessionDescription sdp);

    public abstract void handleOnConnectionChange(PeerConnection.PeerConnectionState newState);

    public void createPeerConnection() {

        // Disposing first also disposes and nulls the factory, so recreating a connection always
        // builds a fresh factory through createPeerConnectionFactory.
        disposePeerConnection("before create");

        if (mPeerConnection != null) {
            return;
        }

        if (mPeerConnectionFactory == null) {
            mPeerConnectionFactory = createPeerConnectionFactory();
        }

        if (mPeerConnectionFactory != null) {
            CloudIdEncoder.logWithTag(new StringBuilder(), TAG, " start to create pc");
            mPeerConnection =
                mPeerConnectionFactory.createPeerConnection(buildRTCConfiguration(), this);
            // The event log is created only when the connection exists and the flag is on.
            if (mPeerConnection != null && mEnableRtcEventLog) {
                mRtcEventLog = new RtcEventLog(mPeerConnection);
                mRtcEventLog.start();
            }
        }
    }

    public abstract PeerConnectionFactory createPeerConnectionFactory();

    /**
     * The track is released before the source it was built from. Nulling both fields makes
     * repeated calls no-ops.
     */
    public void disposeLocalAudio(String from) {

        if (mLocalAudioTrack != null) {
            CloudIdEncoder.logConcat("dispose local audio track by ", from);
            mLocalAudioTrack.dispose();
            mLocalAudioTrack = null;
        }

        if (mLocalAudioSource != null) {
            CloudIdEncoder.logConcat("dispose local audio source by ", from);
            mLocalAudioSource.dispose();
            mLocalAudioSource = null;
        }
    }

    /**
     * Does nothing when there is no connection, and in that case the factory is left alone.
     * Otherwise it disposes the connection, then the factory, and clears the remote audio track.
     * Local audio is released only by disposeLocalAudio.
     */
    public void disposePeerConnection(String from) {
        if (mPeerConnection == null) {
            return;
        }

        CGLog.i(TAG + " dispose peer connection by " + from);

        mPeerConnection.dispose();

        if (mPeerConnectionFactory != null) {
            mPeerConnectionFactory.dispose();
            mPeerConnectionFactory = null;
        }

        mPeerConnection = null;

        mRemoteAudioTrack = null;
    }


    // PeerConnection.Observer.......................

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
        CGLog.i(TAG + " onSignalingChange:" + newState);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        CGLog.i(TAG + " onIceConnectionChange:" + newState);
    }

    /**
     * The only connection-level callback passed to the subclass; the ICE and signaling callbacks
     * around it only log.
     */
    @Override
    public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
        CGLog.i(TAG, " onConnectionChange:" + newState);

        handleOnConnectionChange(newState);
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        CGLog.i(TAG + " onIceConnectionReceivingChange:" + receiving);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        CGLog.i(TAG + " onIceGatheringChange:" + newState);
    }

    /**
     * Candidates are logged, not sent anywhere, by this class.
     */
    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        CGLog.i(TAG + " onIceCandidate:" + candidate);
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        CGLog.i(TAG + " onIceCandidatesRemoved:" + candidates);
    }

    @Override
    public void onAddStream(MediaStream stream) {
        CGLog.i(TAG + " onAddStream:" + stream);
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
        CGLog.i(TAG + " onRemoveStream:" + stream);
    }

    @Override
    public void onDataChannel(final DataChannel dc) {
        CGLog.i(TAG + " onDataChannel:" + dc);
    }

    @Override
    public void onRenegotiationNeeded() {
        CloudIdEncoder.logWithTag(new StringBuilder(), TAG, " onRenegotiationNeeded");
    }

    /**
     * Routes through handleOnAddTrack, which is public and can be overridden to change how tracks
     * are wired.
     */
    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        handleOnAddTrack(receiver, mediaStreams);
    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
        CloudIdEncoder.logWithTag(new StringBuilder(), TAG, " onTrack");
    }

    /**
     * Video tracks go to the surface view; audio tracks are stored and mark audio as on. Tracks of
     * any other type are ignored.
     */
    public void handleOnAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        CGLog.i(TAG + " onAddTrack");
        MediaStreamTrack track = receiver.track();
        if (track instanceof VideoTrack) {
            CGLog.i("onAddTrack VideoTrack");
            addRemoteVideoTrack((VideoTrack) track);
        } else if (track instanceof AudioTrack) {
            CGLog.i("onAddTrack AudioTrack");
            mRemoteAudioTrack = (AudioTrack) track;
            mIsAudioOn = true;
        }
    }

    // SdpObserver..........................

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        CGLog.i(TAG + " onCreateSuccess");
        handleOnCreateSuccess(sdp);
    }

    @Override
    public void onSetSuccess() {
        CloudIdEncoder.logWithTag(new StringBuilder(), TAG, " onSetSuccess");
    }

    /**
     * Failures to create or set a description are only logged; no state changes and nothing is
     * retried.
     */
    @Override
    public void onCreateFailure(String s) {
        CGLog.e(TAG + " onCreateFailure(" + s + ")");
    }

    @Override
    public void onSetFailure(String s) {
        CGLog.e(TAG + " onSetFailure(" + s + ")");
    }


}
