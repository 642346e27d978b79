package com.tencent.gamematrix.gmcg.api;

/**
 * 获取鉴权参数的回调接口
 */
public interface GmCgAuthParamProvider {

    /**
     * @param gameId Game ID
     * @param zoneId Zone ID
     */
    void onGmCgProvideAuthParam(String gameId, String zoneId);

    /**
     * @param gameId    游戏 Id
     * @param zoneId    大区 Id
     * @param authParam 鉴权参数
     */
    void onGmCgProvideAuthParam(String gameId, String zoneId, String authParam);
}
