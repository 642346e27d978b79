// Stand-in for the Tencent cloud-game SDK's stream quality config (com.tencent.gamematrix.gmcg.api.model.GmCgGameStreamQualityCfg).
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgGameStreamQualityCfg {
}
