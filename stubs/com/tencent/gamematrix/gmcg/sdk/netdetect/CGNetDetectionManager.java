// Stand-in for the Tencent cloud-game SDK's network detection manager
// (com.tencent.gamematrix.gmcg.sdk.netdetect.CGNetDetectionManager). It keeps the client ip reported by the
// ip-address request; with no server nothing probes the network.
package com.tencent.gamematrix.gmcg.sdk.netdetect;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.sdk.service.CGGetIpAddressResp;

import java.util.List;

public class CGNetDetectionManager {
    private String clientIp;

    /** Told the results of one network detection round. */
    public interface DetectionNetListener {
        void onDetectionNetRes(List list);
    }

    public void onIpAddressResult(GmCgError error, CGGetIpAddressResp resp) {
        if (GmCgError.isOK(error) && resp != null) {
            clientIp = resp.ip;
        }
    }
}
