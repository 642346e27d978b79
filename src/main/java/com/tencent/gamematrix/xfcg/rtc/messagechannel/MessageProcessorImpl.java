/*
 * Decodes messages from the RTC message channel and turns them into listener callbacks. process
 * wraps each ByteBuffer in a Message.Segment and dispatches on its channel-type byte;
 * client-config messages are dispatched again on their data type. Several handlers read a
 * four-byte little-endian length followed by a JSON string, and report the result with an error
 * code from a finally block. Data types 0x08, 0x0A and 0x0C can span several segments, and
 * assembleMessage collects them in mMessages until they are complete. Two flags set from outside
 * turn picture download and input-method handling on or off.
 */
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

import android.text.TextUtils;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageProcessorImpl implements MessageProcessor {

    private final static String TAG = "MessageProcessorRtc";

    /**
     * onPassThrough treats an assembled message as a gallery-open request only when both tokens
     * appear, at bytes 3 and 7.
     */
    public static final byte PHOTO_OPEN_TOKEN0 = (byte) 0x09;
    public static final byte PHOTO_OPEN_TOKEN1 = (byte) 0x09;

    /**
     * Holds partial multi-segment messages keyed by data type (0x08, 0x0A, 0x0C); an entry lasts
     * only until add reports it complete or returns null.
     */
    private final Map<Byte, Message> mMessages = new HashMap<>();
    /**
     * Receives every decoded result; only handleKcirrusToClientNotify checks it for null, so the
     * other handlers need a non-null listener.
     */
    private final IMessageChannel.Listener mListener;

    /**
     * Both default to true; while one is false, its handler drops segments without reading them.
     */
    private boolean mEnableDownloadPic = true;
    private boolean mEnableInputMethod = true;

    public MessageProcessorImpl(IMessageChannel.Listener listener) {
        mListener = listener;
    }

    @Override
    public void process(ByteBuffer buffer) {
        // The channel type selects the handler; unknown types are logged and otherwise ignored.
        Message.Segment seg = new Message.Segment(buffer);
        final byte channelType = seg.getChannelType();
        CGLog.i(TAG, "channel type: " + channelType);

        if (channelType == (byte) 0x02) {
            onClientConfig(seg);
        } else if (channelType == (byte) 0x03) {
            onConnectionNotification(seg);
        } else if (channelType == (byte) 0x6C) {
            onSdkSendData(seg);
        } else if (channelType == (byte) 0x04) {
            onSendChannelPing(seg);
        } else if (channelType == (byte) 0x6D) {
            onNetworkBandWidth(seg);
        } else if (channelType == (byte) 0x82) {
            onBinaryPerfStats(seg);
        } else if (channelType == (byte) 0x07) {
            onKcirrusToClientNotify(seg);
        }
    }

    private void onKcirrusToClientNotify(Message.Segment seg) {
        byte[] bytes = seg.getDataBytes();
        try {
            // Bytes 1..4 hold the JSON length, little-endian, so 2A 00 00 00 gives 42; the string
            // starts at byte 5. A length with the top bit set comes out negative, passes the 256
            // check and makes the String constructor throw, which the catch logs.
            int index1 = bytes[1] & 0x00FF;
            int index2 = bytes[2] & 0x00FF;
            index2 = index2 << 8;

            int index3 = bytes[3] & 0x00FF;
            index3 = index3 << 16;

            int index4 = bytes[4] & 0x00FF;
            index4 = index4 << 24;

            int len = index1 | index2 | index3 | index4;
            // Over 256 bytes the message is dropped with no callback and no log.
            if (len > 256) {
                return;
            }

            String jsonString = new String(bytes, 5, len);
            JSONObject jsonMessage = new JSONObject(jsonString);
            // getInt and getString throw when the key is missing, so a message without cmd or body
            // ends in the catch.
            int cmd = jsonMessage.getInt("cmd");
            String body = jsonMessage.getString("body");
            CGLog.i(TAG, "kcirrusToclientNotify mChannelType: " + seg.getChannelType() + ", body: " + jsonMessage + ", cmd: " + cmd);

            handleKcirrusToClientNotify(cmd, body);
        } catch (Exception e) {
            CGLog.e(TAG, "kcirrusToclientNotify failed: " + e);
        }
    }

    private void handleKcirrusToClientNotify(int cmd, String body) {
        // Three cmd values are handled: 100018 carries an exitCode, 110302 wraps typed channel
        // data and 199901 passes body through unchanged; any other cmd is ignored.
        if (cmd == 100018) {
            try {
                JSONObject jsonBody = new JSONObject(body);
                int exitCode = jsonBody.getInt("exitCode");
                if (mListener != null) {
                    mListener.onSessionConnClose(exitCode);
                }
            } catch (JSONException e) {
                CGLog.i(TAG, "parase CMD_SESSION_CLOSE failed: " + e);
            }

        } else if (cmd == 110302) {
            try {
                JSONObject subMsg = new JSONObject(body);
                String type = subMsg.getString("type");
                String data = subMsg.getString("data");
                if (mListener != null) {
                    // A type other than channel-data or channel-ack is dropped.
                    if ("channel-data".equals(type)) {
                        mListener.onChannelData(data);
                    } else if ("channel-ack".equals(type)) {
                        mListener.onChannelAck(data);
                    }
                }
            } catch (JSONException e) {
                CGLog.w(e.toString());
            }
        } else if (cmd == 199901) {
            if (mListener != null) {
                mListener.onSessionInfo(body);
            }
        }
    }

    private void onClientConfig(final Message.Segment seg) {
        final int type = seg.getDataType();
        CGLog.i(TAG, "data type: " + type);
        // 0x05, 0x06 and 0x0D each carry a single int flag, read directly from the segment.
        if (type == 0x05) {
            final boolean on = seg.getInt() != 0;
            CGLog.i(TAG, "voice input switch: " + on);
            mListener.onVoiceSwitch(on);
        } else if (type == 0x06) {
            final boolean on = seg.getInt() != 0;
            CGLog.i(TAG, "gps input switch: " + on);
            mListener.onGpsSwitch(on);
        } else if (type == 0x60) {
            onVirtualGamePadSdkData(seg);
        } else if (type == 0x62) {

            onVirtualGamePadParams(seg);
        } else if (type == 0x07) {
            onDownloadPicture(seg);
        } else if (type == 0x0a) {
            onInputMethod(seg);
        } else if (type == 0x0b) {
            onPrivilegeNotification(seg);
        } else if (type == 0x0C) {
            onTvScenesMonitor(seg);
        } else if (type == 0x0D) {
            // This is inverted relative to 0x05 and 0x06: a value of 0 means capture, and any
            // other value gives false.
            boolean capture = seg.getInt() == 0;
            CGLog.i(TAG, "onMouseCursor capture: " + capture);
            mListener.onMouseCapture(capture);
        } else if (type == 0x08) {//透传消息
            onPassThrough(seg);
        }
    }

    private void onConnectionNotification(final Message.Segment seg) {
        final int type = seg.getDataType();
        CGLog.i(TAG, "data type: " + type);

        // Only 0x6B is handled; other types are just logged.
        if (type == 0x6B) {
            onConnectionStateNotification(seg);
        }
    }

    private void onBinaryPerfStats(final Message.Segment seg) {
        // The segment data goes to the listener unparsed, tagged with the constant 1.
        mListener.onBinaryPerfStats(seg.getData(), 1);
    }

    private void onConnectionStateNotification(final Message.Segment seg) {
        byte[] payloadBytes = seg.getDataBytes();
        int errcode = 0;
        int clientType = 0;
        String sessionID = null;
        String uuid = null;
        int event = 0;
        try {
            // Here the length sits at bytes 2..5, one byte later than in onKcirrusToClientNotify,
            // so the JSON starts at byte 6.
            int payload_len = payloadBytes[2] & 0x00FF |
                    (payloadBytes[3] & 0x00FF) << 8 |
                    (payloadBytes[4] & 0x00FF) << 16 |
                    (payloadBytes[5] & 0x00FF) << 24;
            // The return still runs the finally block, so the listener gets errcode 2 along with
            // the zero and null defaults.
            if (payload_len > 256) {
                errcode = 2;
                return;
            }
            String payload = new String(payloadBytes, 6, payload_len);

            JSONObject jsonData = new JSONObject(payload);
            event = jsonData.optInt("event");
            // errcode 1 marks a parsed payload; the opt calls do not throw, so a missing key
            // leaves 0 or an empty string.
            errcode = 1;

            clientType = jsonData.optInt("client_type");
            errcode = 1;

            sessionID = jsonData.optString("sessionID", "");
            errcode = 1;

            uuid = jsonData.optString("id", "");
            errcode = 1;
            CGLog.i("event = " + event + " clientType = " + clientType + " sessionId = " + sessionID);
        } catch (Exception e) {
            // Any failure, such as a too-short array or bad JSON, reports errcode 3 with whatever
            // fields were read before it.
            errcode = 3;
        } finally {
            // This runs on every path, so each 0x6B message produces exactly one callback.
            mListener.onClientConnectionMessageData(errcode, clientType, sessionID, uuid, event);
        }
    }

    private void onVirtualGamePadSdkData(final Message.Segment seg) {
        if (seg == null) {
            return;
        }
        byte[] payloadBytes = seg.getDataBytes();
        int errcode = 0;
        int dstClientType = 0;
        int sn = 0;
        int whichGamePad = 0;

        try {
            int payload_len = payloadBytes[2] & 0x00FF |
                    (payloadBytes[3] & 0x00FF) << 8 |
                    (payloadBytes[4] & 0x00FF) << 16 |
                    (payloadBytes[5] & 0x00FF) << 24;
            // Accepted lengths are 3..256. Byte 6 must be 0x60; byte 7 is the destination client
            // type, byte 8 the gamepad, and byte 9 is read as sn only when the length is at least
            // 4. For example, length 3 with 60 02 01 reports dstClientType 2, whichGamePad 1 and
            // sn 0.
            if (payload_len >= 3 && payload_len <= 256) {
                if (payloadBytes[6] == (byte) 0x60) {

                    dstClientType = payloadBytes[7] & 0xFF;

                    whichGamePad = payloadBytes[8] & 0xFF;
                    if (payload_len >= 4) {
                        sn = payloadBytes[9] & 0xFF;
                    }
                } else {
                    // A wrong marker byte still reaches finally and reports errcode 0 with zeroed
                    // fields.
                    return;
                }
            } else {
                errcode = 2;
                return;
            }
        } catch (Exception e) {
            errcode = 3;
        } finally {
            mListener.onVirtualGamePadMessageData(dstClientType, errcode, whichGamePad, sn);
        }
    }

    private void onVirtualGamePadParams(final Message.Segment seg) {
        if (seg == null) {
            return;
        }
        byte[] payloadBytes = seg.getDataBytes();
        int errcode = 0;
        String payload = null;

        try {
            int payload_len = payloadBytes[2] & 0x00FF |
                    (payloadBytes[3] & 0x00FF) << 8 |
                    (payloadBytes[4] & 0x00FF) << 16 |
                    (payloadBytes[5] & 0x00FF) << 24;
            // Unlike onVirtualGamePadSdkData there is no lower bound; the string from byte 6 is
            // passed raw with the fixed client type 1. A negative length throws in the String
            // constructor and reports errcode 3 with a null payload.
            if (payload_len <= 256) {
                errcode = 1;
                payload = new String(payloadBytes, 6, payload_len);
            } else {
                errcode = 2;
                return;
            }

        } catch (Exception e) {
            errcode = 3;
        } finally {
            mListener.onVirtualGamePadMessageData(1, errcode, payload);
        }
    }

    private void onSendChannelPing(final Message.Segment seg) {
        // Reads two longs in sequence; the reported size is the segment capacity minus 4.
        final long firstLong = seg.getLong();
        final long secondLong = seg.getLong();
        mListener.onSendChannelPing(seg.capacity() - 4, firstLong, secondLong, 0);
    }

    private void onNetworkBandWidth(final Message.Segment seg) {
        byte[] payloadBytes = seg.getDataBytes();
        int errcode = 1;
        // These defaults are reported when parsing fails or a key is missing. errcode starts at 1,
        // so the success path assigns nothing.
        double network_quality = 5.0D;
        int bandwidth = 0;
        try {
            // The layout matches onKcirrusToClientNotify: length at bytes 1..4 and JSON from byte
            // 5.
            int payload_len = (payloadBytes[1] & 0x00FF) |
                    (payloadBytes[2] & 0x00FF) << 8 |
                    (payloadBytes[3] & 0x00FF) << 16 |
                    (payloadBytes[4] & 0x00FF) << 24;
            if (payload_len > 256) {
                errcode = 2;
                return;
            }
            String payload = new String(payloadBytes, 5, payload_len);

            JSONObject jsonData = new JSONObject(payload);
            bandwidth = jsonData.optInt("bandwidth_bps");
            network_quality = jsonData.optDouble("network_quality", 5.0D);
        } catch (Exception e) {
            errcode = 3;
        } finally {
            mListener.onSetWebRtcNetworkBandWidth(errcode, bandwidth, network_quality);
        }
    }

    private void onTvScenesMonitor(Message.Segment seg) {
        // Returns until every segment has arrived; the whole payload is then decoded as one string
        // and sent as channel data.
        Message message = assembleMessage((byte) 0x0C, seg);//12
        final Boolean getCompleted = message.isCompleted();
        if (getCompleted == null || !getCompleted) {
            return;
        }
        byte[] segBytes = message.getBytes();
        String jsonString = new String(segBytes);
        mListener.onChannelData(jsonString);
    }

    /**
     * Gathers segments under one key. A missing entry starts a new Message. When add returns true
     * or null the entry is removed, so the next segment with that key starts fresh. The same
     * object is returned either way, so callers must check isCompleted themselves.
     */
    private Message assembleMessage(byte key, Message.Segment seg) {
        CGLog.i(TAG, "assembleMessage(" + key + ")");
        Message message = mMessages.get(key);
        if (message == null) {
            CGLog.i(TAG, "first received " + key + " message");
            message = new Message();
            mMessages.put(key, message);
        }
        final Boolean completed = message.add(seg);
        if (completed == null || completed) {
            message = mMessages.remove(key);
        }
        return message;
    }

    private void onPrivilegeNotification(final Message.Segment seg) {
        if (seg == null) {
            return;
        }
        byte[] bytes = seg.getDataBytes();
        // skip the 5-byte header
        int index = 5;
        // Everything after the header is treated as text and passed on unparsed.
        byte[] temp = new byte[bytes.length - index];
        System.arraycopy(bytes, index, temp, 0, temp.length);
        String message = new String(temp);
        mListener.onPrivilegeNotification(message);
    }

    private void onDownloadPicture(Message.Segment seg) {
        if (!mEnableDownloadPic) {
            CGLog.w("disable download picture");
            return;
        }

        // Four ints are read in order: name length, total file length, this segment's length and a
        // last-segment flag, where 1 means last.
        final int nameLen = seg.getInt();
        final int totalLen = seg.getInt();
        final int currentLen = seg.getInt();
        final int end = seg.getInt();

        final int capacity = seg.capacity();
        // Both lengths are checked against the capacity before any allocation, so a negative or
        // oversized value is logged and dropped.
        if (nameLen < 0 || currentLen < 0 || nameLen > capacity || currentLen > capacity) {
            CGLog.w("invalid picture segment: nameLen=" + nameLen + ", segLen=" + currentLen
                    + ", channel capacity=" + capacity);
            return;
        }

        final byte[] nameBuf = new byte[nameLen];
        // The name starts at offset 21 and the file chunk follows at 21 + nameLen; for example,
        // nameLen 8 puts the chunk at 29.
        seg.getBytes(nameBuf, 21, nameLen);
        final String name = new String(nameBuf);

        CGLog.i("Received photo from game: " + name + ", nameLen=" + nameLen +
                ", fileLen=" + totalLen + ", segLen=" + currentLen + ", isLast=" + end +
                ", channel capacity=" + seg.capacity());

        final byte[] segBuf = new byte[currentLen];
        seg.getBytes(segBuf, 21 + nameLen, currentLen);

        mListener.onPictureDownload(name, segBuf, end == 1/*true*/);
    }

    private void onInputMethod(final Message.Segment seg) {
        if (!mEnableInputMethod) {
            return;
        }

        // Input-method text may span segments; nothing is dispatched until assembly completes.
        final Message message = assembleMessage((byte) 0x0A, seg);
        final Boolean completed = message.isCompleted();
        if (completed == null || !completed) {
            return;
        }

        final byte[] buf = message.getBytes();
        String raw = new String(buf);
        CGLog.i("Debug-Input", "received: " + raw);

        // Exact matches select the lifecycle callbacks. A message starting with imme:cp: passes
        // the text after that 8-character prefix as clipboard content. Anything else is ignored.
        switch (raw) {
            case "control:connected":
                mListener.onInputConnected();
                break;
            case "imme:onStartInput":
                mListener.onInputStart();
                break;
            case "imme:onFinishInput":
                mListener.onInputFinish();
                break;
            default:
                if (raw.startsWith("imme:cp:")) {
                    String s = raw.substring(8);
                    mListener.onInputClipboard(s);
                }
                break;
        }
    }

    private void onSdkSendData(Message.Segment seg) {
        // This is the channel reported when the payload lacks sdk_send_channel or cannot be
        // parsed.
        int sendChannel = 1;
        byte[] bytes = seg.getDataBytes();
        try {
            int index1 = bytes[1] & 0x00FF;
            int index2 = bytes[2] & 0x00FF;
            index2 = index2 << 8;

            int index3 = bytes[3] & 0x00FF;
            index3 = index3 << 16;

            int index4 = bytes[4] & 0x00FF;
            index4 = index4 << 24;

            int len = index1 | index2 | index3 | index4;
            // Returning here still runs finally, so the listener receives the default channel 1.
            if (len > 256) {
                return;
            }

            String jsonString = new String(bytes, 5, len);
            JSONObject jsonMessage = new JSONObject(jsonString);
            sendChannel = jsonMessage.optInt("sdk_send_channel", sendChannel);
        } catch (Exception e) {
            CGLog.e(TAG, "onSdkSendData failed: " + e);
        } finally {
            mListener.onSwitchSendChannel(sendChannel);
        }
    }

    /**
     * While false, each later picture segment is dropped before its fields are read.
     */
    public void enableDownloadPicture(boolean enable) {
        mEnableDownloadPic = enable;
    }

    /**
     * While false, input segments are dropped before assembly, so they never count toward a
     * message in mMessages.
     */
    public void enableInputMethod(boolean enable) {
        mEnableInputMethod = enable;
    }

    private void onPassThrough(Message.Segment seg) {
        Message message = assembleMessage((byte) 0x08, seg);
        final Boolean getCompleted = message.isCompleted();
        if (getCompleted == null || !getCompleted) {
            return;
        }
        byte[] segBytes = message.getBytes();
        //跳过照片路径
        if (segBytes.length > 7 && segBytes[3] == PHOTO_OPEN_TOKEN0 && segBytes[7] == PHOTO_OPEN_TOKEN1) {
            // Reached only when the array has more than 7 bytes and bytes 3 and 7 both equal the
            // tokens; JSON parsing is skipped.
            mListener.onGalleryOpen();
            return;
        }

        try {
            String jsonString = new String(segBytes);
            JSONObject jsonObject = new JSONObject(jsonString);
            // A non-empty body is itself JSON with type and data fields; an empty or missing body
            // sends the whole text as a raw message.
            String body = jsonObject.optString("body");
            if (!TextUtils.isEmpty(body)) {
                JSONObject objContent = new JSONObject(body);
                String channelType = objContent.optString("type", "");
                String data = objContent.optString("data", "");
                if ("channel-data".equals(channelType)) {
                    mListener.onChannelData(data);
                } else if ("channel-ack".equals(channelType)) {
                    mListener.onChannelAck(data);
                }
            } else {
                mListener.onChannelRawMessage(jsonString);
            }
        } catch (JSONException e) {
            CGLog.e(TAG, "onPassThrough failed: " + e);
        }
    }
}
