/*
 * Finds the first H.264 or H.265 SEI NAL unit of payload type 5 in an encoded frame and strips
 * emulation prevention bytes from the data after its 16-byte UUID. It parses up to 64 bytes of
 * that data through the shared XfSeiBuffer. It then stamps the frame size, the receive-to-decode
 * latency and the time extraction began, flushes them into the same bytes and returns them. When
 * no matching SEI is found, the returned array is empty and carries none of the stamped values.
 */
package org.pelvoria;

import com.tencent.gamematrix.xfcg.rtc.log.XfCgRtcLog;

import java.nio.ByteBuffer;

/**
 * Extract Sei buffer
 */
class XfSeiExtractor implements SeiExtractor {
    private static final String TAG = "XfSei";
    private static final int DECODE_LENGTH = 16;
    private static final int UUID_LENGTH = 16;
    private static final int SEI_LENGTH = 48;
    private static final int SEI_EXTENDED_LENGTH = 64;

    private final XfSeiBuffer mSeiBuffer;


    public XfSeiExtractor(XfSeiBuffer seiBuffer) {
        mSeiBuffer = seiBuffer;

    }

    @Override
    public byte[] extractSei(String mimeType, EncodedImage encodedImage) {
        byte[] seiInfo = new byte[0];
        int j;

        long decodeStartTimestamp = System.currentTimeMillis();

        // Stopping 54 bytes short of the end keeps the header reads at j+3 to j+5 inside the
        // buffer; buffers of 54 bytes or fewer are not scanned.
        int step = encodedImage.buffer.remaining() - 54;
        j = 0;
        while (j < step) {
            // look for the start code "00 00 01"
            if (encodedImage.buffer.get(j + 2) > 1) {
                // A byte above 1 at j+2 rules out a start code beginning at j, j+1 or j+2, so
                // three positions are skipped; bytes from 0x80 up read as negative and take the
                // one-step path.
                j += 3;
                continue;
            }
            if (encodedImage.buffer.get(j + 2) != 1) {
                j++;
                continue;
            }
            if (encodedImage.buffer.get(j + 1) != 0 || encodedImage.buffer.get(j) != 0) {
                j++;
                continue;
            }

            // nal unit type
            byte seiType = 0;
            // H.264 keeps the type in the low five bits of a one-byte header, where 6 means SEI;
            // H.265 keeps it in bits 1 to 6 of the first of two header bytes, where 39 means
            // prefix SEI. Any other mime type leaves 0, so nothing matches.
            if (VideoCodecMimeType.H264.mimeType().equals(mimeType)) {
                seiType = (byte) (encodedImage.buffer.get(j + 3) & 0x1f);
            } else if (VideoCodecMimeType.H265.mimeType().equals(mimeType)) {
                seiType = (byte) ((encodedImage.buffer.get(j + 3) & 0x7F) >> 1);
                j++;  // the H.265 nal header takes two bytes
            }

            if ((seiType == 6 || seiType == 39) && encodedImage.buffer.get(j + 4) == 5) {
                int encodeSeiLen = encodedImage.buffer.get(j + 5);
                int limit = encodedImage.buffer.limit();
                // The payload size includes the 16-byte UUID, so it is subtracted: a size of 56
                // gives 40 bytes, and any size of 80 or more is capped at 64.
                int copyLen = Math.min(encodeSeiLen - DECODE_LENGTH, SEI_EXTENDED_LENGTH);
                // skip start code, nal header, payload type, payload size and uuid
                j += 6 + UUID_LENGTH;
                seiInfo = new byte[SEI_EXTENDED_LENGTH];
                int i = 0;
                // When the byte at j+2 exceeds 3, neither j nor j+1 can begin a 00 00 03 sequence,
                // so both are copied at once.
                while (i + 2 < copyLen && j + 2 < limit) {
                    // drop emulation prevention bytes: "00 00 03" -> "00 00"
                    if (encodedImage.buffer.get(j + 2) > 3) {
                        seiInfo[i++] = encodedImage.buffer.get(j++);
                        seiInfo[i++] = encodedImage.buffer.get(j++);
                    } else if (encodedImage.buffer.get(j) == 0 && encodedImage.buffer.get(j + 1) == 0 && encodedImage.buffer.get(j + 2) == 3) {
                        seiInfo[i++] = 0;
                        seiInfo[i++] = 0;
                        j += 3;
                        continue;
                    }

                    seiInfo[i++] = encodedImage.buffer.get(j++);
                }

                // just simple copy the remaining data
                while (i < copyLen && j < limit) {
                    seiInfo[i++] = encodedImage.buffer.get(j++);
                }

                break;
            }
            j += 3;
        }

        mSeiBuffer.wrap(seiInfo);

        if (mSeiBuffer.clientStartMilliTime > 0) {
            XfCgRtcLog.v(TAG, "recv sei timestamp: " + mSeiBuffer.clientStartMilliTime);
        }
        mSeiBuffer.frameSize = encodedImage.buffer.remaining();
        mSeiBuffer.recvToDecodeLatency = (short)encodedImage.recvToDecodeMs;
        mSeiBuffer.decodeStartTimestamp = decodeStartTimestamp;

        mSeiBuffer.flush();

        return mSeiBuffer.array();
    }
}
