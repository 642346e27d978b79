// Stand-in for the Tencent cloud-game SDK's device state observer (com.tencent.gamematrix.gmcg.api.GmCgDeviceStateObserver).
package com.tencent.gamematrix.gmcg.api;

public interface GmCgDeviceStateObserver {
}
