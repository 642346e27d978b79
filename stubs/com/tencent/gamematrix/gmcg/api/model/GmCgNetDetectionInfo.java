// Stand-in for the Tencent cloud-game SDK's network detection entry (com.tencent.gamematrix.gmcg.api.model.GmCgNetDetectionInfo).
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgNetDetectionInfo {
}
