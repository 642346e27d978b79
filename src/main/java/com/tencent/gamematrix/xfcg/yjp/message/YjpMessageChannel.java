/*
 * Presents one MessageChannel facade over five data channels that share a single listener,
 * choosing between two wire formats by a flag fixed at construction. In protobuf mode most input
 * and control calls go to the protobuf channel. Otherwise they go to the Cirrus channel, except
 * touch and bitrate, which use the CG publisher channel. Some calls ignore the mode: performance
 * data, pings, sensors and notifications always use Cirrus, latency pings use the detection
 * channel, and archive skips use the start-proto channel. init opens the data channels on a
 * PeerConnection, and uninit tears them down.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

import android.hardware.SensorEvent;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.pelvoria.PeerConnection;

public class YjpMessageChannel implements MessageChannel
{
    /**
     * Read on every routed call; since it is final, a facade never switches formats after
     * construction.
     */
    private final boolean mUseProtobuf;

    private final CirrusMessageChannel mCirrusMessageChannel;
    private final CgPublisherMessageChannel mCgPublisherMessageChannel;
    private final DetectionMessageChannel mDetectionMessageChannel;
    private final ProtobufMessageChannel mProtobufMessageChannel;
    private final StartProtoMessageChannel mStartProtoMessageChannel;

    /**
     * All five channels are built in every mode, so the start-proto channel registers itself with
     * TcgProtocol even when protobuf is off; only opening their data channels depends on the flag.
     */
    public YjpMessageChannel(boolean useProtobuf, MessageChannel.Listener listener)
    {
        mUseProtobuf = useProtobuf;

        mCirrusMessageChannel = new CirrusMessageChannel(listener);
        mCgPublisherMessageChannel = new CgPublisherMessageChannel(listener);
        //探测
        mDetectionMessageChannel = new DetectionMessageChannel(listener);
        mProtobufMessageChannel = new ProtobufMessageChannel(listener);
        mStartProtoMessageChannel = new StartProtoMessageChannel(listener);
    }

    @Override
    public boolean isUseProtobuf()
    {
        return mUseProtobuf;
    }

    @Override
    public void setHandlerThread(HandlerThread handlerThread)
    {
        // The start-proto channel is not handed the thread here, unlike the other four.
        mCgPublisherMessageChannel.setHandlerThread(handlerThread);
        mCirrusMessageChannel.setHandlerThread(handlerThread);
        mDetectionMessageChannel.setHandlerThread(handlerThread);
        mProtobufMessageChannel.setHandlerThread(handlerThread);
    }

    @Override
    public void init(PeerConnection pc)
    {
        mCgPublisherMessageChannel.initDataChannel(pc);
        mCirrusMessageChannel.initDataChannel(pc);

        //探测
        mDetectionMessageChannel.initDataChannel(pc);

        // The protobuf and start-proto data channels are opened only in protobuf mode; the other
        // three are opened in both modes.
        if (mUseProtobuf) {
            mProtobufMessageChannel.initDataChannel(pc);
            mStartProtoMessageChannel.initDataChannel(pc);
        }

    }

    @Override
    public void uninit()
    {
        // Teardown covers all five channels in both modes, including the two that init skips when
        // protobuf is off.
        mCgPublisherMessageChannel.uninitDataChannel();
        mCirrusMessageChannel.uninitDataChannel();
        //探测
        mDetectionMessageChannel.uninitDataChannel();

        mProtobufMessageChannel.uninitDataChannel();
        mStartProtoMessageChannel.uninitDataChannel();
    }

    @Override
    public void setSize(int width, int height, int videoPadding, int remoteDeviceOS)
    {
        // The CG publisher channel receives only width and height; the detection and start-proto
        // channels are not resized.
        mCgPublisherMessageChannel.setRendererSize(width, height);

        mCirrusMessageChannel.setSize(width ,height, videoPadding, remoteDeviceOS);

        mProtobufMessageChannel.setSize(width, height, videoPadding, remoteDeviceOS);
    }

    @Override
    public void setParams(Map<String, Object> params)
    {
        mCirrusMessageChannel.setParams(params);
    }

    @Override
    public void setDegree(int degree)
    {
        mCgPublisherMessageChannel.setDegree(degree);
    }

    @Override
    public void sendTouchEvent(MotionEvent event)
    {
        // Routing pattern used by most senders below: the flag selects the protobuf channel,
        // otherwise the legacy channel for that call.
        if (mUseProtobuf) {
            mProtobufMessageChannel.sendTouchEvent(event);
        } else {
            mCgPublisherMessageChannel.sendTouchEvent(event);
        }
    }

    @Override
    public void sendMoveMouse(int offsetX, int offsetY, int videoWidth, int videoHeight)
    {
        if (mUseProtobuf) {
            mProtobufMessageChannel.sendMouseMove(offsetX, offsetY, videoWidth, videoHeight);
        } else {
            mCirrusMessageChannel.sendMouseMove(offsetX, offsetY, videoWidth, videoHeight);
        }
    }

    @Override
    public void sendMoveMouse(MotionEvent event)
    {
        if (mUseProtobuf) {
            mProtobufMessageChannel.sendMouseMove(event);
        } else {
            mCirrusMessageChannel.sendMouseMove(event);
        }
    }

    @Override
    public void sendMouseAction(int button, byte action, int offsetX, int offsetY)
    {
        if (mUseProtobuf) {
            mProtobufMessageChannel.sendMouseAction(button, action, offsetX, offsetY);
        } else {
            mCirrusMessageChannel.sendMouseAction(button, action, offsetX, offsetY);
        }
    }

    @Override
    public void sendMouseWheel(int vScroll, int hScroll, int action)
    {
        if (mUseProtobuf) {
            mProtobufMessageChannel.sendMouseWheel(vScroll, hScroll, action);
        } else {
            mCirrusMessageChannel.sendMouseWheel(vScroll, hScroll, action);
        }
    }

    @Override
    public void sendKeyAction(int keyCode, KeyEvent event, byte action)
    {
        // The Cirrus path takes only the key code and action, so the KeyEvent itself is used only
        // in protobuf mode.
        if (mUseProtobuf) {
            mProtobufMessageChannel.sendKeyAction(keyCode, event, action);
        } else {
            mCirrusMessageChannel.sendKeyAction(keyCode, action);
        }
    }

    @Override
    public void sendCgInputText(String text)
    {
        if (mUseProtobuf) {
            mProtobufMessageChannel.sendCgInputText(text);
        } else {
            mCirrusMessageChannel.sendCgInputText(text);
        }
    }

    @Override
    public void sendCgInputKeyCode(int androidKeyCode)
    {
        if (mUseProtobuf) {
            mProtobufMessageChannel.sendCgInputKeyCode(androidKeyCode);
        } else {
            mCirrusMessageChannel.sendCgInputKeyCode(androidKeyCode);
        }
    }

    @Override
    public void setCgInput()
    {
        if (mUseProtobuf) {
            mProtobufMessageChannel.setCgInput();
        } else {
            mCirrusMessageChannel.setCgInput();
        }
    }

    @Override
    public void setCgInputHeightRatio(float ratio)
    {
        // Height ratio and resolution quality go to Cirrus in both modes.
        mCirrusMessageChannel.setCgInputHeightRatio(ratio);
    }

    @Override
    public void setCgMultiResolutionQuality(String quality, boolean needResync)
    {
        mCirrusMessageChannel.setMultiResolutionQuality(quality, needResync);
    }

    @Override
    public void sendChannelData(String data)
    {
        if (mUseProtobuf) {
            mProtobufMessageChannel.sendChannelData(data);
        } else {
            mCirrusMessageChannel.sendChannelData(data);
        }
    }

    @Override
    public void sendGamePadByteBuffer(ByteBuffer buffer)
    {
        if (mUseProtobuf) {
            mProtobufMessageChannel.sendGamePadData(buffer);
        } else {
            mCirrusMessageChannel.sendGamePadByteBuffer(buffer);
        }
    }

    @Override
    public void sendPerfData(List<String> warnings, int fps, int bitrate, int widthResolution, int heightResolution)
    {
        // Performance data, pings, sensor events, kick requests, SDK info, channel acks and common
        // notifications always use Cirrus, whatever the protobuf flag.
        mCirrusMessageChannel.sendPerfData(warnings, fps, bitrate, widthResolution, heightResolution);
    }

    @Override
    public void sendPing(int pingId, long pingSendTime, long readyTime, long finishTime)
    {
        mCirrusMessageChannel.sendPing(pingId, pingSendTime, readyTime, finishTime);
    }

    @Override
    public void sendSensorEvent(SensorEvent event)
    {
        mCirrusMessageChannel.sendSensorEvent(event);
    }

    @Override
    public void sendKickMyself()
    {
        mCirrusMessageChannel.sendKickMyself();
    }

    @Override
    public void sendTouchMouseEvent(MotionEvent event)
    {
        if (mUseProtobuf) {
            mProtobufMessageChannel.sendTouchMouseEvent(event);
        } else {
            mCirrusMessageChannel.sendTouchMouseEvent(event);
        }
    }

    @Override
    public void sendBitrateRange(byte qosType, short qosCode, short rangeByAdjustment, short initBitrateInKilobits)
    {
        if (mUseProtobuf) {
            mProtobufMessageChannel.sendBitrateRange(qosType, qosCode, rangeByAdjustment, initBitrateInKilobits);
        } else {
            // Outside protobuf mode, bitrate ranges go to the CG publisher channel, not Cirrus.
            mCgPublisherMessageChannel.sendBitrateRange(qosType, qosCode, rangeByAdjustment, initBitrateInKilobits);
        }
    }

    @Override
    public void startSendLatencyPing(String id, String token, String extra)
    {
        // Acted on only when id names the detection channel; any other id is ignored without
        // error.
        if (mDetectionMessageChannel.isNameOf(id)) {
            mDetectionMessageChannel.startSendLatencyPing(token, extra);
        }
    }

    @Override
    public void sendSdkInfo(JSONObject requestJson)
    {
        mCirrusMessageChannel.sendSdkInfo(requestJson);
    }

    @Override
    public void sendCopiedText(String str)
    {
        // isUseProtobuf() reads the same flag that the other methods check directly.
        if (isUseProtobuf()) {
            mProtobufMessageChannel.sendCopiedText(str);
        } else {
            mCirrusMessageChannel.sendCopiedText(str);
        }
    }

    @Override
    public void sendClientSei(String data)
    {
        // Client SEI data travels as a common-type notification with the fixed type 4.
        mCirrusMessageChannel.sendCommonTypeNotify(4, data);
    }

    @Override
    public void sendChannelAck(String type)
    {
        mCirrusMessageChannel.sendChannelAck(type);
    }

    @Override
    public void sendBitrateRange(String id, byte qosType, short qosCode, short rangeByAdjustment, short initBitrateInKilobits)
    {
        // The id is checked only against the channel for the current mode; if it does not match,
        // nothing is sent.
        if (mUseProtobuf) {
            if (mProtobufMessageChannel.isNameOf(id)) {
                mProtobufMessageChannel.sendBitrateRange(qosType, qosCode, rangeByAdjustment, initBitrateInKilobits);
            }
        } else {
            if (mCgPublisherMessageChannel.isNameOf(id)) {
                mCgPublisherMessageChannel.sendBitrateRange(qosType, qosCode, rangeByAdjustment, initBitrateInKilobits);
            }
        }

    }

    @Override
    public void sendCommonTypeNotify(int type, String content)
    {
        mCirrusMessageChannel.sendCommonTypeNotify(type, content);
    }

    @Override
    public void skipArchive(int action)
    {
        // Routed to the start-proto channel in both modes, although init opens that channel's data
        // channel only in protobuf mode.
        mStartProtoMessageChannel.skipArchive(action);
    }
}
