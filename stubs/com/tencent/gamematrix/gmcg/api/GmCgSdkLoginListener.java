// Stand-in for the Tencent cloud-game SDK's login listener (com.tencent.gamematrix.gmcg.api.GmCgSdkLoginListener).
package com.tencent.gamematrix.gmcg.api;

public interface GmCgSdkLoginListener {
    default void onGmCgSdkLoginMessage(String message) {
    }

    void onGmCgSdkLoginResult(GmCgError error);
}
