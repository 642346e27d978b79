// Stand-in for the Tencent cloud-game SDK's business HTTP service (com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService).
// The service talks to Tencent's servers, which this build cannot reach; only its result callback type is kept.
package com.tencent.gamematrix.gmcg.sdk.service;

import com.tencent.gamematrix.gmcg.api.GmCgError;

public class CGBizHttpService {
    public interface ResultListener<T> {
        void onResult(GmCgError error, T resp);
    }
}
