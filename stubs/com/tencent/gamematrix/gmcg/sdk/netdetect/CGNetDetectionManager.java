// Stand-in for the Tencent cloud-game SDK's network detection manager
// (com.tencent.gamematrix.gmcg.sdk.netdetect.CGNetDetectionManager). It keeps the client ip reported by the
// ip-address request; with no server nothing probes the network.
package com.tencent.gamematrix.gmcg.sdk.netdetect;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.sdk.service.CGGetIpAddressResp;

public class CGNetDetectionManager {
    private String clientIp;

    public void onIpAddressResult(GmCgError error, CGGetIpAddressResp resp) {
        if (GmCgError.isOK(error) && resp != null) {
            clientIp = resp.ip;
        }
    }
}
