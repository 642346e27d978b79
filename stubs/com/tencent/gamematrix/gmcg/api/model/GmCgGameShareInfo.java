// Stand-in for the Tencent cloud-game SDK's share request (com.tencent.gamematrix.gmcg.api.model.GmCgGameShareInfo).
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgGameShareInfo {
    public String shareMessage;
}
