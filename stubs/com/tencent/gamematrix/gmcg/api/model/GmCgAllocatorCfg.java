// Stand-in for the Tencent cloud-game SDK's allocation settings (com.tencent.gamematrix.gmcg.api.model.GmCgAllocatorCfg).
package com.tencent.gamematrix.gmcg.api.model;

/**
 * Immutable allocation settings made by Builder: game id and timeout come from its constructor,
 * while stream type and extra info default to 0 and null.
 */
public class GmCgAllocatorCfg {
    public final String gameId;
    public final long allocateTimeout;
    public final int supportStreamType;
    public final String bizExtraInfo;

    private GmCgAllocatorCfg(Builder builder) {
        gameId = builder.gameId;
        allocateTimeout = builder.allocateTimeout;
        supportStreamType = builder.supportStreamType;
        bizExtraInfo = builder.bizExtraInfo;
    }

    public static class Builder {
        private final String gameId;
        private final long allocateTimeout;
        private int supportStreamType;
        private String bizExtraInfo;

        public Builder(String gameId, long allocateTimeout) {
            this.gameId = gameId;
            this.allocateTimeout = allocateTimeout;
        }

        public Builder setSupportStreamType(int supportStreamType) {
            this.supportStreamType = supportStreamType;
            return this;
        }

        public Builder setBizExtraInfo(String bizExtraInfo) {
            this.bizExtraInfo = bizExtraInfo;
            return this;
        }

        public GmCgAllocatorCfg build() {
            return new GmCgAllocatorCfg(this);
        }
    }
}
