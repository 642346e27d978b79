// Stand-in for the Tencent cloud-game SDK's allocation answer (com.tencent.gamematrix.gmcg.sdk.service.CGAllocDeviceResp):
// either a place in the queue (queuePos > 0, with the seconds to wait before asking again) or the device given.
package com.tencent.gamematrix.gmcg.sdk.service;

public class CGAllocDeviceResp extends CGCommonResp {
    public int queuePos;
    public int queueSec;
    public String deviceId;
    public String gameId;
}
