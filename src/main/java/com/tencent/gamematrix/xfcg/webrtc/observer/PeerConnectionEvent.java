/*
 * Declares the callbacks through which peer-connection and data-channel activity reaches a
 * listener: offer and ICE results, channel state and messages, connection state, virtual gamepad
 * input, and notices about GPS, voice, input method, bandwidth and pass-through. Only signatures
 * are declared, so call order and threading are left to callers and implementations.
 */
package com.tencent.gamematrix.xfcg.webrtc.observer;

import java.nio.ByteBuffer;

import org.pelvoria.PeerConnection;

/**
 * 与 PeerConnectionHandler 相关的事件
 * 包含 DataChannel 事件
 */
public interface PeerConnectionEvent {

    /* 与 DataChannel 数据通道相关事件 begin */

    void onCreateOfferSuccess(String offerSdp);

    void onIceCandidate(String sdpMid, String candidate, int sdpMLineIndex);

    void onDataChannelConnected(String dataChannelState);

    void onDataChannelDisconnected();

    void onDataChannelMessage(String message);

    void onConnectionNotification(int code, String message);

    void onConnectionChange(PeerConnection.PeerConnectionState newState);

    void onChannelPong(String pong);

    void onGalleryOpen();

    void onVirtualGamepadParamsResp(byte[] data);

    void onVirtualGamepadSdkData(byte[] data);

    void onVirtualGamepadEvent(int gp_index, int key_code, int touch_type, int delta_value);

    /**
     * Overload of the gamepad event: this one takes a device type string in place of the gamepad
     * index and delta value.
     */
    void onVirtualGamepadEvent(int key_code, int touch_type, String device_type);

    void onPriviledgeNotification(String jsonMsg);

    void onInputMethod(String inputper);

    void onSetWebrtcNetworkBandWidth(int code, String msg);

    void switchSdkSendChannel(String dstchl);

    void onGpsSwitched(boolean isOpen);

    void onVoiceSwitched(boolean isOpen);

    void onPassThrough(String passThroughKey);

    /* 与 DataChannel 数据通道相关事件 end */

    void handleTVScenesMonitor(ByteBuffer buff);

    /**
     * The handle methods take raw byte buffers or arrays, while most callbacks above receive
     * strings, numbers or flags.
     */
    void handlePriviledgeNotification(byte[] data);

    void handleCumulativeDelayedInformation(ByteBuffer buff, int id);

    void handleInputMethod(ByteBuffer buffer);

    void handlePassThrough(ByteBuffer buff);
}
