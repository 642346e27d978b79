/*
 * Contract for the stream model that drives playback inside an AbsIjkVideoView. A caller sets it
 * up with init(), starts a stream from a payload, and later stops or releases it. Beside these it
 * takes listener and callback setters, resolution metadata, latency and clock-difference reports,
 * data sending over binary or text paths, and hooks for the view's lifecycle and rendering.
 */
package com.privilin.hmcp.listeners;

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
import com.privilin.hmcp.widgets.AbsIjkVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.privilin.PrivilinDataChannel;

import tv.privilin.ijk.media.player.IMediaPlayer;

public interface IBaseStreamModel {

    /**
     * Four data type codes, one for each mix of binary or text payload with discardable or not.
     */
    int BINARY_NON_DISCARDABLE = 1;
    int BINARY_DISCARDABLE = 2;
    int TEXT_NON_DISCARDABLE = 3;
    int TEXT_DISCARDABLE = 4;

    /**
     * 初始化视频view与播放相关
     *
     * @param context
     * @param ijkVideoView
     */
    void init(Context context, AbsIjkVideoView ijkVideoView, HmcpRequest hmcpRequest);

    /**
     * 修改带宽检测是否启用
     */
    boolean switchBandWidthDetection(boolean enable);

    void setImageSize();

    /**
     * 是否支持第一帧优化
     * @return
     */
    boolean isSupportFirstFrameOptimization();

    /**
     * 开始播放实例
     * @param sdkStreamPayloadData
     */
    void start2Play(SdkStreamPayloadData sdkStreamPayloadData);

    /**
     * 开始播放
     */
    void startPlay(SdkStreamPayloadData sdkStreamPayloadData);

    /**
     * 播放测试code
     */
    boolean playForTesting(PlayTestData data);

    void setHmcpVideoPlayerListener(HmcpVideoPlayerListener listener);

    void setHmStreamerIPCallback(HmStreamerIPCallback callback);

    /**
     * 获取当前画面截图
     *
     * @return
     */
    Bitmap getShortcut();


    /**
     * 停止播放
     */
    void stopPlay();

    /**
     * Overload whose flags choose whether the connection is kept and whether a callback is made,
     * unlike the no-argument stopPlay().
     */
    void stopPlay(boolean keepConnection, boolean needCallback);


    /**
     * 重新播放当前实例
     */
    void replay();

    /**
     * 停止推流，断开连接
     */
    void stop();

    void releaseNotStop();

    /**
     * 释放播放器
     */
    void release();

    void onStopInternal();

    void rfreshStoken();

    void switchMobileNetworkTransport(boolean enable);

    /**
     * 设置屏幕缩放比例
     *
     * @param aspectRatio {@link IRenderViewBase#AR_ASPECT_FIT_PARENT}
     *                    {@link IRenderViewBase#AR_ASPECT_FILL_PARENT}
     *                    {@link IRenderViewBase#AR_ASPECT_WRAP_CONTENT}
     *                    {@link IRenderViewBase#AR_MATCH_PARENT}
     */

    void setAspectRatio(int aspectRatio);

    void setGSMUrl(String gsmURL);

    /**
     * 释放截图服务
     */
    void releaseScreenShot();

    void turnOnSound();

    void turnOffSound();

    //changeRotation
    void changeRenderRotation(int degrees);

    void setColorMode(ColorMode colorMode, ColorModeListener listener);

    /**
     * Each setter here and above replaces the registered listener or callback for one kind of
     * event.
     */
    void setHmFrameCallback(HmFrameCallback frameCallback);

    /**
     * Resolution metadata arrives as lists keyed by string, and getResolution below picks one
     * entry from such a list.
     */
    void onReceiveMetaInfos(Map<String, List<ResolutionInfo>> metaInfos);

    /**
     * 配置参数初始化
     *
     * @param metaJson
     */
    void initMetaInfo(HashMap<String, String> metaJson);

    void setInputPingPongMs(int inputPingPongMs);

    /**
     * Chooses one ResolutionInfo from the given list using an orientation string and a metadata
     * key.
     */
    ResolutionInfo getResolution(List<ResolutionInfo> originResolutions, String orientation, String metaInfoKey);

    void requestKeyFrame();

    void connectAccProxy(String ip, int port, String sec, String secKey);

    void disconnectAccProxy();

    boolean isDatachannelEnable();

    /**
     * Builds switch data from the active stream type code and the current payload.
     */
    SwitchStreamTypeData getSwitchStreamTypeData(int activeStreamType, PlayStreamPayloadData playStreamPayloadData);

    String getStreamUrl();

    void initUrl(PlayStreamPayloadData playStreamPayloadData);

    String getEncodeVideoUrl();

    VideoDelayInfo getClockDiffVideoLatencyInfo();

    void setStreamingCallback(StreamingCallback streamingCallback);

    void parseBoardType(String featureFlags);

    String getStreamingDomain();

    void enableShareStream(boolean enable);

    /**
     * Raw byte send without a type code; sendEventByDataType takes an extra channel int.
     */
    boolean sendEvent(byte[] data);

    /**
     * The boolean asks whether the player should be reset before it is returned.
     */
    IMediaPlayer getIMediaPlayer(boolean needreset);

    void stopFrameDataProxy();

    String getBoardType();

    /**
     * Takes the previous status so that the implementation can return it unchanged or a new one.
     */
    ELivingCapabilityStatus getLivingCapabilityStatus(ELivingCapabilityStatus oldStatus);

    void doPlayerRelease();

    void updateRenderview();

    /**
     * Returns an int result, and reports on progress through the PrivilinDataChannel listener.
     */
    int sendLargeData(byte[] data, PrivilinDataChannel.Listener listener);

    void setRender();

    void handleSpecialBundle(Bundle bundle);

    /**
     * 返回当前视频比特率
     */
    int getCurrentBitRate();

    boolean getVideoLatency();

    /**
     * 服务器已统计端到端时钟
     * @param diff
     */
    void onClockDiffChange(int diff);

    int getStreamType();

    /**
     * Lifecycle hooks named after the Android View callbacks, for the owning view to forward.
     */
    void onDestroy();

    void onAttachedToWindow();

    void onDetachedFromWindow();

    /**
     * Setter and getter pair for image enhancement; imageEnhancement below takes the flag together
     * with a float value.
     */
    void setImageEnhancementEnabled(boolean enabled);

    boolean isImageEnhancementEnabled();

    boolean sendEventByDataType(int channel, byte[] data);

    /**
     * Pairs with onClockDiffChange and getClockDiffVideoLatencyInfo for clock-difference
     * reporting.
     */
    void onFirstDiffClockSuccess();

    void doOperationNetTraceRoute(String urlAddress);

    boolean isPlaying();

    void imageEnhancement(boolean enable, float WH);

    void onPLayerError();

    /**
     * Validation predicates checked against an incoming payload before it is used.
     */
    boolean isValidate(PlayStreamPayload payloadInstance);

    boolean isMatchStreamType(PlayStreamPayloadData sdkStreamPayloadData);

    boolean handlePermissionResult();

    /**
     * Returns the render view contract whose aspect ratio constants setAspectRatio accepts.
     */
    IRenderViewBase getRenderView();

    void onFirstFrameArrival();

}
