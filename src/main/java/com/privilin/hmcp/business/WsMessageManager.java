/*
 * Sends messages to the instance WebSocket server in one of three modes chosen by message type:
 * direct send with immediate success, repeated send every 2 seconds until acknowledged or out of
 * retries, or a single send that fails if no acknowledgement arrives within 10 seconds. State for
 * the last two modes lives in concurrent maps keyed by the message mid: retry futures, countdown
 * timers and listeners. removeSendWsMessage and cancelCountDownTimer are the acknowledgement
 * callbacks that clear that state and tell the listener the outcome. stopRetrySendWsMessage tears
 * down the scheduler and maps, and the notifyResponse methods build replies for the server.
 */
package com.privilin.hmcp.business;

import android.content.Context;
import android.text.TextUtils;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.beans.CapScreenData;
import com.privilin.hmcp.beans.FutureCount;
import com.privilin.hmcp.beans.WsMessage;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.widgets.CountDownTimer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WsMessageManager extends BaseManager implements IWsMessage {
    private static final String TAG = "WsMessageManager";
    private final IWebSocket mWebSocketManager;

    /**
     * Listeners for retry and countdown messages keyed by mid; each is removed after its one
     * success or failure call.
     */
    private ConcurrentHashMap<String, OnSendWsMessageListener> sendListenerList = new ConcurrentHashMap<>();
    /**
     * Retry state per mid: how many resends have run and the Future of the next scheduled one.
     */
    private ConcurrentHashMap<String, FutureCount> messageFutureMap = new ConcurrentHashMap<>();

    /**
     * Ten-second countdown timers per mid for messages that wait for acknowledgement.
     */
    private ConcurrentHashMap<String, CountDownTimer> countDownMap = new ConcurrentHashMap<>();
    /**
     * Single thread that runs the delayed resends; once stopRetrySendWsMessage nulls it,
     * resendMessage schedules nothing and returns null.
     */
    private ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Scratch map reused by getMessage under its own lock.
     */
    private Map<String,Object> jsonMap = new HashMap<>();

    public WsMessageManager(Context context, IWebSocket webSocketManager) {
        super(context);
        mWebSocketManager = webSocketManager;
    }

    /**
     * Schedules one resend 2000 ms later that re-enters sendWsMessageRetry, so each pass sets up
     * the next one and the chain ends only when the Future is cancelled or the retry limit is hit.
     */
    private Future resendMessage(final WsMessage wsMessage, final OnSendWsMessageListener listener) {
        if (executorService != null) {
            return executorService.schedule(new Runnable() {
                @Override
                public void run() {
                    //重试补发消息
                    DialogHelper.appendStringAndLogInfo(new StringBuilder("====sendWsMessage====resendMessage="), wsMessage.payload, TAG);
                    sendWsMessageRetry(wsMessage, listener);
                }
            }, 2000, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    //10秒内如果没有收到消息确认，则认为发送失败
    private void sendWsMessageCountDown(final WsMessage wsMessage, final OnSendWsMessageListener listener) {
        // Timer period equals its duration, so onTick does no work and onFinish, after 10 seconds,
        // reports failure through cancelCountDownTimer unless an acknowledgement already removed
        // the mid.
        DialogHelper.appendStringAndLogInfo(new StringBuilder("====sendWsMessageCountDown====="), wsMessage.payload, TAG);
        if (mWebSocketManager == null || countDownMap == null) {
            LogUtils.i(TAG, "====mWebSocketManager or countDownMap == null ====");
            return;
        }

        // Sent before the cap check below, so the payload goes out even when no timer is kept for
        // it.
        mWebSocketManager.sendTextMessage(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, wsMessage.payload);


        CountDownTimer timer = new CountDownTimer(10 * 1000, 10 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                cancelCountDownTimer(false, wsMessage.mid);
            }
        };
        //mid为这次发送的消息标识
        if (countDownMap.size() < 100) {
            timer.start();
            countDownMap.put(wsMessage.mid, timer);
            if (sendListenerList != null && listener != null) {
                sendListenerList.put(wsMessage.mid, listener);
            }
        }

    }


    //直接发送，不等待消息确认
    private void sendWsMessageNormal(WsMessage wsMessage, final OnSendWsMessageListener listener) {
        // Success is reported as soon as the payload is handed to the socket manager; nothing
        // waits for an acknowledgement, and with no socket manager the listener is not called.
        DialogHelper.appendStringAndLogInfo(new StringBuilder("====sendWsMessageNormal====="), wsMessage.payload, TAG);
        if (mWebSocketManager == null) {
            return;
        }
        mWebSocketManager.sendTextMessage(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, wsMessage.payload);
        if (listener != null) {
            CountlyUtil.recordEvent("12902", getMessage("===sendWsMessageNormal success====mid=" + wsMessage.mid + "=payload=" + wsMessage.payload));
            listener.sendWsMessageSuccess();
        }

    }

    /**
     * Each pass sends the payload first, then checks the retry count: below 3 it is increased and
     * another resend is scheduled; at 3 the message is dropped and failure reported through
     * removeSendWsMessage, so the final pass still sends before stopping.
     */
    private void sendWsMessageRetry(final WsMessage wsMessage, final OnSendWsMessageListener listener) {
        DialogHelper.appendStringAndLogInfo(new StringBuilder("====sendWsMessage====="), wsMessage.payload, TAG);
        //循环发送消息，直到收到消息确认，发送消息次数达到上限后终止发送
        if (mWebSocketManager != null) {
            mWebSocketManager.sendTextMessage(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, wsMessage.payload);
        }
        // After stopRetrySendWsMessage the map is null, so the payload is sent once with no retry
        // and no listener call.
        if (messageFutureMap == null) {
            return;
        }
        FutureCount futureCount = messageFutureMap.get(wsMessage.mid);
        if (futureCount != null) {
            if (futureCount.count < 3) {
                futureCount.count += 1;
            } else {
                DialogHelper.appendAndLogError(new StringBuilder("tried 3 times, stop sending messageId："), wsMessage.mid, TAG);
                removeSendWsMessage(false, wsMessage.mid);
                return;
            }
        } else {
            futureCount = new FutureCount();
        }
        futureCount.future = resendMessage(wsMessage, listener);
        // New mids are stored only while fewer than 100 messages are being retried; an existing
        // entry already holds the new Future because the same object was updated in place.
        if (messageFutureMap.size() < 100) {
            messageFutureMap.put(wsMessage.mid, futureCount);
            if (sendListenerList != null && listener != null) {
                sendListenerList.put(wsMessage.mid, listener);
            }
        }
    }


    /**
     * 消息是否发送成功的关键判定,任何UI，业务逻辑，至少唯一标识为mid
     *
     * @param isSuccess
     * @param messageId
     */
    @Override
    public void cancelCountDownTimer(boolean isSuccess, String messageId) {
        // Acknowledgement entry point for countdown messages, also called with false by the timer
        // itself. Cancelling the timer first stops a later onFinish from reporting failure after a
        // success.
        LogUtils.i(TAG, "====sendWsMessageCountDown====cancelCountDownTimer===mid=" + messageId);
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        if (countDownMap != null && countDownMap.containsKey(messageId)) {
            CountDownTimer timer = countDownMap.get(messageId);
            if (timer != null) {
                timer.cancel();
            }
            countDownMap.remove(messageId);
        }
        //直接判定结果，不需要定时任务
        if (sendListenerList != null && sendListenerList.containsKey(messageId)) {
            // The listener is told once and then removed, so a second call for the same mid, such
            // as a late timeout, finds nothing to notify.
            OnSendWsMessageListener listener = sendListenerList.get(messageId);
            if (isSuccess) {
                listener.sendWsMessageSuccess();
                CountlyUtil.recordEvent("12902", getMessage("===sendWsMessageCountDown success====mid=" + messageId));
            } else {
                listener.sendWsMessageFail(getMessage(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail)));
                CountlyUtil.recordEvent("12903", getMessage("===sendWsMessageCountDown failure====mid=" + messageId));
            }
            sendListenerList.remove(messageId);
        }
    }

    /**
     * Wraps text as a one-field JSON object {"message": text}; the lock is needed because the
     * shared map is used from caller threads, timer callbacks and the scheduler.
     */
    public String getMessage(String message) {
        synchronized (jsonMap) {
            jsonMap.clear();
            jsonMap.put("message",message);
            return JsonUtil.getJsonObj(jsonMap).toString();
        }
    }

    @Override
    public void notifyResponse(String cid, String bid, String mid) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("cid", cid);
            jsonObj.put("bid", bid);
            jsonObj.put("mid", mid);
            jsonObj.put("code", 1000);
            jsonObj.put("message", "received intent data");
            jsonObj.put("type", "intent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mWebSocketManager != null) {
            LogUtils.i(TAG, "====sendWsMessage=====" + jsonObj.toString());
            mWebSocketManager.sendTextMessage(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, jsonObj.toString());
        }
    }

    @Override
    public void removeSendWsMessage(boolean isSuccess, String mid) {
        LogUtils.i(TAG, "====sendWsMessage====removeSendWsMessage===mid=" + mid);
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        if (messageFutureMap != null && messageFutureMap.containsKey(mid)) {
            Future future = messageFutureMap.get(mid).future;
            if (future != null) {
                future.cancel(true);
                messageFutureMap.remove(mid);
            }
        }
        if (sendListenerList != null && sendListenerList.containsKey(mid)) {
            OnSendWsMessageListener listener = sendListenerList.get(mid);
            if (isSuccess) {
                CountlyUtil.recordEvent("12902", getMessage("===sendWsMessageRetry success====mid=" + mid));
                listener.sendWsMessageSuccess();
            } else {
                CountlyUtil.recordEvent("12903", getMessage("===sendWsMessageRetry failure====mid=" + mid));
                listener.sendWsMessageFail(getMessage(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail)));
            }
            sendListenerList.remove(mid);
        }
    }


    @Override
    public void sendWsMessage(BaseWsMessage wsMessage, WsMessageType messageType, OnSendWsMessageListener listener) {
        if (wsMessage == null) {
            if (listener != null) {
                listener.sendWsMessageFail(getMessage(ResourceManager.getString(R.string.privilin_hmcp_parameter_error)));
            }
            return;
        }
        if (!wsMessage.dataIsValid()) {
            LogUtils.i(TAG, "====sendWsMessage===== parameter is not valid");
            if (listener != null) {
                CountlyUtil.recordEvent("12903", getMessage("====sendWsMessage===== parameter is not valid" + JsonUtil.toJsonString(wsMessage)));
                listener.sendWsMessageFail(getMessage(ResourceManager.getString(R.string.privilin_hmcp_parameter_error)));
            }
            return;
        }
        //消息类型分开处理
        WsMessage message = null;
        // Screen-capture data is sent as its own toString rather than as JSON and its mid stays
        // unset, so no acknowledgement can match it; it goes out in direct mode.
        if (messageType == WsMessageType.CAP_SCREEN_TYPE && wsMessage.data instanceof CapScreenData) {
            message = new WsMessage();
            message.payload = ((CapScreenData) wsMessage.data).toString();
        } else {
            message = new WsMessage();
            message.payload = JsonUtil.toJsonString(wsMessage);
            message.mid = wsMessage.mid;
        }
        // The payload is recorded Base64-encoded in event 12901.
        CountlyUtil.recordEvent("12901", getMessage("===sendWsMessage  send====mid=" + message.mid + "==payload==" + StringUtils.encodeToBase64String(message.payload)));

        //根据消息类型选择发送方式
        if (messageType == WsMessageType.INTENT_TYPE
                || messageType == WsMessageType.UPDATE_VIEW_TYPE
                || messageType == WsMessageType.MISC_TYPE) {
            //重试发送，直到收到确认或达到重试上限
            sendWsMessageRetry(message, listener);
        } else if (messageType == WsMessageType.GPS_TYPE ||
                messageType == WsMessageType.CAP_SCREEN_TYPE) {
            //直接发送
            sendWsMessageNormal(message, listener);
        } else if (messageType == WsMessageType.CLIPBOARD_TYPE) {
            //发送后倒计时等待确认
            sendWsMessageCountDown(message, listener);
        }
    }

    @Override
    public void stopRetrySendWsMessage() {
        if (executorService != null) {
            executorService.shutdownNow();
            sendListenerList.clear();
            sendListenerList = null;
            messageFutureMap.clear();
            messageFutureMap = null;
            executorService = null;
            countDownMap = null;
        }
    }

    @Override
    public void notifyResponse(String cid, String bid, String mid, String message, String type) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("cid", cid);
            jsonObj.put("bid", bid);
            jsonObj.put("mid", mid);
            jsonObj.put("code", 1000);
            jsonObj.put("message", message);
            jsonObj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mWebSocketManager != null) {
            LogUtils.i(TAG, "====sendWsMessage=====" + jsonObj);
            mWebSocketManager.sendTextMessage(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, jsonObj.toString());
        }
    }
}
