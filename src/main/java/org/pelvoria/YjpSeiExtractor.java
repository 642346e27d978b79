/*
 * Scans an encoded video frame for H.264 or H.265 SEI units that carry user_data_unregistered
 * payloads. Each payload tagged with the custom uuid goes to YjpSeiPacket for parsing and delay
 * calculation; payloads with any other uuid are read as little-endian integers. If the last custom
 * packet parsed well, its delays are narrowed into the shared YjpSeiBuffer, which is flushed and
 * its array returned; otherwise the result is null. The frame is read only by absolute index, and
 * its position is restored afterwards.
 */
package org.pelvoria;

import android.util.Log;

import com.tencent.gamematrix.xfcg.rtc.log.XfCgRtcLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// 从 H.264/H.265 码流的 user_data_unregistered SEI 中解析时延信息
class YjpSeiExtractor implements SeiExtractor {

    private static final String TAG = "YjpSei";
    private final YjpSeiBuffer mSeiBuffer;

    private static final int UUID_LENGTH = 4; // uuid 字段长度
    private static final int SEI_DECODE_OFFSET = 48;
    private static final int SEI_LENGTH = 64;
    private static final byte H264_TYPE_SEI = 6;
    /**
     * H.265 prefix and suffix SEI NAL types, taken from bits 1 to 6 of the first header byte.
     */
    private static final byte H265_TYPE1_SEI = (byte) 39;
    private static final byte H265_TYPE2_SEI = (byte) 40;
    private static final byte PAYLOAD_TYPE_USER_DATA_UNREGISTERED = 5;

    public YjpSeiExtractor(YjpSeiBuffer seiBuffer) {
        this.mSeiBuffer = seiBuffer;
    }

    /**
     * Copies sei.length payload bytes from offset into sei, dropping each 0x03 that follows two
     * zero bytes already copied, and returns how many source bytes were consumed, counting the
     * dropped ones. For source 00 00 03 01 and a three-byte sei it fills 00 00 01 and returns 4.
     * Reaching the buffer limit stops the copy early, leaving the tail of sei zero.
     */
    private int removeEmulationPreventionBytes(ByteBuffer video, int offset, byte[] sei) {
        int seiLen = sei.length;
        int i = 0, srcIndex = offset, dstIndex = 0;
        while (i < seiLen && srcIndex < video.limit()) {
            if (dstIndex >= 2 && sei[dstIndex - 2] == 0 && sei[dstIndex - 1] == 0 && video.get(srcIndex) == 0x03) {
                if (++srcIndex >= video.limit()) {
                    break;
                }
            }
            sei[dstIndex++] = video.get(srcIndex++);
            i++;
        }
        return srcIndex - offset;
    }

    @Override
    public byte[] extractSei(String mimeType, EncodedImage encodedImage) {
        ByteBuffer video = encodedImage.buffer;
        int originPos = video.position();

        try {
            int pos = originPos;
            boolean isFindSei = false;
            int seiBytesLen = 0;
            YjpSeiPacket seiPacket = null;

            // Stopping three bytes before the limit keeps pos+3 readable for the four-byte
            // start-code test.
            while (pos < video.limit() - 3) {
                int tmpPos = pos;

                // 判断prefix长度
                int startPrefixLen = 0;
                if (video.get(tmpPos + 2) <= 1) {
                    if (video.get(tmpPos) == 0x00 && video.get(tmpPos + 1) == 0x00 &&
                            (video.get(tmpPos + 2) == 0x01 || (video.get(tmpPos + 2) == 0x00 && video.get(tmpPos + 3) == 0x01))) {
                        // 00 00 01 gives a 3-byte prefix and 00 00 00 01 a 4-byte one; anything
                        // else leaves 0, and the loop moves one byte on at its bottom.
                        startPrefixLen = video.get(tmpPos + 2) == 0x01 ? 3 : 4;
                    }
                } else {
                    // 第三个字节大于 1 时，这三个位置都不可能是起始码
                    pos += 3;
                    continue;
                }

                // SEI 匹配 到prefix之后挒找关键字
                if (startPrefixLen != 0) {
                    int offset = tmpPos + startPrefixLen;

                    // 判断是否为H264
                    byte nalType = 0;
                    boolean h264SEI = false;
                    boolean h265SEI = false;

                    nalType = video.get(offset);
                    h264SEI = (nalType & 0x1F) == H264_TYPE_SEI;
                    if (!h264SEI) { // 进一步判断是否为H265
                        byte h265NalU = video.get(offset);
                        // For example, a first byte of 0x4E fails the H.264 test (0x0E) but gives
                        // (0x4E & 0x7E) >> 1 = 39, a prefix SEI.
                        nalType = (byte) ((h265NalU & 0x7e) >> 1);
                        h265SEI = nalType == H265_TYPE1_SEI || nalType == H265_TYPE2_SEI;
                        if (h265SEI) {
                            // Together with the increment below, this skips the two-byte H.265 NAL
                            // header; H.264 skips only its one-byte header.
                            offset++;
                        }
                    }
                    if (h264SEI) {
                        offset++;
                    } else if (h265SEI) {
                        offset++;
                    } else {
                        pos++;
                        continue;
                    }

                    int payloadType = 0;
                    // 读取payloadType
                    while (true) {
                        byte nalU = video.get(offset);
                        offset++;
                        payloadType += nalU & 0xff;
                        if (nalU != (byte) 0xff) {
                            break;
                        }
                    }
                    // Any other payload type falls through to pos++, so scanning resumes one byte
                    // after this start code.
                    if (payloadType == PAYLOAD_TYPE_USER_DATA_UNREGISTERED) {
                        // 读取payloadSize
                        int payloadSize = 0;
                        while (true) {
                            byte nalU = video.get(offset);
                            offset++;
                            payloadSize += nalU & 0xff;
                            if (nalU != (byte) 0xff) {
                                break;
                            }
                        }
                        byte[] payloadData = new byte[payloadSize]; // 拿到SEI
                        // The returned count includes removed emulation prevention bytes, so
                        // advancing by it lands just past the payload in the stream.
                        int payloadSize2 = removeEmulationPreventionBytes(video, offset, payloadData);
                        // A payload shorter than four bytes makes this constructor throw, which
                        // ends the scan through the catch below.
                        String sUUID = new String(payloadData, 0, UUID_LENGTH);
                        XfCgRtcLog.v(TAG, "mimeType: " + mimeType + " payloadType: " + payloadType + " payload size: " + payloadSize + " uuid: " + sUUID + " sei size: " + payloadSize);
                        offset += payloadSize2;
                        pos = offset;
                        if (YjpSeiPacket.is(sUUID)) { // 是自定义SEI
                            seiPacket = new YjpSeiPacket();
                            // A later custom SEI in the same frame replaces seiPacket and
                            // isFindSei, so the last one decides the result.
                            isFindSei = seiPacket.init(payloadData);
                            seiBytesLen = payloadSize;
                            XfCgRtcLog.v(TAG, "sei bytes length: " + seiBytesLen + "\n" + "sei packet: " + seiPacket);
                            seiPacket.parseDelay(System.currentTimeMillis());
                            XfCgRtcLog.v(TAG, "client_delta = " + seiPacket.getClientDelta() + " cnd_delta = " + seiPacket.getCdnDelta() + " server_delta = " + seiPacket.getServerDelta() + "\n" + "client_cnd_delay = " + seiPacket.getClientCdnDelay() + " server_cdn_delay = " + seiPacket.getCndServerDelay());
                        } else { // 是DTUI
                            // DTUI 数据按小端读取
                            ByteBuffer dataBuffer = ByteBuffer.wrap(payloadData).order(ByteOrder.LITTLE_ENDIAN);
                            dataBuffer.position(UUID_LENGTH); // 4字节的uuid
                            // Eight or more bytes after the uuid give two 32-bit values; four to
                            // seven give one.
                            if (dataBuffer.remaining() >= Long.BYTES) {
                                long timestamp = dataBuffer.getInt();
                                long duration = dataBuffer.getInt();
                            } else if (dataBuffer.remaining() >= Integer.BYTES) {
                                long sleepMs = dataBuffer.getInt();
                            } else {
                                XfCgRtcLog.w(TAG, "dtui sei length(" + payloadSize + ") less than 12");
                            }
                        }
                        continue;
                    }
                }
                pos++;
            }
            if (isFindSei) {
                // 将序列化发送的YjpSei写入mSeiBuffer
                mSeiBuffer.clientDelta = (short) seiPacket.getClientDelta();
                mSeiBuffer.cdnDelta = (short) seiPacket.getCdnDelta();
                mSeiBuffer.clientCdnDelay = (short) seiPacket.getClientCdnDelay();
                mSeiBuffer.clientServerDelay = (short) seiPacket.getClientServerDelay();
                mSeiBuffer.serverDelta = (short) seiPacket.getServerDelta();
                mSeiBuffer.clientStartTimestampMs = seiPacket.getClientStartMs();
                // The position is still originPos because only absolute reads were used, so this
                // is the length from there to the limit.
                mSeiBuffer.frameSize = video.remaining();
                mSeiBuffer.recvToDecodeMs = (short) encodedImage.recvToDecodeMs;
                mSeiBuffer.decodeStartTimestampMs = System.currentTimeMillis();
                mSeiBuffer.flush();
                return mSeiBuffer.array();
            }
        } catch (Exception e) {
            // Any failure, such as a length read running past the limit, is logged and null is
            // returned; the finally block restores the position in every case.
            XfCgRtcLog.e(TAG, Log.getStackTraceString(e));
        } finally {
            ((Buffer) video).position(originPos);
        }
        return null;
    }
}
