package com.privilin.hmcp.business;

import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.listeners.OnSendMessageListener;

/**
 * Message sending with retries. The single-argument removeSendMessage also returns the send
 * callback registered for that message, so the caller can still notify it.
 */
public interface IMessage {
    /**
     * 发送消息
     *
     * @param regionId              Region id
     * @param bizUri                对应服务端的Biz
     * @param payload               消息Body
     * @param messageType           消息类型
     * @param onSendMessageListener 回调监听
     */
    void sendMessage(String regionId, String bizUri, String payload, MessageType messageType, OnSendMessageListener onSendMessageListener);

    /**
     * 停止重发消息
     */
    void stopRetrySendMessage();

    /**
     * 移除message
     *
     * @param isIdle  状态标记
     * @param message 要移除的消息
     */
    void removeSendMessage(boolean isIdle, Message message);

    /**
     * 移除message
     *
     * @param message 要移除的消息
     * @return 该消息对应的发送回调
     */
    OnSendMessageListener removeSendMessage(Message message);
}
