// Stand-in for the Tencent cloud-game SDK's stream quality choice (com.tencent.gamematrix.gmcg.api.model.GmCgGameStreamQualityCfg).
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgGameStreamQualityCfg {
    public int pId;
    public boolean pIsDefault;
}
