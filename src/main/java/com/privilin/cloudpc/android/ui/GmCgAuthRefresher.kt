/*
 * Answers the cloud-gaming SDK's auth refresh request by passing the stored account ID and the
 * ctoken of the activity's current gamePlayBean, read at each call.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.UserManager
import com.tencent.gamematrix.gmcg.api.GmCgAuthParamProvider
import com.tencent.gamematrix.gmcg.api.GmCgAuthRefreshListener

class GmCgAuthRefresher(val activity: MainActivity) : GmCgAuthRefreshListener {
    override fun onGmCgAuthRefresh(authParamProvider: GmCgAuthParamProvider) {
        authParamProvider.onGmCgProvideAuthParam(
            UserManager.getAccountId(),
            activity.gamePlayBean.ctoken
        )
    }
}
