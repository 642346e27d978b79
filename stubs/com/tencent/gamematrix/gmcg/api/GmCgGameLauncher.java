// Stand-in for the Tencent cloud-game SDK's game launcher (com.tencent.gamematrix.gmcg.api.GmCgGameLauncher).
package com.tencent.gamematrix.gmcg.api;

public interface GmCgGameLauncher {
    void setGameLauncherListener(GmCgGameLauncherListener listener);

    void setLiveLinkParamsRefreshListener(GmCgLiveLinkParamsRefreshListener listener);

    void startGameLauncher();

    void onActivityResume();
}
