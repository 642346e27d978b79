/*
 * Decodes incoming binary messages for a cloud-game session and forwards the results to a
 * MessageChannel.Listener. process wraps each buffer in a Message.Segment and switches on its
 * channel type, and most branches then switch on a data type before reading fields. Fixed-layout
 * payloads are read directly from the segment's data bytes. Input-method, pass-through and
 * scene-monitor data may arrive in several segments, so assembleMessage joins them per type in
 * mMessages before use. Two flags set from outside can turn off picture download and input-method
 * handling.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

import android.text.TextUtils;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageProcessorImpl implements MessageProcessor {
    private static final String TAG = "MessageProcessorYjp";

    private final MessageChannel.Listener mListener;
    /**
     * Holds partial multi-segment messages keyed by the type byte each caller passes to
     * assembleMessage (10, 8 or 12). An entry lives only until its message completes or its add
     * reports null.
     */
    private final Map<Byte, Message> mMessages = new HashMap<>();

    private boolean mEnableDownloadPic = true;
    private boolean mEnableInputMethod = true;

    /**
     * ext:报文携带buff:9:9标识，过滤用
     */
    public static final byte PHOTO_OPEN_TOKEN0 = 9;
    /**
     * Both tokens must appear, at data indexes 3 and 7 of an assembled pass-through message, for
     * it to be treated as a gallery-open signal instead of JSON.
     */
    public static final byte PHOTO_OPEN_TOKEN1 = 9;

    public MessageProcessorImpl(MessageChannel.Listener listener) {
        mListener = listener;
    }

    @Override
    public final void setSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        // Keeps the interface's default behaviour, and final stops subclasses from changing it.
        MessageProcessor.super.setSize(srcWidth, srcHeight, dstWidth, dstHeight);
    }

    @Override
    public void process(ByteBuffer buffer) {
        Message.Segment segment = new Message.Segment(buffer);
        byte channelType = segment.getChannelType();
        CGLog.i(TAG, "channel type: " + channelType);
        // Channel types not listed here are only logged.
        if (channelType == 2)
            onClientConfig(segment);
        else if (channelType == 3)
            onConnectionNotification(segment);
        else if (channelType == 108) {
            onSdkSendData(segment);
        } else if (channelType == 4) {
            onSendChannelPing(segment);
        } else if (channelType == 109) {
            onNetworkBandWidth(segment);
        } else if (channelType == -126) {
            // -126 is the value the byte 0x82 compares as after sign extension.
            onBinaryPerfStats(segment);
        }
    }

    private void onClientConfig(Message.Segment segment) {
        int dataType = segment.getDataType();
        CGLog.i(TAG, "data type: " + dataType);
        if (dataType == 5) {
            // Any nonzero int means on.
            boolean on = segment.getInt() != 0;
            CGLog.i(TAG, "voice input switch: " + on);
            mListener.onVoiceSwitch(on);
        } else if (dataType == 6) {
            boolean on = segment.getInt() != 0;
            CGLog.i(TAG, "gps input switch: " + on);
            mListener.onGpsSwitch(on);
        } else if (dataType == 96) {
            onVirtualGamePadSdkData(segment);
        } else if (dataType == 98) {
            onVirtualGamePadParams(segment);
        } else if (dataType == 7) {
            onDownloadPicture(segment);
        } else if (dataType == 10) {
            onInputMethod(segment);
        } else if (dataType == 11) {
            onPrivilegeNotification(segment);
        } else if (dataType == 12) {
            onTvScenesMonitor(segment);
        } else if (dataType == 13) {
            // this data type is ignored
        } else if (dataType == 8) {
            onPassThrough(segment);
        }
    }

    private void onConnectionNotification(Message.Segment segment) {
        int dataType = segment.getDataType();
        CGLog.i(TAG, "data type: " + dataType);
        // Other data types on this channel are ignored.
        if (dataType == 107) {
            onConnectionStateNotification(segment);
        }
    }

    private void onConnectionStateNotification(Message.Segment segment) {
        byte[] array = segment.getDataBytes();
        int status = 0;
        int clientType = 0;
        String sessionId = null;
        String id = null;
        int event = 0;
        try {
            // The payload length is a little-endian 32-bit int in data bytes 2..5, and the JSON
            // text starts at byte 6. For example, bytes 2..5 = 0x2A,0,0,0 give 42 bytes of JSON.
            int length = (array[2] & 0xff) | ((array[3] & 0xff) << 8) | ((array[4] & 0xff) << 16)
                    | ((array[5] & 0xff) << 24);
            if (length > 256) {   // 长度大于256个字节 则丢包
                // Because the return sits inside try, the finally block still runs, so the
                // listener gets status 2 with all other fields at their defaults.
                status = 2;
                return;
            }
            // Status 1 marks a length that passed the check, and it stays 1 only if the JSON also
            // parses.
            status = 1;

            String json = new String(array, 6, length);
            JSONObject object = new JSONObject(json);
            event = object.optInt("event");
            clientType = object.optInt("client_type");
            sessionId = object.optString("sessionID", "");
            id = object.optString("id", "");
            CGLog.i("event = " + event + " clientType = " + clientType + " sessionId = " + sessionId);
        } catch (Exception e) {
            // Status 3 covers a too-short or null array, a negative length (high bit set in byte
            // 5) that makes the String constructor throw, and malformed JSON.
            status = 3;
        } finally {
            // This runs on every path, so the listener gets exactly one call per notification.
            // Every path sets status 1, 2 or 3, so 0 never reaches it.
            mListener.onClientConnectionMessageData(status, clientType, sessionId, id, event);
        }
    }

    private void onSdkSendData(Message.Segment segment) {
        int sdkSendChannel = 1;
        byte[] array = segment.getDataBytes();
        try {
            // Uses the same framing as the connection notification shifted by one byte: the length
            // is in bytes 1..4 and the JSON starts at byte 5.
            int length = (array[1] & 0xff) | ((array[2] & 0xff) << 8) | ((array[3] & 0xff) << 16) | ((array[4] & 0xff) << 24);
            if (length > 256) {   // 长度大于256个字节 则丢包
                return;
            }
            String json = new String(array, 5, length);
            JSONObject object = new JSONObject(json);
            sdkSendChannel = object.optInt("sdk_send_channel", 1);
        } catch (Exception e) {
            CGLog.e(TAG, "onSdkSendData failed: " + e);
        } finally {
            // Called on every path, so an oversize drop or any failure reports the default channel
            // 1.
            mListener.onSwitchSendChannel(sdkSendChannel);
        }
    }

    private void onSendChannelPing(Message.Segment segment) {
        long ping = segment.getLong();
        long down_size = segment.getLong();
        // role comes from the segment capacity minus 4, not from the payload; for example, a
        // 20-byte segment gives 16.
        long role = segment.capacity() - 4;
        mListener.onSendChannelPing((int) role, ping, down_size, 0);
    }

    private void onNetworkBandWidth(Message.Segment segment) {
        // These are the defaults reported when parsing does not reach them: bandwidth 0 and
        // quality 5.0.
        int bandwidthBPS = 0;
        double networkQuality = 5.0;
        int status = 0;
        byte[] array = segment.getDataBytes();
        try {
            int length = (array[1] & 0xff) | ((array[2] & 0xff) << 8) | ((array[3] & 0xff) << 16) | ((array[4] & 0xff) << 24);
            if (length > 256) {   // 长度大于256个字节 则丢包
                status = 2;
                return;
            }
            status = 1;
            String json = new String(array, 5, length);
            JSONObject object = new JSONObject(json);
            bandwidthBPS = object.optInt("bandwidth_bps");
            networkQuality = object.optDouble("network_quality", 5.0);
        } catch (Exception e) {
            status = 3;
        } finally {
            // Status follows the connection-notification scheme: 1 when the length check passes, 2
            // for an oversize drop, 3 on any exception.
            mListener.onSetWebRtcNetworkBandWidth(status, bandwidthBPS, networkQuality);
        }
    }

    private void onBinaryPerfStats(Message.Segment segment) {
        // The segment data goes to the listener unparsed, with a fixed second argument of 1.
        mListener.onBinaryPerfStats(segment.getData(), 1);
    }

    private void onPrivilegeNotification(Message.Segment segment) {
        // payload starts after a 5-byte header
        if (segment.capacity() < 5) {
            return;
        }
        // Copies everything from offset 5 to the end, so a capacity of exactly 5 yields an empty
        // string.
        byte[] jsonArray = new byte[segment.capacity() - 5];
        segment.getBytes(jsonArray, 5, jsonArray.length);
        // The bytes are decoded with the platform default charset.
        String jsonStr = new String(jsonArray);
        mListener.onPrivilegeNotification(jsonStr);
    }

    private void onInputMethod(Message.Segment segment) {
        // When disabled, segments are not assembled either, so partial input is never buffered.
        if (!mEnableInputMethod)
            return;

        // 通过 Message 获取完整数据
        Message message = assembleMessage((byte) 10, segment);
        Boolean isCompleted = message.isCompleted();
        // Null or false means more segments are needed or the message was dropped, and nothing is
        // reported until it completes.
        if (isCompleted == null || !isCompleted)
            return;

        byte[] bytes = message.getBytes();
        String data = new String(bytes);
        CGLog.e("Debug-Input", "received: " + data);
        // Only exact matches fire here, and any other text falls through to the prefix check.
        switch (data) {
            case "control:connected":
                mListener.onInputConnected();
                break;
            case "imme:onStartInput":
                mListener.onInputStart();
                break;
            case "imme:onFinishInput":
                mListener.onInputFinish();
                break;
        }
        if (data.startsWith("imme:cp:")) {
            // 8 is the length of the "imme:cp:" prefix, so "imme:cp:abc" delivers "abc".
            String text = data.substring(8);
            mListener.onInputClipboard(text);
        }
    }

    private void onDownloadPicture(Message.Segment segment) {
        if (!mEnableDownloadPic) {
            CGLog.w("disable download picture");
            return;
        }

        // Four ints are read in order: name length, total file length, this segment's length and a
        // last-segment flag.
        int nameLen = segment.getInt();
        int fileLen = segment.getInt();
        int segLen = segment.getInt();
        int isLast = segment.getInt();
        // The sum is widened to long so a huge nameLen plus segLen cannot wrap past int range and
        // pass. For example, nameLen 10 and segLen 100 need a capacity of at least 131.
        if (nameLen < 0 || segLen < 0 || 21L + nameLen + segLen > segment.capacity()) {
            CGLog.w("invalid photo segment: nameLen=" + nameLen + ", segLen=" + segLen +
                    ", channel capacity=" + segment.capacity());
            return;
        }
        byte[] buffer = new byte[nameLen];
        // The file name starts at offset 21, and the segment bytes follow it directly.
        segment.getBytes(buffer, 21, nameLen);
        String fileName = new String(buffer);
        CGLog.i("Received photo from game: " + fileName +
                ", nameLen=" + nameLen + ", fileLen=" + fileLen + ", segLen=" + segLen + ", isLast=" + isLast +
                ", channel capacity=" + segment.capacity());
        buffer = new byte[segLen];
        segment.getBytes(buffer, nameLen + 21, segLen);
        // Only an isLast of exactly 1 counts as true.
        mListener.onPictureDownload(fileName, buffer, isLast == 1);
    }

    private void onPassThrough(final Message.Segment segment) {
        Message message = assembleMessage((byte) 8, segment);
        Boolean isCompleted = message.isCompleted();
        if (isCompleted == null || !isCompleted) {
            return;
        }
        byte[] data = message.getBytes();
        // ext:报文携带buff:9:9标识，过滤用
        if (data.length > 7 && data[3] == PHOTO_OPEN_TOKEN0 && data[7] == PHOTO_OPEN_TOKEN1) {
            mListener.onGalleryOpen();
            return;
        }
        String msg = new String(data);
        try {
            JSONObject json = new JSONObject(msg);
            // optString returns an empty string for a missing key, which sends the message to the
            // raw branch.
            String body = json.optString("body");
            if (!TextUtils.isEmpty(body)) {
                // body is itself JSON text, and if it fails to parse, the catch below logs and
                // drops the message.
                JSONObject jsonBody = new JSONObject(body);
                String type = jsonBody.optString("type", "");
                String content = jsonBody.optString("data", "");
                // Other type values are ignored.
                if ("channel-data".equals(type)) {
                    mListener.onChannelData(content);
                } else if ("channel-ack".equals(type)) {
                    mListener.onChannelAck(content);
                }
            } else {
                mListener.onChannelRawMessage(msg);
            }
        } catch (JSONException e) {
            CGLog.e(TAG, "onPassThrough failed: " + e);
        }
    }

    private void onTvScenesMonitor(Message.Segment segment) {
        // Assembled under key 12, apart from the pass-through buffer, though the result goes to
        // the same onChannelData callback.
        Message message = assembleMessage((byte) 12, segment);
        Boolean isCompleted = message.isCompleted();
        if (isCompleted == null || !isCompleted)
            return;

        byte[] data = message.getBytes();
        mListener.onChannelData(new String(data));
    }

    private void onVirtualGamePadSdkData(Message.Segment segment) {
        int status = 0;
        int padIndex = 0;
        int event = 0;
        int intervalMs = 0;
        byte[] array = segment.getDataBytes();
        try {
            int length = (array[2] & 0xff) | ((array[3] & 0xff) << 8) | ((array[4] & 0xff) << 16) | ((array[5] & 0xff) << 24);
            // Requires a length of 3..256; otherwise status 2 is reported through finally with all
            // fields zero.
            if (length < 3 || length > 256) {   // 不合法的包，丢弃
                status = 2;
                return;
            }
            // Fields are filled only when byte 6 is 0x60, so any other marker yields zeros with
            // status 0.
            if (array[6] == (byte) 0x60) {
                padIndex = array[7] & 0xff;
                event = array[8] & 0xff;
                if (length >= 4) {
                    // Read as unsigned, so the interval ranges over 0..255.
                    intervalMs = array[9] & 0xff;
                }
            }
        } catch (Exception e) {
            // Status stays 0 on success, and 3 means the array was shorter than the header or
            // length required.
            status = 3;
        } finally {
            mListener.onVirtualGamePadMessageData(padIndex, status, event, intervalMs);
        }
    }

    private void onVirtualGamePadParams(Message.Segment segment) {
        String data = null;
        int status = 0;
        byte[] array = segment.getDataBytes();
        try {
            // Uses the same framing as the gamepad SDK data, with the length in bytes 2..5 and
            // text from byte 6. Only the upper bound is checked, so a negative length ends in
            // status 3.
            int dataLen = (array[2] & 0xff) | ((array[3] & 0xff) << 8) | ((array[4] & 0xff) << 16) | ((array[5] & 0xff) << 24);
            if (dataLen > 256) {   // 长度大于256个字节 则丢包
                status = 2;
                return;
            }
            status = 1;
            data = new String(array, 6, dataLen);
        } catch (Exception e) {
            status = 3;
        } finally {
            // The first argument is fixed at 1.
            mListener.onVirtualGamePadMessageData(1, status, data);
        }
    }

    /**
     * Adds the segment to the message for channelType, creating that message on first use.
     */
    private Message assembleMessage(byte channelType, Message.Segment segment) {
        Message message = mMessages.get(channelType);
        if (message == null) {
            message = new Message();
            mMessages.put(channelType, message);
        }

        Boolean isCompleted = message.add(segment);
        // Only an explicit false keeps the entry for more segments. True or null removes it, so
        // the next segment starts a new message.
        if (isCompleted != null && !isCompleted)
            return message;

        // Returns the same object that was added to, now detached from the map.
        return mMessages.remove(channelType);
    }

    /**
     * Checked on each picture segment, so turning it off mid-transfer drops the later segments.
     */
    public void enableDownloadPicture(boolean enable) {
        mEnableDownloadPic = enable;
    }

    public void enableInputMethod(boolean enable) {
        mEnableInputMethod = enable;
    }
}
