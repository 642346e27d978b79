/*
 * Declares the operations a streaming connection exposes to its caller, with no implementation
 * here. They cover lifecycle (onStart, start, pause, stop, restart, onDestroy), input sending for
 * keys, touch, mouse and gamepads, stream and encoding settings, data-channel messages, and state
 * queries. getRealRtc returns the same interface type, so one implementation can hand back another
 * behind it.
 */
package com.tencent.gamematrix.xfcg.compat;

import android.location.Location;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.gamematrix.xfcg.api.GmCgClientType;
import com.tencent.gamematrix.xfcg.rtc.video.FilterSurfaceViewRenderer;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.pelvoria.RTCStatsCollectorCallback;

public interface XfCgWebRtcCompat {

    /**
     * Unlike sendKeyDown and sendKeyUp, the key handlers return a boolean result.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void setClientType(GmCgClientType type);

    /**
     * The MotionEvent overload takes the raw event, while the four-int overload below takes
     * explicit coordinates together with a width and a height.
     */
    void sendMouseMove(MotionEvent event);

    void sendKeyDown(int keyCode, KeyEvent event);

    void sendKeyUp(int keyCode, KeyEvent event);

    void sendPhoto(String message);

    void sendClose();

    void onDestroy();

    void sendMouseLeftButtonDown(int x, int y);

    void sendMouseLeftButtonUp(int x, int y);

    void sendMouseRightButtonDown(int x, int y);

    void sendMouseRightButtonUp(int x, int y);

    void sendMouseMove(int x, int y, int width, int height);

    void sendMouseWheel(int x, int y, int delta);

    void sendMouseMiddleButtonDown(int x, int y);

    void sendMouseMiddleButtonUp(int x, int y);

    void enableIme(boolean enabled);

    void enableTouchInterpolation(boolean enabled);

    void getRtcStats(RTCStatsCollectorCallback statsCollectorCallback);

    void setVideoBitrate(int minBitrateKbps, int maxBitrateKbps);

    void setMultiResolutionQuality(String quality, boolean temporary);

    void restart();

    void disableMediaEncryption(boolean disabled);

    void onStart();

    /**
     * Signalling and data-channel connection are queried separately, so one can report true while
     * the other reports false.
     */
    boolean getSignalServerConnectedState();

    boolean getDataChannelConnectedState();

    void switchToPreferredMode(int mode);

    void setNetworkCarrier(String carrier, boolean temporary);

    void enableLm(boolean enable);

    void setServerConfig(JSONObject extra);

    void sendChannelData(String message);

    void sendChannelAck(String sendAckData);

    void updatePriviledges(JSONObject extraInfo);

    void subscribePriviledge(JSONObject extraInfo);

    void unSubscribePriviledge(JSONObject extraInfo);

    void setSurfaceView(FilterSurfaceViewRenderer videoView);

    void keepConnection(boolean enable);

    void pause();

    void start();

    void stop();

    XfCgWebRtcCompat getRealRtc();

    /**
     * Reading the count and clearing it are two separate calls, so touches that arrive between
     * them are lost from the next reading.
     */
    int getTouchEventCount();

    void clearTouchEventCount();

    void kickOffline();

    void enableKeepSession(boolean enable);

    void sendTouchMsg(MotionEvent event);

    void sendGamepadEvent(ByteBuffer recvData);

    void sendHeightRatio(float ratio);

    void enableSeiExtension(boolean enable);

    void enableStutterDetect(boolean temporary);

    void switchOnVoice(boolean enable);

    void switchOnGps(boolean enable);

    void sendCopiedText(String copiedText);

    void enableVoice(boolean enable);

    void switchOnAudio(boolean enable);

    void enablePerfReport(boolean enable);

    void registerSensors(int flags, int[] args);

    boolean getAudioStatus();

    void enableTouch(boolean enable);

    void enablePassThrough(boolean temporary);

    void enableRemoteMediaStream(boolean localStreams);

    void setAudioVolume(double volume);

    void enablePinchFace(boolean temporary);

    void setEncodeProperty(JSONObject encodePropertyInfo);

    void sendChannelDataToRemoteClient(int viewId, String message);

    void ReportSDKInfo(JSONObject extra);

    void setUserLocation(Location location);

    void virtualGamepadSubscribeNotification(int subscribe, int[] enable, int[] category);

    /**
     * The two overloads share an index and differ in payload: one takes an int category, the other
     * a JSON string. The boolean return reports the send result.
     */
    boolean sendVirtualGamepadEvent(int index, int category);

    boolean sendVirtualGamepadEvent(int index, String jsonString);

    boolean sendVirtualGamepadRequest();

    void skipArchive(int reason);


}
