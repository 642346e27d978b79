/*
 * Supplies an IStreamModel whose methods do no work. It holds no fields and keeps no state, so
 * calls may come in any order and any number of times without effect. Void methods ignore their
 * arguments, and most query methods return fixed values such as null, false, 0 or -1. The
 * remaining overrides, from setStreamingCallback onward, pass straight to the interface's own
 * default methods, so those results depend on IStreamModel rather than on this class.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.privilin.hmcp.beans.ColorMode;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.PlayTestData;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SdkStreamPayloadData;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.listeners.ColorModeListener;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmStreamerIPCallback;
import com.privilin.hmcp.listeners.HmcpVideoPlayerListener;
import com.privilin.hmcp.listeners.IOperationDelayCallback;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.StreamingCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.privilin.PrivilinDataChannel;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * With no fields, every instance acts the same, and nothing set through one call can change the
 * result of a later call.
 */
public class EmptyImpStreamMode implements IStreamModel {

    /**
     * The context, view and request are neither read nor stored, so calling init first has no
     * effect on any later method.
     */
    @Override
    public void init(Context context, AbsIjkVideoView surfaceview, HmcpRequest hmcpRequest) {

    }

    /**
     * Returns null, so a caller that uses the render view must handle a missing one.
     */
    @Override
    public IRenderViewBase getRenderView() {
        return null;
    }

    @Override
    public void onFirstFrameArrival() {

    }

    @Override
    public void onReceiveMetaInfos(Map<String, List<ResolutionInfo>> infos) {

    }

    /**
     * Always false, whatever permission outcome the caller is processing.
     */
    @Override
    public boolean handlePermissionResult() {
        return false;
    }

    /**
     * The payload is ignored, and start2Play below ignores it too, so isPlaying still returns
     * false after either call.
     */
    @Override
    public void startPlay(SdkStreamPayloadData sdkStreamPayloadData) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * release, releaseNotStop and doPlayerRelease all do nothing, so calling any of them twice or
     * in any order is harmless here.
     */
    @Override
    public void release() {

    }

    @Override
    public void releaseNotStop() {

    }

    @Override
    public void doPlayerRelease() {

    }

    @Override
    public void parseBoardType(String featureFlags) {

    }

    @Override
    public void updateRenderview() {

    }

    @Override
    public void start2Play(SdkStreamPayloadData sdkStreamPayloadData) {

    }

    @Override
    public void stopPlay() {

    }

    @Override
    public void setRender() {

    }

    @Override
    public void turnOnSound() {

    }

    @Override
    public void turnOffSound() {

    }

    @Override
    public void replay() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void stopFrameDataProxy() {

    }

    @Override
    public void stopPlay(boolean isUserStop, boolean isChangeAspectRatio) {

    }

    @Override
    public void onStopInternal() {

    }


    @Override
    public void setColorMode(ColorMode colorMode, ColorModeListener colorModeListener) {

    }

    /**
     * The payload is never read, so the answer is false even for a null payload.
     */
    @Override
    public boolean isValidate(PlayStreamPayload playStreamPayload) {
        return false;
    }

    /**
     * Returns false for any payload, so a caller choosing a stream model by this check never picks
     * this one.
     */
    @Override
    public boolean isMatchStreamType(PlayStreamPayloadData playStreamPayloadData) {
        return false;
    }

    /**
     * Returns null for every streamType, including values a real model would accept.
     */
    @Override
    public SwitchStreamTypeData getSwitchStreamTypeData(int streamType, PlayStreamPayloadData playStreamPayloadData) {
        return null;
    }

    @Override
    public void initMetaInfo(HashMap<String, String> metas) {

    }

    @Override
    public void handleSpecialBundle(Bundle bundle) {

    }

    @Override
    public void initUrl(PlayStreamPayloadData playStreamPayloadData) {

    }

    /**
     * The incoming status is not passed back. The result is null, not the argument.
     */
    @Override
    public ELivingCapabilityStatus getLivingCapabilityStatus(ELivingCapabilityStatus eLivingCapabilityStatus) {
        return null;
    }

    @Override
    public void setGSMUrl(String url) {

    }

    @Override
    public String getBoardType() {
        return null;
    }

    @Override
    public void setHmcpVideoPlayerListener(HmcpVideoPlayerListener hmcpVideoPlayerListener) {

    }

    @Override
    public void onFirstDiffClockSuccess() {

    }

    @Override
    public void onClockDiffChange(int clockDiff) {

    }

    /**
     * Returns null rather than an empty info object, so callers must null-check before reading
     * delay fields.
     */
    @Override
    public VideoDelayInfo getClockDiffVideoLatencyInfo() {
        return null;
    }

    @Override
    public String getEncodeVideoUrl() {
        return null;
    }

    @Override
    public Bitmap getShortcut() {
        return null;
    }

    /**
     * Always false, regardless of any clock-difference calls made earlier.
     */
    @Override
    public boolean getVideoLatency() {
        return false;
    }

    @Override
    public void changeRenderRotation(int rotation) {

    }

    @Override
    public void rfreshStoken() {

    }

    /**
     * Returns null whether monitor is true or false.
     */
    @Override
    public IMediaPlayer getIMediaPlayer(boolean monitor) {
        return null;
    }

    @Override
    public void onPLayerError() {

    }

    /**
     * Reports a bitrate of 0 because nothing is ever streamed.
     */
    @Override
    public int getCurrentBitRate() {
        return 0;
    }

    /**
     * Returns null even when the list holds an entry whose fields match resolution and indexValue.
     */
    @Override
    public ResolutionInfo getResolution(List<ResolutionInfo> list, String resolution, String indexValue) {
        return null;
    }

    /**
     * The ip, port, sec and secKey values are discarded. disconnectAccProxy below likewise has
     * nothing to undo.
     */
    @Override
    public void connectAccProxy(String ip, int port, String sec, String secKey) {

    }

    @Override
    public void disconnectAccProxy() {

    }

    @Override
    public void doOperationNetTraceRoute(String ip) {

    }

    @Override
    public void switchMobileNetworkTransport(boolean isStop) {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * Returns false without reading the test data.
     */
    @Override
    public boolean playForTesting(PlayTestData data) {
        return false;
    }

    /**
     * The callback is dropped, and this setter and the other two that drop theirs,
     * setHmStreamerIPCallback and setHmFrameCallback, leave nothing to notify later.
     */
    @Override
    public void setOperationDelayCallback(IOperationDelayCallback callback) {
    }

    /**
     * Unlike the neighbouring setters, this one defers to IStreamModel's default, so its handling
     * of the callback follows the interface.
     */
    @Override
    public void setStreamingCallback(StreamingCallback callback) {
        IStreamModel.super.setStreamingCallback(callback);
    }

    @Override
    public void setHmStreamerIPCallback(HmStreamerIPCallback hmStreamerIPCallback) {
    }

    @Override
    public void setHmFrameCallback(HmFrameCallback hmFrameCallback) {

    }

    /**
     * Defers to the interface default, the same as setAspectRatio below.
     */
    @Override
    public void setInputPingPongMs(int ms) {
        IStreamModel.super.setInputPingPongMs(ms);
    }

    @Override
    public void setImageSize() {

    }

    @Override
    public void setAspectRatio(int ratio) {
        IStreamModel.super.setAspectRatio(ratio);
    }

    /**
     * The only hard-coded non-zero, non-null result in the class. getStreamUrl and
     * getStreamingDomain below return null.
     */
    @Override
    public int getStreamType() {
        return -1;
    }

    @Override
    public String getStreamUrl() {
        return null;
    }

    @Override
    public String getStreamingDomain() {
        return null;
    }

    /**
     * This method and every override after it calls the interface default with unchanged arguments
     * and returns its value as is.
     */
    @Override
    public void enableShareStream(boolean enableWebrtcLog) {
        IStreamModel.super.enableShareStream(enableWebrtcLog);
    }

    @Override
    public boolean isDatachannelEnable() {
        return IStreamModel.super.isDatachannelEnable();
    }

    @Override
    public int sendLargeData(byte[] data, PrivilinDataChannel.Listener listener) {
        // The int result comes wholly from the interface default, and the data and listener are
        // passed on untouched.
        return IStreamModel.super.sendLargeData(data, listener);
    }

    @Override
    public boolean sendEvent(byte[] event) {
        return IStreamModel.super.sendEvent(event);
    }

    /**
     * dataType and event are forwarded in the same order they arrive.
     */
    @Override
    public boolean sendEventByDataType(int dataType, byte[] event) {
        return IStreamModel.super.sendEventByDataType(dataType, event);
    }

    @Override
    public void imageEnhancement(boolean isforceDisable, float imageEnhanceMode) {
        IStreamModel.super.imageEnhancement(isforceDisable, imageEnhanceMode);
    }

    @Override
    public void setImageEnhancementEnabled(boolean enabled) {
        IStreamModel.super.setImageEnhancementEnabled(enabled);
    }

    @Override
    public boolean isImageEnhancementEnabled() {
        return IStreamModel.super.isImageEnhancementEnabled();
    }

    @Override
    public boolean isSupportFirstFrameOptimization() {
        return IStreamModel.super.isSupportFirstFrameOptimization();
    }

    @Override
    public void requestKeyFrame() {
        IStreamModel.super.requestKeyFrame();
    }

    @Override
    public void releaseScreenShot() {
        IStreamModel.super.releaseScreenShot();
    }

    /**
     * The last delegating override. Its boolean reflects the default's handling of enable.
     */
    @Override
    public boolean switchBandWidthDetection(boolean enable) {
        return IStreamModel.super.switchBandWidthDetection(enable);
    }
}
