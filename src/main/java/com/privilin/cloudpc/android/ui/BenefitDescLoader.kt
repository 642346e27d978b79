/*
 * Fetches the config entry keyed memberBenifitDesc through the activity's repository and shows its
 * descText, parsed as HTML, in the tv_desc view. Nothing changes on screen when the call fails,
 * the result is null or descText is null. Failures and thrown exceptions are only logged, so the
 * view keeps whatever text it had.
 */
package com.privilin.cloudpc.android.ui

import android.text.Html
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MemberGameRankingConfig
import com.privilin.cloudpc.mobile.R

// 在类外部定义扩展函数
suspend fun MembershipInstructionsActivity.loadConfigBenifitDesc() {
    try {
        val request = MemberGameRankingConfig(0, "memberBenifitDesc")
        val result = repository.getMemberGameRankingConfig(request)
        // 从密封类中解出数据
        when (result) {
            is ApiResult.Success -> {
                val data = result.result
                LogUtils.d("loadConfigBenifitDesc success: $data")
                if (data != null) {
                    // The !! throws if the layout has no tv_desc; the outer catch then only logs
                    // it.
                    val tvDesc = findViewById<TextView>(R.id.tv_desc)!!
                    // 解析 HTML 文本
                    data.descText?.let {
                        tvDesc.text = Html.fromHtml(data.descText)
                    }
                }
            }
            is ApiResult.Failure -> {
                val message = result.msg
                LogUtils.e("loadConfigBenifitDesc failed: $message")
            }
        }
    } catch (e: Exception) {
        LogUtils.e("loadConfigBenifitDesc error: ${e.message}")
    }
}
