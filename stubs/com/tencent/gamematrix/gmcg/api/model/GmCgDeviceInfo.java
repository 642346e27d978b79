// Stand-in for the Tencent cloud-game SDK's allocated device (com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo),
// kept as JSON by the app between allocation and play.
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgDeviceInfo {
    public String deviceId;
    public String gameId;
}
