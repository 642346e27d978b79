// Stand-in for the Tencent cloud-game SDK's held-devices answer (com.tencent.gamematrix.gmcg.sdk.service.CGHoldDeviceResp).
package com.tencent.gamematrix.gmcg.sdk.service;

import java.util.List;

public class CGHoldDeviceResp extends CGCommonResp {
    public List<String> deviceIds;
}
