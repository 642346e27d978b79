// Stand-in for the hmcp cloud-game SDK's WebRTC stream model (com.privilin.hmcp.rtc.widgets.RtcModel), written
// from its callers: plain, it hands each call of the video view to its BaseRtcPlayer, which holds the RTC adapter.
package com.privilin.hmcp.rtc.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.ColorMode;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.PlayTestData;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SdkStreamPayloadData;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.beans.WebRtcInfo;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.listeners.ColorModeListener;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmStreamerIPCallback;
import com.privilin.hmcp.listeners.HmcpVideoPlayerListener;
import com.privilin.hmcp.listeners.IOperationDelayCallback;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.rtc.widgets.beans.BaseRtcPlayer;
import com.privilin.hmcp.rtc.widgets.beans.RtcTurnInfo;
import com.privilin.hmcp.rtc.widgets.beans.RtcVideoDelayInfo;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.NetworkUtil;
import com.privilin.hmcp.widgets.AbsIjkVideoView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.privilin.HmRtcAdapter;
import org.webrtc.privilin.PrivilinDataChannel;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * The WebRTC stream model (stream type 1): the video view drives the stream through it, and it hands
 * each call to its BaseRtcPlayer, which holds the RTC adapter. Written from the calls the video view,
 * the delay report and BaseRtcPlayer make, after the RTMP model beside it.
 */
public class RtcModel implements IStreamModel {
    private static final String TAG = "RtcModel";
    BaseRtcPlayer rtcPlayer;
    private AbsIjkVideoView ijkVideoView;
    protected Context mAppContext;
    protected HmcpRequest mRequestManager;
    protected String mSignalUrl;
    protected String mSignalV2Url;
    protected String mCoTurnUrl;
    protected String mRoomId;
    protected String mInstanceIP;
    protected String mGsmUrl;
    private RtcTurnInfo mRtcTurnInfo;
    private String mBoardType;
    private int mClockDiff;

    public BaseRtcPlayer getRtcPlayer() {
        return rtcPlayer;
    }

    /**
     * Every delegating method checks this first, as in the RTMP model: a null player means init never
     * ran or rejected its arguments.
     */
    public boolean isPlayerNull() {
        if (rtcPlayer == null) {
            LogUtils.e(TAG, "rtcPlayer is null");
            CountlyUtil.recordEvent("12200", "rtcPlayer is null");
            return true;
        }
        return false;
    }

    @Override
    public void init(Context context, AbsIjkVideoView ijkVideoView, HmcpRequest hmcpRequest) {
        if (context == null || ijkVideoView == null || hmcpRequest == null) {
            String erroInfo = "init fail, context is " + context + " ijkVideoView is " + ijkVideoView + " hmcpRequest is " + hmcpRequest;
            LogUtils.e(TAG, erroInfo);
            CountlyUtil.recordEvent("12200", erroInfo);
            return;
        }
        this.ijkVideoView = ijkVideoView;
        mAppContext = context.getApplicationContext();
        mRequestManager = hmcpRequest;
        rtcPlayer = new BaseRtcPlayer(context, ijkVideoView, hmcpRequest);
        rtcPlayer.initVideoView(context);
    }

    @Override
    public int getStreamType() {
        return 1;
    }

    /** The RTC addresses come from the payload's WebRTC info where it has them, else from the payload. */
    @Override
    public void initUrl(PlayStreamPayloadData data) {
        if (data == null) {
            return;
        }
        WebRtcInfo info = data.webRtcInfo;
        mSignalUrl = info != null && !TextUtils.isEmpty(info.signalUrl) ? info.signalUrl : data.signalUrl;
        mRoomId = info != null && !TextUtils.isEmpty(info.roomId) ? info.roomId : data.roomId;
        mCoTurnUrl = info != null ? info.coTurnUrl : null;
        mSignalV2Url = data.signalV2Url;
        mInstanceIP = data.instanceAccessUrl;
        mRtcTurnInfo = new RtcTurnInfo();
        mRtcTurnInfo.turnUrl = info != null && !TextUtils.isEmpty(info.turnUrl) ? info.turnUrl : data.turnUrl;
        mRtcTurnInfo.ipV6TurnUrl = info != null && !TextUtils.isEmpty(info.ipV6TurnUrl) ? info.ipV6TurnUrl : data.ipV6TurnUrl;
        mRtcTurnInfo.turnUserName = data.turnUserName;
        mRtcTurnInfo.turnPassword = data.turnPassword;
    }

    /** A WebRTC payload carries the v2 signal address, or the signal address, CoTurn address and room. */
    @Override
    public boolean isValidate(PlayStreamPayload playStreamPayload) {
        if (playStreamPayload == null || playStreamPayload.data == null) {
            return false;
        }
        PlayStreamPayloadData data = playStreamPayload.data;
        WebRtcInfo info = data.webRtcInfo;
        return !TextUtils.isEmpty(data.signalV2Url) || (info != null && !TextUtils.isEmpty(info.signalUrl)
                && !TextUtils.isEmpty(info.coTurnUrl) && !TextUtils.isEmpty(info.roomId));
    }

    @Override
    public boolean isMatchStreamType(PlayStreamPayloadData playStreamPayloadData) {
        if (ijkVideoView == null || playStreamPayloadData == null) {
            return false;
        }
        boolean isMatchStreamType = "WEBRTC".equals(playStreamPayloadData.streamType);
        if (ijkVideoView.getCloudPlayInfo() != null) {
            ijkVideoView.getCloudPlayInfo().isMatchStreamType = isMatchStreamType;
        }
        return isMatchStreamType;
    }

    @Override
    public SwitchStreamTypeData getSwitchStreamTypeData(int apkType, PlayStreamPayloadData payloadData) {
        SwitchStreamTypeData switchStreamTypeData = new SwitchStreamTypeData();
        switchStreamTypeData.mCloudId = mRequestManager == null ? null : mRequestManager.getCloudId();
        // From WebRTC the switch target is always RTMP.
        switchStreamTypeData.streamType = StreamType.RTMP;
        switchStreamTypeData.apkType = apkType;
        switchStreamTypeData.playData = payloadData;
        return switchStreamTypeData;
    }

    /** The video view reports the RTC addresses as "SignalUrl,CoTurnUrl,mRoomId". */
    @Override
    public String getEncodeVideoUrl() {
        return URLEncoder.encode(mSignalUrl + "," + mCoTurnUrl + "," + mRoomId);
    }

    @Override
    public String getStreamingDomain() {
        if (TextUtils.isEmpty(mSignalUrl)) {
            return null;
        }
        try {
            return Uri.parse(mSignalUrl).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getStreamUrl() {
        return isPlayerNull() ? null : rtcPlayer.getStreamUrl();
    }

    @Override
    public void start2Play(SdkStreamPayloadData sdkStreamPayloadData) {
        if (ijkVideoView != null) {
            ijkVideoView.start2Play(sdkStreamPayloadData);
        }
    }

    @Override
    public void startPlay(SdkStreamPayloadData sdkStreamPayloadData) {
        if (isPlayerNull()) {
            return;
        }
        rtcPlayer.startPlay(mSignalUrl, mCoTurnUrl, mSignalV2Url, mRoomId, mInstanceIP, sdkStreamPayloadData, mRtcTurnInfo);
    }

    /** Test streams are RTMP addresses; the WebRTC model plays none. */
    @Override
    public boolean playForTesting(PlayTestData data) {
        return false;
    }

    @Override
    public void setHmcpVideoPlayerListener(HmcpVideoPlayerListener listener) {
        if (!isPlayerNull()) {
            rtcPlayer.setHmcpVideoPlayerListener(listener);
        }
    }

    @Override
    public void setHmStreamerIPCallback(HmStreamerIPCallback callback) {
        if (!isPlayerNull()) {
            rtcPlayer.setHmStreamerIPCallback(callback);
        }
    }

    @Override
    public void setOperationDelayCallback(IOperationDelayCallback callback) {
        if (!isPlayerNull()) {
            rtcPlayer.setOperationDelayCallback(callback);
        }
    }

    @Override
    public void setStreamingCallback(StreamingCallback streamingCallback) {
        if (!isPlayerNull()) {
            rtcPlayer.setStreamingCallback(streamingCallback);
        }
    }

    @Override
    public Bitmap getShortcut() {
        return isPlayerNull() ? null : rtcPlayer.getShortcut();
    }

    @Override
    public void stopPlay() {
        if (!isPlayerNull()) {
            rtcPlayer.stopPlay();
        }
    }

    @Override
    public void stopPlay(boolean keepConnection, boolean needCallback) {
        if (!isPlayerNull()) {
            rtcPlayer.stopPlay(keepConnection, needCallback);
        }
    }

    @Override
    public void replay() {
        if (!isPlayerNull()) {
            rtcPlayer.rePlay();
        }
    }

    @Override
    public void stop() {
        stopPlay();
    }

    @Override
    public void releaseNotStop() {
        stopPlay();
    }

    @Override
    public void release() {
        if (!isPlayerNull()) {
            rtcPlayer.release(true);
        }
    }

    @Override
    public void doPlayerRelease() {
        release();
    }

    @Override
    public void onStopInternal() {
    }

    @Override
    public void rfreshStoken() {
    }

    @Override
    public void switchMobileNetworkTransport(boolean enable) {
        if (!isPlayerNull()) {
            rtcPlayer.switchMobileNetworkTransport(enable);
        }
    }

    @Override
    public boolean switchBandWidthDetection(boolean enable) {
        return !isPlayerNull() && rtcPlayer.switchBandWidthDetection(enable);
    }

    @Override
    public void setImageSize() {
        if (!isPlayerNull()) {
            rtcPlayer.setImageSize();
        }
    }

    @Override
    public boolean isSupportFirstFrameOptimization() {
        return false;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        if (rtcPlayer != null) {
            rtcPlayer.setAspectRatio(aspectRatio);
        }
    }

    @Override
    public void setGSMUrl(String gsmURL) {
        mGsmUrl = gsmURL;
    }

    @Override
    public void releaseScreenShot() {
    }

    @Override
    public void turnOnSound() {
        if (!isPlayerNull()) {
            rtcPlayer.turnOnSound();
        }
    }

    @Override
    public void turnOffSound() {
        if (!isPlayerNull()) {
            rtcPlayer.turnOffSound();
        }
    }

    /** The render view takes the rotation and lays itself out again. */
    @Override
    public void changeRenderRotation(int degrees) {
        if (rtcPlayer == null || rtcPlayer.getRenderView() == null) {
            return;
        }
        IRenderView renderView = rtcPlayer.getRenderView();
        renderView.setVideoRotation(degrees);
        renderView.requestLayout();
    }

    @Override
    public void setColorMode(ColorMode colorMode, ColorModeListener listener) {
        if (!isPlayerNull()) {
            rtcPlayer.setColorMode(colorMode, listener);
        }
    }

    @Override
    public void setHmFrameCallback(HmFrameCallback frameCallback) {
        if (!isPlayerNull()) {
            rtcPlayer.setHmFrameCallback(frameCallback);
        }
    }

    /** Only the "WEBRTC" entry is used; if the key is absent, null is passed on. */
    @Override
    public void onReceiveMetaInfos(Map<String, List<ResolutionInfo>> metaInfos) {
        if (ijkVideoView == null) {
            return;
        }
        ijkVideoView.setmResolutionList(metaInfos.get("WEBRTC"));
    }

    @Override
    public void initMetaInfo(HashMap<String, String> metaJson) {
        if (!isPlayerNull()) {
            rtcPlayer.initMetaInfo(metaJson);
        }
    }

    @Override
    public void setInputPingPongMs(int inputPingPongMs) {
        if (!isPlayerNull()) {
            rtcPlayer.setInputPingPongMs(inputPingPongMs);
        }
    }

    @Override
    public ResolutionInfo getResolution(List<ResolutionInfo> originResolutions, String orientation, String metaInfoKey) {
        return isPlayerNull() ? null : rtcPlayer.getResolution(originResolutions, orientation, metaInfoKey);
    }

    @Override
    public void requestKeyFrame() {
        if (!isPlayerNull()) {
            rtcPlayer.requestKeyFrame();
        }
    }

    @Override
    public void connectAccProxy(String ip, int port, String sec, String secKey) {
        if (!isPlayerNull()) {
            rtcPlayer.connectAccProxy(ip, port, sec, secKey);
        }
    }

    @Override
    public void disconnectAccProxy() {
        if (!isPlayerNull()) {
            rtcPlayer.disconnectAccProxy();
        }
    }

    @Override
    public boolean isDatachannelEnable() {
        return !isPlayerNull() && rtcPlayer.inputDatachannelEnable();
    }

    @Override
    public VideoDelayInfo getClockDiffVideoLatencyInfo() {
        if (isPlayerNull() || rtcPlayer.getmHmRtcAdapter() == null) {
            return null;
        }
        RtcVideoDelayInfo info = new RtcVideoDelayInfo(rtcPlayer.getmHmRtcAdapter().getFrameDelayInfo(), mClockDiff, true);
        info.setBoardType(mBoardType);
        return info;
    }

    @Override
    public boolean getVideoLatency() {
        return !isPlayerNull() && rtcPlayer.getmHmRtcAdapter() != null;
    }

    @Override
    public void onClockDiffChange(int diff) {
        mClockDiff = diff;
    }

    @Override
    public void onFirstDiffClockSuccess() {
        if (ijkVideoView != null) {
            ijkVideoView.startReportClockDiffLatency();
        }
    }

    @Override
    public void parseBoardType(String featureFlags) {
        mBoardType = featureFlags;
    }

    @Override
    public String getBoardType() {
        return mBoardType;
    }

    @Override
    public void enableShareStream(boolean enable) {
        if (!isPlayerNull()) {
            rtcPlayer.enableShareStream(enable);
        }
    }

    @Override
    public boolean sendEvent(byte[] data) {
        HmRtcAdapter adapter = rtcPlayer == null ? null : rtcPlayer.getmHmRtcAdapter();
        return adapter != null && adapter.sendData(data);
    }

    @Override
    public boolean sendEventByDataType(int channel, byte[] data) {
        return sendEvent(data);
    }

    /** Large data goes over a data channel of its own, which the RTC adapter does not open: -1. */
    @Override
    public int sendLargeData(byte[] data, PrivilinDataChannel.Listener listener) {
        return -1;
    }

    @Override
    public IMediaPlayer getIMediaPlayer(boolean needreset) {
        return isPlayerNull() ? null : rtcPlayer.getIMediaPlayer(needreset);
    }

    @Override
    public void stopFrameDataProxy() {
    }

    @Override
    public ELivingCapabilityStatus getLivingCapabilityStatus(ELivingCapabilityStatus oldStatus) {
        return oldStatus;
    }

    @Override
    public void updateRenderview() {
        if (!isPlayerNull()) {
            rtcPlayer.updateRenderView();
        }
    }

    @Override
    public void setRender() {
        if (!isPlayerNull()) {
            rtcPlayer.setRender(HmcpManager.getInstance().getVideoViewType());
        }
    }

    @Override
    public void handleSpecialBundle(Bundle bundle) {
    }

    @Override
    public int getCurrentBitRate() {
        return isPlayerNull() ? 0 : rtcPlayer.getCurrentBitRate();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public void setImageEnhancementEnabled(boolean enabled) {
        if (!isPlayerNull()) {
            rtcPlayer.setImageEnhancementEnabled(enabled);
        }
    }

    @Override
    public boolean isImageEnhancementEnabled() {
        return !isPlayerNull() && rtcPlayer.isImageEnhancementEnabled();
    }

    @Override
    public void imageEnhancement(boolean enable, float strength) {
        if (!isPlayerNull()) {
            rtcPlayer.imageEnhancement(enable, strength);
        }
    }

    /**
     * As in the RTMP model: the payload's data names the ping (host as command id, count, size) and
     * the trace count; the trace route targets the CoTurn address, which the RTC connection goes
     * through. With no CoTurn address neither runs.
     */
    @Override
    public void doOperationNetTraceRoute(String operationMetricsData) {
        if (TextUtils.isEmpty(mCoTurnUrl)) {
            return;
        }
        PlayStreamPayloadData data = JSON.parseObject(operationMetricsData, PlayStreamPayload.class).data;
        String commandId = data == null ? "" : data.host;
        int tracesTimes = data == null ? 0 : data.traceTimes;
        int pingsTimes = data == null ? 0 : data.pingTimes;
        int pingPackageLen = data == null ? 0 : data.pingSize;
        HmcpManager.getInstance().doNetPing(commandId, pingsTimes, pingPackageLen, null);
        HmcpManager.getInstance().doTraceRoute(mAppContext, mCoTurnUrl, tracesTimes, null);
    }

    @Override
    public boolean isPlaying() {
        return !isPlayerNull() && rtcPlayer.isPlaying();
    }

    /** As in the RTMP model, a player error refreshes the stream token. */
    @Override
    public void onPLayerError() {
        if (ijkVideoView == null) {
            return;
        }
        boolean connected = NetworkUtil.isNetworkConnected(mAppContext);
        ijkVideoView.refreshStoken(Constants.REFRESH_STOKEN_DELAY * 1000, "RtcPlayer onError", true, connected);
    }

    @Override
    public boolean handlePermissionResult() {
        return false;
    }

    @Override
    public IRenderViewBase getRenderView() {
        return isPlayerNull() ? null : rtcPlayer.getRenderView();
    }

    @Override
    public void onFirstFrameArrival() {
    }
}
