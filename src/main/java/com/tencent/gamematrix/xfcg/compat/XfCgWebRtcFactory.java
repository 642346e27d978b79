/*
 * Builds the RTC client for a cloud-game session and wraps it in an XfCgWebRtcCompat adapter.
 * Stream types 1 and 3 go to the Yjp builder. Any other stream type gets a WebRTCSDK when a signal
 * server is used, and an XfRTCClient when it is not. All inputs come from one Options object, and
 * the Yjp path reads most of them. The other two paths only need the context, session, renderer
 * and events.
 */
package com.tencent.gamematrix.xfcg.compat;

import android.content.Context;
import android.widget.EditText;

import com.tencent.gamematrix.gmcg.api.model.GmCgAllocStreamParam;
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameConfigInfo;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmvideofilter.VideoFilter;
import com.tencent.gamematrix.xfcg.api.CGSessionCtx;
import com.tencent.gamematrix.xfcg.api.TextureViewRenderer;
import com.tencent.gamematrix.xfcg.api.WebRTCEvents;
import com.tencent.gamematrix.xfcg.api.WebRTCParameters;
import com.tencent.gamematrix.xfcg.api.rtc.XfRTCClient;
import com.tencent.gamematrix.xfcg.api.view.XfCgTextEditor;
import com.tencent.gamematrix.xfcg.api.webrtc.WebRTCSDK;
import com.tencent.gamematrix.xfcg.api.yjp.YjpRtcClient;
import com.tencent.gamematrix.xfcg.rtc.video.FilterSurfaceViewRenderer;

import org.pelvoria.SurfaceViewRenderer;

/**
 * 工厂，按设备的流类型创建对应的 RTC 客户端
 */
public class XfCgWebRtcFactory
{
    /**
     * Supplies every input the factory can need. Each path reads only its own subset of getters;
     * for example, game config, game id and the FEC flags are read only by the Yjp path.
     */
    public interface Options
    {
        Context getContext();

        /** 设备信息 */
        public GmCgDeviceInfo getDeviceInfo();

        /** 游戏配置 */
        public GmCgGameConfigInfo getGameConfigInfo();

        public CGSessionCtx getSessionCtx();

        /**
         * The WebRTCSDK and XfRTCClient paths cast this to FilterSurfaceViewRenderer, so any other
         * subtype fails with ClassCastException. The Yjp path rejects null.
         */
        public SurfaceViewRenderer getSurfaceViewRenderer();

        public WebRTCEvents getWebRTCEvents();

        public TextureViewRenderer getTextureViewRenderer();

        public WebRTCParameters getWebRTCParameters();

        public boolean isDisableMediaEncryption();

        public String getGameId();

        public boolean isFlexFecOn();

        public boolean isAudioFecOn();

        public boolean isRsRecOn();

        public boolean isFrameFeedbackOn();

        public boolean isEnableEventLog();

        public boolean isEnableEventLogOut();

        public boolean isEnableRtcDump();

        public boolean isEnableIpv6OnlyFix();

        /**
         * Only the Yjp path reads this: values 0 and 3 set its prod flag, and every other value
         * clears it.
         */
        public int getServerEnvType();

        public int[] getSensorTypes();

        public int getSuperResolution();

        public VideoFilter.Callback getSuperResolutionCallback();

        public boolean isEnableMediaLabNativeApi();

        public boolean isRenderUseEGL();

        /**
         * Passed on only when it is an XfCgTextEditor; any other EditText, or null, is ignored.
         */
        public EditText getXfCgTextEditor();

        public String getMediaLabCloudControl();

        /**
         * Only consulted for stream types other than 1 and 3, where it picks WebRTCSDK (true) or
         * XfRTCClient (false).
         */
        public boolean useSignalServer();

        /**
         * Read only on the signal-server path; the XfRTCClient path always takes the surface
         * renderer.
         */
        public boolean useTextureView();
    }

    /**
     * getDeviceInfo must be non-null, because its streamType is read first. Example: streamType 2
     * with useSignalServer false gives an XfRtcSdkCompat, and streamType 3 gives a
     * YjpRtcClientCompat whatever the signal-server flag is.
     */
    public static XfCgWebRtcCompat create(Options options)
    {
        int streamType = options.getDeviceInfo().streamType;
        if (streamType == 1 || streamType == 3)
        {
            CGLog.i("start create rtc client with yjp");
            return createYjpRtcClient(options);
        } else
        {
            if (options.useSignalServer())
            {
                CGLog.i("start create rtc client with xianfeng_signalserver");
                return createWebRtcSdk(options);
            } else
            {
                CGLog.i("start create rtc client with xianfeng_new");
                return createXfRtcSdk(options);
            }
        }
    }

    /**
     * Picks the WebRTCSDK constructor by renderer kind, a texture view or a surface view cast to
     * FilterSurfaceViewRenderer. Only the chosen renderer getter is read.
     */
    private static WebRtcSdkCompat createWebRtcSdk(Options options)
    {
        return new WebRtcSdkCompat(options.useTextureView() ? new WebRTCSDK(options.getContext(), options.getSessionCtx(),
                options.getTextureViewRenderer(), options.getWebRTCEvents()) : new WebRTCSDK(options.getContext(), options.getSessionCtx(),
                (FilterSurfaceViewRenderer)options.getSurfaceViewRenderer(), options.getWebRTCEvents()));
    }

    private static XfRtcSdkCompat createXfRtcSdk(Options options)
    {
        CGLog.i("createXfRtcSdk");
        return new XfRtcSdkCompat(new XfRTCClient(options.getContext(), options.getSessionCtx(),
                (FilterSurfaceViewRenderer)options.getSurfaceViewRenderer(), options.getWebRTCEvents()));
    }

    /**
     * Fails fast on a missing surface renderer before any builder work, because this path has no
     * texture-view form. Game config, device info, its streamParam and the WebRTC parameters must
     * all be non-null, because their fields are read directly.
     */
    private static YjpRtcClientCompat createYjpRtcClient(Options options)
    {
        GmCgDeviceInfo deviceInfo = options.getDeviceInfo();
        GmCgGameConfigInfo gameConfigInfo = options.getGameConfigInfo();
        WebRTCParameters webRTCParameters = options.getWebRTCParameters();
        SurfaceViewRenderer surfaceViewRenderer = options.getSurfaceViewRenderer();
        if (surfaceViewRenderer == null)
        {
            throw new IllegalArgumentException("SurfaceViewRenderer is null, Yjp only support SurfaceView now!");
        }

        // The level defaults to 2 and becomes 3 only when the 1080p flag is "1"
        // (case-insensitive). A 720p flag of "1" only logs and keeps 2. A null flag simply fails
        // the equalsIgnoreCase test.
        int resolutionLevel = 2;
        if ("1".equalsIgnoreCase(gameConfigInfo.pCodecs1080P60Hz))
        {
            CGLog.i("yjp support 1080p 60fps");
            resolutionLevel = 3;
        } else if ("1".equalsIgnoreCase(gameConfigInfo.pCodecs720P60Hz))
        {
            CGLog.i("yjp support 720p 60fps");
        }

        GmCgAllocStreamParam streamParam = deviceInfo.streamParam;
        // Direction is 1 only when the width is positive and the height exceeds it: 1080x1920
        // gives 1, while 1920x1080 or a width of 0 gives 0. ComArch is 2 for x86 devices and 1
        // otherwise. Fps is fixed at 60.
        YjpRtcClient.Builder builder = new YjpRtcClient.Builder(options.getContext())
                .setSurfaceViewRenderer(surfaceViewRenderer)
                .setGameId(options.getGameId())
                .setDeviceId(deviceInfo.getDeviceID())
                .setProd(options.getServerEnvType() == 0
                        || options.getServerEnvType() == 3)
                .setStreamParams(streamParam.instance_id,
                        streamParam.appid,
                        streamParam.room,
                        streamParam.stream_url_http,
                        streamParam.stream_url_webrtc)
                .setControlKey(deviceInfo.getControlkey())
                .setUserId(deviceInfo.getIdentity())
                .setDumpRecvBitStream(options.isEnableRtcDump())
                .setBitrateRange(webRTCParameters.getStartBitRate(), webRTCParameters.getMinBitRate(), webRTCParameters.getMaxBitRate())
                .setDisableMediaEncryption(options.isDisableMediaEncryption())
                .setFlexFecOn(options.isFlexFecOn())
                .setAudioFecOn(options.isAudioFecOn())
                .setRsRecOn(options.isRsRecOn())
                .setFrameFeedbackOn(options.isFrameFeedbackOn())
                .setEventLogEnable(options.isEnableEventLog(), options.isEnableEventLogOut())
                .setEnableIpv60OnlyFix(options.isEnableIpv6OnlyFix())
                .setLoggable(webRTCParameters.getCustomLoggable())
                .setLoggingSeverity(webRTCParameters.getLoggingSeverity())
                .setPreferH265(webRTCParameters.isPreferH265())
                .setHardwareDecode(webRTCParameters.isHwDecode())
                .setEnableMediaLabDecoder(webRTCParameters.isMediaLabDecoder())
                .setResolutionLevel(resolutionLevel)
                .setDirection(deviceInfo.getWidth() > 0 && deviceInfo.getHeight() > deviceInfo.getWidth() ?
                        1 : 0)
                .setComArch(!deviceInfo.isX86() ? 1 : 2)
                .setFrameSize(deviceInfo.getWidth(), deviceInfo.getHeight())
                .setFps(60)
                .setSensorTypes(options.getSensorTypes())
                .setNeedTouchToMouse(webRTCParameters.getNeedTouchToMouse())
                .setSuperResolution(options.getSuperResolution())
                .setConnectionTimeOut(webRTCParameters.getConnectionTimeOut())
                .setDataChannelProtobuf(webRTCParameters.isDataChannelProtobuf())
                .setSuperResolutionCallback(options.getSuperResolutionCallback())
                .setDeviceSource(webRTCParameters.getDeviceSource())
                .setEnableMediaLabNativeApi(options.isEnableMediaLabNativeApi())
                .setRenderUseEGL(options.isRenderUseEGL())
                .setStrategyInfo(options.getMediaLabCloudControl());

        EditText textEditor = options.getXfCgTextEditor();
        if (textEditor instanceof XfCgTextEditor)
        {
            builder = builder.setXfCgTextEditor((XfCgTextEditor) textEditor);
        }

        // An explicit resolution is set only when both sides are positive; otherwise the builder
        // keeps its own default.
        if (webRTCParameters.getResHeight() > 0 && webRTCParameters.getResWidth() > 0)
        {
            builder.setResolutionSize(webRTCParameters.getResWidth(), webRTCParameters.getResHeight());
        }

        YjpRtcClient yjpRtcClient = builder.build();
        // Events are attached after build, wrapped so that the Yjp client can report through the
        // caller's WebRTCEvents.
        yjpRtcClient.setXfRtcEvents(new XfCgRtcEventsCompat(options.getWebRTCEvents()));
        return new YjpRtcClientCompat(yjpRtcClient);
    }
}
