// Stand-in for the Tencent cloud-game SDK's network change callback (com.tencent.gamematrix.gmcg.api.GmCgSdkNetworkChangeListener).
package com.tencent.gamematrix.gmcg.api;

public interface GmCgSdkNetworkChangeListener {
    void onNetworkTypeChange(int type);
}
