/*
 * Answers the cloud-gaming SDK's auth refresh request with the current user's uid and token from
 * UserManager. If the provider is null, nothing is sent.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.UserManager
import com.tencent.gamematrix.gmcg.api.GmCgAuthParamProvider
import com.tencent.gamematrix.gmcg.api.GmCgAuthRefreshListener

class AuthRefreshListener: GmCgAuthRefreshListener {
    override fun onGmCgAuthRefresh(param: GmCgAuthParamProvider?) {
        param?.onGmCgProvideAuthParam(UserManager.getUserUid(), UserManager.getToken())
    }

}
