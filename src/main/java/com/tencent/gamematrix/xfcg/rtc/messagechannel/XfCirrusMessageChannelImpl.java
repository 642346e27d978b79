/*
 * Carries client messages for a cloud-game session over one WebRTC data channel, and receives the
 * server's replies on the same channel. Public senders may be called from any thread: each checks
 * the rtc Handler held by the base class and posts its work there. On that thread the payload is
 * packed into a little-endian binary frame, or into JSON wrapped in a frame, and passed to
 * sendByDataChannel. Incoming bytes are copied in onMessage and queued to the same Handler, which
 * passes them to a MessageProcessorImpl built with this object; the overridden callbacks relay
 * results to WebRTCEvents or XfMessageChannel.Listener. setParams should run before any signalling
 * send, because the envelope reads the session and identity fields it stores.
 */
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.api.WebRTCEvents;
import com.tencent.gamematrix.xfcg.shared.utils.MapCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelvoria.DataChannel;

/**
 * One object is both the DataChannel observer returned by provideDataChannelObserver and the
 * listener given to its own MessageProcessorImpl, so raw channel events and parsed messages arrive
 * at the same instance.
 */
public class XfCirrusMessageChannelImpl extends BaseMessageChannelImpl implements DataChannel.Observer, IMessageChannel.Listener {
    private static final String TAG = "CirrusMessageChannel";

    /**
     * These keys are read by setParams. When this one is absent, the session id falls back to the
     * key string itself rather than to an empty string.
     */
    public static final String KEY_SESSION_ID = "KEY_SESSION_ID";

    //云游戏入参
    public static final String KEY_INSTANCE_ID = "KEY_INSTANCE_ID";
    public static final String KEY_GAME_ID = "KEY_GAME_ID";
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    //mld 入参
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_USER_CLIENT_TYPE = "KEY_USER_CLIENT_TYPE";

    /**
     * 编码
     */
    public static final String ENCODER_FRAMERATE = "fps";
    /**
     * These JSON keys are read by sendEncodePropertyInternal, which joins their values into one
     * colon-separated property string.
     */
    public static final String ENCODER_RESOLUTION = "resolution";
    private static final String KEY_ENCODER_PROPERTY = "property";

    /**
     * 权限信息
     */
    private static final String KEY_RIGHTS_UPDATE = "rights";
    /**
     * These are the top-level keys of the JSON sent by subscribePriviledge and
     * unSubscribePriviledge; KEY_RIGHTS_UPDATE wraps the key=value list built by
     * updatePriviledgesInternal.
     */
    private static final String KEY_RIGHTS_SUBSCRIBE = "SubscribeMutexRights";
    private static final String KEY_RIGHTS_UNSUBSCRIBE = "UnSubscribeMutexRights";

    /**
     * datachannel 发送消息标记
     */
    public static final String PASS_WEBRTC_PERF_STATS = "pass_webrtc_perf_stats";  // 发送组件 perf 统计数据

    /**
     * datachannel 配置信息
     */
    public static final String ENCODER_USE_AUDIO = "use_audio";
    public static final String ENCODER_SOFTWARE_ENCODE = "software_encode";

    /**
     * 云图权限
     */
    public static final String PRIVILEGE_CLOUD_PHOTO        = "cloudphoto";             // 云图权限
    /**
     * Each privilege name is a key looked up in the caller's rights JSON and also the text written
     * into the outgoing list. Both builders emit the names in this declaration order, not in the
     * JSON's order.
     */
    public static final String PRIVILEGE_INPUT_METHOD       = "input_method";           // 输入法权限
    public static final String PRIVILEGE_AUDIO_INPUT        = "audio_input";            // 音频输入权限
    public static final String PRIVILEGE_GPS                = "gps";                    // GPS权限
    public static final String PRIVILEGE_SENSOR             = "sensor";                 // 传感器权限
    public static final String PRIVILEGE_VIRTUAL_PAD        = "virtual_pad";            // 虚拟手柄权限
    public static final String PRIVILEGE_TOUCH              = "touch";                  // 触屏事件权限
    public static final String PRIVILEGE_PASSTHROUGH        = "passthrough";            // 透传权限

    /**
     * This listener gets channel open/close and bandwidth notifications; mListener gets the
     * game-level events relayed from parsed messages.
     */
    private XfMessageChannel.Listener mMessageListener;
    private final MessageProcessor mMessageProcessor;
    private final WebRTCEvents mListener;
    private final Context mContext;

    /**
     * 以下成员变量会在 rtc 线程读写
     */
    private final Map<String, Map<Integer, Integer>> mRetryCountMap = new HashMap<>();

    /**
     * Identity values copied by setParams. Tasks on the rtc thread (generateMessage, sendPerfData,
     * sendSdkInfo) read them when they run, not when the send was requested.
     */
    private String mDeviceId;
    private String mSessionId;
    private String mInstanceId;
    private String mGameId;
    private String mUid;
    /**
     * Written as the type field of the SetVideoBitrate config; 0 when the params carry no
     * KEY_USER_CLIENT_TYPE.
     */
    private int mClientType;

    /**
     * Target-to-source scale factors set by setSize; a zero source side stores 0 instead of
     * dividing by zero.
     */
    private float mWidthRatio;
    private float mHeightRatio;

    /**
     * Delay in milliseconds before handleLatencyPing sends the next ping.
     */
    private final static int INTERVAL_LATENCY_PING = 2000; // 发送 ping 的间隔
    private static final int MAX_RECONNECT_GATE_TIMES = 5;

    private boolean mSecondPointerUp;
    private final static int MOUSE_PRESS_TIME_THRESHOLD = 800;
    private long mTouchDownTimeStamp;
    /**
     * Ten points, each filled in by the constructor, so no slot is null.
     */
    private final Point[] mLastPointerPos = new Point[10];

    /**
     * Type byte at the start of every frame built by sendCommonTypeNotify.
     */
    private static final byte SDK_SEND_CHANNEL_DATA_COMMON_TYPE = (byte) 0x7F;

    private static final byte SDK_SEND_CHANNEL_MULTI_RESOLUTION_QUALITY             = (byte) 0x81;         //多分辨率切换


    /**
     * The processor receives this object as its listener, so parsing and the relay callbacks below
     * share one instance for the channel's lifetime.
     */
    public XfCirrusMessageChannelImpl(Context context, WebRTCEvents events, XfMessageChannel.Listener listener) {
        mListener = events;
        mContext = context;
        mMessageListener = listener;
        mMessageProcessor = new MessageProcessorImpl(this);
        for (int i = 0; i < mLastPointerPos.length; i++) {
            mLastPointerPos[i] = new Point();
        }
    }

    /**
     * Replaces all six identity fields on each call. A key missing from params takes the third
     * argument given to MapCompat.get, so a later call without KEY_GAME_ID resets mGameId to an
     * empty string.
     */
    public void setParams(Map<String, Object> params) {
        mDeviceId = MapCompat.get(params, KEY_DEVICE_ID, "");
        mSessionId = MapCompat.get(params, KEY_SESSION_ID, KEY_SESSION_ID);
        mInstanceId = MapCompat.get(params, KEY_INSTANCE_ID, "");
        mGameId = MapCompat.get(params, KEY_GAME_ID, "");
        mUid = MapCompat.get(params, KEY_USER_ID, "");
        // intValue() needs the stored value to be a Number; the default 0 covers an absent key.
        mClientType = MapCompat.get(params, KEY_USER_CLIENT_TYPE, 0).intValue();
    }

    /**
     * Each ratio is target divided by source. For example, source 1280x720 and target 1920x1080
     * give 1.5 for both sides.
     */
    public void setSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        mWidthRatio = sourceWidth == 0 ? 0 : (float) targetWidth / (float) sourceWidth;
        CGLog.i(TAG, "width ratio = " + mWidthRatio);
        mHeightRatio = sourceHeight == 0 ? 0 : (float) targetHeight / (float) sourceHeight;
        CGLog.i(TAG, "height ratio = " + mHeightRatio);
    }

    /**
     * Like the other relay callbacks, this copies mListener to a local, checks it for null and
     * passes the payload on unchanged.
     */
    @Override
    public void onChannelAck(String data) {
        WebRTCEvents events = mListener;
        if (events != null) {
            events.onEventChannelAck(data);
        }
    }

    @Override
    public void onChannelData(String data) {
        WebRTCEvents events = mListener;
        if (events != null) {
            events.onEventChannelData(data);
        }
    }

    @Override
    public void onSessionInfo(String data) {
        WebRTCEvents listener = mListener;
        if (listener != null) {
            listener.onEventSessionInfo(data);
        }
    }

    @Override
    public void onVoiceSwitch(boolean enable) {
        WebRTCEvents listener = mListener;
        if (listener != null) {
            listener.onEventVoiceSwitched(enable);
        }
    }

    @Override
    public void onGpsSwitch(boolean enable) {
        WebRTCEvents listener = mListener;
        if (listener != null) {
            listener.onEventGpsSwitched(enable);
        }
    }

    @Override
    public void onGalleryOpen() {
        WebRTCEvents listener = mListener;
        if (listener != null) {
            listener.onEventGalleryOpen();
        }
    }

    @Override
    public void onMouseCapture(boolean capture) {
        WebRTCEvents listener = mListener;
        if (listener != null) {
            listener.onEventMouseCapture(capture);
        }
    }

    @Override
    public void onSessionConnClose(int reason) {
        WebRTCEvents listener = mListener;
        if (listener != null) {
            listener.onEventSessionConnClose(reason);
        }
    }

    /**
     * Only OPEN and CLOSED reach the listener, each tagged with the channel name; other states are
     * only logged. Nothing happens while the base class holds no channel.
     */
    @Override
    public void onStateChange() {
        if (mDataChannel == null) {
            return;
        }
        DataChannel.State state = mDataChannel.state();
        CGLog.i("cirrus data channel state: " + state);
        if (state == DataChannel.State.OPEN) {
            XfMessageChannel.Listener listener = mMessageListener;
            if (listener != null) {
                listener.onDataChannelConnected(provideDataChannelName());
            }
        } else if (state == DataChannel.State.CLOSED) {
            XfMessageChannel.Listener listener = mMessageListener;
            if (listener != null) {
                listener.onDataChannelDisconnected(provideDataChannelName());
            }
        }
    }

    /**
     * Changes in the buffered amount are not acted on here.
     */
    @Override
    public void onBufferedAmountChange(long previousAmount) {

    }

    /**
     * Runs on the channel's callback thread. The payload is copied and queued so that parsing
     * happens on the rtc thread, the thread that also does every send. Messages that arrive before
     * the handler exists are dropped.
     */
    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        if (mRtcHandler == null) {
            CGLog.w(TAG, "onMessage ignored caused by rtc handler is null");
            return;
        }
        ((Buffer)buffer.data).rewind();
        // The copy gives the queued message its own storage, separate from the channel's buffer
        // after this callback returns.
        ByteBuffer b = ByteBuffer.allocate(buffer.data.remaining());
        b.put(buffer.data);
        ((Buffer)b).rewind();
        // The copy was rewound after filling, so the processor reads from byte 0.
        mRtcHandler.sendMessage(mRtcHandler.obtainMessage(WHAT_RECV_MSG, b));
    }

    /**
     * This overload relays a numeric reply with error code and time; the three-argument overload
     * below relays a client id instead.
     */
    @Override
    public void onVirtualGamePadMessageData(int cmd, int msgSeq, int errCode, int time) {
        WebRTCEvents events = mListener;
        if (events != null) {
            events.onVirtualGamepadMsgData(cmd, msgSeq, errCode, time);
        }
    }
    /**
     * Relays a connection message, with its transaction id and connection id, unchanged to
     * WebRTCEvents.
     */
    @Override
    public void onClientConnectionMessageData(int cmd, int msgSeq, String transactionId, String msg, int connId) {
        WebRTCEvents events = mListener;
        if (events != null) {
            events.onClientConnectionMsgData(cmd, msgSeq, transactionId, msg, connId);
        }
    }

    @Override
    public void onVirtualGamePadMessageData(int cmd, int msgSeq, String clientId) {
        WebRTCEvents events = mListener;
        if (events != null) {
            events.onVirtualGamepadMsgData(cmd, msgSeq, clientId);
        }
    }

    /**
     * Channel state callbacks coming from the processor are ignored; state changes are reported
     * through onStateChange instead.
     */
    @Override
    public void onDataChannelConnected(String name) {

    }

    @Override
    public void onDataChannelDisconnected(String name) {

    }

    /**
     * Returns true as soon as the task is posted, not when the request is sent; returns false only
     * when no handler exists.
     */
    public boolean sendVirtualGamepadRequest() {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "sendVirtualGamepadRequest:  ignored caused by rtc handler is null");
            return false;
        }
        handler.post(() -> sendVirtualGamepadRequestInternal());
        return true;
    }

    /**
     * Numeric event ids are posted to sendVirtualGamepadEventInternal, which truncates opCode and
     * eventId to one byte each.
     */
    public boolean sendVirtualGamepadEvent(int opCode, int eventId) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "sendVirtualGamepadEvent:  ignored caused by rtc handler is null");
            return false;
        }
        handler.post(() -> sendVirtualGamepadEventInternal(opCode, eventId));
        return true;
    }

    /**
     * String event ids go to the UTF-8 variant, which takes its arguments in the opposite order
     * (eventId, opCode).
     */
    public boolean sendVirtualGamepadEvent(int opCode, String eventId) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "sendVirtualGamepadEvent:  ignored caused by rtc handler is null");
            return false;
        }
        handler.post(() -> sendVirtualGamepadStringEventInternal(eventId, opCode));
        return true;
    }

    /**
     * Unlike the other virtual-gamepad senders this returns nothing, so the caller cannot see when
     * a request was dropped.
     */
    public void virtualGamepadSubscribeNotification(int clientType, int[] opCode, int[] notifyId) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "virtualGamepadSubscribeNotification: " + clientType + " ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> virtualGamepadSubscribeNotificationInternal(clientType, opCode, notifyId));
    }

    @Override
    public String provideDataChannelName() {
        return NAME;
    }

    /**
     * Builds the Handler on the given thread's looper. Every what code below runs on that one
     * thread, so the outgoing packers never run concurrently with processing of received data.
     * Codes not listed here, WHAT_TOUCH_MOUSE_EVENT among them, do nothing.
     */
    @Override
    public Handler provideRtcHandler(HandlerThread thread) {
        return new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                // A scheduled press carries its coordinates in arg1 and arg2. It always uses
                // button 0 and type byte 72, the value that onSendRawMouseEvent also treats as a
                // press.
                if (msg.what == WHAT_MOUSE_LEFT_DOWN_SCHEDULED) {
                    int x = msg.arg1;
                    int y = msg.arg2;
                    sendByDataChannel("mouse down", packMouseDownUpEvent((byte) 72, (byte) 0, x, y));
                } else if (msg.what == WHAT_RAW_MOUSE_EVENT) {
                    // obj is an int array whose first element selects the mouse event kind;
                    // onSendRawMouseEvent reads the remaining elements.
                    int[] data = (int[]) msg.obj;
                    onSendRawMouseEvent(data);
                } else if (msg.what == WHAT_KEY_BOARD_EVENT) {
                    // The event type travels in arg1 as an int and is narrowed back to a byte
                    // here.
                    byte type = (byte) msg.arg1;
                    int keyCode = msg.arg2;
                    onSendKeyboardEvent(type, keyCode);
                } else if (msg.what == WHAT_SENSOR_EVENT) {
                    SensorEvent event = (SensorEvent) msg.obj;
                    // The sensor event is corrected in place before packing, so the posted object
                    // itself is changed.
                    adjustSensorEvent(event);
                    sendByDataChannel("sensor event", packSensorEvent(event));
                } else if (msg.what == WHAT_LATENCY_PING) {
                    // Sends one ping and schedules the next, so the loop keeps running once
                    // started.
                    handleLatencyPing();
                } else if (msg.what == WHAT_RECV_MSG) {
                    ByteBuffer buffer = (ByteBuffer) msg.obj;
                    mMessageProcessor.process(buffer);
                }
            }
        };
    }

    /**
     * Relays the bandwidth limits to the channel listener rather than to WebRTCEvents.
     */
    @Override
    public void onSetWebRtcNetworkBandWidth(int min, int max, double range) {
        XfMessageChannel.Listener listener = mMessageListener;
        if (listener != null) {
            listener.onSetWebRtcNetworkBandWidth(min, max, range);
        }
    }

    @Override
    public DataChannel.Observer provideDataChannelObserver() {
        return this;
    }

    /**
     * Wraps data in a CMD_CG_GAME_INFO envelope with type channel-ack; sendChannelData builds the
     * same envelope with type channel-data.
     */
    public void sendChannelAck(String data) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send channel ack: " + data + " ignored caused by rtc handler is null");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("type", "channel-ack");
                    body.put("data", data);
                    JSONObject msg = generateMessage(CMD_CG_GAME_INFO, body);
                    ByteBuffer buffer = packSignallingMessage(msg);
                    if (buffer != null) {
                        sendByDataChannel("send channel ack", buffer);
                    } // end if
                } catch (JSONException e) {
                    CGLog.e(TAG, "sendChannelAck failed: " + e);
                } // end catch
            }
        });
    } // end function

    /**
     * Frame layout: type byte at 0, dataLen at 1, ENABLE_SEI_EXTENSION at 5 and the flag at 7,
     * nine bytes in total.
     */
    public void sendEnableSeiExtension(short enable) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send enable sei extension: " + enable + " ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> {
            try {
                // dataLen counts the two-byte sub-command plus the two-byte flag; the extra 5
                // bytes cover the type byte and the length field.
                int dataLen = (2 + 2);
                int packetLen = (dataLen + 5); // 数据整体包长
                ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen).order(ByteOrder.LITTLE_ENDIAN);
                int index = 0;
                byteBuffer.put(index, (byte) 0x5D);
                byteBuffer.putInt(index + 1, dataLen);
                byteBuffer.putShort(index + 5, ENABLE_SEI_EXTENSION);
                byteBuffer.putShort(index + 7, enable);
                byteBuffer.position(packetLen);
                CGLog.i("sendEnableSeiExtension ext bytes="+enable);
                sendByDataChannel("sendEnableSeiExtension", byteBuffer);
            } catch (Exception e) {
                CGLog.e("VideoFilter sendEnableSeiExtension: unsupported encoding " + e);
            }
        });
    } // end function

    public void sendChannelData(String data) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send channel data: " + data + " ignored caused by rtc handler is null");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("type", "channel-data");
                    body.put("data", data);
                    JSONObject msg = generateMessage(CMD_CG_GAME_INFO, body);
                    ByteBuffer buffer = packSignallingMessage(msg);
                    if (buffer != null) {
                        sendByDataChannel("send channel data", buffer);
                    } // end if
                } catch (JSONException e) {
                    CGLog.e(TAG, "sendChannelData failed: " + e);
                } // end catch
            }
        });
    } // end function

    /**
     * The file is read and sent on the rtc thread, so other queued sends wait until every chunk
     * has gone out.
     */
    public void sendPhoto(String photoFullPath) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send photo: " + photoFullPath + " ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> sendPhotoInternal(photoFullPath));
    } // end function

    /**
     * Splits the file into chunks of at most SEG_LEN bytes. Each chunk goes out as its own 0x5D
     * frame holding name length, chunk length, a last-chunk flag, the file name and the chunk
     * bytes.
     */
    private void sendPhotoInternal(String photoFullPath) {
        File file = new File(photoFullPath);
        // The name is encoded in the platform default charset, and every chunk repeats it so the
        // receiver can match chunks to a file.
        byte[] byteName = file.getName().getBytes();    //文件名
        byte[] buffer = new byte[SEG_LEN];
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            long dataSendedLen = 0;
            long fileDataLen = file.length();
            // The loop ends when the bytes sent reach the length read before the loop, or when the
            // stream ends early. An empty file sends nothing.
            while (dataSendedLen < fileDataLen) {
                int curSegLen = fileInputStream.read(buffer);
                if (curSegLen == -1) {
                    break;
                }
                dataSendedLen += curSegLen;

                // A chunk is marked last only when the running total equals file.length(). For
                // example, a 102400-byte file reads 61440 and then 40960 bytes, so only the second
                // chunk gets 1.
                byte isLast = (byte) ((dataSendedLen == fileDataLen) ? 1 : 0);

                // dataLen is the name size, plus the chunk size, plus 2 for the sub-command, plus
                // 12 for the three int fields. For the name "a.jpg" and a full 61440-byte chunk
                // this gives 61459, and the packet is 61464 bytes.
                int dataLen = (byteName.length + curSegLen + 2 + 4 + 4 + 4);
                int packetLen = (dataLen + 5); // 数据整体包长
                ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen).order(ByteOrder.LITTLE_ENDIAN);

                int index = 0;
                byteBuffer.put(index, SendPhotoEvent);                              //buf[0]
                byteBuffer.putInt(index + 1, dataLen);                              //buf[1]0 1 2 3
                byteBuffer.putShort(index + 5, SEND_PHOTO_DATA);                    //buf[5]

                byteBuffer.putInt(index + 7, byteName.length);                      // 文件名长度
                byteBuffer.putInt(index + 11, curSegLen);                           // 片段数据长度
                byteBuffer.putInt(index + 15, isLast);                              // 是否最后一个文件片段 1是最后一个片段

                // The header was written with absolute puts, which leave the position at 0. The
                // position is therefore moved past the 19-byte header before the relative puts of
                // name and data.
                byteBuffer.position(index + 19);
                int position = byteBuffer.position();
                int capacity = byteBuffer.capacity();
                CGLog.i("data len=" + dataLen + ", postion=" + position + ", byteBuffer.cap=" + capacity);

                byteBuffer.put(byteName);                                           // 填充文件名
                byteBuffer.put(buffer, 0, curSegLen);                               // 填充文件数据

                // Resets the position so the whole packet, from byte 0, is sent.
                byteBuffer.position(0);

                sendByDataChannel("sendPhoto", byteBuffer);
            }
        } catch (Exception e) {
            CGLog.e("VideoFilter sendPhoto: unsupported encoding " + e);
        }

    } // end function

    /**
     * The perf frames become a JSON array of strings, and cpuUsage is always 0. Identity fields
     * are read when the task runs on the rtc thread.
     */
    public void sendPerfData(List<String> perfData, int rtt, int pktRecved, int pktDropped, int networkQuality) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send perf data ignored caused by rtc handler is null");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("identityId", mUid);
                    body.put("gameId", mGameId);
                    body.put("instanceId", mInstanceId);
                    body.put("sessionId", mSessionId);
                    body.put("sdkRtt", rtt);
                    body.put("sdkPktRecved", pktRecved);
                    body.put("sdkPktDropped", pktDropped);
                    body.put("sdkFramesData", new JSONArray(perfData));
                    body.put("networkQuality", networkQuality);
                    body.put("cpuUsage", 0);
                    JSONObject msg = generateMessage(CMD_CG_PERF_DATA, body);
                    ByteBuffer buffer = packSignallingMessage(msg);
                    if (buffer != null) {
                        sendByDataChannel("send perf data", buffer);
                    } // end if
                } catch (JSONException e) {
                    CGLog.e(TAG, "sendPerfData failed: " + e);
                } // end catch
            }
        });
    } // end function

    /**
     * Builds a frame with no sub-command: op byte, 4-byte JSON length, then the JSON in the
     * platform default charset. As coded, network_type carries cntId and network_operator carries
     * data.
     */
    public void sendClientInfoAndRegisterConnection(int opCode, int clientType, String sessionId, String UId, int cntId, String data) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send client info and register connection: " + opCode + " " + clientType +" "+ sessionId +" "+ UId +" "+ cntId +" "+ data + " ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> {
            try {
                JSONObject requestDataJson = new JSONObject();
                requestDataJson.put("type", clientType);
                requestDataJson.put("sessionID", sessionId);
                requestDataJson.put("id", UId);
                requestDataJson.put("network_type", cntId);
                requestDataJson.put("network_operator", data);
                CGLog.i("getClientInfoAndRegisterConnection: "+requestDataJson.toString());
                byte[] dataJsonDataBytes = requestDataJson.toString().getBytes();
                // The packet is 1 op byte, plus 4 length bytes, plus the JSON size. For example,
                // 60 JSON bytes make a 65-byte packet.
                int packetLen = (1 + 4 + dataJsonDataBytes.length); // 数据整体包长
                ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen).order(ByteOrder.LITTLE_ENDIAN);
                byteBuffer.put((byte) REGISTRATION_CONNECTION);  //op code
                byteBuffer.putInt(dataJsonDataBytes.length);
                byteBuffer.put(dataJsonDataBytes);
                byteBuffer.position(0);
                sendByDataChannel("sendClientInfoAndRegisterConnection", byteBuffer);
            } catch (Exception e) {
                CGLog.e("VideoFilter sendClientInfoAndRegisterConnection: unsupported encoding " + e);
            }
        });
    } //end function

    public void sendCloudGameWindowSize(int displayWidth, int displayHeigth) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "sendCloudGameWindowSize: "+displayWidth +" "+displayHeigth + " ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> sendCloudGameWindowSizeInternal(displayWidth, displayHeigth));
    } // end function

    /**
     * The Location is read later on the rtc thread, so its values at that moment are the ones
     * sent.
     */
    public void sendLocationEvent(Location location) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send location event: " + location + " ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> sendLocationEventInternal(location));
    } // end function

    /**
     * Sent as {"SetVideoBitrate":{"min":..,"max":..},"type":mClientType} inside a WEBRTC_CONFIG
     * frame.
     */
    public void setVideoBitrate(int minBitrate, int maxBitrate) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "setVideoBitrate: "+minBitrate +" "+maxBitrate + " ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> setVideoBitrateInternal(minBitrate, maxBitrate));
    }

    /**
     * 自定义多级分辨率
     *
     * @param ConfigSetting 分辨率档位
     * @param isVip 是否会员
     */
    public void setMultiResolutionQuality(String ConfigSetting, boolean isVip) {
        // The quality string and VIP flag are packed later on the rtc thread by
        // setMultiResolutionQualityInternal.
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "setMultiResolutionQuality: " + ConfigSetting + " ignored caused by rtc handler is null");
            return;
        }

        handler.post(() -> setMultiResolutionQualityInternal(ConfigSetting, isVip));
    }

    /**
     * These helpers only build a prefixed string, such as "height:0.5" or "key:61"; sendInputData
     * does the posting, encoding and framing.
     */
    public void setCgInputHeightRatio(float rate) {
        String data = PREFIX_INPUT_HEIGHT + rate;
        sendInputData(data);
    }

    public void setCgInput() {
        String data = PREFIX_INPUT_CMD + CMD_INPUT_SET_CGINPUT;
        sendInputData(data);
    }

    public void sendCgInputText(String text) {
        String data = PREFIX_INPUT_TEXT + text;
        sendInputData(data);
    }

    public void sendCgInputKeyCode(int keyCode) {
        String data = PREFIX_INPUT_KEY + keyCode;
        sendInputData(data);
    }

    /**
     * Returns true once posted, even though sendButtonEventInternal sends nothing for any event
     * type other than 4.
     */
    public boolean sendButtonEvent(int eventType, int keyCode) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send button event: " + eventType + " ignored caused by rtc handler is null");
            return false;
        }
        handler.post(() -> sendButtonEventInternal(eventType, keyCode));
        return true;
    }

    /**
     * The packet is two bytes: the low byte of keyCode, then 0x02, with no type or length header.
     */
    private void sendButtonEventInternal(int eventType, int keyCode) {
        if (eventType == 4) {
            try {
                ByteBuffer byteBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
                byteBuffer.put(0, (byte) keyCode);
                byteBuffer.put(1, (byte) 0x02);
                sendByDataChannel("sendButtonEvent", byteBuffer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void remoteMediaStreamTrackSetEnabled(boolean enabled) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "remoteMediaStreamTrackSetEnabled:  ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> remoteMediaStreamTrackSetEnabledInternal(enabled));
    }

    private void remoteMediaStreamTrackSetEnabledInternal(boolean enabled) {
        // cmd is 2 when enabling and 1 when disabling, sent as {"cmd":n} in a
        // NOTIFICATION_BACKGROUND_PUSH_STREAM frame.
        int cmd = (enabled) ? 0x02 : 0x01;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", cmd);
            byte[] dataBytes = jsonObject.toString().getBytes();
            int packetLen = (5 + dataBytes.length);
            ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put(NOTIFICATION_BACKGROUND_PUSH_STREAM);
            byteBuffer.putInt(dataBytes.length);
            byteBuffer.put(dataBytes);
            byteBuffer.position(0);
            sendByDataChannel("remoteMediaStreamTrackSetEnabled", byteBuffer);
        } catch (Exception e) {
            CGLog.e("remoteMediaStreamTrackSetEnabled: " + enabled);
        }
    }

    public void switchToPreferredMode(int cmd) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "switch to preferred mode: " + cmd + " ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> switchToPreferredModeInternal(cmd));
    }

    /**
     * Uses the same frame type and {"cmd":n} body as remoteMediaStreamTrackSetEnabledInternal,
     * with n taken from the caller.
     */
    private void switchToPreferredModeInternal(int cmd) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", cmd);
            byte[] dataBytes = jsonObject.toString().getBytes();
            int packetLen = (5 + dataBytes.length);
            ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put(NOTIFICATION_BACKGROUND_PUSH_STREAM);
            byteBuffer.putInt(dataBytes.length);
            byteBuffer.put(dataBytes);
            byteBuffer.position(0);
            sendByDataChannel("switch to preferred mode", byteBuffer);
        } catch (Exception e) {
            CGLog.e("switch to preferred Mode: " + cmd);
        }
    }

    public void sendToCirrusPassThrough(JSONObject data) {
        // The log line calls data.toString() on the caller's thread before the handler check, so
        // data must be non-null.
        CGLog.i("sendToCirrusPassThrough: " + data.toString());

        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "sendToCirrusPassThrough:  ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> sendToCirrusPassThroughInternal(data));
    }

    /**
     * data is serialised when the task runs, so changes the caller makes before then are included
     * in the frame.
     */
    private void sendToCirrusPassThroughInternal(JSONObject data) {
        try {
            byte[] buff = data.toString().getBytes();
            int packetLen = (5 + buff.length); // 数据整体包长
            ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put((byte) CLIENT_TO_CIRRUS_PASS_THROUGH);
            byteBuffer.putInt(buff.length);
            byteBuffer.put(buff);
            byteBuffer.position(0);
            sendByDataChannel("sendToCirrusPassThrough", byteBuffer);
        } catch (Exception e) {
            CGLog.e("Failed to sendSubScribePriviledge, cause " + e);
        }
    }

    /**
     * The privilege list is built on the caller's thread and then posted. For example,
     * {"gps":"1","touch":"1"} is sent as {"SubscribeMutexRights":"gps,touch"} behind the command
     * byte 100.
     */
    public void subscribePriviledge(JSONObject rights) {
        String data = fillPrividge(rights);
        try {
            JSONObject obj = new JSONObject();
            obj.put(KEY_RIGHTS_SUBSCRIBE, data);
            sendSubScribePriviledge(obj.toString(), SUBSCRIBE_PRIVILEGE);
        } catch (Exception e) {
            CGLog.e("Failed to subscribePriviledge, cause " + e);
        }
    }

    /**
     * Same flow as subscribePriviledge, but keyed by UnSubscribeMutexRights and sent with command
     * 101.
     */
    public void unSubscribePriviledge(JSONObject rights) {
        String data = fillPrividge(rights);
        try {
            JSONObject obj = new JSONObject();
            obj.put(KEY_RIGHTS_UNSUBSCRIBE, data);
            sendSubScribePriviledge(obj.toString(), UNSUBSCRIBE_PRIVILEGE);
        } catch (Exception e) {
            CGLog.e("Failed to unSubscribePriviledge, cause " + e);
        }
    }

    public void sendEncodeProperty(JSONObject config) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send encode property: " + config + " ignored caused by rtc handler is null");
            return;
        }

        handler.post(() -> sendEncodePropertyInternal(config));
    }

    /**
     * A key that is present gives name=value, and two values are joined by a colon. For example,
     * {"fps":30,"resolution":"720p"} becomes {"property":"fps=30:resolution=720p"}; if neither key
     * is present, the property is an empty string.
     */
    private void sendEncodePropertyInternal(JSONObject config) {
        try {
            String property = (config.has(ENCODER_FRAMERATE) && config.get(ENCODER_FRAMERATE) != null) ?
                    (ENCODER_FRAMERATE + "=" + config.get(ENCODER_FRAMERATE)) : "";
            if (config.has(ENCODER_RESOLUTION) && config.get(ENCODER_RESOLUTION) != null) {
                if (!property.equals("")) {
                    property = property.concat(":");
                }
                property = property + ENCODER_RESOLUTION + "=" + config.get(ENCODER_RESOLUTION);
            }
            JSONObject jobj = new JSONObject();
            jobj.put(MSG_ENCODER_PROPERTY, property);
            sendWebRtcConfig(jobj.toString());

        } catch (Exception e) {
            CGLog.e("Failed to setEncodeProperty " + e);
        }
    }

    public void updatePriviledges(JSONObject rights) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "updatePriviledges:  ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> updatePriviledgesInternal(rights));
    }

    /**
     * Sends the key=value list under "rights" in a WEBRTC_CONFIG frame. For example,
     * {"gps":1,"touch":0} yields {"rights":"gps=1:touch=0"}.
     */
    private void updatePriviledgesInternal(JSONObject rights) {
        String data = fillPriviledgeKeyValue(rights);
        try {
            JSONObject obj = new JSONObject();
            obj.put(KEY_RIGHTS_UPDATE, data);
            sendWebRtcConfig(obj.toString());
        } catch (Exception e) {
            CGLog.e("Failed to updatePriviledges, cause " + e);
        }
    }

    /**
     * Fixed 64-byte layout written with absolute puts. Unwritten gaps (bytes 1-3, 10-15 and 52-55)
     * stay zero from allocate, and the position stays 0, so all 64 bytes are sent.
     */
    private void sendLocationEventInternal(Location location) {
        try {
            // 封包
            ByteBuffer byteBuffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put(0, GameMsgGpsEvent);
            byteBuffer.putInt(4, 0);                               // 卫星个数
            byteBuffer.putShort(8, (short) 0);                     // 方位角
            double latitude = location.getLatitude();
            byteBuffer.putDouble(16, latitude);                    // 纬度
            double longitude = location.getLongitude();
            byteBuffer.putDouble(24, longitude);                   // 经度
            double altitude = location.getAltitude();
            byteBuffer.putDouble(32, altitude);                    // 高度
            float speed = location.getSpeed();
            byteBuffer.putFloat(40, speed);                        // 速度
            float bearing = location.getBearing();
            byteBuffer.putFloat(44, bearing);                      // 从北方至东方的角度(0~360)
            byteBuffer.putFloat(48, location.getAccuracy());       // 精度
            long time = location.getTime();
            byteBuffer.putLong(56, time);                          //时戳
            CGLog.i("latitude:" + latitude + ", longitude:" + longitude + ", altitude:" +
                    altitude + ", speed:" + speed + ", bearing:" + bearing +
                    ", timestamp:" + time);
            sendByDataChannel("sendLocationEvent", byteBuffer);
        } catch (Exception e) {
            CGLog.e("VideoFilter sendLocationEvent: unsupported encoding " + e);
        }
    }

    /**
     * Ten-byte frame. The payload order is state, scale, level, which differs from the parameter
     * order (state, level, scale).
     */
    public void sendBatteryEvent(byte state, byte level, byte scale) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send battery event: " + state + " " + level + " " + scale + " ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> {
            try {
                int dataLen = (2 + 1 + 1 + 1); // 不具体区分带的什么类型
                int packetLen = (dataLen + 5); // 数据整体包长
                ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen).order(ByteOrder.LITTLE_ENDIAN);
                int index = 0;
                byteBuffer.put(index, (byte) 0x5D);
                byteBuffer.putInt(index + 1, dataLen);
                byteBuffer.putShort(index + 5, BATTERY_EVENT);
                byteBuffer.put(index + 7, state);
                byteBuffer.put(index + 8, scale);
                byteBuffer.put(index + 9, level);
                byteBuffer.position(packetLen);
                CGLog.i("send battery event batteryLevel: " + scale);
                byteBuffer.position(0);
                sendByDataChannel("sendBatteryEvent", byteBuffer);
            } catch (Exception e) {
                CGLog.e("VideoFilter sendBatteryEvent: unsupported encoding " + e);
            }
        });
    }

    /**
     * Unlike most senders, this builds and sends on the caller's thread without posting to the rtc
     * handler. Null or empty data is skipped with a warning.
     */
    public void sendCommonTypeNotify(int commandId, String data) {
        if (TextUtils.isEmpty(data)) {
            CGLog.w(TAG, "sendCommonTypeNotify data is empty!");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", commandId);
            jsonObject.put("data", data);
            byte[] dataBytes = jsonObject.toString().getBytes();
            // The frame is one type byte, then a 4-byte length, then the JSON
            // {"cmd":id,"data":text}.
            int packetLen = (5 + dataBytes.length);

            ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put(SDK_SEND_CHANNEL_DATA_COMMON_TYPE);
            byteBuffer.putInt(dataBytes.length);
            byteBuffer.put(dataBytes);
            byteBuffer.position(0);
            sendByDataChannel("sendCommonTypeNotify: " + commandId, byteBuffer);
        } catch (Exception e) {
            CGLog.e("sendCommonTypeNotify data: " + data);
        }
    }

    private void setVideoBitrateInternal(int minBitrate, int maxBitrate) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("SetVideoBitrate", new JSONObject().put("min", minBitrate).put("max", maxBitrate));
            jsonObj.put("type", mClientType);
            sendWebRtcConfig(jsonObj.toString());
        } catch (JSONException ex) {
            CGLog.e("Failed to create JSON or put data into it, reason: " + ex.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame: type byte 0x81, then a 4-byte length, then {"quality":...,"vip":...} in the platform
     * default charset.
     */
    private void setMultiResolutionQualityInternal(String ConfigSetting, boolean isVip) {
        try {
            CGLog.i(TAG, "xf setMultiResolutionQuality: "+ ConfigSetting + ", " + isVip);
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(KEY_QUALITY, ConfigSetting);
            jsonObj.put(KEY_VIP, isVip);
            String dataStr = jsonObj.toString();
            CGLog.i("setMultiResolutionQuality json: " + dataStr);
            byte[] dataBytes = dataStr.getBytes();
            int packetLen = 1 + 4 + dataBytes.length;               // 指令 + 长度 + 数据

            ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put(SDK_SEND_CHANNEL_MULTI_RESOLUTION_QUALITY);
            byteBuffer.putInt(dataBytes.length);
            byteBuffer.put(dataBytes);

            byteBuffer.position(0);
            sendByDataChannel("setMultiResolutionQuality", byteBuffer);
        } catch (JSONException ex) {
            CGLog.e("setMultiResolutionQuality failed:" + ex);
        }
    }

    /**
     * As coded, "cmd" carries clientType, "client_type" carries the opCode array and "event"
     * carries the notifyId array. The JSON is sent behind command byte 106.
     */
    public void virtualGamepadSubscribeNotificationInternal(int clientType, int[] opCode, int[] notifyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", clientType);
            jsonObject.put("client_type", new JSONArray(opCode));
            jsonObject.put("event", new JSONArray(notifyId));

            byte[] dataBytes = jsonObject.toString().getBytes();
            int packetLen = (5 + dataBytes.length);
            ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put((byte) VG_REGISTRATION_NOTIFICATION);
            byteBuffer.putInt(dataBytes.length);
            byteBuffer.put(dataBytes);
            byteBuffer.position(0);
            sendByDataChannel("virtualGamepadSubscribeNotification", byteBuffer);
            CGLog.i("virtualGamepadSubscribeNotification: "+jsonObject.toString());
        } catch (JSONException e) {
            CGLog.e("JSON construction failed: " + e.getMessage());
        } catch (Exception e) {
            CGLog.e("Failed to send virtualGamepadSubscribeNotification, cause: " + e);
        }
    }

    /**
     * Fixed 7-byte request: type byte, length 2, then the two-byte value 0x0101 in little-endian
     * order. The absolute puts leave the position at 0 for the send.
     */
    public void sendVirtualGamepadRequestInternal( ) {
        try{
            ByteBuffer byteBuffer = ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put(0, (byte) 0x61);
            byteBuffer.putInt(1, 2);
            byteBuffer.putShort(5, (short) 0x0101);
            sendByDataChannel("virtualGamepadRequest", byteBuffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void sendVirtualGamepadEventInternal(int opCode, int eventId) {
        try{
                // Four bytes: the type byte, a count of 2 for the two bytes that follow, then
                // opCode and eventId, each cut to its low 8 bits.
                ByteBuffer byteBuffer = ByteBuffer.allocate(1 + 1 + 1 + 1).order(ByteOrder.LITTLE_ENDIAN);
                byteBuffer.put(0, (byte) 0x5F);
                byteBuffer.put(1, (byte) 2);
                byteBuffer.put(2,(byte) opCode);
                byteBuffer.put(3,(byte) eventId);
                sendByDataChannel("virtualGamepadEvent", byteBuffer);
                CGLog.i("send virtual gamepad event !!!!!"+ opCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendVirtualGamepadStringEventInternal(String eventId, int opCode) {
        try{
            // The length byte is 1 plus the UTF-8 size, so it counts opCode and the id. For
            // example, "ab" gives [0x5F, 3, opCode, 'a', 'b'].
            byte[] byteData = eventId.getBytes("UTF8");
            ByteBuffer byteBuffer = ByteBuffer.allocate(1 + 1 + 1 + byteData.length).order(ByteOrder.LITTLE_ENDIAN);
            int index = 0;
            byteBuffer.put(index++, (byte) 0x5F);
            byteBuffer.put(index++, (byte) (1 + byteData.length));
            byteBuffer.put(index++,(byte) opCode);
            for (byte b : byteData) {
                byteBuffer.put(index++, b);
            }
            sendByDataChannel("virtualGamepadEvent", byteBuffer);
            CGLog.i("send virtual gamepad event !!!!!"+ opCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cmd is narrowed to its low byte, so the values 100 and 101 travel as a single byte ahead of
     * the JSON length.
     */
    private void sendSubScribePriviledgeInternal(String jsonObj, int cmd) {
        try {
            byte[] byteData = jsonObj.getBytes();
            ByteBuffer byteBuffer = ByteBuffer.allocate(5 + byteData.length).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put((byte) cmd);
            byteBuffer.putInt(byteData.length);
            byteBuffer.put(byteData);
            byteBuffer.position(0);
            sendByDataChannel("sendSubScribePriviledge", byteBuffer);
        } catch (Exception e) {
            CGLog.e("Failed to sendSubScribePriviledge, cause " + e);
        }
    }

    /**
     * Clipboard text goes through the same text-input path as the cg input helpers, with the
     * prefix "cp:".
     */
    public void sendCopiedText(String text) {
        final String prefix = "cp:";
        sendInputData(prefix + text);
    }

    @Override
    public void enableTouch(boolean enable) {

    }

    /**
     * Queued as a Message rather than a Runnable, so the handler's WHAT_SENSOR_EVENT branch
     * adjusts and packs it.
     */
    public void sendSensorEvent(SensorEvent event) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send sensor event: " + event + " ignored caused by rtc handler is null");
            return;
        }
        android.os.Message msg = handler.obtainMessage(WHAT_SENSOR_EVENT, event);
        mRtcHandler.sendMessage(msg);
    }

    /**
     * Sends the caller's buffer as it is, on the calling thread, with no framing and no posting.
     */
    public void sendGamePadByteBuffer(ByteBuffer byteBuffer) {
        sendByDataChannel("sendGamePadByteBuffer", byteBuffer);
    }

    @Override
    public void onSwitchSendChannel(int newSendChannel) {
        CGLog.w(TAG, "onSwitchSendChannel(" + newSendChannel + ")");

    }

    /**
     * Frame type bytes and 16-bit sub-commands. Frames with type 0x5D carry a sub-command short at
     * offset 5, right after the 4-byte length.
     */
    private static final byte SIGNALLING_TO_DATA_CHANNEL = (byte) 0x7E;
    private static final byte NOTIFICATION_BACKGROUND_PUSH_STREAM = (byte) 0x6E;
    private static final int WEBRTC_CONFIG = 0x5A;

    //micro game protocol send event
    private static final byte SendPhotoEvent = 0x5D;
    private static final short SEND_PHOTO_DATA = 0x0300;

    //pass through
    private static final byte PassThroughEvent = 0x5D;
    private static final short PASS_THROUGH_DATA = 0x0200;
    private static final int CLIENT_TO_CIRRUS_PASS_THROUGH = 0x83;

    //send battery event
    private static final short BATTERY_EVENT = 0x0810;

    //cg text
    private static final short SEND_INPUT_TEXT = 0x0400;

    private static final short CLOUD_GAME_WINDOW_SIZE = 0x0800; //cg 窗口大小

    //gps
    private static final byte GameMsgGpsEvent = 0x63;

    private boolean mEnablePinchFace = false;

    private static final byte EVENT_SEND_INPUT_TEXT = 0x5D;

    private static final String MSG_ENCODER_PROPERTY = "property";

    /**
     * Field names of the envelope built by generateMessage.
     */
    private static final String MSG_FIELD_CMD = "cmd";
    private static final String MSG_FIELD_FROM = "from";
    private static final String MSG_FIELD_TO = "to";
    private static final String MSG_FIELD_ID = "id";
    private static final String MSG_FIELD_TS = "ts";
    private static final String MSG_FIELD_SESSION_ID = "sessionId";
    private static final String MSG_FIELD_RETRY_COUNT = "retryCount";
    private static final String MSG_FIELD_BODY = "body";

    /**
     * Prefixes that sendInputData sends as text after the SEND_INPUT_TEXT sub-command.
     */
    private static final String PREFIX_INPUT_CMD = "cmd:";
    private static final String PREFIX_INPUT_TEXT = "imme:";
    private static final String PREFIX_INPUT_KEY = "key:";
    private static final String PREFIX_INPUT_HEIGHT = "height:";
    private static final String PREFIX_CLIPBOARD = "cp:";

    private static final String CMD_INPUT_SET_CGINPUT = "set";

    private static final String NAME = "cirrus";

    private static final int CMD_SERVER_CONFIG = 100032;
    private static final int CMD_USER_CONFIG = 100010;
    private static final int CMD_CLIENT_COUNT = 100012;
    private static final int CMD_CLIENT_CONFIG = 100011;
    private static final int CMD_NETWORK_CARRIER = 100008;
    private static final int CMD_ERROR = 1;
    private static final int CMD_CG_SDK_INFO = 100202;
    private static final int CMD_CG_PERF_DATA = 100200;

    public static final int CMD_SESSION_INFO = 199901;
    public static final int CMD_SESSION_CLOSE = 100018;

    private static final int CMD_CLIENT_KICK = 100014;

    private static final int CMD_CG_SUPER_RESOLUTION = 171700;
    private static final int CMD_SESSION_ID = 150101;

    private static final int CMD_WEBRTC_OFFER = 100000;
    private static final int CMD_WEBRTC_ANSWER = 100001;
    private static final int CMD_WEBRTC_ICE = 100002;

    public static final int CMD_CG_GAME_INFO = 110302;
    private static final int CMD_CG_SENSOR_INFO = 110303;
    private static final int CMD_ENABLE_SR_DOWNSCALE = 51020803;

    /**
     * what codes handled by the Handler from provideRtcHandler. WHAT_RECV_MSG carries received
     * data; the others carry outgoing input or timing work.
     */
    private static final int WHAT_TOUCH_MOUSE_EVENT = 1100;
    private static final int WHAT_MOUSE_LEFT_DOWN_SCHEDULED = 1101;
    private static final int WHAT_RAW_MOUSE_EVENT = 1102;
    private static final int WHAT_KEY_BOARD_EVENT = 1103;
    private static final int WHAT_LATENCY_PING = 1300;
    private static final int WHAT_SENSOR_EVENT = 1200;

    private static final int WHAT_RECV_MSG = 20000;

    private static final byte	SDK_SEND_CHANNEL_SENSOR_EVENT = (byte) 0x5C;
    private static final String KEY_QUALITY = "quality";
    private static final String KEY_VIP = "vip";

    private static final int SEG_LEN = 1024 * 60; //单个片段数据长度，60k

    private static final int REGISTRATION_CONNECTION = 0x66;

    /**
     * As an unsigned byte, -3 is 0xFD; it is the first byte of every frame built by sendPing.
     */
    private static final byte SDK_SEND_CHANNEL_PING = -3;

    private static final int SUBSCRIBE_PRIVILEGE = 100;
    private static final int UNSUBSCRIBE_PRIVILEGE = 101;

    private static final int	VG_REGISTRATION_NOTIFICATION = 106;

    private static final short	ENABLE_SEI_EXTENSION =  (short) 0x0700;

    @Override
    public void onSendChannelPing(int length, long time1, long time2, long time4) {
        // Sends back the three times it received, with a local time3 placed between time2 and
        // time4.
        sendPing(length, time1, time2, time4);
    }

    public void sendPing(int length, long time1, long time2, long time4) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send ping ignored caused by rtc handler is null");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // time3 is wall-clock microseconds: currentTimeMillis times 1000, plus the
                // sub-millisecond part of nanoTime. For example, nanoTime 5123456789 gives 5123 ms
                // and a remainder of 456789 ns, which adds 456 µs.
                long currentTimeStamp = System.currentTimeMillis() * 1000;
                long nanoSeconds = System.nanoTime();
                long milliSeconds = nanoSeconds / 1000000;
                long delta_us = (nanoSeconds - milliSeconds * 1000000) / 1000;
                long time3 = delta_us + currentTimeStamp;

                // The buffer has the length given by the caller. The fields written take 33 bytes
                // (1 + 4 × 8), so any extra length is left as zeros.
                ByteBuffer byteBuffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
                RtcByteBuffer buffer = new RtcByteBuffer(byteBuffer);
                buffer.put(SDK_SEND_CHANNEL_PING);
                buffer.putLong(time1);
                buffer.putLong(time2);
                buffer.putLong(time3);
                buffer.putLong(time4);
                sendByDataChannel("send ping", buffer.getByteBuffer());
            }
        });
    }

    @Override
    public void onInputStart() {
        WebRTCEvents listener = mListener;
        if (listener != null) {
            listener.onEventStartInput();
        } // end if
    }

    @Override
    public void onInputConnected() {
        // Sends key code 61 through the "key:" text-input path as soon as the input connection is
        // up.
        sendCgInputKeyCode(61);
    }

    @Override
    public void onInputClipboard(String data) {
        WebRTCEvents listener = mListener;
        if (listener != null) {
            listener.onEventClipBoardDataRecved(data);
        } // end if
    }

    @Override
    public void onInputFinish() {
        WebRTCEvents listener = mListener;
        if (listener != null) {
            listener.onEventFinishInput();
        } // end if
    }

    @Override
    public void onSendTouchEvent(MotionEvent event) {

    }

    @Override
    public void onSendGamePadByteBuffer(ByteBuffer byteBuffer) {
        sendGamePadByteBuffer(byteBuffer);
    }

    /**
     * Starts the self-repeating ping with no delay. Each call starts another chain, so two calls
     * double the ping rate; mRtcHandler must already be set.
     */
    public void startSendLatencyPing() {
        sendLatencyPing(0);
    }

    private void sendLatencyPing(long delay) {
        android.os.Message msg = mRtcHandler.obtainMessage(WHAT_LATENCY_PING);
        mRtcHandler.sendMessageDelayed(msg, delay);
    }

    public void sendKickMyself() {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send kick myself ignored caused by rtc handler is null");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The kick request is an envelope with an empty JSON body; it still takes a retry
                // count for its command.
                JSONObject msg = generateMessage(CMD_CLIENT_KICK, new JSONObject());
                ByteBuffer buffer = packSignallingMessage(msg);
                if (buffer != null) {
                    sendByDataChannel("send kick myself", buffer);
                } // end if
            }
        });
    }

    /**
     * Adds the session, instance, game and device ids to the caller's own JSONObject on the rtc
     * thread, then nests it under sdkInfo.
     */
    public void sendSdkInfo(JSONObject infoJsonObj) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send sdk info: " + infoJsonObj + " ignored caused by rtc handler is null");
            return;
        }

        handler.post(new Runnable() {
            public void run() {
                try {
                    infoJsonObj.put("sessionId", mSessionId);
                    infoJsonObj.put("instanceId", mInstanceId);
                    infoJsonObj.put("gameId", mGameId);
                    infoJsonObj.put("deviceId", mDeviceId);
                    JSONObject dataJsonObj = new JSONObject();
                    dataJsonObj.put("sdkInfo", infoJsonObj);
                    JSONObject msg = generateMessage(CMD_CG_SDK_INFO, dataJsonObj);
                    ByteBuffer buffer = packSignallingMessage(msg);
                    if (buffer != null) {
                        sendByDataChannel("send sdk info", buffer);
                    } // end if
                } catch (JSONException e) {
                    CGLog.e(TAG, "sendSdkInfo failed: " + e);
                } // end catch
            }
        });
    }

    /**
     * The header is 24 bytes: 4 for the type byte and three zero pad bytes, 4 for the sensor type,
     * 4 for accuracy, 8 for the timestamp and 4 for the value count. Each value adds 4 bytes, so
     * three values make 36 bytes.
     */
    private ByteBuffer packSensorEvent(SensorEvent event) {
        int valuesArrayLen = event.values.length;
        int messageLength = 24 + valuesArrayLen * 4;
        ByteBuffer byteBuffer = ByteBuffer.allocate(messageLength).order(ByteOrder.LITTLE_ENDIAN);
        RtcByteBuffer byteBuffer1 = new RtcByteBuffer(byteBuffer);
        byteBuffer1.put(SDK_SEND_CHANNEL_SENSOR_EVENT);
        byteBuffer1.put((byte) 0x00);
        byteBuffer1.put((byte) 0x00);
        byteBuffer1.put((byte) 0x00);
        byteBuffer1.putInt(event.sensor.getType());
        byteBuffer1.putInt(event.accuracy);
        byteBuffer1.putLong(event.timestamp);
        byteBuffer1.putInt(valuesArrayLen);
        for (int i = 0; i < valuesArrayLen; i++) {
            byteBuffer1.putFloat(event.values[i]);
        }
        return byteBuffer1.getByteBuffer();
    }

    /**
     * Seven bytes: type byte 75, then the event type, delta and time delta as 16-bit values;
     * values outside the short range wrap.
     */
    private ByteBuffer packMouseWheelEvent(int eventType, int delta, int timeDelta) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN);
        RtcByteBuffer byteBuffer1 = new RtcByteBuffer(byteBuffer);
        byteBuffer1.put((byte) 75);
        byteBuffer1.putShort((short) eventType);
        byteBuffer1.putShort((short) delta);
        byteBuffer1.putShort((short) timeDelta);
        return byteBuffer1.getByteBuffer();
    }

    /**
     * Nine bytes: type byte 74, then four coordinates narrowed to 16 bits each.
     */
    private ByteBuffer packMouseMoveEvent(int x, int y, int rawX, int rawY) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN);
        RtcByteBuffer byteBuffer1 = new RtcByteBuffer(byteBuffer);
        byteBuffer1.put((byte) 74);
        byteBuffer1.putShort((short) x);
        byteBuffer1.putShort((short) y);
        byteBuffer1.putShort((short) rawX);
        byteBuffer1.putShort((short) rawY);
        return byteBuffer1.getByteBuffer();
    }

    /**
     * Six bytes: event type, button, then x and y as 16-bit values.
     */
    private ByteBuffer packMouseDownUpEvent(byte eventType, byte button, int x, int y) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        RtcByteBuffer byteBuffer1 = new RtcByteBuffer(byteBuffer);
        byteBuffer1.put(eventType);
        byteBuffer1.put(button);
        byteBuffer1.putShort((short) x);
        byteBuffer1.putShort((short) y);
        return byteBuffer1.getByteBuffer();
    }

    /**
     * Three bytes: event type, the low byte of keyCode, then a fixed 0x01.
     */
    private ByteBuffer packKeyboardEvent(byte eventType, int keyCode) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(3).order(ByteOrder.LITTLE_ENDIAN);
        RtcByteBuffer byteBuffer1 = new RtcByteBuffer(byteBuffer);
        byteBuffer1.put(eventType);
        byteBuffer1.put((byte) keyCode);
        byteBuffer1.put((byte) 0x01);
        return byteBuffer1.getByteBuffer();
    }

    /**
     * For an accelerometer reading where x has the largest magnitude and is not positive, every
     * value is negated in place. For example, (-9.8, 0.1, 0.2) becomes (9.8, -0.1, -0.2). Other
     * sensor types, and readings with fewer than three values, pass through unchanged.
     */
    private void adjustSensorEvent(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                float[] xyz = event.values;
                if (xyz == null || xyz.length < 3) {
                    return;
                }
                float x = xyz[0];
                float y = xyz[1];
                float z = xyz[2];
                if (Math.abs(x) > Math.abs(y) && Math.abs(x) > Math.abs(z)) {
                    if (x > 0) {
                        return;
                    }
                    for (int i = 0; i < event.values.length; ++i) {
                        event.values[i] = -event.values[i];
                    } // end for
                } // end if
                break;
        } // end switch
    } // end function


    /**
     * data[0] selects the kind of event. A move uses data[1] to data[4], press and release use
     * data[1] as the button, and the wheel uses data[1] and data[2]; other kinds send nothing.
     */
    private void onSendRawMouseEvent(int[] data) {
        switch (data[0]) {
            case 74: // 鼠标移动
                sendByDataChannel("mouse move", packMouseMoveEvent(data[1], data[2], data[3], data[4]));
                break;
            case 72: // 鼠标按下
            case 73: // 鼠标抬起
                // Press and release carry only the button; both coordinates are sent as 0.
                sendByDataChannel("mouse down/up", packMouseDownUpEvent((byte) data[0], (byte) data[1], 0, 0));
                break;
            case 75: // 鼠标滚轮
                // data[0] (75) is written again as the event type field after the type byte.
                sendByDataChannel("mouse wheel", packMouseWheelEvent(data[0], data[1], data[2]));
                break;
        } // end switch
    } // end function

    /**
     * The tag only labels the send. Types other than 60, 61 and 62 are still sent, with an empty
     * tag.
     */
    private void onSendKeyboardEvent(byte type, int keyCode) {
        String tag = "";
        if (type == 61) {
            tag = "keyboard up";
        } else if (type == 60) {
            tag = "keyboard down";
        } else if (type == 62) {
            tag = "keyboard press";
        } // end else if
        sendByDataChannel(tag, packKeyboardEvent(type, keyCode));
    } // end function

    /**
     * Fifteen bytes: type byte, dataLen 10, sub-command, then width and height as 4-byte ints.
     */
    private void sendCloudGameWindowSizeInternal(int display_width, int display_height) {
        try {
            // 封包
            int dataLen = (2 + 4 + 4);
            int packetLen = (dataLen + 5); // 数据整体包长
            ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen).order(ByteOrder.LITTLE_ENDIAN);
            int index = 0;
            byteBuffer.put(index, (byte) 0x5D);
            byteBuffer.putInt(index + 1, dataLen);
            byteBuffer.putShort(index + 5, CLOUD_GAME_WINDOW_SIZE);
            byteBuffer.putInt(index + 7, display_width);                            // 显示宽度
            byteBuffer.putInt(index + 11, display_height);                          // 显示高度
            byteBuffer.position(packetLen);
            CGLog.i("VideoFilter sendCloudGameWindowSize display_width="+display_width+" display_height="+display_height);
            byteBuffer.position(0);
            sendByDataChannel("sendCloudGameWindowSize", byteBuffer);
        } catch (Exception e) {
            CGLog.e("VideoFilter sendCloudGameWindowSize: unsupported encoding " + e);
        }
    }

    /**
     * Wraps text in a 0x5D frame with the SEND_INPUT_TEXT sub-command. For example, "key:61" is 6
     * bytes, which gives dataLen 8 and a 13-byte packet.
     */
    private void sendInputData(String command) {
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "send input data ignored caused by rtc handler is null");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The text is encoded as GBK. If that charset is unsupported, nothing is sent
                    // and the error is logged.
                    byte[] dataBytes = command.getBytes("gbk");
                    int dataLen = (2 + dataBytes.length);
                    int packetLen = (dataLen + 5); // 数据整体包长
                    ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen).order(ByteOrder.LITTLE_ENDIAN);
                    int index = 0;
                    byteBuffer.put(index, EVENT_SEND_INPUT_TEXT);
                    byteBuffer.putInt(index + 1, dataLen);
                    byteBuffer.putShort(index + 5, SEND_INPUT_TEXT);
                    byteBuffer.position(index + 7);
                    int position = byteBuffer.position();
                    int capacity = byteBuffer.capacity();
                    CGLog.i("sendInputData:  data len=" + dataLen + ", position=" + position + ", byteBuffer.cap=" + capacity);
                    byteBuffer.put(dataBytes);
                    byteBuffer.position(0);
                    sendByDataChannel("send input", byteBuffer);
                } catch (UnsupportedEncodingException e) {
                    CGLog.e(TAG, "sendInputString failed: " + e);
                } // end catch
            }
        });
    }

    /**
     * Builds a comma-separated list of the privileges whose value is the string "1"; a numeric 1
     * does not match. For example, {"gps":"1","touch":"1","sensor":"0"} gives "gps,touch", and no
     * match gives an empty string.
     */
    private String fillPrividge(JSONObject rights) {
        String data = "";

        try {
            if (rights.has(PRIVILEGE_CLOUD_PHOTO) && "1".equals(rights.get(PRIVILEGE_CLOUD_PHOTO))) {
                data =  data + PRIVILEGE_CLOUD_PHOTO;
            }
            if (rights.has(PRIVILEGE_INPUT_METHOD) && "1".equals(rights.get(PRIVILEGE_INPUT_METHOD))) {
                if (!data.equals("")) {
                    data = data.concat(",");
                }
                data = data + PRIVILEGE_INPUT_METHOD;
            }
            if (rights.has(PRIVILEGE_AUDIO_INPUT) && "1".equals(rights.get(PRIVILEGE_AUDIO_INPUT))) {
                if (!data.equals("")) {
                    data = data.concat(",");
                }
                data = data + PRIVILEGE_AUDIO_INPUT;
            }
            if (rights.has(PRIVILEGE_GPS) && "1".equals(rights.get(PRIVILEGE_GPS))) {
                if (!data.equals("")) {
                    data = data.concat(",");
                }
                data = data + PRIVILEGE_GPS;
            }
            // The nested check gives the same result as the combined checks around it.
            if (rights.has(PRIVILEGE_SENSOR)) {
                if ("1".equals(rights.get(PRIVILEGE_SENSOR))) {
                    if (!data.equals("")) {
                        data = data.concat(",");
                    }
                    data = data + PRIVILEGE_SENSOR;
                }
            }

            if (rights.has(PRIVILEGE_VIRTUAL_PAD) && "1".equals(rights.get(PRIVILEGE_VIRTUAL_PAD))) {
                if (!data.equals("")) {
                    data = data.concat(",");
                }
                data = data + PRIVILEGE_VIRTUAL_PAD;
            }

            if (rights.has(PRIVILEGE_TOUCH) && "1".equals(rights.get(PRIVILEGE_TOUCH))) {
                if (!data.equals("")) {
                    data = data.concat(",");
                }
                data = data + PRIVILEGE_TOUCH;
            }

            if (rights.has(PRIVILEGE_PASSTHROUGH) && "1".equals(rights.get(PRIVILEGE_PASSTHROUGH))) {
                if (!data.equals("")) {
                    data = data.concat(",");
                }
                data = data + PRIVILEGE_PASSTHROUGH;
            }
        } catch (Exception e) {
            CGLog.e("Failed to fillPrividge, cause " + e);
        }
        return data;
    }

    /**
     * Builds colon-separated name=value pairs for every privilege key present, whatever its value.
     * A JSON error part-way through returns the pairs collected so far.
     */
    private String fillPriviledgeKeyValue(JSONObject rights) {
        String data = "";

        try {
            if (rights.has(PRIVILEGE_CLOUD_PHOTO) && rights.get(PRIVILEGE_CLOUD_PHOTO) != null) {
                data =  PRIVILEGE_CLOUD_PHOTO + "=" + rights.get(PRIVILEGE_CLOUD_PHOTO);
            }
            if (rights.has(PRIVILEGE_INPUT_METHOD) && rights.get(PRIVILEGE_INPUT_METHOD) != null) {
                if (!data.equals("")) {
                    data = data.concat(":");
                }
                data = data + PRIVILEGE_INPUT_METHOD + "=" + rights.get(PRIVILEGE_INPUT_METHOD);
            }
            if (rights.has(PRIVILEGE_AUDIO_INPUT) && rights.get(PRIVILEGE_AUDIO_INPUT) != null) {
                if (!data.equals("")) {
                    data = data.concat(":");
                }
                data = data + PRIVILEGE_AUDIO_INPUT + "=" + rights.get(PRIVILEGE_AUDIO_INPUT);
            }
            if (rights.has(PRIVILEGE_GPS) && rights.get(PRIVILEGE_GPS) != null) {
                if (!data.equals("")) {
                    data = data.concat(":");
                }
                data = data + PRIVILEGE_GPS + "=" + rights.get(PRIVILEGE_GPS);
            }
            if (rights.has(PRIVILEGE_SENSOR) && rights.get(PRIVILEGE_SENSOR) != null) {
                if (!data.equals("")) {
                    data = data.concat(":");
                }
                data = data + PRIVILEGE_SENSOR + "=" + rights.get(PRIVILEGE_SENSOR);
            }
            if (rights.has(PRIVILEGE_VIRTUAL_PAD) && rights.get(PRIVILEGE_VIRTUAL_PAD) != null) {
                if (!data.equals("")) {
                    data = data.concat(":");
                }
                data = data + PRIVILEGE_VIRTUAL_PAD + "=" + rights.get(PRIVILEGE_VIRTUAL_PAD);
            }
            if (rights.has(PRIVILEGE_TOUCH) && rights.get(PRIVILEGE_TOUCH) != null) {
                if (!data.equals("")) {
                    data = data.concat(":");
                }
                data = data + PRIVILEGE_TOUCH + "=" + rights.get(PRIVILEGE_TOUCH);
            }
            if (rights.has(PRIVILEGE_PASSTHROUGH) && rights.get(PRIVILEGE_PASSTHROUGH) != null) {
                if (!data.equals("")) {
                    data = data.concat(":");
                }
                data = data + PRIVILEGE_PASSTHROUGH + "=" + rights.get(PRIVILEGE_PASSTHROUGH);
            }
        } catch (Exception e) {
            CGLog.e("Failed to fillPrividge, cause " + e);
        }
        return data;
    }

    /**
     * Ten bytes: 0x5B, 0x08, then an 8-byte millisecond timestamp. The next ping is then scheduled
     * INTERVAL_LATENCY_PING ms later.
     */
    private void handleLatencyPing() {
        ByteBuffer buffer = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 0x5B);
        buffer.put((byte) 0x08);
        // nanoTime is monotonic, so the timestamp measures elapsed time rather than wall-clock
        // time.
        long currentTimeStamp = System.nanoTime() / 1000_000;
        buffer.putLong(currentTimeStamp);
        buffer.position(0);
        sendByDataChannel("latency ping", buffer);
        sendLatencyPing(INTERVAL_LATENCY_PING);
    }

    /**
     * Logs the message on the caller's thread, then posts the send; without a handler the request
     * is dropped.
     */
    private void sendSubScribePriviledge(String msg, int cmd) {
        CGLog.i("sendSubScribePriviledge: "+msg);
        Handler handler = mRtcHandler;
        if (handler == null) {
            CGLog.w(TAG, "sendSubScribePriviledge:  ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> sendSubScribePriviledgeInternal(msg, cmd));
    }

    /**
     * Sends on the current thread. Its callers invoke it from tasks already on the rtc thread; the
     * frame is type byte 0x5A, then a 4-byte length, then the JSON bytes.
     */
    private void sendWebRtcConfig(String jsonObj) {
        CGLog.i("sendWebRtcConfig: "+jsonObj);
        byte[] byteData = jsonObj.getBytes();
        ByteBuffer byteBuffer = ByteBuffer.allocate(5 + byteData.length).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put((byte) WEBRTC_CONFIG);
        byteBuffer.putInt(byteData.length);
        byteBuffer.put(byteData);
        byteBuffer.position(0);
        sendByDataChannel("sendWebRtcConfig", byteBuffer);
    }


    private ByteBuffer packSignallingMessage(JSONObject jsonObj) {
        final String msg = jsonObj.toString();
        return packSignallingMessage(msg);
    }

    /**
     * Wraps JSON in a 0x5D frame with the PASS_THROUGH_DATA sub-command. For example, a 20-byte
     * JSON gives dataLen 22 and a 27-byte packet.
     */
    private ByteBuffer packSignallingMessage(String jsonObj) {
        byte[] byteData = jsonObj.getBytes();
        int dataLen = (2 + byteData.length);
        int packetLen = (dataLen + 5); // 数据整体包长
        ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen).order(ByteOrder.LITTLE_ENDIAN);
        int index = 0;
        byteBuffer.put(index, PassThroughEvent);
        byteBuffer.putInt(index + 1, dataLen);
        byteBuffer.putShort(index + 5, PASS_THROUGH_DATA);
        byteBuffer.position(index + 7);
        int position = byteBuffer.position();
        int capacity = byteBuffer.capacity();
        CGLog.i("data len=" + dataLen + ", position=" + position + ", byteBuffer.cap=" + capacity);
        byteBuffer.put(byteData);
        byteBuffer.position(0);
        return byteBuffer;
    }

    /**
     * Builds the signalling envelope: id is a random UUID with its dashes removed (32 hex
     * characters), and ts is nanoTime as a string. A JSON error returns the fields set so far.
     */
    private JSONObject generateMessage(int cmd, JSONObject body) {
        JSONObject msg = new JSONObject();
        try {
            msg.put(MSG_FIELD_CMD, cmd);
            msg.put(MSG_FIELD_FROM, "sdk");
            msg.put(MSG_FIELD_TO, "");
            msg.put(MSG_FIELD_ID, UUID.randomUUID().toString().replaceAll("-", ""));
            msg.put(MSG_FIELD_TS, String.valueOf(System.nanoTime()));
            msg.put(MSG_FIELD_SESSION_ID, mSessionId);
            // Each call advances the retry counter for this session and command, so repeated
            // messages of one command carry 0, 1, 2 and so on.
            msg.put(MSG_FIELD_RETRY_COUNT, getRetryCount(cmd));
            msg.put(MSG_FIELD_BODY, body);
        } catch (JSONException e) {
            CGLog.e("generateMessage(" + cmd + ") failed: " + e);
        } // end catch
        return msg;
    }

    /**
     * Returns the stored count for this session and command, then stores count plus 1. The first
     * call for a pair returns 0 and stores 1, the second returns 1 and stores 2; a new session id
     * starts its own map.
     */
    private int getRetryCount(int code) {
        int result = 0;
        Map<Integer, Integer> map = mRetryCountMap.get(mSessionId);
        if (map != null) {
            Integer count = map.get(code);
            if (count != null) {
                map.put(code, count + 1);
                result = count;
            } else {
                map.put(code, 1);
                result = 0;
            } // end else
        } else {
            result = 0;
            HashMap<Integer, Integer> newMap = new HashMap<>();
            newMap.put(code, 1);
            mRetryCountMap.put(mSessionId, newMap);
        } // end else
        return result;
    }

    @Override
    public void onBinaryPerfStats(ByteBuffer buffer, int dataLen) {
        WebRTCEvents listener = mListener;
        if (listener != null) {
            listener.onCumulativeDelayedInformationReport(buffer, dataLen);
        } // end if
    }

    @Override
    public void onChannelRawMessage(String msg) {

    }

    /**
     * Turns on the saving of received pictures done by onPictureDownload.
     */
    public void enablePinchFace(boolean enable){
        mEnablePinchFace = enable;
    }

    private void downloadPicture(String path, byte[] data, boolean mediaScan) {
        if (mContext == null) {
            CGLog.e(TAG, "onPictureDownload context is null!");
            return;
        }
        // The first 14 characters of path are dropped; the rest is resolved under the app's
        // external Pictures directory.
        String name=path.substring(14);
        File baseDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File f = new File(baseDir, name);
        try {
            // 防止文件名跳出图片目录
            if (baseDir != null && !f.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                CGLog.e(TAG, "invalid picture path: " + name);
                return;
            }
            // Missing parent directories and the file are created first; a failure at either step
            // logs and returns without writing.
            if (!f.exists()) {
                File dir = f.getParentFile();
                if (dir != null) {
                    if (!dir.exists()) {
                        boolean mkdirs = dir.mkdirs();
                        if (!mkdirs) {
                            CGLog.e(TAG, "mkdirs " + dir.getAbsolutePath() + " failed!");
                            return;
                        }
                    }
                }
                boolean createNewFile = f.createNewFile();
                if (!createNewFile) {
                    CGLog.e(TAG, "createNewFile " + f.getAbsolutePath() + " failed!");
                    return;
                }
            }
            // Opens in append mode, so repeated calls with the same path add to the existing file
            // rather than replacing it.
            try (FileOutputStream outputStream = new FileOutputStream(f, true)) {
                outputStream.write(data);
                outputStream.flush();
            }
        } catch (IOException ex) {
            CGLog.e(TAG, "onPictureDownload failed: " + ex);
        }
        if (mediaScan) {
            // notify gallery
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            mContext.sendBroadcast(mediaScanIntent);
        }
    }

    @Override
    public void onPictureDownload(String path, byte[] data, boolean enableNotify) {
        // Received pictures are saved only after enablePinchFace(true); otherwise they are
        // dropped.
        if(mEnablePinchFace)
            downloadPicture(path, data, enableNotify);
    }

    @Override
    public void onPrivilegeNotification(String notification) {
        WebRTCEvents listener = mListener;
        if (listener != null) {
            listener.onEventPriviledgeNotification(notification);
        } // end if
    }

}
