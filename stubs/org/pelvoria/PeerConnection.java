// Stand-in for the peer connection of the renamed WebRTC fork (org.pelvoria, not served); plain, no RTC stack: it connects to nothing, sends nothing and draws nothing.
// Offers and descriptions are never answered; stats come back empty.
package org.pelvoria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks only the data channels it creates, so that dispose can close and forget them; the other
 * calls return without negotiating anything.
 */
public class PeerConnection {
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum AdapterType { UNKNOWN, ETHERNET, WIFI, CELLULAR, VPN, LOOPBACK }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    public static class IceServer {
        public final List<String> urls;

        public IceServer(List<String> urls) {
            this.urls = urls;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public AdapterType networkPreference = AdapterType.UNKNOWN;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;
        public int audioJitterBufferMaxPackets = 50;
        public boolean audioJitterBufferFastAccelerate;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private final List<DataChannel> dataChannels = new ArrayList<>();

    /**
     * The init options are ignored here, while WebRTC sets up the channel from them.
     */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label);
        dataChannels.add(channel);
        return channel;
    }

    public void createOffer(SdpObserver observer, MediaConstraints constraints) {
    }

    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        return new RtpSender(track);
    }

    public void setAudioRecording(boolean recording) {
    }

    /** No transport, so the report holds no stats. */
    public void getStats(RTCStatsCollectorCallback callback) {
        // The callback runs at once on the calling thread, unlike WebRTC, which delivers the
        // report later from its own thread.
        callback.onStatsDelivered(new RTCStatsReport(System.nanoTime() / 1000, Collections.emptyMap()));
    }

    public void dispose() {
        for (DataChannel channel : dataChannels) {
            channel.dispose();
        }
        dataChannels.clear();
    }
}
