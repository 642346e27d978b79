/*
 * Adapts RTMP playback to the stream-model interface by forwarding most calls to an RtmpPlayer,
 * together with the host AbsIjkVideoView and the HmcpRequest. init must run first: it stores the
 * view, the application context and the request, then creates the player and the native bridge.
 * Before that, the calls routed through isPlayerNull log, record event "12200" and return a
 * default. Stream URLs arrive through initUrl or playForTesting. start2Play then resolves them,
 * synchronously or asynchronously, and passes control to the view's start2Play. Latency,
 * statistics and resolution data are read from the view's counters and native frame-delay info,
 * while many interface hooks are empty or only log.
 */
package com.privilin.hmcp.rtmp.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.ColorMode;
import com.privilin.hmcp.beans.FrameDelayInfo;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.PlayTestData;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SdkStreamPayloadData;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.display.HmScreenMonitor;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.dns.DnsManager;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.StreamType;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.listeners.ColorModeListener;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmStreamerIPCallback;
import com.privilin.hmcp.listeners.HmcpVideoPlayerListener;
import com.privilin.hmcp.listeners.IOperationDelayCallback;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.rtmp.widgets.beans.RtmpVideoDelayInfo;
import com.privilin.hmcp.utils.CcallJava;
import com.privilin.hmcp.utils.FrameNetDelayInfo;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.NetworkUtil;
import com.privilin.hmcp.widgets.AbsIjkVideoView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.privilin.ijk.media.player.IMediaPlayer;
import tv.privilin.ijk.media.player.IjkMediaPlayer;

public class RtmpModel implements IStreamModel {
    private static final String TAG = "RtmpModel";
    /**
     * Created only in init, so it stays null until init succeeds with non-null arguments; most
     * delegating methods test it through isPlayerNull.
     */
    RtmpPlayer rtmpPlayer;
    /**
     * Both URLs are overwritten by initUrl and playForTesting and read by startPlay, start2Play,
     * getStreamingDomain and doOperationNetTraceRoute.
     */
    protected String mAudioUrl;
    protected String mVideoUrl;
    protected Context mAppContext;
    private AbsIjkVideoView ijkVideoView;
    /**
     * Native bridge read only by getClockDiffVideoLatencyInfo; init creates it together with
     * mRequestManager, so the mRequestManager null check there also guarantees this is set.
     */
    private CcallJava ccallJava;
    protected HmcpRequest mRequestManager;

    @Override
    public ELivingCapabilityStatus getLivingCapabilityStatus(ELivingCapabilityStatus livingCapabilityStatus) {
        return livingCapabilityStatus;
    }

    @Override
    public void stopFrameDataProxy() {

    }

    @Override
    public void releaseNotStop() {
        if (isPlayerNull()) {
            return;
        }
        rtmpPlayer.stopPlay();

    }

    @Override
    public void setColorMode(ColorMode mode, final ColorModeListener listener) {
        LogUtils.d(TAG, "set color mode fail, RTMP is not support");
        if (listener != null) {
            listener.onColorModeResult(false, "set color mode fail, RTMP is not support");
        }
    }

    @Override
    public void onFirstFrameArrival() {
        if (ijkVideoView == null) {
            return;
        }
        int currentFps = ijkVideoView.getmFPSPeriod();
        int currentBandWidth = ijkVideoView.getmBandWidthPeriod();
        int currentBandWidthPeak = ijkVideoView.getmBandWidthPeak();
        int currentDecodeTime = ijkVideoView.getmDecodeTimePeriod();
        startStastics(currentFps, currentBandWidth, currentBandWidthPeak, currentDecodeTime);

    }

    @Override
    public void setImageSize() {
        if (isPlayerNull()) {
            return;
        }
        rtmpPlayer.setImageSize();
    }

    @Override
    public void updateRenderview() {

    }

    @Override
    public void setAspectRatio(int relatio) {
        if (rtmpPlayer != null) {
            rtmpPlayer.setAspectRatio(relatio);
        }
    }

    @Override
    public void rfreshStoken() {

    }

    @Override
    public void onReceiveMetaInfos(Map<String, List<ResolutionInfo>> map) {
        if (ijkVideoView == null) {
            return;
        }
        // Only the list under the key "RTMP" is used; if that key is absent the view receives
        // null. The map itself must be non-null.
        ijkVideoView.setmResolutionList(map.get("RTMP"));
    }

    @Override
    public void onStopInternal() {

    }

    @Override
    public boolean handlePermissionResult() {
        return false;
    }

    @Override
    public void handleSpecialBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String streamType = bundle.getString("streamType", "RTMP");
        if ("RTMP".equals(streamType)) {
            //RTMP: turn off sei
            bundle.putInt("sei", 0);
        }
    }

    @Override
    public String getEncodeVideoUrl() {
        String videoUrl = mVideoUrl == null ? "" : mVideoUrl;
        return URLEncoder.encode(videoUrl);
    }

    @Override
    public String getBoardType() {
        return null;
    }

    @Override
    public void parseBoardType(String boardType) {

    }

    @Override
    public void setOperationDelayCallback(IOperationDelayCallback callback) {

    }

    @Override
    public void stop() {
        if (isPlayerNull()) {
            return;
        }
        rtmpPlayer.stopPlay();
    }


    @Override
    public String getStreamUrl() {
        if (isPlayerNull()) {
            return null;
        }
        return rtmpPlayer.getStreamUrl();
    }

    @Override
    public String getStreamingDomain() {
        String domain = null;
        if (!TextUtils.isEmpty(mVideoUrl)) {
            try {
                domain = Uri.parse(mVideoUrl).getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return domain;
    }

    @Override
    public int getStreamType() {
        // Reports 0 in every state; the value does not depend on the payload or the player.
        return 0;
    }

    @Override
    public void switchMobileNetworkTransport(boolean enable) {
        LogUtils.d(TAG, "rtmp不支持");
    }

    public RtmpPlayer getRtmpPlayer() {
        return rtmpPlayer;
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
        rtmpPlayer = new RtmpPlayer(context, ijkVideoView, hmcpRequest);
        ccallJava = new CcallJava();
        // Runs last, on the freshly created player, after the view and request have been stored.
        rtmpPlayer.initVideoView(context);

    }

    @Override
    public void onPLayerError() {
        if (ijkVideoView == null) {
            return;
        }
        boolean connected = NetworkUtil.isNetworkConnected(mAppContext);
        ijkVideoView.refreshStoken(Constants.REFRESH_STOKEN_DELAY * 1000, "MediaPlayer onError", true, connected);
    }

    @Override
    public void initUrl(PlayStreamPayloadData playStreamPayloadData) {
        if (playStreamPayloadData == null) {
            return;
        }
        mVideoUrl = playStreamPayloadData.videoUrl;
        mAudioUrl = playStreamPayloadData.audioUrl;
    }

    @Override
    public boolean playForTesting(PlayTestData playTestData) {
        mVideoUrl = playTestData.videoUrl;
        mAudioUrl = playTestData.audioUrl;
        return true;
    }

    @Override
    public boolean isValidate(PlayStreamPayload playStreamPayload) {
        if (playStreamPayload == null) {
            return false;
        }
        PlayStreamPayloadData playStreamPayloadData = playStreamPayload.data;
        if (playStreamPayloadData == null) return false;
        return !TextUtils.isEmpty(playStreamPayloadData.videoUrl) && !TextUtils.isEmpty(playStreamPayloadData.audioUrl) && !TextUtils.isEmpty(playStreamPayloadData.inputUrl);
    }

    @Override
    public void initMetaInfo(HashMap<String, String> hashMap) {
        rtmpPlayer.initMetaInfo(hashMap);
    }

    @Override
    public boolean isMatchStreamType(PlayStreamPayloadData playStreamPayloadData) {
        if (ijkVideoView == null || playStreamPayloadData == null) {
            return false;
        }
        boolean isMatchStreamType = "RTMP".equals(playStreamPayloadData.streamType);
        if (ijkVideoView.getCloudPlayInfo() != null) {
            ijkVideoView.getCloudPlayInfo().isMatchStreamType = isMatchStreamType;
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't set ijkVideoView.getCloudPlayInfo().isMatchStreamType");
        }
        return isMatchStreamType;
    }

    @Override
    public boolean getVideoLatency() {
        return FrameNetDelayInfo.getInstance().getClockDiffTime() == 0;
    }

    @Override
    public VideoDelayInfo getClockDiffVideoLatencyInfo() {
        if (mRequestManager == null || FrameNetDelayInfo.getInstance().getClockDiffTime() == 0 || ijkVideoView == null) {
            return null;
        }
        FrameDelayInfo frameDelayInfo = ccallJava.getFrameDelayInfoNow();
        LogUtils.d(TAG, "frameDelayInfo :" + frameDelayInfo);
        RtmpVideoDelayInfo rtmpVideoDelayInfo = new RtmpVideoDelayInfo(frameDelayInfo);
        // The view's FPS total is divided by its period with integer division, so 300 over a
        // period of 5 gives 60. A period of 0 skips the division and leaves the FPS unset; the bit
        // rate follows the same rule.
        if (ijkVideoView.getmFPSPeriod() > 0) {
            rtmpVideoDelayInfo.setVideoFps(ijkVideoView.getmPlayerFPS() / ijkVideoView.getmFPSPeriod());
        }
        if (ijkVideoView.getmBandWidthPeriod() > 0) {
            rtmpVideoDelayInfo.setBitRate(ijkVideoView.getmPlayerBitRate() / ijkVideoView.getmBandWidthPeriod());
        }
        rtmpVideoDelayInfo.setDecodeType(ijkVideoView.decodeType);
        return rtmpVideoDelayInfo;
    }

    @Override
    public void onFirstDiffClockSuccess() {
        if (ijkVideoView == null) {
            return;
        }
        ijkVideoView.startReportClockDiffLatency();
    }

    @Override
    public IRenderViewBase getRenderView() {
        if (isPlayerNull()) {
            return null;
        }
        return rtmpPlayer.getRenderView();
    }

    @Override
    public void onClockDiffChange(int clockDiffTime) {

    }

    @Override
    public void doOperationNetTraceRoute(String operationMetricsData) {
        if (TextUtils.isEmpty(mVideoUrl)) {
            return;
        }
        PlayStreamPayloadData playStreamPayloadData = JSON.parseObject(operationMetricsData, PlayStreamPayload.class).data;
        String commandId = "";
        int tracesTimes = 0;
        int pingsTimes = 0;
        int pingPackageLen = 0;
        if (playStreamPayloadData != null) {
            tracesTimes = playStreamPayloadData.traceTimes;
            commandId = playStreamPayloadData.host;
            pingsTimes = playStreamPayloadData.pingTimes;
            pingPackageLen = playStreamPayloadData.pingSize;
        }
        HmcpManager.getInstance().doNetPing(commandId, pingsTimes, pingPackageLen, null);
        HmcpManager.getInstance().doTraceRoute(mAppContext, mVideoUrl, tracesTimes, null);
    }

    /**
     * Each call that finds the player missing logs an error and records event "12200", so every
     * use before init leaves one record per call.
     */
    public boolean isPlayerNull() {
        if (rtmpPlayer == null) {
            LogUtils.e(TAG, "rtmpPlayer is null");
            CountlyUtil.recordEvent("12200", "rtmpPlayer is null");
            return true;
        }

        return false;
    }

    @Override
    public void changeRenderRotation(int videoRotation) {
        if (rtmpPlayer == null) {
            return;
        }
        final IRenderView renderView = rtmpPlayer.getRenderView();
        if (renderView == null) {
            return;
        }

        renderView.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (renderView == null || ijkVideoView == null) {
                    return;
                }
                int rotationWidth = renderView.getView().getWidth();
                int rotationHeight = renderView.getView().getHeight();
                int videoWidth = ijkVideoView.getmShowWidth();
                int videoHeight = ijkVideoView.getmShowHeight();
                LogUtils.d(HmScreenMonitor.TAG, "onGlobalLayout: " + rotationWidth + "; " + rotationHeight + "-----" + videoWidth + "; " + videoHeight);
                if (videoWidth != rotationWidth || videoHeight != rotationHeight) {
                    LogUtils.d(HmScreenMonitor.TAG, "onGlobalLayout: request layout");
                    renderView.requestLayout();
                }
                renderView.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        renderView.setVideoRotation(videoRotation);
        renderView.requestLayout();
    }

    @Override
    public SwitchStreamTypeData getSwitchStreamTypeData(int apkType, PlayStreamPayloadData payloadData) {
        SwitchStreamTypeData switchStreamTypeData = new SwitchStreamTypeData();
        switchStreamTypeData.mCloudId = mRequestManager.getCloudId();
        switchStreamTypeData.streamType = StreamType.WEBRTC;
        switchStreamTypeData.apkType = apkType;
        switchStreamTypeData.playData = payloadData;
        return switchStreamTypeData;
    }

    /**
     * A negative FPS period, bandwidth period or bandwidth peak skips native statistics;
     * decodeTimePeriod is passed through unchecked.
     */
    public void startStastics(final int fpsPeriod, final int bandWidthPeriod, int bandWidthPeak, final int decodeTimePeriod) {
        if (fpsPeriod < 0 || bandWidthPeriod < 0 || bandWidthPeak < 0) {
            return;
        }

        IjkMediaPlayer.native_startStastics(fpsPeriod, bandWidthPeriod, bandWidthPeak, decodeTimePeriod);
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {

    }

    @Override
    public void connectAccProxy(String host, int port, String token, String type) {
        LogUtils.d(TAG, "rtmp不支持");
    }

    @Override
    public void disconnectAccProxy() {
        LogUtils.d(TAG, "rtmp不支持");
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setGSMUrl(String gsmUrl) {

    }

    @Override
    public void setHmStreamerIPCallback(HmStreamerIPCallback ipSetCallback) {

    }

    @Override
    public void setHmFrameCallback(HmFrameCallback frameChangeCallback) {

    }

    @Override
    public void setHmcpVideoPlayerListener(HmcpVideoPlayerListener hmcpVideoPlayerListener) {
        if (isPlayerNull()) {
            return;
        }
        rtmpPlayer.setHmcpVideoPlayerListener(hmcpVideoPlayerListener);
    }

    @Override
    public ResolutionInfo getResolution(List<ResolutionInfo> resolutionList, String codeRate, String resolution) {
        if (isPlayerNull()) {
            return null;
        }
        return rtmpPlayer.getResolution(resolutionList, codeRate, resolution);
    }

    @Override
    public Bitmap getShortcut() {
        if (isPlayerNull()) {
            return null;
        }
        return rtmpPlayer.getShortcut();
    }

    @Override
    public IMediaPlayer getIMediaPlayer(boolean isSmoothMode) {
        if (isPlayerNull()) {
            return null;
        }
        return rtmpPlayer.getIMediaPlayer(isSmoothMode);
    }

    @Override
    public void startPlay(SdkStreamPayloadData sdkStreamPayloadData) {
        if (isPlayerNull()) {
            return;
        }
        rtmpPlayer.startPlay(mVideoUrl, mAudioUrl);
    }

    @Override
    public void start2Play(final SdkStreamPayloadData sdkStreamPayloadData) {
        if (DnsManager.getInstance().mOpenAsyncParser) {
            LogUtils.d(TAG, "convertVideoAndAudioPathASync start");
            rtmpPlayer.convertVideoAndAudioPathASync(mVideoUrl, mAudioUrl, new IRealUrlListener() {
                @Override
                public void onGetUrlSuccess(String newVideoUrl, String newAudioUrl) {
                    forwardStart2Play(RtmpModel.this, sdkStreamPayloadData);
                }
            });
        } else {
            LogUtils.d(TAG, "convertVideoAndAudioPathSync start");
            rtmpPlayer.convertVideoAndAudioPathSync(mVideoUrl, mAudioUrl);
            ijkStart2Play(sdkStreamPayloadData);
        }

    }

    /**
     * Routes the asynchronous callback to ijkStart2Play on the given model.
     */
    static void forwardStart2Play(RtmpModel rtmpModel, SdkStreamPayloadData sdkStreamPayloadData) {
        rtmpModel.ijkStart2Play(sdkStreamPayloadData);
    }

    /**
     * Requires init to have stored the view; unlike other methods, there is no null check here.
     */
    private void ijkStart2Play(SdkStreamPayloadData sdkStreamPayloadData) {
        ijkVideoView.start2Play(sdkStreamPayloadData);
    }

    @Override
    public void stopPlay(boolean needClearLastVideoFrame, boolean retainLastBitmap) {
        if (isPlayerNull()) {
            return;
        }
        rtmpPlayer.stopPlay(needClearLastVideoFrame, retainLastBitmap);
    }

    @Override
    public void replay() {

    }

    @Override
    public void setRender() {
        if (isPlayerNull()) {
            return;
        }
        rtmpPlayer.setRender(HmcpManager.getInstance().getVideoViewType());
    }

    @Override
    public void stopPlay() {
        if (isPlayerNull()) {
            return;
        }
        rtmpPlayer.stopPlay();
    }

    @Override
    public void doPlayerRelease() {
        if (isPlayerNull()) {
            return;
        }
        rtmpPlayer.release(true);
    }

    @Override
    public void release() {
        if (isPlayerNull()) {
            return;
        }
        rtmpPlayer.stopPlay();

    }

    @Override
    public void turnOnSound() {
        if (isPlayerNull()) {
            return;
        }
        rtmpPlayer.turnOnSound();
    }

    /**
     * Not part of the interface; it forwards to the player, like the other sound controls.
     */
    public void turnDownSound() {
        if (isPlayerNull()) {
            return;
        }
        rtmpPlayer.turnDownSound();
    }

    @Override
    public void turnOffSound() {
        if (isPlayerNull()) {
            return;
        }
        rtmpPlayer.turnOffSound();
    }

    @Override
    public boolean isPlaying() {
        if (isPlayerNull()) {
            return false;
        }
        return rtmpPlayer.isPlaying();
    }

    @Override
    public int getCurrentBitRate() {
        if (isPlayerNull()) {
            return 0;
        }
        return rtmpPlayer.getCurrentBitRate();
    }
}
