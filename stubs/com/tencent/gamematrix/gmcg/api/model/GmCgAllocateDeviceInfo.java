// Stand-in for the Tencent cloud-game SDK's allocation result (com.tencent.gamematrix.gmcg.api.model.GmCgAllocateDeviceInfo).
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgAllocateDeviceInfo {
    public GmCgDeviceInfo mCgDeviceInfo;
    public GmCgPlayQueueInfo mCgPlayQueueInfo;
}
