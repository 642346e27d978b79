/*
 * Builds one snapshot of cumulative WebRTC receive counters from a stats report, for
 * XfRtcStatsCollector to compare with earlier snapshots. init first finds the candidate pair
 * chosen by a transport whose DTLS state is connected. It then makes one pass over all entries.
 * That pass indexes candidate pairs and candidates by id and copies the video and audio
 * inbound-rtp counters, transport bytes, audio track counters and the selected pair's round-trip
 * figures. Finally it resolves the local and remote IPs and gathers network types and protocols.
 * Each field is written only when its member is present, so a record made by clone keeps its
 * previous values for anything the new report lacks.
 */
package org.pelvoria;

import com.tencent.gamematrix.xfcg.rtc.log.XfCgRtcLog;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implementing Cloneable lets clone call Object.clone without a CloneNotSupportedException.
 */
class XfRtcStatsRecord implements Cloneable {
    private static final String TAG = "XfRtcStatsRecord";
    /**
     * Report time in microseconds, truncated from the report's double value.
     */
    long timestamp;
    /**
     * Stats id of the candidate pair in use. It keeps its previous value when no transport is
     * connected.
     */
    String selectedCandidatePair;
    long responsesReceived;
    /**
     * Cumulative figures of the selected pair; totalRoundTripTime stays in seconds, unconverted.
     */
    double totalRoundTripTime;
    /**
     * Current RTT of the selected pair in whole milliseconds.
     */
    long rtt;

    /**
     * IPs of the local and remote candidates of the selected pair.
     */
    String localIp;
    String remoteIp;
    /**
     * Insertion-ordered sets of the network types and protocols of the local candidates. init only
     * adds to them, so entries from earlier reports stay in a cloned record. A candidate without
     * the member adds null.
     */
    Set<String> networkTypeSet = new LinkedHashSet<>();
    Set<String> protocolSet = new LinkedHashSet<>();

    /* 渲染表面属性 */
    static long RenderSurfaceFrameWidth;
    /**
     * This field and RenderSurfaceFrameWidth above, along with the next two fields, are fallbacks
     * shared by every record. They are used when the report's frame size, decoded frame count or
     * decode time is missing or zero. RenderSurfaceTotalDecodeTime is copied as-is into
     * totalDecodeTimeMs.
     */
    static long RenderSurfaceFrameHeight;
    static long RenderSurfaceFrameDecoded;
    static long RenderSurfaceTotalDecodeTime;

    long packetsReceived;
    /**
     * Signed because the report delivers it as Integer, and the standard lets it go below zero
     * when duplicates arrive.
     */
    int packetsLost;
    long videoBytesReceived;
    double videoJitter;
    long frameWidth;
    long frameHeight;
    long framesReceived;
    long framesDecoded;
    long framesDropped;
    /**
     * Transport-level bytes covering all traffic, unlike videoBytesReceived and
     * audioBytesReceived.
     */
    long bytesReceived;
    /**
     * Milliseconds, rounded up from the report's seconds.
     */
    long totalDecodeTimeMs;
    long nackCount;
    long pliCount;
    long packetsFec;
    long packetsRecovered;
    long nackPacketsRecovered;
    long packetsMedia;
    long maxMediaSeq;
    long freezeCount;
    double totalFreezesDuration;
    double perfdogStutter;
    long perfdogJankDuration;
    long perfdogPotentialJankDuration;
    long audioPacketsReceived;
    int audioPacketsLost;
    long audioBytesReceived;
    long audioPacketsFec;
    long audioPacketsRecovered;
    long audioPacketsMedia;
    long audioMaxMediaSeq;
    long realConcealmentEvents;

    public XfRtcStatsRecord() {
    }

    /**
     * Each member must arrive in the boxed type its cast names. A member of another type throws
     * ClassCastException out of init, which the collector's executor task catches and logs. The
     * lookup maps are rebuilt on every call, while the fields keep whatever the record held
     * before.
     */
    public void init(RTCStatsReport rtcStatsReport) {
        HashMap<String, String> statsIdToRemoteIdHashMap = new HashMap<>();
        HashMap<String, String> statsIdToLocalIdHashMap = new HashMap<>();
        HashMap<String, String> remoteCandidateIdToIpHashMap = new HashMap<>();
        HashMap<String, String> localCandidateIdToIpHashMap = new HashMap<>();
        HashMap<String, String> localCandidateIdToNetworkTypeHashMap = new HashMap<>();
        HashMap<String, String> localCandidateIdToProtocolHashMap = new HashMap<>();

        timestamp = (long) rtcStatsReport.getTimestampUs();
        Map<String, RTCStats> statsMap = rtcStatsReport.getStatsMap();
        /**
         * dtls连接后, 使用这个transport选中的candidate pair
         */
        for (RTCStats transportStats : statsMap.values()) {
            // With several connected transports, the last one in map order decides. With none,
            // selectedCandidatePair is not reset.
            if ("transport".equalsIgnoreCase(transportStats.getType())
                    && "connected".equals(transportStats.getMembers().get("dtlsState"))) { // Enum :  ‘new‘; ‘connecting‘; ‘connected‘; ‘closed‘; ‘failed‘
                selectedCandidatePair = (String) transportStats.getMembers().get("selectedCandidatePairId");
            }
        }
        // The IP lookups wait until after this loop, because both candidate maps must be complete
        // before a pair's candidates can be resolved.
        for (Map.Entry<String, RTCStats> entry : statsMap.entrySet()) {
            RTCStats rtcStats = entry.getValue();
            Map<String, Object> statsMembers = rtcStats.getMembers();
            String statsType = rtcStats.getType();
            String kind = (String) statsMembers.get("kind");
            if ("candidate-pair".equalsIgnoreCase(statsType)) {
                // The pair maps are keyed by pair id, so the selected pair id can look up its
                // candidates later.
                final String candidatePairId = entry.getValue().getId();
                String remoteCandidateId = (String) statsMembers.get("remoteCandidateId");
                String localCandidateId = (String) statsMembers.get("localCandidateId");
                if (remoteCandidateId != null) {
                    statsIdToRemoteIdHashMap.put(candidatePairId, remoteCandidateId);
                }
                if (localCandidateId != null) {
                    statsIdToLocalIdHashMap.put(candidatePairId, localCandidateId);
                }
            }
            if ("local-candidate".equalsIgnoreCase(statsType)) {
                final String candidateId = entry.getValue().getId();
                String localIp = (String) statsMembers.get("ip");
                if (localIp != null) {
                    localCandidateIdToIpHashMap.put(candidateId, localIp);
                }
                String networkType = (String) statsMembers.get("networkType");
                if (networkType != null) {
                    localCandidateIdToNetworkTypeHashMap.put(candidateId, networkType);
                }
                String protocol = (String) statsMembers.get("protocol");
                if (protocol != null) {
                    localCandidateIdToProtocolHashMap.put(candidateId, protocol);
                }
            }
            if ("remote-candidate".equalsIgnoreCase(statsType)) {
                final String candidateId = entry.getValue().getId();
                String remoteIp = (String) statsMembers.get("ip");
                if (remoteIp != null) {
                    remoteCandidateIdToIpHashMap.put(candidateId, remoteIp);
                }
            }
            /**
             * video
             */
            if ("inbound-rtp".equalsIgnoreCase(statsType) && "video".equalsIgnoreCase(kind)) {
                Long packetsReceived = (Long) statsMembers.get("packetsReceived");
                if (packetsReceived != null) {
                    this.packetsReceived = packetsReceived;
                }
                Integer packetsLost = (Integer) statsMembers.get("packetsLost");
                if (packetsLost != null) {
                    this.packetsLost = packetsLost;
                }
                // bytes
                BigInteger videoBytesReceived = (BigInteger) statsMembers.get("bytesReceived");
                if (videoBytesReceived != null) {
                    this.videoBytesReceived = videoBytesReceived.longValue();
                }
                Long nackCount = (Long) statsMembers.get("nackCount");
                if (nackCount != null) {
                    this.nackCount = nackCount;
                }
                Long pliCount = (Long) statsMembers.get("pliCount");
                if (pliCount != null) {
                    this.pliCount = pliCount;
                }
                // jitter
                Double videoJitter = (Double) statsMembers.get("jitter");
                if (videoJitter != null) {
                    this.videoJitter = videoJitter;
                }
                /* 分辨率 */
                //frameWidth不存在或者为0时使用渲染表面的值
                Long frameWidth = (Long) statsMembers.get("frameWidth");
                // Example: a report frameWidth of 0 with RenderSurfaceFrameWidth at 1920 stores
                // 1920.
                if (frameWidth != null && frameWidth != 0) {
                    this.frameWidth = frameWidth;
                } else {
                    this.frameWidth = RenderSurfaceFrameWidth;
                }

                Long frameHeight = (Long) statsMembers.get("frameHeight");
                if (frameHeight != null && frameHeight != 0) {
                    this.frameHeight = frameHeight;
                } else {
                    this.frameHeight = RenderSurfaceFrameHeight;
                }
                /* 帧数 */
                Long framesReceived = (Long) statsMembers.get("framesReceived");
                if (framesReceived != null) {
                    this.framesReceived = framesReceived;
                }
                //framesDecoded不存在或者为0时使用渲染表面的值
                Long framesDecoded = (Long) statsMembers.get("framesDecoded");
                if (framesDecoded != null && framesDecoded != 0) {
                    this.framesDecoded = framesDecoded;
                } else {
                    this.framesDecoded = RenderSurfaceFrameDecoded;
                }

                Long framesDropped = (Long) statsMembers.get("framesDropped");
                if (framesDropped != null) {
                    this.framesDropped = framesDropped;
                }
                // decode time
                Double totalDecodeTime = (Double) statsMembers.get("totalDecodeTime");
                // Example: 1.2345 s becomes 1234.5 and rounds up to 1235 ms. A missing or zero
                // value takes the render surface value without conversion.
                if (totalDecodeTime != null && totalDecodeTime != 0) {
                    this.totalDecodeTimeMs = (long) Math.ceil(totalDecodeTime * 1000);
                } else {
                    this.totalDecodeTimeMs = RenderSurfaceTotalDecodeTime;
                }
                // freeze
                Long freezeCount = (Long) statsMembers.get("freezeCount");
                if (freezeCount != null) {
                    this.freezeCount = freezeCount;
                }
                Double totalFreezesDuration = (Double) statsMembers.get("totalFreezesDuration");
                if (totalFreezesDuration != null) {
                    this.totalFreezesDuration = totalFreezesDuration;
                }
                Double perfdogStutter = (Double) statsMembers.get("perfdogStutter");
                if (perfdogStutter != null) {
                    this.perfdogStutter = perfdogStutter;
                }
                Long perfdogJankDuration = (Long) statsMembers.get("perfdogJankDuration");
                if (perfdogJankDuration != null) {
                    this.perfdogJankDuration = perfdogJankDuration;
                }
                Long perfdogPotentialJankDuration = (Long) statsMembers.get("perfdogPotentialJankDuration");
                if (perfdogPotentialJankDuration != null) {
                    this.perfdogPotentialJankDuration = perfdogPotentialJankDuration;
                }
                XfCgRtcLog.v(TAG, "perfdogStutter = " + perfdogStutter + " perfdogJankDuration = " + perfdogJankDuration +
                        " perfdogPotentialJankDuration = " + perfdogPotentialJankDuration);
                // fec
                BigInteger packetsFec = (BigInteger) statsMembers.get("videoPacketsFec");
                if (packetsFec != null) {
                    this.packetsFec = packetsFec.longValue();
                }
                BigInteger packetsRecovered = (BigInteger) statsMembers.get("videoPacketsRecovered");
                if (packetsRecovered != null) {
                    this.packetsRecovered = packetsRecovered.longValue();
                }
                Long nackPacketsRecovered = (Long) statsMembers.get("videoNackPacketsRecovered");
                if (nackPacketsRecovered != null) {
                    this.nackPacketsRecovered = nackPacketsRecovered;
                }
                BigInteger packetsMedia = (BigInteger) statsMembers.get("videoPacketsMedia");
                if (packetsMedia != null) {
                    this.packetsMedia = packetsMedia.longValue();
                }
                BigInteger videoMaxMediaSeq = (BigInteger) statsMembers.get("videoMaxMediaSeq");
                if (videoMaxMediaSeq != null) {
                    this.maxMediaSeq = videoMaxMediaSeq.longValue();
                }
            }
            // bytes
            if ("transport".equalsIgnoreCase(statsType)) {
                BigInteger bytesReceived = (BigInteger) statsMembers.get("bytesReceived");
                if (bytesReceived != null) {
                    this.bytesReceived = bytesReceived.longValue();
                }
            }
            if ("inbound-rtp".equalsIgnoreCase(statsType) && "audio".equalsIgnoreCase(kind)) {
                Long packetsReceived = (Long) statsMembers.get("packetsReceived");
                if (packetsReceived != null) {
                    this.audioPacketsReceived = packetsReceived;
                }
                Integer packetsLost = (Integer) statsMembers.get("packetsLost");
                if (packetsLost != null) {
                    this.audioPacketsLost = packetsLost;
                }
                // bytes
                BigInteger bytesReceived = (BigInteger) statsMembers.get("bytesReceived");
                if (bytesReceived != null) {
                    this.audioBytesReceived = bytesReceived.longValue();
                }
            }
            /**
             * audio
             */
            if ("track".equalsIgnoreCase(statsType) && "audio".equalsIgnoreCase(kind)) {
                // fec
                BigInteger packetsFec = (BigInteger) statsMembers.get("audioPacketsFec");
                // Audio FEC, media sequence and concealment counters come from the audio track
                // entry rather than from audio inbound-rtp.
                if (packetsFec != null) {
                    this.audioPacketsFec = packetsFec.longValue();
                }
                BigInteger packetsRecovered = (BigInteger) statsMembers.get("audioPacketsRecovered");
                if (packetsRecovered != null) {
                    this.audioPacketsRecovered = packetsRecovered.longValue();
                }
                BigInteger packetsMedia = (BigInteger) statsMembers.get("audioPacketsMedia");
                if (packetsMedia != null) {
                    this.audioPacketsMedia = packetsMedia.longValue();
                }
                BigInteger audioMaxMediaSeq = (BigInteger) statsMembers.get("audioMaxMediaSeq");
                if (audioMaxMediaSeq != null) {
                    this.audioMaxMediaSeq = audioMaxMediaSeq.longValue();
                }

                BigInteger realConcealmentEvents = (BigInteger) statsMembers.get("realConcealmentEvents");
                if (realConcealmentEvents != null) {
                    this.realConcealmentEvents = realConcealmentEvents.longValue();
                }
            }
            // Matches against selectedCandidatePair, which is resolved from the transport entries
            // before the loop.
            if ("candidate-pair".equalsIgnoreCase(statsType) && entry.getKey().equals(selectedCandidatePair)) {
                Double currentRoundTripTime = (Double) statsMembers.get("currentRoundTripTime");
                if (currentRoundTripTime != null) {
                    // Seconds to whole milliseconds with the fraction dropped: 0.0456 s gives 45.
                    this.rtt = (long) (currentRoundTripTime * 1000);
                }
                Double totalRoundTripTime = (Double) statsMembers.get("totalRoundTripTime");
                if (totalRoundTripTime != null) {
                    this.totalRoundTripTime = totalRoundTripTime;
                }
                BigInteger responsesReceived = (BigInteger) statsMembers.get("responsesReceived");
                if (responsesReceived != null) {
                    this.responsesReceived = responsesReceived.longValue();
                }
            }
        }

        // With no selected pair, HashMap.get(null) returns null and both IPs keep their previous
        // values. If the pair is known but its candidate has no ip, the IP becomes null.
        String localCandidateId = statsIdToLocalIdHashMap.get(selectedCandidatePair);
        if (localCandidateId != null) {
            localIp = localCandidateIdToIpHashMap.get(localCandidateId);
        }
        String remoteCandidateId = statsIdToRemoteIdHashMap.get(selectedCandidatePair);
        if (remoteCandidateId != null) {
            remoteIp = remoteCandidateIdToIpHashMap.get(remoteCandidateId);
        }
        // Covers the local candidate of every candidate pair, not just the selected one, so the
        // sets gather the network types and protocols of all pairs in the report.
        for (Map.Entry<String, String> entry : statsIdToLocalIdHashMap.entrySet()) {
            String id = entry.getValue();
            networkTypeSet.add(localCandidateIdToNetworkTypeHashMap.get(id));
            protocolSet.add(localCandidateIdToProtocolHashMap.get(id));
            XfCgRtcLog.v("localCandidate:" + id + ", Ip:" + localCandidateIdToIpHashMap.get(id)
                    + ", networkType:" + localCandidateIdToNetworkTypeHashMap.get(id) + ", protocol:" + localCandidateIdToProtocolHashMap.get(id));
        }
    }

    /**
     * Object.clone copies the fields one by one into a new record that init then overwrites. The
     * sets are copied so the new record does not share them with this one.
     */
    @Override
    public XfRtcStatsRecord clone() {
        try {
            XfRtcStatsRecord record = (XfRtcStatsRecord) super.clone();
            record.networkTypeSet = new LinkedHashSet<>(networkTypeSet);
            record.protocolSet = new LinkedHashSet<>(protocolSet);
            return record;
        } catch (CloneNotSupportedException e) {
            // This cannot be reached because the class implements Cloneable; the checked exception
            // is wrapped since this clone declares none.
            throw new RuntimeException(e);
        }
    }
}
