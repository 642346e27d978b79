// Stand-in for the Tencent RTC SDK's stream parameters (com.tencent.gamematrix.xfcg.api.WebRTCParameters): the
// settings its clients read, as fields the session sets, with their getters.
package com.tencent.gamematrix.xfcg.api;

import android.widget.EditText;

import com.tencent.gamematrix.gmvideofilter.VideoFilter;

import org.pelvoria.Loggable;
import org.pelvoria.Logging;

public class WebRTCParameters {
    public Integer audioSource;
    public long connectionTimeOut;
    public Loggable customLoggable;
    public String deviceSource;
    public String dumpPath;
    public int dumpSize;
    public int gameScreenOrientation;
    public boolean imgQualityPreferred;
    public Logging.Severity loggingSeverity = Logging.Severity.LS_NONE;
    public int maxAudioVolume;
    public int maxBitRate;
    public int minBitRate;
    public boolean needTouchToMouse;
    public int networkIgnoreMask;
    public int resHeight;
    public int resWidth;
    public int[] sensorTypes;
    public String signalUrl;
    public VideoFilter.Callback srCallback;
    public int startBitRate;
    public int superResolution;
    public EditText textEditor;
    public boolean audioFecOn;
    public boolean cmLogOn;
    public boolean dataChannelProtobuf;
    public boolean disableMediaEncryption;
    public boolean disableSyncAudioVideo;
    public boolean dumpReceivedBitstream;
    public boolean enableAudioDump;
    public boolean enableGetBatteryInfo;
    public boolean enableIpv6OnlyFix;
    public boolean enableMediaLabNativeApi;
    public boolean enableRecordFile;
    public boolean enableRtcEventLog;
    public boolean enableRtcEventLogOutput;
    public boolean flexFecOn;
    public boolean forceFastRender;
    public boolean frameFeedbackOn;
    public boolean hwDecode;
    public boolean mediaLabDecoder;
    public boolean preferH265;
    public boolean renderUseEGL;
    public boolean supportMultiResolution;
    public boolean useOpenSles;

    public Integer getAudioSource() {
        return audioSource;
    }

    public long getConnectionTimeOut() {
        return connectionTimeOut;
    }

    public Loggable getCustomLoggable() {
        return customLoggable;
    }

    public String getDeviceSource() {
        return deviceSource;
    }

    public String getDumpPath() {
        return dumpPath;
    }

    public int getDumpSize() {
        return dumpSize;
    }

    public int getGameScreenOrientation() {
        return gameScreenOrientation;
    }

    public boolean getImgQualityPreferred() {
        return imgQualityPreferred;
    }

    public Logging.Severity getLoggingSeverity() {
        return loggingSeverity;
    }

    public int getMaxAudioVolume() {
        return maxAudioVolume;
    }

    public int getMaxBitRate() {
        return maxBitRate;
    }

    public int getMinBitRate() {
        return minBitRate;
    }

    public boolean getNeedTouchToMouse() {
        return needTouchToMouse;
    }

    public int getNetworkIgnoreMask() {
        return networkIgnoreMask;
    }

    public int getResHeight() {
        return resHeight;
    }

    public int getResWidth() {
        return resWidth;
    }

    public int[] getSensorTypes() {
        return sensorTypes;
    }

    public String getSignalUrl() {
        return signalUrl;
    }

    public VideoFilter.Callback getSrCallback() {
        return srCallback;
    }

    public int getStartBitRate() {
        return startBitRate;
    }

    public int getSuperResolution() {
        return superResolution;
    }

    public EditText getTextEditor() {
        return textEditor;
    }

    public boolean isAudioFecOn() {
        return audioFecOn;
    }

    public boolean isCmLogOn() {
        return cmLogOn;
    }

    public boolean isDataChannelProtobuf() {
        return dataChannelProtobuf;
    }

    public boolean isDisableMediaEncryption() {
        return disableMediaEncryption;
    }

    public boolean isDisableSyncAudioVideo() {
        return disableSyncAudioVideo;
    }

    public boolean isDumpReceivedBitstream() {
        return dumpReceivedBitstream;
    }

    public boolean isEnableAudioDump() {
        return enableAudioDump;
    }

    public boolean isEnableGetBatteryInfo() {
        return enableGetBatteryInfo;
    }

    public boolean isEnableIpv6OnlyFix() {
        return enableIpv6OnlyFix;
    }

    public boolean isEnableMediaLabNativeApi() {
        return enableMediaLabNativeApi;
    }

    public boolean isEnableRecordFile() {
        return enableRecordFile;
    }

    public boolean isEnableRtcEventLog() {
        return enableRtcEventLog;
    }

    public boolean isEnableRtcEventLogOutput() {
        return enableRtcEventLogOutput;
    }

    public boolean isFlexFecOn() {
        return flexFecOn;
    }

    public boolean isForceFastRender() {
        return forceFastRender;
    }

    public boolean isFrameFeedbackOn() {
        return frameFeedbackOn;
    }

    public boolean isHwDecode() {
        return hwDecode;
    }

    public boolean isMediaLabDecoder() {
        return mediaLabDecoder;
    }

    public boolean isPreferH265() {
        return preferH265;
    }

    public boolean isRenderUseEGL() {
        return renderUseEGL;
    }

    public boolean isSupportMultiResolution() {
        return supportMultiResolution;
    }

    public boolean isUseOpenSles() {
        return useOpenSles;
    }
}
