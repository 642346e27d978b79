// Stand-in for the Tencent cloud-game SDK's cold-start device info (com.tencent.gamematrix.gmcg.api.model.GmCgColdStartDeviceInfo).
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgColdStartDeviceInfo {
}
