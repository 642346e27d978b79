// Stand-in for the Tencent cloud-game SDK's auth listener (com.tencent.gamematrix.gmcg.api.GmCgAuthRefreshListener):
// the allocator asks for fresh auth parameters, a play session reports the auth flag. Both default to nothing.
package com.tencent.gamematrix.gmcg.api;

public interface GmCgAuthRefreshListener {
    default void onGmCgAuthRefresh(GmCgAuthParamProvider authParamProvider) {
    }

    default void onGmCgPlayDcEventAuthorization(int authFlag) {
    }
}
