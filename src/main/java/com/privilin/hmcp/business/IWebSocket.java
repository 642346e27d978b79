package com.privilin.hmcp.business;

import com.privilin.hmcp.beans.WebSocketConfig;
import com.privilin.hmcp.listeners.WebSocketObserver;

/**
 * Manages several websocket channels. Observers, sending, connection state and heartbeat are
 * looked up by WebSocketType. Access, transfer, instance, upload and download each have their own
 * connect and disconnect pair. Upload and download channels are created per cuId and report
 * through a shared transmission handler type.
 */
public interface IWebSocket {

    /**
     * 设置websocket相关配置信息
     */
    void setConfig(WebSocketConfig config);

    /**
     * 注册监听器
     */
    void addObserver(WebSocketManager.WebSocketType webSocketType, WebSocketObserver webSocketObserver);

    /**
     * 移除监听器
     */
    void removeObserver(WebSocketManager.WebSocketType webSocketType, WebSocketObserver webSocketObserver);

    /**
     * 清除所有的监听器
     */
    void cleanObserver();

    /**
     * 是否有连接
     */
    boolean isConnect(WebSocketManager.WebSocketType webSocketType);

    /**
     * 断开websocket
     */
    void disconnect();

    /**
     * 与服务器进行安全连接
     *
     * @param url 连接地址
     */
    void connect2Access(String url, WebSocketManager.SimpleAccessConnectionHandler simpleAccessConnectionHandler);

    /**
     * 断开与服务器的安全连接
     */
    void disconnect2Access();

    /**
     * 与传输服务连接
     *
     * @param webSocketUrl   连接地址
     * @param transferHelper 传输服务回调
     */
    void connect2Transfer(String webSocketUrl, TransferHelper transferHelper);

    /**
     * 断开与传输服务的连接
     */
    void disconnect2Transfer();

    /**
     * 断开与instance ws服务建立的连接
     */
    void disconnect2InstanceWsServer();

    /**
     * 与instance ws服务建立连接
     *
     * @param instanceWSUrl 连接地址
     */
    void connect2InstanceWsServer(String instanceWSUrl, WebSocketManager.SimpleInstanceConnectionHandler simpleInstanceConnectionHandler);

    /**
     * send text message
     */
    void sendTextMessage(WebSocketManager.WebSocketType webSocketType, String message, boolean isBinaryData);

    /**
     * send text message
     */
    void sendTextMessage(WebSocketManager.WebSocketType webSocketType, String message);

    /**
     * send binary message
     */
    void sendBinaryMessage(WebSocketManager.WebSocketType webSocketType, byte[] data);

    /**
     * 心跳是否正常
     */
    boolean isHearBeatNormal(WebSocketManager.WebSocketType webSocketType);

    /**
     * Create a upload channel
     */
    void connect2Upload(final String cuId, WebSocketManager.SimpleTransmissionConnectionHandler serviceConnectionHandler);

    /**
     * disconnect upload channel
     */
    void disconnect2Upload();

    /**
     * Create a download channel
     */
    void connect2Download(final String cuId, WebSocketManager.SimpleTransmissionConnectionHandler serviceConnectionHandler);

    /**
     * disconnect download channel
     */
    void disconnect2Download();


}
