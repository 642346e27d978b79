package com.privilin.cloudpc.android.utils

import com.tencent.gamematrix.gmcg.api.model.GmCgLiveLinkLoginCfg

/** Builds the LiveLink login settings of a partner game from the account's and the game's config. */
object LiveLinkCfgUtils {
    @JvmStatic
    fun createLoginCfg(
        platId: String?,
        gameId: String?,
        actId: String?,
        userToken: String?,
        secKey: String?,
        sigKey: String?,
    ): GmCgLiveLinkLoginCfg = GmCgLiveLinkLoginCfg(platId, gameId, actId, userToken, secKey, sigKey)
}
