// Stand-in for the Tencent cloud-game SDK's launcher result (com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherResult).
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgGameLauncherResult {
}
