/*
 * Parses an SEI payload from the video stream into a message header plus a list of per-hop
 * round-trip records, then works out client, CDN and server round-trip times from their
 * timestamps. init must run first. It strips emulation-prevention bytes, then reads a 4-byte uuid
 * and a 16-bit size, a fixed message header, one StRttDetectionHeader and as many StRttInfo
 * records as fit. parseDelay then pairs matching hop records and fills the three delta fields. The
 * delay getters combine those fields into per-segment delays, where -1 means not measured.
 */
package com.tencent.gamematrix.xfcg.yjp;

import androidx.collection.ArrayMap;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.utils.CGByteBufferUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class YjpSEIPacket {
    private static final String TAG = "SEI";

    private static final int UUID_LENGTH = 4;

    public String uuid;
    public short packetSize;
    public byte msgType;
    public byte which;
    public long msgTimestamp;

    public StRttDetectionHeader rttDetectionHeader;
    public List<StRttInfo> rttInfos = new ArrayList<>();

    /**
     * Each delta stays -1 until parseDelay finds a usable set of pairs, and every delay getter
     * treats a negative value as missing.
     */
    private int clientDelta = -1;
    private int cdnDelta = -1;
    private int serverDelta = -1;

    /**
     * Holds the timestamp of the first kept hop record; both the four-pair and the six-pair cases
     * set it.
     */
    private long clientStartMs = -1;

    /** 去除码流竞争部分干扰 */
    private ByteBuffer filterCompetitionBytes(ByteBuffer byteBuffer) {
        // Copies every remaining byte out, so the source buffer's position ends at its limit.
        int remaining = byteBuffer.remaining();
        byte[] bytes = new byte[remaining];
        byteBuffer.get(bytes);

        byte[] competition = new byte[] { 0x00, 0x00, 0x03 };
        List<Byte> validBytes = new ArrayList<>();
        for (int i = 0; i < remaining - 1; i++) {
            if (i >= 2) {
                byte[] prev3Bytes = Arrays.copyOfRange(bytes, i - 2, i + 1);
                // bytes[i] is dropped when it is the 03 of a 00 00 03 run, which is the H.264
                // emulation-prevention byte; for example 00 00 03 01 becomes 00 00 01. The test
                // reads the unfiltered array, so each run is judged on its own position.
                if (Arrays.equals(prev3Bytes, competition)) {
                    continue;
                }
            }
            validBytes.add(bytes[i]);
        }

        byte[] validBytesArray = new byte[validBytes.size()];
        for (int i = 0; i < validBytesArray.length; i++) {
            validBytesArray[i] = validBytes.get(i);
        }

        // Big-endian order makes the getShort and getLong calls in init read network byte order.
        ByteBuffer validByteBuffer = ByteBuffer.wrap(validBytesArray).order(
                ByteOrder.BIG_ENDIAN);
        return validByteBuffer;
    }

    public int getCdnDelta() {
        return cdnDelta;
    }

    /**
     * Client round trip minus the CDN leg, or -1 if either is missing; client 50 and cdn 30 give
     * 20.
     */
    public int getClientCdnDelay() {
        if (clientDelta >= 0 && cdnDelta >= 0) {
            return clientDelta - cdnDelta;
        } else {
            return -1;
        }
    }

    public int getClientDelta() {
        return clientDelta;
    }

    /**
     * Client round trip minus the server leg, or -1 if either is missing; client 50 and server 10
     * give 40.
     */
    public int getClientServerDelay() {
        if (clientDelta >= 0 && serverDelta >= 0) {
            return clientDelta - serverDelta;
        } else {
            return -1;
        }
    }

    public long getClientStartMs() {
        return clientStartMs;
    }

    /**
     * CDN leg minus server leg, or -1 if either is missing; cdn 30 and server 10 give 20.
     */
    public int getCndServerDelay() {
        if (serverDelta >= 0 && cdnDelta >= 0) {
            return cdnDelta - serverDelta;
        } else {
            return -1;
        }
    }

    public int getServerDelta() {
        return serverDelta;
    }

    public void init(ByteBuffer byteBuffer) {
        ByteBuffer realBuffer = filterCompetitionBytes(byteBuffer);
        // The fields are read in wire order: a 4-byte uuid string, then a 2-byte size that selects
        // the span passed on to the later reads.
        uuid = CGByteBufferUtil.getString(realBuffer, UUID_LENGTH);
        packetSize = realBuffer.getShort();
        realBuffer = CGByteBufferUtil.subByteBuffer(realBuffer, packetSize);
        msgType = realBuffer.get();
        which = realBuffer.get();
        msgTimestamp = realBuffer.getLong();
        rttDetectionHeader = new StRttDetectionHeader();
        rttDetectionHeader.init(realBuffer);

        // Each StRttInfo needs 18 fixed bytes before any extension. Leftover bytes shorter than
        // that are never parsed and only show up in the final log line.
        while (realBuffer.remaining() >= StRttInfo.FIXED_SIZE) {
            CGLog.v(TAG, "sei packet remain size: " + realBuffer.remaining());
            StRttInfo rttInfo = new StRttInfo();
            rttInfo.init(realBuffer);
            rttInfos.add(rttInfo);
        }
        CGLog.v(TAG, "last sei packet remain size: " + realBuffer.remaining());
    }

    /**
     * Works on the rttInfos that init filled. localTimestamp closes the client leg when the kept
     * records come to an odd count.
     */
    public void parseDelay(long localTimestamp) {
        // The first pass counts how often each service IP appears among all records.
        Map<Integer, Integer> ipUsedCountMap = new ArrayMap<>();
        for (StRttInfo rttInfo : rttInfos) {
            int uiServiceIp = rttInfo.uiServiceIp;
            Integer count = ipUsedCountMap.get(uiServiceIp);
            if (count == null) {
                count = 0;
            }
            ipUsedCountMap.put(uiServiceIp, count + 1);
        }

        List<Pair<Integer, Long>> rttInfoPairs = new ArrayList<>();
        for (StRttInfo rttInfo : rttInfos) {
            int uiServiceIp = rttInfo.uiServiceIp;
            // Keeps, in record order, each record whose IP is 0 or appears exactly twice. An IP
            // seen once or three times is left out.
            if (uiServiceIp == 0 || ipUsedCountMap.get(uiServiceIp) == 2) {
                rttInfoPairs.add(new Pair<>(uiServiceIp, rttInfo.ulTimestamp));
            }
        }

        // add local timestamp
        if ((rttInfoPairs.size() % 2) > 0) {
            // The appended pair reuses the first kept IP so it can match the first pair in the
            // nesting check; kept IPs 0,A,B,B,A become 0,A,B,B,A,0.
            CGLog.v(TAG, "add local timestamp: " + localTimestamp + " for calculate");
            Pair<Integer, Long> firstPair = rttInfoPairs.get(0);
            rttInfoPairs.add(new Pair<>(firstPair.first, localTimestamp));
        }

        StringBuilder log = new StringBuilder("rtt_infos: \n");
        for (Pair<Integer, Long> rttInfoPair : rttInfoPairs) {
            log.append(rttInfoPair.first).append(": ").append(rttInfoPair.second).append("\n");
        }
        CGLog.v(TAG, log.toString());

        Pair<Integer, Long> firstPair;
        Pair<Integer, Long> secondPair;
        Pair<Integer, Long> thirdPair;
        Pair<Integer, Long> fourthPair;
        Pair<Integer, Long> fifthPair;
        Pair<Integer, Long> sixthPair;

        // Only 4 or 6 kept pairs produce deltas. Any other count, including zero, leaves every
        // field unchanged, which is -1 on a fresh packet.
        switch (rttInfoPairs.size()) {
            case 6:
                firstPair = rttInfoPairs.get(0);
                secondPair = rttInfoPairs.get(1);
                thirdPair = rttInfoPairs.get(2);
                fourthPair = rttInfoPairs.get(3);
                fifthPair = rttInfoPairs.get(4);
                sixthPair = rttInfoPairs.get(5);

                // Set before the validity check, so it is recorded even when the deltas are
                // rejected.
                clientStartMs = firstPair.second;

                // 第1，6个ip一致
                // 第2，5个ip一致
                // 第3，4个ip一致
                // 第1，6个时间递增
                // 第2，5个时间递增
                // 第3，4个时间递增
                // 单端ip一致符合c->lf->sf->lf->c，两端时间递增，满足ip和时间单调性则代表有效
                boolean isValid = Objects.equals(firstPair.first, sixthPair.first) &&
                        firstPair.second <= sixthPair.second &&
                        Objects.equals(secondPair.first, fifthPair.first) &&
                        secondPair.second <= fifthPair.second &&
                        Objects.equals(thirdPair.first, fourthPair.first) &&
                        thirdPair.second <= fourthPair.second;

                // Timestamps 100,110,120,130,140,150 give client 50, cdn 30 and server 10.
                if (isValid) {
                    clientDelta = (int) (sixthPair.second - firstPair.second);
                    // toIntExact throws ArithmeticException if the difference exceeds int range.
                    cdnDelta = Math.toIntExact(fifthPair.second - secondPair.second);
                    serverDelta = (int) (fourthPair.second - thirdPair.second);
                } else {
                    CGLog.e(TAG, "parse delay error, time error!");
                }
                break;
            // Four pairs carry no CDN leg, so cdnDelta keeps its previous value and no ordering
            // check is made; timestamps 100,110,130,150 give client 50 and server 20.
            case 4:
                firstPair = rttInfoPairs.get(0);
                secondPair = rttInfoPairs.get(1);
                thirdPair = rttInfoPairs.get(2);
                fourthPair = rttInfoPairs.get(3);

                clientStartMs = firstPair.second;
                clientDelta = (int) (fourthPair.second - firstPair.second);
                serverDelta = (int) (thirdPair.second - secondPair.second);
                break;
        }
    }

    @Override
    public String toString() {
        return "YjpSeiPacket{" +
                "uuid='" + uuid + '\'' +
                ", packetSize=" + packetSize +
                ", msgType=" + msgType +
                ", which=" + which +
                ", msgTimestamp=" + msgTimestamp + "\n" +
                ", rttDetectionHeader=" + rttDetectionHeader + "\n" +
                ", rttInfos=" + TextUtils.join("  \n", rttInfos) +
                '}';
    }

    /**
     * The fixed part is 44 bytes: a 33-byte session id, a 4-byte device id, five single bytes and
     * a 2-byte extension length.
     */
    public static class StRttDetectionHeader {
        private static final int SESSION_ID_LENGTH = 33;

        public String sessionId = "";
        public int uiDeviceId;
        public byte ucMaxHops;
        public byte ucCurrentHops;
        public byte ucProtocolType;
        public byte ucCurrentServiceId;
        public byte ucRttType;
        public short usExtLen;
        public String sExtendData = "";

        public void init(ByteBuffer byteBuffer) {
            sessionId = CGByteBufferUtil.getString(byteBuffer, SESSION_ID_LENGTH);
            uiDeviceId = byteBuffer.getInt();
            ucMaxHops = byteBuffer.get();
            ucCurrentHops = byteBuffer.get();
            ucProtocolType = byteBuffer.get();
            ucCurrentServiceId = byteBuffer.get();
            ucRttType = byteBuffer.get();
            usExtLen = byteBuffer.getShort();
            // Extension text is read only when usExtLen exceeds 2. It takes usExtLen minus 2 bytes
            // decoded with the platform default charset, and get throws BufferUnderflowException
            // if fewer bytes remain.
            if (usExtLen > 2) {
                byte[] extData = new byte[usExtLen - 2];
                byteBuffer.get(extData);
                sExtendData = new String(extData);
            }
        }

        @Override
        public String toString() {
            return "StRttDetectionHeader{" +
                    "sessionId='" + sessionId + '\'' +
                    ", uiDeviceId=" + uiDeviceId +
                    ", ucMaxHops=" + ucMaxHops +
                    ", ucCurrentHops=" + ucCurrentHops +
                    ", ucProtocolType=" + ucProtocolType +
                    ", ucCurrentServiceId=" + ucCurrentServiceId +
                    ", ucRttType=" + ucRttType +
                    ", usExtLen=" + usExtLen +
                    ", sExtendData='" + sExtendData + '\'' +
                    '}';
        }
    }

    public static class StRttInfo {
        /**
         * init reads 1 + 4 + 8 + 1 + 1 + 1 + 2 bytes before any extension.
         */
        public static final int FIXED_SIZE = 18;

        public byte ucServiceId;
        public int uiServiceIp;
        public long ulTimestamp;
        public byte ucHops;
        public byte ucProtocolType;
        public byte ucRspServiceId;
        public short usExtLen;
        public String sExtendData = "";

        public void init(ByteBuffer byteBuffer) {
            ucServiceId = byteBuffer.get();
            uiServiceIp = byteBuffer.getInt();
            ulTimestamp = byteBuffer.getLong();
            ucHops = byteBuffer.get();
            ucProtocolType = byteBuffer.get();
            ucRspServiceId = byteBuffer.get();
            usExtLen = byteBuffer.getShort();
            // Uses the same extension rule as the header, with usExtLen of 2 or less reading
            // nothing more, but decodes through CGByteBufferUtil.getString.
            if (usExtLen > 2) {
                sExtendData = CGByteBufferUtil.getString(byteBuffer, usExtLen - 2);
            }
        }

        @Override
        public String toString() {
            return "StRttInfo{" +
                    "ucServiceId=" + ucServiceId +
                    ", uiServiceIp=" + uiServiceIp +
                    ", ulTimestamp=" + ulTimestamp +
                    ", ucHops=" + ucHops +
                    ", ucProtocolType=" + ucProtocolType +
                    ", ucRspServiceId=" + ucRspServiceId +
                    ", usExtLen=" + usExtLen +
                    ", sExtendData='" + sExtendData + '\'' +
                    '}';
        }
    }
}
