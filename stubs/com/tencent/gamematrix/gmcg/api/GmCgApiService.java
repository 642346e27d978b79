// Stand-in for the Tencent cloud-game SDK's API service (com.tencent.gamematrix.gmcg.api.GmCgApiService):
// only the action result listener that the app implements.
package com.tencent.gamematrix.gmcg.api;

public interface GmCgApiService {

    /** Told how one SDK action ended: onActionSucceed on success, onActionResult with the error otherwise. */
    interface ActionResultListener {
        void onActionResult(GmCgError error);

        void onActionSucceed();
    }
}
