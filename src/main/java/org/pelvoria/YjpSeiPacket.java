/*
 * Parses a big-endian custom SEI payload into a header, a detection header and a list of per-hop
 * records, then turns the hop timestamps into client, CDN and server delays. init must run before
 * parseDelay, which works on the records init collected; each delay getter returns -1 until
 * parseDelay fills it. Kept records are paired from both ends of the list: the outermost pair
 * gives clientDelta, the next gives cdnDelta and the innermost gives serverDelta.
 */
package org.pelvoria;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.gamematrix.xfcg.rtc.log.XfCgRtcLog;
import com.tencent.gamematrix.xfcg.rtc.utils.XfByteBufferHelper;
import com.tencent.gamematrix.xfcg.rtc.utils.XfMapHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class YjpSeiPacket {
    private static final String TAG = "SEI";

    private static final int UUID_LENGTH = 4;
    /**
     * Tag that is() compares against the first four payload bytes.
     */
    private static final String UUID = "TXCG";
    public short packetSize; // 是整个SEI（MsgType + MsgContent）的长度
    public String uuid;
    public byte msgType;
    public byte which;
    public long msgTimestamp;
    public StRttDetectionHeader rttDetectionHeader;
    /**
     * Filled by init in payload order; the pairing in parseDelay depends on that order.
     */
    public List<StRttInfo> rttInfos = new ArrayList<>();

    private int clientDelta = -1;// 客户端完成码流的发送到完成码流的接受
    private int cdnDelta = -1;// cnd完成码流发送到x86完成码流的接收
    private int serverDelta = -1;// x86完成码流的发送到x86完成码流的接收

    /**
     * Set by parseDelay from the first kept record, even when the pairing check then fails.
     */
    private long clientStartMs = -1;// 第一条记录的时间戳

    public YjpSeiPacket() {
    }

    public static boolean is(String uuid) {
        return UUID.equals(uuid);
    }

    public int getCdnDelta() {
        return cdnDelta;
    }

    /**
     * Each combined delay is -1 unless both inputs are non-negative; for clientDelta 100 and
     * cdnDelta 60 this returns 40.
     */
    public int getClientCdnDelay() {
        if (clientDelta < 0 || cdnDelta < 0) {
            return -1;
        } else {
            return clientDelta - cdnDelta;
        }
    }

    public int getClientDelta() {
        return clientDelta;
    }

    public int getClientServerDelay() {
        if (clientDelta < 0 || serverDelta < 0) {
            return -1;
        } else {
            return clientDelta - serverDelta;
        }
    }

    public long getClientStartMs() {
        return clientStartMs;
    }

    public int getCndServerDelay() {
        if (serverDelta < 0 || cdnDelta < 0) {
            return -1;
        } else {
            return cdnDelta - serverDelta;
        }
    }

    public int getServerDelta() {
        return serverDelta;
    }

    /**
     * Layout after the four-byte uuid: a 16-bit packet size, then msgType, which, an 8-byte
     * timestamp, the detection header and as many records as fit. Returns false only when the size
     * field is out of range, and otherwise true unless a read throws.
     */
    public boolean init(byte[] bytes) {
        boolean result = true;
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);

        uuid = XfByteBufferHelper.getString(buffer, UUID_LENGTH);

        packetSize = buffer.getShort();
        // A negative size, since the short is read as signed, or one beyond the whole payload
        // stops parsing and leaves the later fields unset.
        if (packetSize < 0 || packetSize > bytes.length) {
            return false;
        }
        // Every field after the size is read from this buffer, so the record loop below stops on
        // its remaining count.
        ByteBuffer packetBuffer = XfByteBufferHelper.subByteBuffer(buffer, packetSize);

        msgType = packetBuffer.get();
        which = packetBuffer.get();
        msgTimestamp = packetBuffer.getLong();

        rttDetectionHeader = new StRttDetectionHeader();
        rttDetectionHeader.init(packetBuffer);

        // A record takes at least FIXED_SIZE bytes; any shorter tail is left unread.
        while (packetBuffer.remaining() >= StRttInfo.FIXED_SIZE) {
            XfCgRtcLog.v(TAG, "sei packet remain size: " + packetBuffer.remaining());
            StRttInfo item = new StRttInfo();
            item.init(packetBuffer);
            rttInfos.add(item);
        }
        XfCgRtcLog.v(TAG, "last sei packet remain size: " + packetBuffer.remaining());
        return result;
    }

    public void parseDelay(long localTimestamp) {
        // Counts how often each service ip appears, so that only ips seen exactly twice, plus ip
        // 0, pass the filter below.
        Map<Integer, Integer> statistic = new HashMap<>();
        for (StRttInfo item : rttInfos) {
            Integer count = statistic.get(item.uiServiceIp);
            if (count == null) {
                count = 0;
            }
            statistic.put(item.uiServiceIp, count + 1);
        }
        // 只保留 ip 为 0 或恰好出现两次的记录
        List<Pair<Integer, Long>> rttSortDataList = new ArrayList<>();
        for (StRttInfo item : rttInfos) {
            int originIp = item.uiServiceIp;
            if (originIp == 0 || XfMapHelper.get(statistic, originIp, 0) == 2) {
                // 非 0 的都是成对出现
                rttSortDataList.add(new Pair<>(originIp, item.ulTimestamp));
            }
        }
        // An odd count means the closing record is missing. The local timestamp is appended with
        // the first record's ip, so it pairs with the first record below.
        if (rttSortDataList.size() % 2 > 0) {
            XfCgRtcLog.v(TAG, "add local timestamp: " + localTimestamp + " for calculate");
            int ip = rttSortDataList.get(0).first;
            Pair<Integer, Long> pair = new Pair(ip, localTimestamp);
            rttSortDataList.add(pair);
        }
        StringBuilder builder = new StringBuilder("rtt_infos: \n");
        for (Pair pair : rttSortDataList) {
            builder.append(pair.first).append(": ").append(pair.second).append("\n");
        }
        XfCgRtcLog.v(TAG, builder.toString());
        // 记录首尾成对：第 i 条与倒数第 i 条对应同一段的起止时间
        int recordCount = rttSortDataList.size();
        // Six records, for example ip 0 at 1000, A at 1010, B at 1020, B at 1050, A at 1070 plus
        // the appended local 0 at 1100, give clientDelta 100, cdnDelta 60 and serverDelta 30.
        if (recordCount == 6) {
            Pair<Integer, Long> tmp1 = rttSortDataList.get(0);
            Pair<Integer, Long> tmp2 = rttSortDataList.get(1);
            Pair<Integer, Long> tmp3 = rttSortDataList.get(2);
            Pair<Integer, Long> tmp4 = rttSortDataList.get(3);
            Pair<Integer, Long> tmp5 = rttSortDataList.get(4);
            Pair<Integer, Long> tmp6 = rttSortDataList.get(5);

            clientStartMs = tmp1.second;

            // Each pair must share an ip and must not run backwards in time; otherwise the deltas
            // keep their previous values, -1 on a fresh packet.
            if (!Objects.equals(tmp1.first, tmp6.first) || tmp1.second > tmp6.second ||
                    !Objects.equals(tmp2.first, tmp5.first) || tmp2.second > tmp5.second ||
                    !Objects.equals(tmp3.first, tmp4.first) || tmp3.second > tmp4.second) {
                // 时间戳 始发<=结束 or sei 叠帧
                XfCgRtcLog.e(TAG, "parse delay error, time error!");
                return;
            }

            clientDelta = (int) (tmp6.second - tmp1.second);
            long cdelta = tmp5.second - tmp2.second;
            // A difference outside the int range throws ArithmeticException to the caller instead
            // of being truncated.
            if (cdelta > Integer.MAX_VALUE || cdelta < Integer.MIN_VALUE) {
                throw new ArithmeticException();
            } else {
                cdnDelta = (int) cdelta;
            }
            serverDelta = (int) (tmp4.second - tmp3.second);
        } else if (recordCount == 4) {
            // Four records hold only the outer and inner pairs: cdnDelta is left as it was, and
            // the pairs are used without the ip and order check above. Counts other than four and
            // six change no delta.
            Pair<Integer, Long> tmp1 = rttSortDataList.get(0);
            Pair<Integer, Long> tmp2 = rttSortDataList.get(1);
            Pair<Integer, Long> tmp3 = rttSortDataList.get(2);
            Pair<Integer, Long> tmp4 = rttSortDataList.get(3);

            clientStartMs = tmp1.second;

            clientDelta = (int) (tmp4.second - tmp1.second);
            serverDelta = (int) (tmp3.second - tmp2.second);
        }
    }

    @Override
    public String toString() {
        return "YjpSeiPacket{" +
                "uuid='" + uuid + '\'' +
                ", packetSize=" + packetSize +
                ", msgType=" + msgType +
                ", which=" + which +
                ", msgTimestamp=" + msgTimestamp +
                "\n" +
                ", rttDetectionHeader=" + rttDetectionHeader +
                "\n" +
                ", rttInfos=" + TextUtils.join("  \n", rttInfos) +
                '}';
    }

    /**
     * One hop record: 18 fixed bytes (id, ip, 8-byte timestamp, three single bytes, 16-bit length)
     * followed by usExtLen - 2 bytes of extension text.
     */
    public static class StRttInfo {
        public static final int FIXED_SIZE = 18;
        public byte ucServiceId;
        public int uiServiceIp;
        public long ulTimestamp;
        public byte ucHops;
        public byte ucProtocolType;
        public byte ucRspServiceId;
        public short usExtLen;
        public String sExtendData = "";

        public void init(ByteBuffer buffer) {
            ucServiceId = buffer.get();
            uiServiceIp = buffer.getInt();
            ulTimestamp = buffer.getLong();
            ucHops = buffer.get();
            ucProtocolType = buffer.get();
            ucRspServiceId = buffer.get();
            usExtLen = buffer.getShort();
            // usExtLen counts its own two bytes, so only values above 2 carry extension data; 5
            // means three bytes of text.
            if (usExtLen > 2) {
                sExtendData = XfByteBufferHelper.getString(buffer, usExtLen - 2);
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

    /**
     * Detection header: a 33-byte session id, a 32-bit device id, five single-byte fields and a
     * 16-bit length, 44 fixed bytes in all, followed by any extension text.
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

        public void init(ByteBuffer buffer) {
            sessionId = XfByteBufferHelper.getString(buffer, SESSION_ID_LENGTH);
            uiDeviceId = buffer.getInt();
            ucMaxHops = buffer.get();
            ucCurrentHops = buffer.get();
            ucProtocolType = buffer.get();
            ucCurrentServiceId = buffer.get();
            ucRttType = buffer.get();
            usExtLen = buffer.getShort();
            // As in StRttInfo, the length includes its own two bytes.
            if (usExtLen > 2) {
                byte[] bytes = new byte[usExtLen - 2];
                buffer.get(bytes);
                // Decoded with the platform default charset.
                sExtendData = new String(bytes);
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

}
