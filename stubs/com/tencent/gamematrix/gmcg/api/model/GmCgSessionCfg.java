// Stand-in for the Tencent cloud-game SDK's play session settings (com.tencent.gamematrix.gmcg.api.model.GmCgSessionCfg):
// the builder keeps the values the app sets; the session and the SDK copy read them.
package com.tencent.gamematrix.gmcg.api.model;

/**
 * Play session settings filled through Builder; build returns the Builder's single instance, so
 * later setter calls still change it. pRenderUseEGL, pNoTouchLongTime and
 * pNoTouchEventCallbackTimeSeconds have no setter and stay false or 0 unless their public fields
 * are assigned.
 */
public class GmCgSessionCfg {
    public int featSwitchForLocalImeInput;
    public boolean keepSession;
    public boolean pForceMediaLabDecoder;
    public boolean rtcLog;
    public int rtcLoggingSeverity;
    public String rtcDumpPath;
    public int rtcDumpSize;
    public boolean multiResolutionBitrate;
    public boolean pUseShiftCtrlToOpenPcGameInput;
    public boolean pRenderUseEGL;
    public int pNoTouchLongTime;
    public int pNoTouchEventCallbackTimeSeconds;
    public boolean showOverlayManager;
    public int gameScreenOrientation;
    public boolean v2CloudGameLogin;

    public static class Builder {
        private final GmCgSessionCfg cfg = new GmCgSessionCfg();

        public Builder setFeatSwitchForLocalImeInput(int value) {
            cfg.featSwitchForLocalImeInput = value;
            return this;
        }

        public Builder enableKeepSession(boolean value) {
            cfg.keepSession = value;
            return this;
        }

        public Builder forceMediaLabDecoder(boolean value) {
            cfg.pForceMediaLabDecoder = value;
            return this;
        }

        public Builder enableRtcLog(boolean value) {
            cfg.rtcLog = value;
            return this;
        }

        public Builder setRtcLoggingSeverity(int value) {
            cfg.rtcLoggingSeverity = value;
            return this;
        }

        public Builder setRtcDumpPath(String value) {
            cfg.rtcDumpPath = value;
            return this;
        }

        public Builder useMultiResolutionBitrate(boolean value) {
            cfg.multiResolutionBitrate = value;
            return this;
        }

        public Builder setUseShiftCtrlToOpenPcGameInput(boolean value) {
            cfg.pUseShiftCtrlToOpenPcGameInput = value;
            return this;
        }

        public Builder setRtcDumpSize(int value) {
            cfg.rtcDumpSize = value;
            return this;
        }

        public Builder setShowOverlayManager(boolean value) {
            cfg.showOverlayManager = value;
            return this;
        }

        public Builder setGameScreenOrientation(int value) {
            cfg.gameScreenOrientation = value;
            return this;
        }

        public Builder useV2CloudGameLogin(boolean value) {
            cfg.v2CloudGameLogin = value;
            return this;
        }

        public GmCgSessionCfg build() {
            return cfg;
        }
    }
}
