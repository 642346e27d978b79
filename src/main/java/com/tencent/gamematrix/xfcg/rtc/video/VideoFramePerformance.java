/*
 * Holds per-frame video timing figures in two shapes, Xf and Yjp. Each shape is a plain set of
 * public numeric fields that a producer fills and then hands to the matching Listener callback. Xf
 * can also be copied into a fresh instance and checked for a usable round-trip value. Both shapes
 * turn a chosen subset of their fields into a JSON string with snake_case keys for reporting.
 */
package com.tencent.gamematrix.xfcg.rtc.video;

import com.tencent.gamematrix.xfcg.rtc.log.XfCgRtcLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频帧 效果数据
 *
 */
public class VideoFramePerformance {

    /**
     * The constructor is private, so subclasses can only be declared inside this class, as Xf and
     * Yjp are.
     */
    private VideoFramePerformance() {
    }

    public interface Listener {

        /**
         * Both callbacks default to no-ops, so an implementer overrides only the overload for the
         * shape it consumes. The overload is chosen at compile time by the argument's static type.
         */
        default void onPerformance(Xf xf) {
        }

        default void onPerformance(Yjp yjp) {
        }

    }

    @SuppressWarnings("unused")
    public static class Xf extends VideoFramePerformance {

        public int renderNumber;
        public int encodeNumber;
        public long encodeStart;
        public short encodeTime;
        public byte rotate;
        /**
         * Stored as a byte, so only values from -128 to 127 fit. toJson emits it under the key
         * offset_to_render_start.
         */
        public byte recvToRenderStart;
        public int rgb2yuv;
        public int frameSize;
        public long decodeStart;
        public short recvToDecodeLatency;
        public short decodeToRenderLatency;
        public short decodeTime;
        public short renderTime;
        public short roundTripTime;
        public short reserve1;
        public short sceneId;
        public short recv2render;
        public int sessionId;
        public short reserve2;
        public short reserve3;
        public short reserve4;
        public short srTime;

        /**
         * Zero, which is the default when nothing was set, fails the check, and so does any
         * negative short. Only positive values pass.
         */
        public boolean isRoundTripValid() {
            return roundTripTime > 0;
        }

        /**
         * Delegates to the copy constructor with null, which returns early, so every field keeps
         * its zero default.
         */
        public Xf() {
            this(null);
        }

        @Override
        public String toString() {
            return "Xf{" +
                    "renderNumber=" + renderNumber +
                    ", encodeNumber=" + encodeNumber +
                    ", encodeStart=" + encodeStart +
                    ", encodeTime=" + encodeTime +
                    ", rotate=" + rotate +
                    ", recvToRenderStart=" + recvToRenderStart +
                    ", rgb2yuv=" + rgb2yuv +
                    ", frameSize=" + frameSize +
                    ", recvToDecodeLatency=" + recvToDecodeLatency +
                    ", decodeToRenderLatency=" + decodeToRenderLatency +
                    ", decodeTime=" + decodeTime +
                    ", renderTime=" + renderTime +
                    ", roundTripTime=" + roundTripTime +
                    ", reserve1=" + reserve1 +
                    ", sceneId=" + sceneId +
                    ", recv2render=" + recv2render +
                    ", sessionId=" + sessionId +
                    ", reserve2=" + reserve2 +
                    ", reserve3=" + reserve3 +
                    ", reserve4=" + reserve4 +
                    ", srTime=" + srTime +
                    '}';
        }

        /**
         * Copies each field one by one. All fields are primitives, so the new instance shares no
         * state with other, and later writes to either one do not affect the other. A null source
         * yields an all-zero instance. A new field must be added here and in toString.
         */
        public Xf(Xf other) {
            if (other == null) {
                return;
            }
            renderNumber = other.renderNumber;
            encodeNumber = other.encodeNumber;
            encodeStart = other.encodeStart;
            encodeTime = other.encodeTime;
            rotate = other.rotate;
            recvToRenderStart = other.recvToRenderStart;
            rgb2yuv = other.rgb2yuv;
            frameSize = other.frameSize;
            decodeStart = other.decodeStart;
            recvToDecodeLatency = other.recvToDecodeLatency;
            decodeToRenderLatency = other.decodeToRenderLatency;
            decodeTime = other.decodeTime;
            renderTime = other.renderTime;
            roundTripTime = other.roundTripTime;
            reserve1 = other.reserve1;
            sceneId = other.sceneId;
            recv2render = other.recv2render;
            sessionId = other.sessionId;
            reserve2 = other.reserve2;
            reserve3 = other.reserve3;
            reserve4 = other.reserve4;
            srTime = other.srTime;
        }

        /**
         * Only nine timing fields are emitted; identifiers, counters, start timestamps, frame size
         * and the reserve fields are left out. Byte and short values widen to int in put.
         */
        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("encode_time", encodeTime);
                json.put("rgb_2_yuv", rgb2yuv);
                json.put("recv_to_decode_latency", recvToDecodeLatency);
                json.put("offset_to_render_start", recvToRenderStart);
                json.put("decode_time", decodeTime);
                json.put("decode_to_render_latency", decodeToRenderLatency);
                json.put("render_time", renderTime);
                json.put("recv_2_render", recv2render);
                json.put("round_trip_latency", roundTripTime);
            } catch (JSONException e) {
                XfCgRtcLog.e("VideoFramePerformance.Xf to json failed");
            }
            return json.toString();
        }
    }

    @SuppressWarnings("unused")
    public static class Yjp extends VideoFramePerformance {

        /**
         * All fields are int and start at zero until a producer assigns them.
         */
        public int serverLatency;
        public int networkLatency;
        public int recvToDecodeLatency;
        public int decodeTime;
        public int decodeToRenderLatency;
        public int renderTime;
        public int roundTripLatency;

        /**
         * Emits all seven fields. Unlike Xf, it includes server and network latency, and it takes
         * round_trip_latency from roundTripLatency. On a JSONException it also returns whatever
         * keys were already added.
         */
        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("server_latency", serverLatency);
                json.put("network_latency", networkLatency);
                json.put("recv_to_decode_latency", recvToDecodeLatency);
                json.put("decode_time", decodeTime);
                json.put("decode_to_render_latency", decodeToRenderLatency);
                json.put("render_time", renderTime);
                json.put("round_trip_latency", roundTripLatency);
            } catch (JSONException e) {
                XfCgRtcLog.e("VideoFramePerformance.Yjp to json failed");
            }
            return json.toString();
        }

    }

}
