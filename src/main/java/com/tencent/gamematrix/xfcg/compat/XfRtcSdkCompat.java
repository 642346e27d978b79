/*
 * Adapts an XfRTCClient to the XfCgWebRtcCompat interface. Most methods forward directly to the
 * one wrapped client, sometimes under a different name, such as setEnableIme, resetTouchCount,
 * closeInputMethod and getStats. Several lifecycle and configuration hooks are empty bodies.
 * Mouse, wheel and raw key-send methods throw UnsupportedOperationException, while key handling
 * goes through onKeyDown and onKeyUp. start, stop and restart drive the session, and onDestroy
 * releases the client.
 */
package com.tencent.gamematrix.xfcg.compat;

import android.location.Location;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.gamematrix.xfcg.api.GmCgClientType;
import com.tencent.gamematrix.xfcg.api.rtc.XfRTCClient;
import com.tencent.gamematrix.xfcg.rtc.video.FilterSurfaceViewRenderer;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.pelvoria.RTCStatsCollectorCallback;

import archive.ArchiveSkipHelper;

public class XfRtcSdkCompat implements XfCgWebRtcCompat
{
    /**
     * Set once in the constructor without a null check; apart from start, every forwarding method
     * dereferences it directly.
     */
    private final XfRTCClient mXfRTCSDK;

    public XfRtcSdkCompat(XfRTCClient rtcSDK)
    {
        mXfRTCSDK = rtcSDK;
    }

    /**
     * No inner delegate is exposed; the adapter itself is the real RTC object.
     */
    @Override
    public XfCgWebRtcCompat getRealRtc()
    {
        return this;
    }

    /**
     * No-op; this client's session is driven only by start, stop, restart and onDestroy.
     */
    @Override
    public void onStart()
    {

    }

    @Override
    public void pause()
    {

    }

    /**
     * Releases the wrapped client. Nothing here stops further forwarding calls afterward.
     */
    @Override
    public void onDestroy()
    {
        mXfRTCSDK.release();
    }

    @Override
    public void enableVoice(boolean enable)
    {
        mXfRTCSDK.enableVoice(enable);
    }

    @Override
    public void enablePinchFace(boolean enable)
    {
        mXfRTCSDK.enablePinchFace(enable);
    }

    @Override
    public void enableLm(boolean enable)
    {
        mXfRTCSDK.enableLm(enable);
    }

    @Override
    public void enableRemoteMediaStream(boolean enable)
    {
        mXfRTCSDK.enableRemoteMediaStream(enable);
    }

    @Override
    public void enableIme(boolean enable)
    {
        mXfRTCSDK.setEnableIme(enable);
    }

    /**
     * Ignored; touch input reaches the client only through sendTouchMsg and the gamepad methods.
     */
    @Override
    public void enableTouch(boolean enable)
    {

    }

    @Override
    public void enableTouchInterpolation(boolean enable)
    {
        mXfRTCSDK.enableTouchInterpolation(enable);
    }

    /**
     * The only method that guards against a null client; it silently does nothing in that case.
     */
    @Override
    public void start()
    {
        if (mXfRTCSDK != null)
        {
            mXfRTCSDK.start();
        }
    }

    @Override
    public void stop()
    {
        mXfRTCSDK.stop();
    }

    @Override
    public void restart()
    {
        mXfRTCSDK.restart();
    }

    /**
     * Final, so subclasses cannot change it. The skip is handed to ArchiveSkipHelper together with
     * this adapter and the channel.
     */
    @Override
    public final void skipArchive(int nChannel)
    {
        ArchiveSkipHelper.skip(this, nChannel);
    }

    /**
     * The client's count is narrowed with an int cast before being returned.
     */
    @Override
    public int getTouchEventCount()
    {
        return (int) mXfRTCSDK.getTouchCount();
    }

    @Override
    public void clearTouchEventCount()
    {
        mXfRTCSDK.resetTouchCount();
    }

    /**
     * Server config is ignored by this adapter.
     */
    @Override
    public void setServerConfig(JSONObject json)
    {

    }

    @Override
    public void setAudioVolume(double volume)
    {
        mXfRTCSDK.setAudioVolume(volume);
    }

    @Override
    public void switchToPreferredMode(int modetype)
    {
        mXfRTCSDK.switchToPreferredMode(modetype);
    }

    @Override
    public void switchOnVoice(boolean enable)
    {
        mXfRTCSDK.switchOnVoice(enable);
    }

    @Override
    public void switchOnGps(boolean enable)
    {
        mXfRTCSDK.switchOnGps(enable);
    }

    @Override
    public void switchOnAudio(boolean on)
    {
        mXfRTCSDK.switchOnAudio(on);
    }

    @Override
    public void setUserLocation(Location location)
    {
        mXfRTCSDK.setUserLocation(location);
    }

    @Override
    public void setClientType(GmCgClientType type)
    {
        mXfRTCSDK.setClientType(type);
    }

    /**
     * This method and every other mouse-button, wheel, mouse-move, keyDown and keyUp send method
     * throw UnsupportedOperationException. Callers must not route such input here, and key events
     * belong in onKeyDown and onKeyUp instead.
     */
    @Override
    public void sendMouseRightButtonUp(int x, int y)
    {
        throw new UnsupportedOperationException("GMVE not support x86 mouse right button up");
    }

    @Override
    public void sendMouseLeftButtonUp(int x, int y)
    {
        throw new UnsupportedOperationException("GMVE not support x86 mouse left button up");
    }

    @Override
    public void sendCopiedText(String text)
    {
        mXfRTCSDK.sendCopiedText(text);
    }

    @Override
    public void sendPhoto(String photoFileList)
    {
        mXfRTCSDK.sendPhoto(photoFileList);
    }

    @Override
    public void setMultiResolutionQuality(String codecName, boolean update)
    {
        mXfRTCSDK.setMultiResolutionQuality(codecName, update);
    }

    @Override
    public void sendKeyUp(int keyCode, KeyEvent event)
    {
        throw new UnsupportedOperationException("GMVE not support x86 keyboard");
    }

    @Override
    public void sendMouseRightButtonDown(int x, int y)
    {
        throw new UnsupportedOperationException("GMVE not support x86 mouse right button down");
    }

    @Override
    public void sendMouseMiddleButtonUp(int x, int y)
    {
        throw new UnsupportedOperationException("GMVE not support x86 mouse middle button up");
    }

    @Override
    public void sendKeyDown(int keyCode, KeyEvent event)
    {
        throw new UnsupportedOperationException("GMVE not support x86 keyboard");
    }

    @Override
    public void sendHeightRatio(float ratio)
    {
        mXfRTCSDK.sendHeightRatio(ratio);
    }

    /**
     * Stutter detection cannot be toggled here; the call has no effect.
     */
    @Override
    public void enableStutterDetect(boolean enable)
    {

    }

    @Override
    public void updatePriviledges(JSONObject data)
    {
        mXfRTCSDK.updatePriviledges(data);
    }

    @Override
    public void sendMouseWheel(int x, int y, int zDelta)
    {
        throw new UnsupportedOperationException("GMVE not support x86 mouse wheel");
    }

    /**
     * Touch events are sent as gamepad touch events, which is the only touch path this adapter
     * offers.
     */
    @Override
    public void sendTouchMsg(MotionEvent event)
    {
        mXfRTCSDK.sendGamepadTouchEvent(event);
    }

    /**
     * Sensor registration is ignored. Sensor types reach only the Yjp client, through the
     * factory's builder.
     */
    @Override
    public void registerSensors(int type, int[] key)
    {

    }

    /**
     * String-payload overload. The int-keysum overload further down forwards to the client's
     * matching method, and both return the client's result unchanged.
     */
    @Override
    public boolean sendVirtualGamepadEvent(int eventType, String data)
    {
        return mXfRTCSDK.sendVirtualGamepadEvent(eventType, data);
    }

    @Override
    public void enablePassThrough(boolean enable)
    {

    }

    @Override
    public void enableSeiExtension(boolean enable)
    {

    }

    /**
     * Ignored; the renderer is fixed when the XfRTCClient is constructed.
     */
    @Override
    public void setSurfaceView(FilterSurfaceViewRenderer localRender)
    {

    }

    @Override
    public void ReportSDKInfo(JSONObject data)
    {

    }

    /**
     * Encryption cannot be changed after construction through this adapter.
     */
    @Override
    public void disableMediaEncryption(boolean disable)
    {

    }

    @Override
    public void enableKeepSession(boolean enable)
    {

    }

    @Override
    public void setNetworkCarrier(String type, boolean isWifi)
    {
        mXfRTCSDK.setNetworkCarrier(type, isWifi);
    }

    @Override
    public void keepConnection(boolean auto)
    {

    }

    /**
     * Stats are delivered asynchronously through the given callback by the client's getStats.
     */
    @Override
    public void getRtcStats(RTCStatsCollectorCallback callback)
    {
        mXfRTCSDK.getStats(callback);
    }

    @Override
    public void enablePerfReport(boolean enable)
    {

    }

    @Override
    public boolean getDataChannelConnectedState()
    {
        return mXfRTCSDK.getDataChannelConnectedState();
    }

    /**
     * Returns a constant true, since this client is the one the factory builds when no signal
     * server is used.
     */
    @Override
    public boolean getSignalServerConnectedState()
    {
        return true;
    }

    @Override
    public void subscribePriviledge(JSONObject permissions)
    {
        mXfRTCSDK.subscribePriviledge(permissions);
    }

    @Override
    public void unSubscribePriviledge(JSONObject permissions)
    {
        mXfRTCSDK.unSubscribePriviledge(permissions);
    }

    @Override
    public boolean getAudioStatus()
    {
        return mXfRTCSDK.isAudioOn();
    }

    @Override
    public void sendChannelDataToRemoteClient(int remoteClientId, String data)
    {
        mXfRTCSDK.sendChannelDataToRemoteClient(remoteClientId, data);
    }

    @Override
    public void setEncodeProperty(JSONObject param)
    {
        mXfRTCSDK.setEncodeProperty(param);
    }

    /**
     * A null buffer is dropped without an error instead of being forwarded.
     */
    @Override
    public void sendGamepadEvent(ByteBuffer data)
    {
        if (data != null)
        {
            mXfRTCSDK.sendGamepadEvent(data);
        }
    }

    /**
     * A close request is mapped to closing the remote input method.
     */
    @Override
    public void sendClose()
    {
        mXfRTCSDK.closeInputMethod();
    }

    @Override
    public void sendChannelData(String data)
    {
        mXfRTCSDK.sendChannelData(data);
    }

    /**
     * Both bounds are forwarded unchanged; no ordering or range check is done here.
     */
    @Override
    public void setVideoBitrate(int start, int end)
    {
        mXfRTCSDK.setVideoBitrate(start, end);
    }

    @Override
    public void sendMouseLeftButtonDown(int x, int y)
    {
        throw new UnsupportedOperationException("GMVE not support x86 mouse left button down");
    }

    @Override
    public void sendMouseMove(int deviceId, int axis, int deltaXY, int vScroll)
    {
        throw new UnsupportedOperationException("GMVE not support x86 mouse move");
    }

    @Override
    public boolean sendVirtualGamepadRequest()
    {
        return mXfRTCSDK.sendVirtualGamepadRequest();
    }

    @Override
    public void sendMouseMiddleButtonDown(int x, int y)
    {
        throw new UnsupportedOperationException("GMVE not support x86 mouse middle button down");
    }

    @Override
    public void sendChannelAck(String data)
    {
        mXfRTCSDK.sendChannelAck(data);
    }

    @Override
    public void virtualGamepadSubscribeNotification(int methods, int[] event, int[] psd)
    {
        mXfRTCSDK.virtualGamepadSubscribeNotification(methods, event, psd);
    }

    @Override
    public void sendMouseMove(MotionEvent event)
    {
        throw new UnsupportedOperationException("GMVE not support x86 mouse move");
    }

    @Override
    public void kickOffline()
    {
        mXfRTCSDK.kickOffline();
    }

    @Override
    public boolean sendVirtualGamepadEvent(int type, int keysum)
    {
        return mXfRTCSDK.sendVirtualGamepadEvent(type, keysum);
    }

    /**
     * Unlike sendKeyDown, key events are forwarded, and the client's return value reports whether
     * it consumed them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mXfRTCSDK.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mXfRTCSDK.onKeyUp(keyCode, event);
    }
}
