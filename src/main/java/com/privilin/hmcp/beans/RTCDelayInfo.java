/*
 * Keeps the latest WebRTC receive statistics as strings and prints them as a multi-line report.
 * updateDelayInfo takes a map of stat names to values, copies each known key whose value is
 * non-empty into its field, and leaves every other field untouched. Repeated calls therefore merge
 * samples, and toString shows the last good value of each stat.
 */
package com.privilin.hmcp.beans;

import android.text.TextUtils;

import java.util.Map;

public class RTCDelayInfo {

    /**
     * Each constant must match the stats key exactly, including case, or the related field is
     * never updated.
     */
    private static final String PACKETS_LOST = "packetsLost";

    private static final String GOOG_CONTENT_TYPE = "googContentType";

    private static final String GOOG_FRAME_WIDTH_RECEIVED = "googFrameWidthReceived";

    private static final String GOOG_FRAME_HEIGHT_RECEIVED = "googFrameHeightReceived";

    private static final String GOOG_FRAME_RATE_DECODED = "googFrameRateDecoded";

    private static final String GOOG_FRAME_RATE_OUTPUT = "googFrameRateOutput";

    private static final String GOOG_FRAME_RATE_RECEIVED = "googFrameRateReceived";

    private static final String GOOG_DECODE_MS = "googDecodeMs";

    private static final String GOOG_JITTER_BUFFER_MS = "googJitterBufferMs";

    private static final String GOOG_NACKS_SENT = "googNacksSent";

    /**
     * Despite the constant's name, it holds the current-delay key and feeds currentDelay.
     */
    private static final String GOOG_CONTENT_DELAY_MS = "googCurrentDelayMs";

    private static final String GOOG_RENDER_DELAY_MS = "googRenderDelayMs";

    private static final String GOOG_TARGET_DELAY_MS = "googTargetDelayMs";

    /**
     * Raw strings with no parsing, so units and number format are whatever the stats source sent;
     * fields never updated stay null.
     */
    String packetsLost;
    String frameWidthReceived;
    String frameHeightReceived;
    String jitterBufferMs;
    String currentDelay;
    String targetDelay;
    String renderDelay;
    String nacksSent;
    String decodeMs;
    String contentType;
    String reateDecode;
    String reateOutput;
    String reateReceived;

    @Override
    public String toString() {
        // One stat per line, separated by newlines; a field never filled prints as "null", and
        // width and height share the first line.
        return "Resolution ：" + frameWidthReceived + " * " +  frameHeightReceived + "\n" +
                "packetsLost ：" + packetsLost + "\n" +
                "ContentType ：" + contentType + "\n" +
                "CurDelayMs ：" + currentDelay + "\n" +
                "DecodeMs ：" + decodeMs + "\n" +
                "RateDecoded ：" + reateDecode + "\n" +
                "RateOutput ：" + reateOutput + "\n" +
                "RateReceived ：" + reateReceived + "\n" +
                "JitterBufferMs ：" + jitterBufferMs + "\n" +
                "NacksSent ：" + nacksSent + "\n" +
                "RenderDelay ：" + renderDelay + "\n" +
                "TargetDelay ：" + targetDelay;
    }

    /**
     * A null map throws NullPointerException on the first containsKey; missing keys and empty
     * values are skipped.
     */
    public void updateDelayInfo(Map<String, String> map) {
        // TextUtils.isEmpty is true for null and for "", so such values never overwrite; with
        // {"packetsLost":"5"} then {"packetsLost":""}, packetsLost stays "5".
        if (map.containsKey(PACKETS_LOST) && !TextUtils.isEmpty(map.get(PACKETS_LOST))) {
            packetsLost = map.get(PACKETS_LOST);
        }

        if (map.containsKey(GOOG_CONTENT_TYPE) && !TextUtils.isEmpty(map.get(GOOG_CONTENT_TYPE))) {
            contentType = map.get(GOOG_CONTENT_TYPE);
        }

        if (map.containsKey(GOOG_CONTENT_DELAY_MS) && !TextUtils.isEmpty(map.get(GOOG_CONTENT_DELAY_MS))) {
            currentDelay = map.get(GOOG_CONTENT_DELAY_MS);
        }

        if (map.containsKey(GOOG_DECODE_MS) && !TextUtils.isEmpty(map.get(GOOG_DECODE_MS))) {
            decodeMs = map.get(GOOG_DECODE_MS);
        }

        if (map.containsKey(GOOG_FRAME_HEIGHT_RECEIVED) && !TextUtils.isEmpty(map.get(GOOG_FRAME_HEIGHT_RECEIVED))) {
            frameHeightReceived = map.get(GOOG_FRAME_HEIGHT_RECEIVED);
        }

        if (map.containsKey(GOOG_FRAME_WIDTH_RECEIVED) && !TextUtils.isEmpty(map.get(GOOG_FRAME_WIDTH_RECEIVED))) {
            frameWidthReceived = map.get(GOOG_FRAME_WIDTH_RECEIVED);
        }

        if (map.containsKey(GOOG_JITTER_BUFFER_MS) && !TextUtils.isEmpty(map.get(GOOG_JITTER_BUFFER_MS))) {
            jitterBufferMs = map.get(GOOG_JITTER_BUFFER_MS);
        }

        if (map.containsKey(GOOG_FRAME_RATE_DECODED) && !TextUtils.isEmpty(map.get(GOOG_FRAME_RATE_DECODED))) {
            reateDecode = map.get(GOOG_FRAME_RATE_DECODED);
        }

        if (map.containsKey(GOOG_FRAME_RATE_OUTPUT) && !TextUtils.isEmpty(map.get(GOOG_FRAME_RATE_OUTPUT))) {
            reateOutput = map.get(GOOG_FRAME_RATE_OUTPUT);
        }

        if (map.containsKey(GOOG_FRAME_RATE_RECEIVED) && !TextUtils.isEmpty(map.get(GOOG_FRAME_RATE_RECEIVED))) {
            reateReceived = map.get(GOOG_FRAME_RATE_RECEIVED);
        }

        if (map.containsKey(GOOG_NACKS_SENT) && !TextUtils.isEmpty(map.get(GOOG_NACKS_SENT))) {
            nacksSent = map.get(GOOG_NACKS_SENT);
        }

        if (map.containsKey(GOOG_RENDER_DELAY_MS) && !TextUtils.isEmpty(map.get(GOOG_RENDER_DELAY_MS))) {
            renderDelay = map.get(GOOG_RENDER_DELAY_MS);
        }

        if (map.containsKey(GOOG_TARGET_DELAY_MS) && !TextUtils.isEmpty(map.get(GOOG_TARGET_DELAY_MS))) {
            targetDelay = map.get(GOOG_TARGET_DELAY_MS);
        }
    }
}
