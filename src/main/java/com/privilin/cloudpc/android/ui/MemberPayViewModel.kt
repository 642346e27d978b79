/*
 * Fetches the user's assets and publishes them through myAsserts for the member purchase page, and
 * also hands a successful result to UserManager. Observers get either the server result or, on
 * failure, an empty MyAsserts whose code holds the failure code, so they can tell the two apart by
 * that code.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MyAsserts
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.UserManager
import kotlinx.coroutines.launch

/**
 * The member purchase page's assets: coins, member level and expiry shown in its top layout.
 */
class MemberPayViewModel : ViewModel() {
    val networkClient by lazy { NetworkApiImpl }

    private val myAssertsData = MutableLiveData<MyAsserts>()
    val myAsserts: LiveData<MyAsserts> = myAssertsData

    fun getMyAsserts2() {
        viewModelScope.launch {
            // This runs on viewModelScope, which uses the main dispatcher, so setting
            // LiveData.value directly is allowed. The request is cancelled if the model is cleared
            // before the answer arrives.
            when (val res = networkClient.getMyAssets(CommonRequest())) {
                is ApiResult.Success -> {
                    myAssertsData.value = res.result
                    UserManager.updateMemberInfo(res.result)
                    LogUtils.d("--api MemberPayViewModel getMyAsserts() Success == ${res.result}")
                }
                is ApiResult.Failure -> {
                    LogUtils.d("--api MemberPayViewModel getMyAsserts() Failure == ${res.code} , ${res.msg}")
                    myAssertsData.value = MyAsserts().apply { code = res.code }
                }
            }
        }
    }
}
