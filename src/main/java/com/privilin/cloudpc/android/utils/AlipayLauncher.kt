package com.privilin.cloudpc.android.utils

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object AlipayLauncher {
    val POLL_INTERVAL_MS = 2000L
    val POLL_TIMEOUT_MS  = 3 * 60 * 1000L

    fun launchMiniProgram(context: BaseActivity<*>, appId: String?, query: String?) {
        try {
            LogUtils.d("--test query == $query")
            val sb = StringBuffer()
            // Only the query is encoded; appId is appended as given.
            sb.append("alipays://platformapi/startapp?appId=")
                .append(appId)
                .append("&page=")
                .append("pages/index/index")
                .append("&query=")
                .append(URLEncoder.encode(query, "UTF-8"))
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()))
            context.startActivity(intent)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }
}
