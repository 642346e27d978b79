/*
 * Requests the member groups for the given scene and reports every outcome through the callback:
 * it passes result.result on success and null on failure, after logging either one.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MemberGroupInfo
import com.privilin.cloudpc.android.network.request.MemberRequest

class TimeCardListFetcher(
    private val scence: String,
    private val block: (MemberGroupInfo?) -> Unit
) {
    suspend fun fetch() {
        // A new MemberRequest is built from scence on every fetch call.
        when (val result = NetworkApiImpl.listMemberGroups(MemberRequest(scence))) {
            is ApiResult.Success -> {
                val memberGroupInfo = result.result
                LogUtils.d("--api getTimeCardList() Success == $memberGroupInfo")
                block(memberGroupInfo)
            }
            is ApiResult.Failure -> {
                val sb = StringBuilder()
                sb.append("--api getTimeCardList() Failure == ")
                LogUtils.d(
                    DialogHelper.failureToString(
                        result,
                        sb,
                        " , "
                    )
                )
                // Calling block on failure as well means a caller waiting on it always hears back.
                block(null)
            }
        }
    }
}
