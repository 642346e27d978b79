/*
 * Sends application messages over a WebSocket and resends each one every 2000 ms until it is
 * removed or its retry count reaches 3. The public sendMessage validates its inputs, builds a
 * Message with a fresh mid, and picks the target address, type and socket. The private sendMessage
 * then schedules the next resend on a single-thread executor before writing the JSON to the
 * socket. messageFutureMap and sendListenerList, both keyed by mid, hold the pending resend and
 * the caller's listener. The removeSendMessage overloads cancel the resend and either notify or
 * return the listener, and stopRetrySendMessage ends all tracking.
 */
package com.privilin.hmcp.business;

import android.content.Context;
import android.text.TextUtils;

import com.privilin.hmcp.beans.FutureCount;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.report.ReportVirtualGamePadPayPullResult;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.MessageType;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.cloudpc.android.utils.StringFormatter;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.Utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class MessageManager extends BaseManager implements IMessage {
    private static final String TAG = "MessageManager";
    private ScheduledExecutorService executorService;
    private final IWebSocket mWebSocketManager;
    private ConcurrentHashMap<String, OnSendMessageListener> sendListenerList = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, FutureCount> messageFutureMap = new ConcurrentHashMap<>();
    /**
     * Holds the last timestamp issued as a mid, shared by all senders on this instance so no mid
     * repeats.
     */
    private final AtomicLong lastMidTime = new AtomicLong();

    private String nextMid() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = lastMidTime.get();
            // The compare-and-set loop takes the larger of the clock and last + 1. Two calls in
            // millisecond 1000 give "A1000" and "A1001", and a clock that steps back still yields
            // increasing ids. A lost race retries with the updated last value.
            long next = Math.max(now, last + 1);
            if (lastMidTime.compareAndSet(last, next)) {
                return "A" + next;
            }
        }
    }

    public MessageManager(Context context, IWebSocket iWebSocket) {
        super(context);
        // One thread runs every scheduled resend, so resends never run in parallel with each
        // other.
        executorService = Executors.newSingleThreadScheduledExecutor();
        mWebSocketManager = iWebSocket;
    }

    private Future resendMessage(WebSocketManager.WebSocketType webSocketType,
                                Message message,
                                OnSendMessageListener onSendMessageListener) {
        Future schedule = null;
        // Returns null once stopRetrySendMessage has cleared the executor, so nothing further is
        // scheduled.
        if (executorService != null) {
            schedule = executorService.schedule(new Runnable() {
                @Override
                public void run() {
                    // Re-enters the private sendMessage with the same Message and mid, which finds
                    // the stored FutureCount and advances its count.
                    sendMessage(webSocketType, message, onSendMessageListener);
                }
            }, 2000, TimeUnit.MILLISECONDS);
        }
        return schedule;
    }

    @Override
    public void removeSendMessage(boolean success, Message message) {
        LogUtils.i(TAG, "sendMessageResult-" + success + "-" + message.mid);
        // The fields are copied to locals because stopRetrySendMessage sets them to null. This way
        // the null check and the later use see the same map.
        ConcurrentHashMap<String, FutureCount> futureMap = messageFutureMap;
        ConcurrentHashMap<String, OnSendMessageListener> listenerMap = sendListenerList;
        if (futureMap != null && futureMap.containsKey(message.mid)) {
            FutureCount futureCount = futureMap.get(message.mid);
            Future future = futureCount.future;
            if (future != null) {
                // cancel(true) also interrupts a resend already running. An entry whose future is
                // null stays in the map.
                future.cancel(true);
                futureMap.remove(message.mid);
            }
        }
        if (listenerMap != null && listenerMap.containsKey(message.mid)) {
            OnSendMessageListener onSendMessageListener = listenerMap.get(message.mid);
            // The listener receives the outcome and the mid, then is removed, so a later removal
            // for this mid finds nothing.
            onSendMessageListener.result(success, message.mid);
            listenerMap.remove(message.mid);
        }
    }

    @Override
    public void sendMessage(String payload, String cloudId, String uid, MessageType messageType,
                            OnSendMessageListener onSendMessageListener) {
        // With no listener there is nobody to report to, so nothing is sent.
        if (onSendMessageListener == null) {
            LogUtils.e(TAG, "listener is null");
            return;
        }
        if (messageType == MessageType.SYSTEM_TYPE) {
            LogUtils.e(TAG, "Application can not send system message");
            // Early failures report an empty mid because no mid has been generated yet.
            onSendMessageListener.result(false, "");
            return;
        }
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cloudId)) {
            LogUtils.e(TAG, "uid or cId empty.cId:" + cloudId);
            onSendMessageListener.result(false, "");
            return;
        }
        LogUtils.i(TAG, "sendPayMessage == >" + payload + "==type==" + messageType.ordinal());

        Message message = new Message();
        message.from = cloudId;
        message.to = StringFormatter.concat("m_", cloudId);
        message.payload = payload;
        message.mid = nextMid();
        message.uid = uid;
        message.ack = 0;
        // The enum ordinal is the default type, which the two branches below may override.
        message.type = messageType.ordinal();
        // Virtual gamepad messages go to "v_" + cloudId with fixed type 5, and the give-up path
        // checks for that type.
        if (messageType == MessageType.TYPE_VIRTUAL_GAME_PAD) {
            message.to = StringFormatter.concat("v_", cloudId);
            message.type = 5;
        }
        // TRANSFER is sent as PAY_TYPE over the transfer socket; every other type goes over the
        // access socket.
        if (MessageType.TRANSFER == messageType) {
            message.type = MessageType.PAY_TYPE.ordinal();
            WebSocketManager.WebSocketType socketType = WebSocketManager.WebSocketType.TYPE_TRANSFER;
            sendMessage(socketType, message, onSendMessageListener);
        } else {
            WebSocketManager.WebSocketType socketType = WebSocketManager.WebSocketType.TYPE_ACCESS;
            sendMessage(socketType, message, onSendMessageListener);
        }
    }

    @Override
    public void stopRetrySendMessage() {
        if (executorService != null) {
            // shutdownNow drops queued resends. Nulling the maps makes the private sendMessage
            // skip tracking, and clearing executorService makes a second call do nothing.
            executorService.shutdownNow();
            sendListenerList.clear();
            sendListenerList = null;
            messageFutureMap.clear();
            messageFutureMap = null;
            executorService = null;
            mPlayerListener = null;
        }
    }

    @Override
    public OnSendMessageListener removeSendMessage(Message message) {
        LogUtils.i(TAG, "mId:" + message.mid);
        ConcurrentHashMap<String, FutureCount> futureMap = messageFutureMap;
        ConcurrentHashMap<String, OnSendMessageListener> listenerMap = sendListenerList;
        if (futureMap != null && futureMap.containsKey(message.mid)) {
            FutureCount futureCount = futureMap.get(message.mid);
            if (futureCount != null) {
                Future future = futureCount.future;
                if (future != null) {
                    future.cancel(true);
                    futureMap.remove(message.mid);
                }
            }
        }
        // Unlike the other overload, this returns the listener without calling it. Null means no
        // listener was registered for the mid or the maps are gone.
        if (listenerMap != null && listenerMap.containsKey(message.mid)) {
            OnSendMessageListener listener = listenerMap.get(message.mid);
            listenerMap.remove(message.mid);
            return listener;
        }
        return null;
    }

    private void sendMessage(WebSocketManager.WebSocketType socketType, Message message, OnSendMessageListener onSendMessageListener) {
        LogUtils.d(TAG, "socketType:" + socketType + ",message:" + message);
        // After stopRetrySendMessage the map is null, so the message is written once with no
        // resend.
        if (messageFutureMap != null) {
            FutureCount futureCount = messageFutureMap.get(message.mid);
            // The first send of a mid starts a new FutureCount, and each later resend reuses it,
            // adding one to its count.
            if (futureCount == null) {
                futureCount = new FutureCount();
            } else {
                int i = futureCount.count;
                // Giving up calls removeSendMessage(false, ...), which cancels the stored resend
                // and reports failure to the listener. A type 5 message whose payload is a virtual
                // gamepad pay pull also records a CountlyUtil event.
                if (i >= 3) {
                    LogUtils.e(TAG, "tried three times,stop sending messageId：" + message.mid);
                    removeSendMessage(false, message);
                    if (5 == message.type) {
                        if (Utils.checkIsVirtualGamePadPullPayMessage(message.payload)) {
                            CountlyUtil.recordEvent("14203",
                                    JsonUtil.toJsonString(new ReportVirtualGamePadPayPullResult(message.mid, "tried three times,stop sending")));
                        }
                    }
                    return;
                }
                futureCount.count = i + 1;
            }
            // The next resend is scheduled before this send, so a copy goes out 2000 ms later
            // unless removeSendMessage cancels it first.
            futureCount.future = resendMessage(socketType, message, onSendMessageListener);
            // With 100 or more tracked mids, a new mid's resend is still scheduled, but its future
            // and listener are not stored, so lookups by mid cannot find them. For a retry, the
            // FutureCount already in the map was updated in place above.
            if (messageFutureMap.size() < 100) {
                messageFutureMap.put(message.mid, futureCount);
                if (sendListenerList != null && onSendMessageListener != null) {
                    sendListenerList.put(message.mid, onSendMessageListener);
                }
            } else {
                LogUtils.e(TAG, "messageFutureMap size big than max count");
            }
        }
        if (mWebSocketManager != null) {
            // The Message is serialized with fastjson and sent as text. With no socket manager
            // nothing is written, though the resend remains scheduled.
            mWebSocketManager.sendTextMessage(socketType, JSON.toJSONString(message));
        }
    }
}
