// Stand-in for the Tencent cloud-game SDK's launcher settings (com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherCfg).
package com.tencent.gamematrix.gmcg.api.model;

/**
 * Launcher settings; build returns the Builder's one instance, so setters called after build
 * change that returned config.
 */
public class GmCgGameLauncherCfg {
    public String gameId;
    public String gameIcon;
    public String gameName;
    public int channelType;

    public static class Builder {
        private final GmCgGameLauncherCfg cfg = new GmCgGameLauncherCfg();

        public Builder setGameId(String gameId) {
            cfg.gameId = gameId;
            return this;
        }

        public Builder setGameIcon(String gameIcon) {
            cfg.gameIcon = gameIcon;
            return this;
        }

        public Builder setGameName(String gameName) {
            cfg.gameName = gameName;
            return this;
        }

        public Builder setChannelType(int channelType) {
            cfg.channelType = channelType;
            return this;
        }

        public GmCgGameLauncherCfg build() {
            return cfg;
        }
    }
}
