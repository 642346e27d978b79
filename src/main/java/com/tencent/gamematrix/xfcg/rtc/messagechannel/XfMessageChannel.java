/*
 * Implements IMessageChannel by forwarding calls to one XfCirrusMessageChannelImpl, built in the
 * constructor from the context, WebRTC events and Listener the caller supplies. Every method with
 * a body first checks that the delegate exists; void methods then do nothing and boolean methods
 * return false when it is absent. Some methods rename or reshape the call on the way: client SEI
 * becomes common-type notify 4, Cirrus data goes to a pass-through method, and latency pings drop
 * their address arguments. Data-channel setup goes through init, which refuses a null
 * PeerConnection, and teardown goes through uninit.
 */
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

import android.content.Context;
import android.hardware.SensorEvent;
import android.location.Location;
import android.os.HandlerThread;
import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.api.WebRTCEvents;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.pelvoria.PeerConnection;

public class XfMessageChannel implements IMessageChannel {
    private static final String TAG = "XfMessageChannel";

    /**
     * The only delegate; it is assigned only in the constructor, and every non-empty method below
     * reaches it behind a null check.
     */
    private XfCirrusMessageChannelImpl mXfCirrusMessageChannel;

    /**
     * The events and Listener are not stored in this class; they are handed straight to the
     * delegate's constructor.
     */
    public XfMessageChannel(Context context, WebRTCEvents events, Listener listener) {
        mXfCirrusMessageChannel = new XfCirrusMessageChannelImpl(context, events, listener);
    }


    @Override
    public void sendBitrateRange(byte i, short mMinBitrateLimit, short mMaxBitrateLimit, short mStepBitrateLimit) {

    }

    /**
     * Returns the delegate's result unchanged; false also stands for a missing delegate, so a
     * caller cannot tell that case from a send the delegate refused.
     */
    @Override
    public boolean sendButtonEvent(int type, int pressed) {
        if (null != mXfCirrusMessageChannel) {
            return mXfCirrusMessageChannel.sendButtonEvent(type, pressed);
        } else {
            return false;
        }
    }

    @Override
    public void sendCgInputKeyCode(int keyCode) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendCgInputKeyCode(keyCode);
        }
    }

    @Override
    public void sendCgInputText(String b) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendCgInputText(b);
        }
    }

    @Override
    public void sendChannelAck(String ack) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendChannelAck(ack);
        }
    }

    @Override
    public void sendChannelData(String channelData) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendChannelData(channelData);
        }
    }

    @Override
    public void sendClientInfoAndRegisterConnection(int width, int height, String cgUuid, String networkInfo, int flag, String androidId) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendClientInfoAndRegisterConnection(width, height, cgUuid, networkInfo, flag, androidId);
        }
    }

    /**
     * Same as calling sendCommonTypeNotify(4, json): the SEI payload always travels under the
     * fixed notify type 4, so changing that number changes the type every client SEI message is
     * sent with.
     */
    @Override
    public void sendClientSei(String json) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendCommonTypeNotify(4, json);
        }
    }

    @Override
    public void sendCloudGameWindowSize(int width, int height) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendCloudGameWindowSize(width, height);
        }
    }

    /**
     * General form of sendClientSei; the caller's type is passed through untouched.
     */
    @Override
    public void sendCommonTypeNotify(int type, String json) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendCommonTypeNotify(type, json);
        }
    }

    @Override
    public void sendCopiedText(String inputText) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendCopiedText(inputText);
        }
    }

    /**
     * Forwards to sendToCirrusPassThrough rather than a method of the same name, so the JSON goes
     * down the delegate's pass-through path.
     */
    @Override
    public void sendDataToCirrus(JSONObject data) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendToCirrusPassThrough(data);
        }
    }

    @Override
    public void sendEnableSeiExtension(short enableSeiExt) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendEnableSeiExtension(enableSeiExt);
        }
    }

    @Override
    public void sendEncodeProperty(JSONObject encodeProperty) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendEncodeProperty(encodeProperty);
        }
    }

    /**
     * The buffer object itself is handed over, so the delegate sees the position and limit exactly
     * as the caller left them.
     */
    @Override
    public void sendGamePadByteBuffer(ByteBuffer buffer) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendGamePadByteBuffer(buffer);
        }
    }

    @Override
    public void sendKeyAction(int key_code, byte action) {
    }

    @Override
    public void sendKickMyself() {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendKickMyself();
        }
    }

    @Override
    public void sendLocationEvent(Location location) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendLocationEvent(location);
        }
    }

    /**
     * The delegate receives the literal string "sendMessageViaDataChannel" along with the buffer;
     * it is not derived from the method, so renaming this method leaves the string unchanged.
     */
    @Override
    public void sendMessageViaDataChannel(ByteBuffer buffer) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendByDataChannel("sendMessageViaDataChannel",buffer);
        }
    }

    @Override
    public void sendMouseAction(int val, byte action) {
    }

    @Override
    public void sendMouseWheel(int motionEventType, int x, int y, int btnState) {
    }

    @Override
    public void sendMoveMouse(int type, int buttonID, int kx, int ky) {
    }

    @Override
    public void sendPerfData(List<String> perfData, int rtt, int pktRecved, int pktDropped, int networkQuality) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendPerfData(perfData,  rtt,  pktRecved,  pktDropped,  networkQuality);
        }
    }

    @Override
    public void sendPhoto(String key) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendPhoto(key);
        }
    }

    /**
     * Arguments keep their order, sequence number first and then the three timestamps, and are
     * passed without any conversion.
     */
    @Override
    public void sendPing(int sequeueNumber, long tClientSend1, long tClientRcvd, long t0) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendPing(sequeueNumber,  tClientSend1,  tClientRcvd,  t0);
        }
    }

    @Override
    public void sendSdkInfo(JSONObject sdkInfo) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendSdkInfo(sdkInfo);
        }
    }

    @Override
    public void sendSensorEvent(SensorEvent event) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendSensorEvent(event);
        }
    }

    @Override
    public void sendTouchEvent(MotionEvent e2) {
    }

    /**
     * Maps onto the delegate's setVideoBitrate, with bitrate and IDR period in the same order.
     */
    @Override
    public void sendVideoBitrate(int bitrate, int idrPeriod) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.setVideoBitrate(bitrate, idrPeriod);
        }
    }

    /**
     * Int-valued overload; the String overload below forwards the same way, and both return false
     * when there is no delegate.
     */
    @Override
    public boolean sendVirtualGamepadEvent(int event, int value) {
        if (null != mXfCirrusMessageChannel) {
            return mXfCirrusMessageChannel.sendVirtualGamepadEvent(event,value);
        } else {
            return false;
        }
    }

    @Override
    public boolean sendVirtualGamepadEvent(int keyCode, String value) {
        if (null != mXfCirrusMessageChannel) {
            return mXfCirrusMessageChannel.sendVirtualGamepadEvent(keyCode,value);
        } else {
            return false;
        }
    }

    @Override
    public boolean sendVirtualGamepadRequest() {
        if (null != mXfCirrusMessageChannel) {
            return mXfCirrusMessageChannel.sendVirtualGamepadRequest();
        } else {
            return false;
        }
    }

    @Override
    public void setCgInput() {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.setCgInput();
        }
    }

    @Override
    public void setCgInputHeightRatio(float mMultiInputScale) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.setCgInputHeightRatio(mMultiInputScale);
        }
    }

    /**
     * Hands the HandlerThread to the delegate; this class keeps no reference to it.
     */
    @Override
    public void setHandlerThread(HandlerThread looper) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.setHandlerThread(looper);
        }
    }

    @Override
    public void setMultiResolutionQuality(String oldPeerId, boolean mIsInMultiStreamMode) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.setMultiResolutionQuality( oldPeerId,  mIsInMultiStreamMode);
        }
    }

    @Override
    public void setParams(Map<String, Object> params){
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.setParams(params);
        }
    }

    @Override
    public void setSize(int width, int height, int surfaceMode, int orientation) {
    }

    /**
     * localIp, remoteIp and remotePort are dropped here, because the delegate's
     * startSendLatencyPing takes no arguments, so these values never reach it.
     */
    @Override
    public void startSendLatencyPing(String localIp, String remoteIp, String remotePort) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.startSendLatencyPing();
        }
    }

    @Override
    public void subscribePriviledge(JSONObject privilege) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.subscribePriviledge(privilege);
        }
    }

    @Override
    public void switchToPreferredMode(int mode) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.switchToPreferredMode(mode);
        }
    }

    @Override
    public void unSubscribePriviledge(JSONObject privilege) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.unSubscribePriviledge(privilege);
        }
    }

    /**
     * Tears down through uninitDataChannel; the delegate field stays set, so this object keeps
     * forwarding later calls to the same delegate.
     */
    @Override
    public void uninit() {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.uninitDataChannel();
        }
    }

    @Override
    public void updatePriviledges(JSONObject message) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.updatePriviledges(message);
        }
    }

    @Override
    public void virtualGamepadSubscribeNotification(int vgType, int[] enum_ps, int[] keys_filter) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.virtualGamepadSubscribeNotification(vgType, enum_ps, keys_filter);
        }
    }

    @Override
    public void sendBitrateRange(String peerId, byte multiStream, short mMinBitrateLimit, short mMaxBitrateLimit, short mStepBitrateLimit) {

    }


    @Override
    public void init(PeerConnection pc) {
        // A null PeerConnection is logged as an error and stops here, so initDataChannel is only
        // ever reached with a non-null connection.
        if (pc == null) {
            CGLog.e(TAG, "init: peerConnection is null");
            return;
        }
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.initDataChannel(pc);
        }
    }

    /**
     * Forwards to remoteMediaStreamTrackSetEnabled, passing the flag through unchanged.
     */
    @Override
    public void enableRemoteMediaStream(boolean enableRemoteMediaStream) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.remoteMediaStreamTrackSetEnabled(enableRemoteMediaStream);
        }
    }

    @Override
    public void enablePinchFace(boolean enablePinchFace) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.enablePinchFace(enablePinchFace);
        }
    }

    /**
     * The three status bytes are forwarded in the order percent, charge status, plug status.
     */
    @Override
    public void sendBatteryEvent(byte percent, byte chargeStatus, byte plugStatus) {
        if (null != mXfCirrusMessageChannel) {
            mXfCirrusMessageChannel.sendBatteryEvent(percent, chargeStatus, plugStatus);
        }
    }

    /**
     * Callback contract passed into the delegate's constructor; this class itself never calls
     * these methods.
     */
    public interface Listener {

        void onDataChannelConnected(String from);

        void onDataChannelDisconnected(String from);

        /**
         * The minimum and maximum bandwidth arrive as ints, while the current bandwidth is a
         * double.
         */
        void onSetWebRtcNetworkBandWidth(int minBandWidth, int maxBandWidth, double curBandWidth);
    }

}
