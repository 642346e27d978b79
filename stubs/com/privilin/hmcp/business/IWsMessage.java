// Stand-in for the hmcp SDK's instance message sender interface (com.privilin.hmcp.business.IWsMessage).
package com.privilin.hmcp.business;

import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;

public interface IWsMessage {
    void sendWsMessage(BaseWsMessage wsMessage, WsMessageType messageType, OnSendWsMessageListener listener);

    void removeSendWsMessage(boolean isSuccess, String mid);

    void notifyResponse(String cid, String bid, String mid);

    void notifyResponse(String cid, String bid, String mid, String message, String type);

    void stopRetrySendWsMessage();

    void cancelCountDownTimer(boolean isSuccess, String messageId);
}
