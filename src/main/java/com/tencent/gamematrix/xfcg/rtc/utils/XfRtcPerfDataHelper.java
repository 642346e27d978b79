/*
 * Converts a native RTC statistics snapshot (XfRtcPerfData) into two API value objects: PerfValue
 * and ReportPerfValue. Each method creates a new target and copies the fields one by one by direct
 * assignment. Any reference-typed field therefore refers to the same object as in the source. Both
 * copies cover the same video, network, freeze, audio and latency metrics. The report form also
 * carries the minimum and maximum decode rate and video bitrate.
 */
package com.tencent.gamematrix.xfcg.rtc.utils;

import com.tencent.gamematrix.xfcg.api.PerfValue;
import com.tencent.gamematrix.xfcg.api.ReportPerfValue;

import org.pelvoria.XfRtcPerfData;

public class XfRtcPerfDataHelper {

    /**
     * src must not be null, because the first field read would throw a NullPointerException. A new
     * PerfValue is built on every call.
     */
    public static PerfValue copyToPerfValue(XfRtcPerfData src) {
        PerfValue des = new PerfValue();

        // Copies decode and receive counters, packet loss and recovery counts, frame size and
        // round-trip time unchanged, with no unit conversion or range checks.
        des.firstFrameRenderDelay = src.firstFrameRenderDelay;
        des.decodeTimeMs = src.decodeTimeMs;
        des.decodeRate = src.decodeRate;
        des.bitrate = src.bitrate;
        des.videoBitrate = src.videoBitrate;
        des.framesDecoded = src.framesDecoded;
        des.framesDropped = src.framesDropped;
        des.framesReceived = src.framesReceived;
        des.packetsLost = src.packetsLost;
        des.pliCount = src.pliCount;
        des.accuPacketsLost = src.accuPacketsLost;
        des.packetsRecoveryByFec = src.packetsRecoveryByFec;
        des.packetsRecoveryByNack = src.packetsRecoveryByNack;
        des.packetsReceived = src.packetsReceived;
        des.frameWidth = src.frameWidth;
        des.frameHeight = src.frameHeight;
        des.rtt = src.rtt;
        des.webrtcNetworkBandwidth = src.webrtcNetworkBandwidth;
        des.webrtcNetworkQuality = src.webrtcNetworkQuality;
        // Passes the perfdog stutter and jank values through exactly as recorded in the source.
        des.perfdogStutter = src.perfdogStutter;
        des.perfdogJankDuration = src.perfdogJankDuration;
        des.perfdogPotentialJankDuration = src.perfdogPotentialJankDuration;
        // Copies FEC and NACK effectiveness, net and final loss rates, and running averages as
        // they are.
        des.fecRate = src.fecRate;
        des.fecEff = src.fecEff;
        des.recoverRateByFec = src.recoverRateByFec;
        des.recoverRateByNack = src.recoverRateByNack;
        des.lostRateNet = src.lostRateNet;
        des.lostRateFinal = src.lostRateFinal;
        des.averageFrameRate = src.averageFrameRate;
        des.averageDecodeTimeMs = src.averageDecodeTimeMs;
        des.averageBitRate = src.averageBitRate;
        des.averageRtt = src.averageRtt;
        // Copies byte totals, play time and freeze statistics, including the figure for the last
        // 10 seconds.
        des.bytesReceived = src.bytesReceived;
        des.videoBytesReceived = src.videoBytesReceived;
        des.playTime = src.playTime;
        des.freezeCount = src.freezeCount;
        des. totalFreezesDuration = src. totalFreezesDuration;
        des.freezeDuringLast10s = src.freezeDuringLast10s;
        des.timestamp = src.timestamp;

        // Copies the first audio group: packet counts, loss percentage and bitrate.
        des.audioPacketsLost = src.audioPacketsLost;
        des.audioPacketsReceived = src.audioPacketsReceived;
        des.audioPacketsLossPercentage = src.audioPacketsLossPercentage;
        des.audioBitrate = src.audioBitrate;

        // Copies the second audio group: recovery, FEC, media and concealment counts. It is kept
        // separate from the fields above.
        des.audioPacketsLost2 = src.audioPacketsLost2;
        des.audioPacketsRecovered = src.audioPacketsRecovered;
        des.audioPacketsFec = src.audioPacketsFec;
        des.audioPacketsMedia = src.audioPacketsMedia;
        des.realConcealmentEvents = src.realConcealmentEvents;

        // Copies the stutter latency and tag as held by the source.
        des.stutterLatency = src.stutterLatency;
        des.tag = src.tag;

        // Copies the codec type and both IP addresses as held by the source.
        des.codecType = src.codecType;
        des.localIp = src.localIp;
        des.remoteIp = src.remoteIp;
        // Copies the latency extras: round trip, NACK rate and data-channel RTT.
        des.roundTripLatency = src.roundTripLatency;
        des.nackRate = src.nackRate;
        des.dataChannelRtt = src.dataChannelRtt;
        return des;
    }

    /**
     * Builds the report form from the same kind of snapshot. src must not be null, and a new
     * object is returned on each call.
     */
    public static ReportPerfValue copyToReportPerfData(XfRtcPerfData src) {
        ReportPerfValue des = new ReportPerfValue();

        des.firstFrameRenderDelay = src.firstFrameRenderDelay;
        des.decodeTimeMs = src.decodeTimeMs;
        des.decodeRate = src.decodeRate;
        des.bitrate = src.bitrate;
        des.videoBitrate = src.videoBitrate;
        des.framesDecoded = src.framesDecoded;
        des.framesDropped = src.framesDropped;
        des.framesReceived = src.framesReceived;
        des.packetsLost = src.packetsLost;
        des.pliCount = src.pliCount;
        des.accuPacketsLost = src.packetsLost;
        des.packetsRecoveryByFec = src.packetsRecoveryByFec;
        des.packetsRecoveryByNack = src.packetsRecoveryByNack;
        des.packetsReceived = src.packetsReceived;
        des.frameWidth = src.frameWidth;
        des.frameHeight = src.frameHeight;
        des.rtt = src.rtt;
        des.webrtcNetworkBandwidth = src.webrtcNetworkBandwidth;
        des.webrtcNetworkQuality = src.webrtcNetworkQuality;
        des.perfdogStutter = src.perfdogStutter;
        des.perfdogJankDuration = src.perfdogJankDuration;
        des.perfdogPotentialJankDuration = src.perfdogPotentialJankDuration;
        des.fecRate = src.fecRate;
        des.fecEff = src.fecEff;
        des.recoverRateByFec = src.recoverRateByFec;
        des.recoverRateByNack = src.recoverRateByNack;
        des.lostRateNet = src.lostRateNet;
        des.lostRateFinal = src.lostRateFinal;
        des.averageFrameRate = src.averageFrameRate;
        des.averageDecodeTimeMs = src.averageDecodeTimeMs;
        des.averageBitRate = src.averageBitRate;
        des.averageRtt = src.averageRtt;
        des.bytesReceived = src.bytesReceived;
        des.videoBytesReceived = src.videoBytesReceived;
        des.playTime = src.playTime;
        des.freezeCount = src.freezeCount;
        des. totalFreezesDuration = src. totalFreezesDuration;
        des.freezeDuringLast10s = src.freezeDuringLast10s;
        des.timestamp = src.timestamp;

        des.audioPacketsLost = src.audioPacketsLost;
        des.audioPacketsReceived = src.audioPacketsReceived;
        des.audioPacketsLossPercentage = src.audioPacketsLossPercentage;
        des.audioBitrate = src.audioBitrate;
        des.audioPacketsLost2 = src.audioPacketsLost2;
        des.audioPacketsRecovered = src.audioPacketsRecovered;
        des.audioPacketsFec = src.audioPacketsFec;
        des.audioPacketsMedia = src.audioPacketsMedia;
        des.realConcealmentEvents = src.realConcealmentEvents;

        des.stutterLatency = src.stutterLatency;
        des.tag = src.tag;

        des.codecType = src.codecType;
        des.localIp = src.localIp;
        des.remoteIp = src.remoteIp;

        // Copies the extremes of decode rate and video bitrate, which only the report form
        // receives.
        des.minDecodeRate = src.minDecodeRate;
        des.maxDecodeRate = src.maxDecodeRate;
        des.minVideoBitrate = src.minVideoBitrate;
        des.maxVideoBitrate = src.maxVideoBitrate;
        des.roundTripLatency = src.roundTripLatency;
        des.nackRate = src.nackRate;
        des.dataChannelRtt = src.dataChannelRtt;

        return des;
    }
}
