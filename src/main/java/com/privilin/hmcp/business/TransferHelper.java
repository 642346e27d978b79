/*
 * Runs one client WebSocket labelled "transfer", sends text and binary traffic over it, and routes
 * what arrives. connectInternal opens the socket directly with ping and timeout options. The
 * handler then feeds each incoming text through countlyMessage (analytics and ignore filtering),
 * then handleMsg (system-config, channel-type and ack messages), and forwards whatever is left to
 * the video view; binary frames go to the Callback. Outgoing sends check three shared flags
 * (connected, isBackground, mHasRemoteDisconnected). connect and disconnectInternal go through the
 * IWebSocket set by setWebSocketManager, and setWsUri must run before connectInternal, which
 * returns early on an empty URI.
 */
package com.privilin.hmcp.business;


import android.content.Context;
import android.text.TextUtils;


import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.beans.HmSysNotify;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.MsgChannelType;
import com.privilin.hmcp.beans.MsgSdkAbility;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.websocket.WebSocketConnection;
import com.privilin.hmcp.websocket.WebSocketConnectionHandler;
import com.privilin.hmcp.websocket.exceptions.WebSocketException;
import com.privilin.hmcp.websocket.types.WebSocketOptions;
import com.privilin.hmcp.widgets.AbsIjkVideoView;

import org.json.JSONException;
import org.json.JSONObject;
import com.privilin.cloudpc.android.utils.StringFormatter;

public class TransferHelper {
    private static final String TAG = "TransferHelper";
    /**
     * Set just before connect() so onOpen can report elapsed milliseconds, e.g. start 1000 and
     * open at 1350 give "timeCost:350".
     */
    private long mConnectStartTime;

    public static final String KEY_CLI = "cli";
    // Ping 定时器时间
    public static final int PING_INTERVAL = 10;
    // Ping 超时次数上限
    public static final int PING_TIME_OUT_COUNT_MAX = 3;
    private Context mContext;
    // 重连标志
    private boolean isReconnect = false;
    // 应用退到后台标示
    private boolean isBackground = false;
    // 标记服务端pc断开
    private boolean mHasRemoteDisconnected;
    // 推流链接超时时间
    public static int mSocketLinkTimeOut = 6000;

    private AbsIjkVideoView mHmcpVideoView;

    // 标记用户触发断开连接
    private boolean mIsTransferStopByUser;
    private String mConnectionTag;

    /**
     * Starts at 0, so the first send after construction always passes the 5000 ms throttle in
     * sendResetInputTimerCMD.
     */
    private long mLastSentResetInputTimerCMDTimestamp;

    private WebSocketConnection webSocketConnection;
    private WebSocketConnectionHandler webSocketHandler = new WebSocketConnectionHandler() {
        @Override
        public void onOpen() {
            LogUtils.d(TAG, " transfer onOpen ! ");
            CountlyUtil.recordEvent("12921", mConnectionTag + ",timeCost:" + (System.currentTimeMillis() - mConnectStartTime));
            // 发送SDK能力
            MsgSdkAbility msgSdkAbility = new MsgSdkAbility();
            // Announces ability bit 0x01 to the peer; handleMsg reads the same bit from the peer's
            // reply. The send is dropped if the app is backgrounded at open time.
            msgSdkAbility.setHm_sys_config_channelType_ability(1L);
            LogUtils.d(TAG, "msgSdkAbility:" + msgSdkAbility);
            sendTextMessage(JsonUtil.toJsonString(msgSdkAbility));
            // The argument is the reconnect flag, not a success flag.
            if (callback != null) {
                callback.onConnect(isReconnect);
            }
            mIsTransferStopByUser = false;
        }

        @Override
        public void onMessage(String payload) {
            DialogHelper.logDebugWithTwoStrings(" transfer onMessage payload = ", payload, TAG);
            // Order matters: analytics and "ignore" messages are consumed first, then system/ack
            // messages, and only the rest reach the view as a message with ack 0.
            boolean result = countlyMessage(WebSocketInstanceType.TRANSFER, payload);
            if (result) return;
            if (handleMsg(payload)) return;
            if (mHmcpVideoView != null) {
                Message message = new Message();
                message.ack = 0;
                message.payload = payload;
                mHmcpVideoView.forwardMessageToApplication(message);
            } else {
                LogUtils.e(TAG, "absIjkVideoView is null");
                CountlyUtil.recordErrorEvent(" TransferHelper onMessage(String) absIjkVideoView is null");
            }
        }

        @Override
        public void onMessage(byte[] payload, boolean isBinary) {
            // The bytes are decoded with the platform default charset only for logging; the
            // payload reaches the callback, not the view.
            LogUtils.d(TAG, " transfer onMessage byte payload = " + new String(payload));
            if (callback != null) {
                callback.onBinaryMessage(payload);
            }
        }

        @Override
        public void onClose(int code, String reason) {
            LogUtils.d(TAG, " transfer onClose ! reason = " + reason + " code = " + code);
            CountlyUtil.recordEvent("12922", JsonUtil.toJsonString(new ReportBaseError(StringFormatter.concat("", code), reason)));
            // Marks the next onOpen as a reconnect, whatever the close code.
            isReconnect = true;
            LogUtils.i(TAG, " == onClose current thread==" + Thread.currentThread().getName());
            //重连的情况，用的同一个webSocket，需要重连我们内部的WebSocketConnection对象
            if (code == 3) {
                LogUtils.d(TAG, "Ping-Debug transfer reconnecting !");
                if (webSocketConnection != null) {
                    webSocketConnection.reconnect();
                }
                return;
            }
            if (callback != null && !mIsTransferStopByUser) {
                callback.onClose();
            }
            // Code 1 is treated as a normal close; any other code, with a view set, hands the code
            // and reason to the view for a token refresh.
            if (code != 1 && mHmcpVideoView != null) {
                setReconnect(code, reason);
            } else {
                LogUtils.d(TAG, code == 1 ? "code=WebSocketConnectionHandler.CLOSE_NORMAL" : "absIjkVideoView is null");
                CountlyUtil.recordErrorEvent(" TransferHelper onClose() " + (code == 1 ? "code=WebSocketConnectionHandler.CLOSE_NORMAL" : " absIjkVideoView is null"));
            }
        }
    };

    // websocket 管理类
    private IWebSocket mWebSocketManager;
    private Callback callback;
    private String wsUri;

    public TransferHelper(Context context) {
        this.mContext = context;
    }

    /**
     * 建立transfer WebSocket连接
     */
    public void connectInternal() {
        // 判断当前握手链接
        if (webSocketConnection == null) {
            // Created lazily and then reused for the life of the helper, so the tag and reconnect
            // setting are applied only once.
            webSocketConnection = new WebSocketConnection("transfer", mContext);
            mConnectionTag = webSocketConnection.hashCode() + "";
            webSocketConnection.setTag(Long.toString(System.currentTimeMillis()));
            webSocketConnection.setReconnected(true);
        }
        // Returns silently with no callback when already connected or when setWsUri has not
        // supplied a URI.
        if (webSocketConnection.isConnected() || TextUtils.isEmpty(wsUri)) {
            return;
        }
        DialogHelper.appendStringAndLogDebug(new StringBuilder(" transfer Helper connect uri = "), wsUri, TAG);
        try {
            // 配置链接项
            WebSocketOptions webSocketOptions = new WebSocketOptions();
            webSocketOptions.setAutoPingInterval(PING_INTERVAL);
            webSocketOptions.setAutoPingTimeout(PING_INTERVAL);
            webSocketOptions.setAutoPingTimeoutCountMax(PING_TIME_OUT_COUNT_MAX);
            // 设置websocket 链接超时时长
            webSocketOptions.setSocketConnectTimeout(mSocketLinkTimeOut);
            // Timestamped after the options are built so timeCost in onOpen measures only the
            // connect itself.
            mConnectStartTime = System.currentTimeMillis();
            CountlyUtil.recordEvent("12920");
            webSocketConnection.connect(wsUri, webSocketHandler, webSocketOptions);
        } catch (WebSocketException e) {
            // A synchronous connect failure is reported through callback.onClose, even if the user
            // had stopped the transfer.
            LogUtils.d(TAG, " transfer connect error = " + e.getMessage());
            if (callback != null) {
                callback.onClose();
            }
        }
    }

    public void setVideoView(AbsIjkVideoView absIjkVideoView) {
        // Null is ignored, so a previously set view stays in place.
        if (absIjkVideoView != null) {
            this.mHmcpVideoView = absIjkVideoView;
        }
    }

    /**
     * 处理统计消息，返回是否已消费该消息
     */
    private boolean countlyMessage(WebSocketInstanceType type, String payload) {
        if (TextUtils.isEmpty(payload)) {
            return false;
        }
        boolean isCountly = false;
        try {
            if (!JsonUtil.isJsonObject(payload)) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(payload);
            if ("ignore".equals(jsonObject.optString("type"))) {
                return true;
            }
            if (!jsonObject.has("countly")) {
                return false;
            }
            isCountly = true;
            String countly = jsonObject.getString("countly");
            if (TextUtils.isEmpty(countly) || !JsonUtil.isJsonObject(payload)) {
                return true;
            }
            JSONObject countlyObject = new JSONObject(countly);
            String eventId = countlyObject.optString("event_id", "");
            String data = countlyObject.optString("data", "");
            if (!TextUtils.isEmpty(eventId)) {
                CountlyUtil.recordEvent(eventId, type.getType() + ";" + data);
            }
            return true;
        } catch (JSONException e) {
            LogUtils.e(TAG, "error:" + e.getMessage());
            return isCountly;
        } catch (Throwable e) {
            return isCountly;
        }
    }

    private boolean handleMsg(String payload) {
        // A plain substring test on the raw text, so any payload that contains "ack", "type" and
        // "mid" anywhere counts as an ack.
        boolean isAckMessage = payload != null && payload.contains("ack") && payload.contains("type") && payload.contains("mid");
        // Runs before the filter below, so a payload with a non-empty "cli" switches the view to
        // TRANSFER and sends "connected" even when this method then returns false.
        if (isCLIConfigured(payload)) {
            changeMessageType2Transfer("connected");
        }
        // Payloads with neither an ack shape nor "hm_sys_config" return false and are forwarded by
        // onMessage.
        if (payload == null || (!isAckMessage && !payload.contains("hm_sys_config"))) {
            return false;
        }
        // Checked before the channel-type and ack branches; any other "hm_sys_config" payload that
        // matches no branch is still consumed and returns true.
        if (payload.contains("hm_sys_config_notify")) {
            HmSysNotify hmSysNotify = JsonUtil.parseObject(payload, HmSysNotify.class);
            if (hmSysNotify != null) {
                String hmSysConfigNotify = hmSysNotify.getHm_sys_config_notify();
                if ("connected".equals(hmSysConfigNotify)) {
                    mHasRemoteDisconnected = false;
                } else if ("disconnected".equals(hmSysConfigNotify)) {
                    mHasRemoteDisconnected = true;
                }
            }
            if (mHmcpVideoView != null) {
                mHmcpVideoView.doCli(WebSocketManager.WebSocketType.TYPE_TRANSFER.name(), payload);
            } else {
                LogUtils.d(TAG, "absIjkVideoView is null");
                CountlyUtil.recordErrorEvent(" TransferHelper handleMsg() absIjkVideoView is null");
            }
        } else if (payload.contains("hm_sys_config_channelType_ability")) {
            // 更新消息通道类型
            MsgSdkAbility messageAbility = JsonUtil.parseObject(payload, MsgSdkAbility.class);
            LogUtils.d(TAG, "messageAbility:" + messageAbility);
            // Keeps only the lowest bit: ability 3 gives 1 and switches the channel, ability 2
            // gives 0 and does not. The channel-type request with value 2 is sent in both cases.
            long rtcAbility = messageAbility.getHm_sys_config_channelType_ability() & 0x01;
            MsgChannelType configChannelType = new MsgChannelType();
            configChannelType.setHm_sys_config_channelType(2);
            String configChannelTypeString = JsonUtil.toJsonString(configChannelType);
            LogUtils.d(TAG, "configChannelType:" + configChannelTypeString);
            // 发送通道变更请求
            sendTextMessage(configChannelTypeString);
            if (0x01 == rtcAbility) {
                // 改变通道类型
                changeMessageType2Transfer("connected");
            }
        } else if (isAckMessage) {
            if (mHmcpVideoView != null) {
                // Ack messages are parsed into a Message, keeping their own fields, unlike the
                // plain forward in onMessage, which sets ack 0.
                Message message = JsonUtil.parseObject(payload, Message.class);
                mHmcpVideoView.forwardMessageToApplication(message);
            } else {
                LogUtils.d(TAG, "absIjkVideoView is null");
                CountlyUtil.recordErrorEvent(" TransferHelper handleMsg() absIjkVideoView is null");
            }
        }
        return true;
    }

    /**
     * 判断是否包含CLI id
     */
    private boolean isCLIConfigured(String extra) {
        if (TextUtils.isEmpty(extra) || !JsonUtil.isJsonObject(extra)) {
            return false;
        }

        JSONObject jsonObject = null;
        boolean result = false;
        try {
            jsonObject = new JSONObject(extra);
            if (jsonObject.has(KEY_CLI) && !TextUtils.isEmpty(jsonObject.optString(KEY_CLI))) {
                result = true;
                LogUtils.d(TAG, "cliConfigured is true cli:" + jsonObject.optString(KEY_CLI));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 重置输入计时器
     */
    private void sendResetInputTimerCMD() {
        long timeDiff = System.currentTimeMillis() - mLastSentResetInputTimerCMDTimestamp;
        LogUtils.d(TAG, "timeDiff:" + timeDiff);
        if (timeDiff > 5000) {
            // 允许5s重置一次
            if (mHmcpVideoView != null) {
                mLastSentResetInputTimerCMDTimestamp = System.currentTimeMillis();
                mHmcpVideoView.resetInputTimer();
            }
        }
    }

    /**
     * 配置云端进入重连
     */
    private void setReconnect(int code, String reason) {
        if (mHmcpVideoView != null) {
            mHmcpVideoView.refreshTransferToken(code, reason);
        } else {
            LogUtils.e(TAG, " absIjkVideoView is null");
            CountlyUtil.recordErrorEvent(" TransferHelper setReconnect() absIjkVideoView is null");
        }
    }

    /**
     * 用户主动断开transfer连接
     */
    public void disconnectInternal() {
        LogUtils.d(TAG, "disconnect");
        mIsTransferStopByUser = true;
        if (mWebSocketManager == null) {
            LogUtils.d(TAG, "mWebSocketManager is null");
            CountlyUtil.recordErrorEvent("mWebSocketManager is null");
        } else {
            mWebSocketManager.disconnect2Transfer();
        }
    }


    /**
     * 根据状态改变消息通道为transfer并发送系统通知
     */
    private void changeMessageType2Transfer(String msg) {
        DialogHelper.logDebugWithTwoStrings("status:", msg, TAG);
        if (mHmcpVideoView != null) {
            try {
                if ("connected".equals(msg)) {
                    // 设置absIjkVideoView当前消息类型为TRANSFER
                    if (MessageType.TRANSFER != mHmcpVideoView.getMessageType()) {
                        mHmcpVideoView.setMessageType(MessageType.TRANSFER);
                    }
                    mHmcpVideoView.sendSysNotify(msg);
                } else if ("disconnected".equals(msg)) {
                    mHmcpVideoView.sendSysNotify(msg);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "changeMessageType2Transfer exception:" + e);
            }
        } else {
            LogUtils.d(TAG, "absIjkVideoView is null");
            CountlyUtil.recordErrorEvent(" TransferHelper changeMessageType2Transfer() absIjkVideoView is null");
        }
    }

    /**
     * 通过websocket 管理类连接transfer
     */
    public void connect() {
        LogUtils.d(TAG, "connect");
        mIsTransferStopByUser = false;
        if (mWebSocketManager == null) {
            LogUtils.d(TAG, "mWebSocketManager is null");
            CountlyUtil.recordErrorEvent("mWebSocketManager is null");
        } else {
            mWebSocketManager.connect2Transfer(wsUri, this);
        }
    }

    public void disconnect() {
        LogUtils.d(TAG, "disconnect");
    }

    /**
     * 通知断开状态并切断连接
     */
    public void innerDisconnect() {
        DialogHelper.appendBoolAndLogDebug(new StringBuilder(" transfer Helper inner Disconnect isReconnect = "), isReconnect, TAG);
        changeMessageType2Transfer("disconnected");
        if (webSocketConnection != null) {
            webSocketConnection.cutOff();
        }
    }

    /**
     * Returns sendTextMessage's result; the input-timer reset is attempted even when the send was
     * dropped.
     */
    public int sendMessage(String text) {
        int result = sendTextMessage(text);
        sendResetInputTimerCMD();
        return result;
    }

    /**
     * 发送二进制消息
     */
    public int send(byte[] msg) {
        int msgType = -1;
        DialogHelper.appendBoolAndLogDebug(new StringBuilder("mHasRemoteDisconnected:"), mHasRemoteDisconnected, TAG);
        if (webSocketConnection != null && webSocketConnection.isConnected() && !isBackground && !mHasRemoteDisconnected) {
            webSocketConnection.sendMessage(msg, true);
            msgType = msg.length;
        }
        sendResetInputTimerCMD();
        return msgType;
    }


    /**
     * 发送文本消息
     */
    public int sendTextMessage(String textMessage) {
        LogUtils.d(TAG, "mHasRemoteDisconnected:" + mHasRemoteDisconnected);
        if (TextUtils.isEmpty(textMessage)) {
            LogUtils.d(TAG, "send textMessage is null");
            return -1;
        }
        if (webSocketConnection == null || !webSocketConnection.isConnected()) {
            LogUtils.d(TAG, "send textMessage failed by disconnected");
            return -1;
        }
        if (isBackground || mHasRemoteDisconnected) {
            LogUtils.d(TAG, "send textMessage isBackground");
            return -1;
        }
        DialogHelper.logDebugWithTwoStrings("send textMessage:", textMessage, TAG);
        webSocketConnection.sendMessage(textMessage);
        return textMessage.length();
    }

    /**
     * Only blocks outgoing traffic; incoming messages are still handled.
     */
    public void setBackground(boolean isBackground) {
        DialogHelper.logDebugStringBooleanGroup(" transfer Helper  setBackground  = ", isBackground, TAG);
        this.isBackground = isBackground;
    }

    public void setConnectTimeOut(int connectTimeOut) {
        mSocketLinkTimeOut = connectTimeOut;
    }

    public boolean isConnected() {
        if (webSocketConnection == null) {
            return false;
        } else {
            return webSocketConnection.isConnected();
        }
    }

    /**
     * When not connected, the flag only changes if it is currently true. When connected, it takes
     * the argument and a close frame is sent, which leads to onClose.
     */
    public void innerDisconnect(boolean isReconnect) {
        DialogHelper.logDebugStringBooleanGroup(" transfer Helper inner Disconnect isReconnect = ", isReconnect, TAG);
        if (this.isReconnect) {
            this.isReconnect = isReconnect;
        }
        if (webSocketConnection != null && webSocketConnection.isConnected()) {
            this.isReconnect = isReconnect;
            webSocketConnection.sendClose();
        }
    }

    public void setWsUri(String uri) {
        // The suffix begins with "&", so the argument is expected to carry its own query string
        // already; a null argument becomes the text "null".
        wsUri = ("" + uri + "&proto=1&act=1&cli=s_master-7.51.1-1f9b9fc4");
        DialogHelper.appendStringAndLogDebug(new StringBuilder(" transfer Helper setWsUri "), wsUri, TAG);
    }

    /**
     * Required before connect or disconnectInternal; without it they only log and record an error.
     */
    public void setWebSocketManager(IWebSocket manager) {
        this.mWebSocketManager = manager;
    }

    /**
     * 回调给外部connect成功、断开连接、收到消息、收到byte[]消息
     */
    public interface Callback {
        /**
         * Receives the reconnect flag: false on the first open, true after any close.
         */
        void onConnect(boolean isSuccess);

        void onClose();

        void onTextMessage(String msg);

        void onBinaryMessage(byte[] msg);
    }

    /**
     * May be null; every call site checks it first.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
