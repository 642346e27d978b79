// Stand-in for the Tencent cloud-game SDK's LiveLink login settings (com.tencent.gamematrix.gmcg.api.model.GmCgLiveLinkLoginCfg).
package com.tencent.gamematrix.gmcg.api.model;

/**
 * Immutable holder of the six LiveLink login values, set only by its constructor.
 */
public class GmCgLiveLinkLoginCfg {
    public final String platId;
    public final String gameId;
    public final String actId;
    public final String userToken;
    public final String secKey;
    public final String sigKey;

    public GmCgLiveLinkLoginCfg(String platId, String gameId, String actId, String userToken, String secKey, String sigKey) {
        this.platId = platId;
        this.gameId = gameId;
        this.actId = actId;
        this.userToken = userToken;
        this.secKey = secKey;
        this.sigKey = sigKey;
    }
}
