/*
 * Derives one snapshot of receive-side media statistics from three stats records: the first gives
 * elapsed play time, the previous and current give per-interval rates and deltas, and the current
 * alone gives the running counters that are copied through. calculate also keeps a caller-owned
 * ten-slot history of total freeze duration, which it uses to report freezing over the last ten
 * samples. calculateAverages and calculateBound then adjust an existing snapshot against a newer
 * one. update copies a newer snapshot in while leaving the min/max bounds alone, so those bounds
 * can widen over many samples.
 */
package org.pelvoria;

public class XfRtcPerfData {
    public double recoverRateTotal;
    public short roundTripLatency;
    public String localIp;
    public String remoteIp;
    public String codecType;
    public int tag;
    public long stutterLatency;

    public long firstFrameRenderDelay;
    public int decodeTimeMs;
    public double decodeRate;
    public long framesDecoded;
    public long framesDropped;
    public long pliCount;
    public long framesReceived;
    public int packetsLost;
    public long accuPacketsLost;
    public long packetsRecoveryByFec;
    public long packetsRecoveryByNack;
    public long packetsReceived;
    public long videoBytesReceived;
    public long frameWidth;
    public long frameHeight;
    public long bytesReceived;
    public long playTime;
    public long freezeCount;
    public double totalFreezesDuration;
    public double freezeDuringLast10s;
    public long timestamp;
    public int audioPacketsLost;
    public long audioPacketsReceived;
    public int audioPacketsLossPercentage;
    public long audioBitrate;
    public long audioPacketsLost2;
    public long audioPacketsRecovered;
    public long audioPacketsFec;
    public long audioPacketsMedia;
    public long realConcealmentEvents;
    public int webrtcNetworkBandwidth = -1;
    public double webrtcNetworkQuality = 5;
    public double perfdogStutter = 0;
    public long perfdogJankDuration;
    public long perfdogPotentialJankDuration;
    public double fecRate = 0;
    public double fecEff = 0;
    public double recoverRateByFec = 0;
    public double recoverRateByNack = 0;
    public double lostRateNet = 0;
    public double lostRateFinal = 0;
    public long bitrate;
    public long videoBitrate;

    public double averageFrameRate;
    public long averageDecodeTimeMs;
    public long averageBitRate;
    public long averageRtt;
    public double nackRate;

    public long rtt;

    public double minDecodeRate;
    public double maxDecodeRate;
    public long minVideoBitrate;
    public long maxVideoBitrate;

    private long minVideoJitter;
    private long maxVideoJitter;

    public long dataChannelRtt;

    /**
     * Private, so instances can only be created through calculate.
     */
    private XfRtcPerfData() {
    }

    /**
     * arr must hold at least ten elements and must be the same array on every call, because it
     * carries freeze totals from one call to the next; first must stay the session's first record
     * for playTime to count from the start.
     */
    public static XfRtcPerfData calculate(XfRtcStatsRecord first, XfRtcStatsRecord previous,
                                          XfRtcStatsRecord current, String codecType, double[] arr) {
        XfRtcPerfData perfData = new XfRtcPerfData();
        perfData.codecType = codecType;
        perfData.framesReceived = current.framesReceived;
        perfData.framesDecoded = current.framesDecoded;
        perfData.framesDropped = current.framesDropped;
        perfData.packetsLost = current.packetsLost;
        perfData.packetsReceived = current.packetsReceived;
        perfData.audioPacketsLost = current.audioPacketsLost;
        perfData.audioPacketsReceived = current.audioPacketsReceived;
        perfData.frameWidth = current.frameWidth;
        perfData.frameHeight = current.frameHeight;
        perfData.pliCount = current.pliCount;
        perfData.bytesReceived = current.bytesReceived;
        perfData.videoBytesReceived = current.videoBytesReceived;
        // If timestamps are microseconds this gives whole seconds plus one, e.g. a 2,500,000
        // difference gives 2 + 1 = 3, and it is 1 when current is the first record.
        perfData.playTime = (current.timestamp - first.timestamp) / 1000000 + 1;
        perfData.freezeCount = current.freezeCount;
        perfData.totalFreezesDuration = current.totalFreezesDuration;
        // arr[9] is read before the shift below, so it holds the total stored ten calls earlier;
        // e.g. 4.0 now minus 1.5 then gives 2.5. Until ten calls have happened it holds whatever
        // the caller put in the array.
        perfData.freezeDuringLast10s = perfData.totalFreezesDuration - arr[9];
        perfData.perfdogStutter = current.perfdogStutter;
        perfData.perfdogJankDuration = current.perfdogJankDuration;
        perfData.perfdogPotentialJankDuration = current.perfdogPotentialJankDuration;
        perfData.localIp = current.localIp;
        perfData.remoteIp = current.remoteIp;

        // Shifts the history one slot toward the end, dropping the oldest value, then stores this
        // total in slot 0; after call k, slot 9 holds the total from call k-9.
        for (int i = 9; i > 0; i--) {
            arr[i] = arr[i - 1];
        }
        arr[0] = perfData.totalFreezesDuration;

        // Different records have same timestamp, Ensure that the denominator is not 0
        if (current.timestamp != previous.timestamp) {
            // When the timestamps are equal, every rate in this block stays 0. Example with a
            // 2,000,000 gap: 40 new frames give 40 * 1e6 / 2e6 = 20.0, and 250,000 new bytes give
            // 250000 * 8 * 1000 / 2000000 = 1000.
            long ts = current.timestamp - previous.timestamp;
            perfData.decodeRate = (current.framesDecoded - previous.framesDecoded) * 1e6d / ts;
            perfData.bitrate = (current.bytesReceived - previous.bytesReceived) * 8L * 1000 / ts;
            perfData.videoBitrate = (current.videoBytesReceived - previous.videoBytesReceived) * 8L * 1000 / ts;
            perfData.audioBitrate = (current.audioBytesReceived - previous.audioBytesReceived) * 8L * 1000 / ts;

            // Both use exactly the same formulas as decodeRate and bitrate above, so in a fresh
            // snapshot they are equal to those values.
            perfData.averageFrameRate = (current.framesDecoded - previous.framesDecoded) * 1e6d / ts;
            perfData.averageBitRate = (current.bytesReceived - previous.bytesReceived) * 8L * 1000 / ts;
        }

        if (current.framesDecoded != previous.framesDecoded) {
            // Averages decode time over the frames decoded in this interval, e.g. 300 ms over 20
            // frames gives 15; it stays 0 when no new frame was decoded.
            perfData.decodeTimeMs = (int) ((current.totalDecodeTimeMs - previous.totalDecodeTimeMs) / (current.framesDecoded - previous.framesDecoded));
        }
        perfData.rtt = current.rtt;

        // RTP
        int packetsLost = current.audioPacketsLost - previous.audioPacketsLost;
        // Lost plus received in the interval is the number of audio packets expected; e.g. 5 lost
        // and 95 received gives 5 * 100 / 100 = 5 percent, using truncating integer division.
        long packets2 = (packetsLost + current.audioPacketsReceived - previous.audioPacketsReceived);
        if (packets2 != 0) {
            perfData.audioPacketsLossPercentage = (int) (packetsLost * 100 / packets2);
        }

        // NACK requests per video packet received in the interval; it is left at 0 unless the
        // received count went up.
        long receivedDelta = current.packetsReceived - previous.packetsReceived;
        if (receivedDelta > 0) {
            perfData.nackRate = (1.0f * (current.nackCount - previous.nackCount) / receivedDelta);
        }

        // FEC
        // TODO: 这一段计算很容易持续有负值
        long mediaDelta = current.packetsMedia - previous.packetsMedia;
        // The advance of the highest media sequence number is taken as the number of media packets
        // sent. Packets sent minus media packets that arrived is the network loss, and subtracting
        // FEC recoveries gives the loss that remains. Example: seq +100, media +90, FEC +10,
        // recovered +6 gives loss 10, final loss 4, fecRate 0.1, fecEff 0.6, recoverRateByFec 0.6,
        // lostRateNet 0.1, lostRateFinal 0.04.
        long rtpSeqDelta = current.maxMediaSeq - previous.maxMediaSeq;
        long fecDelta = current.packetsFec - previous.packetsFec;
        long fecRecoverDelta = current.packetsRecovered - previous.packetsRecovered;
        long fecLostDelta = rtpSeqDelta - mediaDelta;
        long fecFinalLostDelta = fecLostDelta - fecRecoverDelta;
        long allPackets = mediaDelta + fecDelta;
        // Each ratio below is computed only when its denominator is positive; otherwise it keeps
        // its initial value of 0.
        if (allPackets > 0) {
            perfData.fecRate = (fecDelta / (double) allPackets);
        }
        if (fecDelta > 0) {
            perfData.fecEff = (fecRecoverDelta / (double) fecDelta);
        }
        if (fecLostDelta > 0) {
            perfData.recoverRateByFec = (fecRecoverDelta / (double) fecLostDelta);
            long nackRecoverDelta = current.nackPacketsRecovered - previous.nackPacketsRecovered;
            perfData.recoverRateByNack = (nackRecoverDelta / (double) fecLostDelta);
        }
        if (rtpSeqDelta > 0) {
            perfData.lostRateNet = (fecLostDelta / (double) rtpSeqDelta);
            perfData.lostRateFinal = (fecFinalLostDelta / (double) rtpSeqDelta);
        }
        // perfData is new, so these accumulators start at 0 and end up holding only this
        // interval's deltas; as a result recoverRateTotal equals recoverRateByFec whenever the
        // loss is positive.
        perfData.accuPacketsLost += fecLostDelta;
        perfData.packetsRecoveryByFec += fecRecoverDelta;
        // Unlike the FEC count above, this is the cumulative NACK recovery count taken straight
        // from current, not a delta.
        perfData.packetsRecoveryByNack = current.nackPacketsRecovered;
        if (perfData.accuPacketsLost > 0) {
            perfData.recoverRateTotal = (perfData.packetsRecoveryByFec / (double) perfData.accuPacketsLost);
        }

        // Concealment events and the audio packet fields below are deltas between previous and
        // current, not running totals.
        perfData.realConcealmentEvents = current.realConcealmentEvents - previous.realConcealmentEvents;

        perfData.audioPacketsMedia = current.audioPacketsMedia - previous.audioPacketsMedia;
        perfData.audioPacketsFec = current.audioPacketsFec - previous.audioPacketsFec;
        perfData.audioPacketsRecovered = current.audioPacketsRecovered - previous.audioPacketsRecovered;
        long audioRtpSeqDelta = current.audioMaxMediaSeq - previous.audioMaxMediaSeq;
        // Audio loss is found the same way as video network loss: the sequence-number advance
        // minus the media packets that arrived.
        perfData.audioPacketsLost2 = audioRtpSeqDelta - perfData.audioPacketsMedia;

        perfData.timestamp = current.timestamp;

        // Both bounds start at this sample's own values, so calculateBound has a valid starting
        // point to widen from.
        perfData.minDecodeRate = perfData.maxDecodeRate = perfData.decodeRate;
        perfData.minVideoBitrate = perfData.maxVideoBitrate = perfData.videoBitrate;
        return perfData;
    }

    /**
     * Replaces decodeRate and videoBitrate with rates over the span from this snapshot to current,
     * e.g. frames 100 to 700 over 30,000,000 gives 600 * 1e6 / 3e7 = 20.0. Math.abs makes the
     * order of the two snapshots irrelevant. Equal timestamps fall back to current's values to
     * avoid dividing by zero. This snapshot's timestamp and counters are not changed, so repeated
     * calls keep measuring from the same start.
     */
    public void calculateAverages(XfRtcPerfData current) {
        if ((current.timestamp - this.timestamp) == 0) {
            this.decodeRate = current.decodeRate;
            this.videoBitrate = current.videoBitrate;
        } else {
            this.decodeRate = Math.abs((current.framesDecoded - this.framesDecoded) * 1e6d / (current.timestamp - this.timestamp));
            this.videoBitrate = Math.abs((current.videoBytesReceived - this.videoBytesReceived) * 8L * 1000 / (current.timestamp - this.timestamp));
        }
    }

    /**
     * Only widens the stored bounds using current's decodeRate and videoBitrate, e.g. min 18 and
     * max 25 with a current rate of 30 become min 18 and max 30.
     */
    public void calculateBound(XfRtcPerfData current) {
        this.minDecodeRate = Math.min(current.decodeRate, this.minDecodeRate);
        this.maxDecodeRate = Math.max(current.decodeRate, this.maxDecodeRate);
        this.minVideoBitrate = Math.min(current.videoBitrate, this.minVideoBitrate);
        this.maxVideoBitrate = Math.max(current.videoBitrate, this.maxVideoBitrate);
    }

    @Override
    public String toString() {
        // Prints every field, including the private jitter bounds, and puts the string fields in
        // single quotes.
        return "XfRtcPerfData{" +
                "firstFrameRenderDelay=" + firstFrameRenderDelay +
                ", decodeTimeMs=" + decodeTimeMs +
                ", decodeRate=" + decodeRate +
                ", bitrate=" + bitrate +
                ", videoBitrate=" + videoBitrate +
                ", framesDecoded=" + framesDecoded +
                ", framesDropped=" + framesDropped +
                ", framesReceived=" + framesReceived +
                ", packetsLost=" + packetsLost +
                ", pliCount=" + pliCount +
                ", accuPacketsLost=" + accuPacketsLost +
                ", packetsRecoveryByFec=" + packetsRecoveryByFec +
                ", recoverRateTotal=" + recoverRateTotal +
                ", packetsRecoveryByNack=" + packetsRecoveryByNack +
                ", packetsReceived=" + packetsReceived +
                ", frameWidth=" + frameWidth +
                ", frameHeight=" + frameHeight +
                ", rtt=" + rtt +
                ", webrtcNetworkBandwidth=" + webrtcNetworkBandwidth +
                ", webrtcNetworkQuality=" + webrtcNetworkQuality +
                ", perfdogStutter=" + perfdogStutter +
                ", perfdogJankDuration=" + perfdogJankDuration +
                ", perfdogPotentialJankDuration=" + perfdogPotentialJankDuration +
                ", fecRate=" + fecRate +
                ", fecEff=" + fecEff +
                ", recoverRateByFec=" + recoverRateByFec +
                ", recoverRateByNack=" + recoverRateByNack +
                ", lostRateNet=" + lostRateNet +
                ", lostRateFinal=" + lostRateFinal +
                ", averageFrameRate=" + averageFrameRate +
                ", averageDecodeTimeMs=" + averageDecodeTimeMs +
                ", averageBitRate=" + averageBitRate +
                ", averageRtt=" + averageRtt +
                ", bytesReceived=" + bytesReceived +
                ", videoBytesReceived=" + videoBytesReceived +
                ", playTime=" + playTime +
                ", freezeCount=" + freezeCount +
                ", totalFreezesDuration=" + totalFreezesDuration +
                ", freezeDuringLast10s=" + freezeDuringLast10s +
                ", timestamp=" + timestamp +
                ", audioPacketsLost=" + audioPacketsLost +
                ", audioPacketsReceived=" + audioPacketsReceived +
                ", audioPacketsLossPercentage=" + audioPacketsLossPercentage +
                ", audioBitrate=" + audioBitrate +
                ", audioPacketsLost2=" + audioPacketsLost2 +
                ", audioPacketsRecovered=" + audioPacketsRecovered +
                ", audioPacketsFec=" + audioPacketsFec +
                ", audioPacketsMedia=" + audioPacketsMedia +
                ", realConcealmentEvents=" + realConcealmentEvents +
                ", stutterLatency=" + stutterLatency +
                ", tag=" + tag +
                ", codecType='" + codecType + '\'' +
                ", localIp='" + localIp + '\'' +
                ", remoteIp='" + remoteIp + '\'' +
                ", roundTripLatency=" + roundTripLatency +
                ", nackRate=" + nackRate +
                ", minDecodeRate=" + minDecodeRate +
                ", maxDecodeRate=" + maxDecodeRate +
                ", minVideoBitrate=" + minVideoBitrate +
                ", maxVideoBitrate=" + maxVideoBitrate +
                ", minVideoJitter=" + minVideoJitter +
                ", maxVideoJitter=" + maxVideoJitter +
                ", dataChannelRtt=" + dataChannelRtt +
                '}';
    }

    /**
     * Copies most fields from perfo. The min/max bounds, the jitter fields and pliCount are not
     * copied, so the bounds keep accumulating across updates.
     */
    public void update(XfRtcPerfData perfo) {
        // Each line is a plain assignment, so the String fields end up referring to the same
        // objects as perfo's.
        firstFrameRenderDelay = perfo.firstFrameRenderDelay;
        decodeTimeMs = perfo.decodeTimeMs;
        decodeRate = perfo.decodeRate;
        bitrate = perfo.bitrate;
        videoBitrate = perfo.videoBitrate;
        framesDecoded = perfo.framesDecoded;
        framesDropped = perfo.framesDropped;
        framesReceived = perfo.framesReceived;
        packetsLost = perfo.packetsLost;
        accuPacketsLost = perfo.accuPacketsLost;
        packetsRecoveryByFec = perfo.packetsRecoveryByFec;
        packetsRecoveryByNack = perfo.packetsRecoveryByNack;
        recoverRateTotal = perfo.recoverRateTotal;
        packetsReceived = perfo.packetsReceived;
        frameWidth = perfo.frameWidth;
        frameHeight = perfo.frameHeight;
        rtt = perfo.rtt;
        webrtcNetworkBandwidth = perfo.webrtcNetworkBandwidth;
        webrtcNetworkQuality = perfo.webrtcNetworkQuality;
        perfdogStutter = perfo.perfdogStutter;
        perfdogJankDuration = perfo.perfdogJankDuration;
        perfdogPotentialJankDuration = perfo.perfdogPotentialJankDuration;
        fecRate = perfo.fecRate;
        fecEff = perfo.fecEff;
        recoverRateByFec = perfo.recoverRateByFec;
        recoverRateByNack = perfo.recoverRateByNack;
        lostRateNet = perfo.lostRateNet;
        lostRateFinal = perfo.lostRateFinal;

        averageFrameRate = perfo.averageFrameRate;
        averageDecodeTimeMs = perfo.averageDecodeTimeMs;
        averageBitRate = perfo.averageBitRate;
        averageRtt = perfo.averageRtt;

        bytesReceived = perfo.bytesReceived;
        videoBytesReceived = perfo.videoBytesReceived;
        playTime = perfo.playTime;
        freezeCount = perfo.freezeCount;
        totalFreezesDuration = perfo.totalFreezesDuration;
        freezeDuringLast10s = perfo.freezeDuringLast10s;
        timestamp = perfo.timestamp;

        audioPacketsLost = perfo.audioPacketsLost;
        audioPacketsReceived = perfo.audioPacketsReceived;
        audioPacketsLossPercentage = perfo.audioPacketsLossPercentage;
        audioBitrate = perfo.audioBitrate;
        audioPacketsLost2 = perfo.audioPacketsLost2;
        audioPacketsRecovered = perfo.audioPacketsRecovered;
        audioPacketsFec = perfo.audioPacketsFec;
        audioPacketsMedia = perfo.audioPacketsMedia;
        realConcealmentEvents = perfo.realConcealmentEvents;

        stutterLatency = perfo.stutterLatency;
        tag = perfo.tag;
        codecType = perfo.codecType;
        localIp = perfo.localIp;
        remoteIp = perfo.remoteIp;
        roundTripLatency = perfo.roundTripLatency;
        nackRate = perfo.nackRate;
        // A field added to the class stays stale after update unless it is also copied here.
        dataChannelRtt = perfo.dataChannelRtt;
    }
}
