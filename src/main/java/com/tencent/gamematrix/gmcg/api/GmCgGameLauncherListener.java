/*
 * Callback interface for an asynchronous game launch that reports success, error, LiveLink login
 * state and requests to open a mini program.
 */
package com.tencent.gamematrix.gmcg.api;

import com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherResult;
import com.tencent.gamematrix.gmcg.api.model.GmCgLivelinkLoginState;

/**
 * 异步游戏启动器回调
 */
public interface GmCgGameLauncherListener {

    void onGameLauncherSuccess(GmCgGameLauncherResult launcherResult);

    void onGameLauncherError(GmCgError error);

    /**
     * The body is empty by default, so implementers may leave it out.
     */
    default void onQueryLiveLinkLoginState(GmCgLivelinkLoginState state) {
    }

    void onJumpToMiniProgram(int type, String userName, int miniProgramType, String path);

}
