// Stand-in for the Tencent cloud-game SDK's device state (com.tencent.gamematrix.gmcg.api.GmCgDeviceState).
package com.tencent.gamematrix.gmcg.api;

public class GmCgDeviceState {
}
