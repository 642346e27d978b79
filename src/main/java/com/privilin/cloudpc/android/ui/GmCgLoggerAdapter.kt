/*
 * Routes GmCgLogger output into LogUtils and prefixes every message with "--GMCG".
 */
package com.privilin.cloudpc.android.ui

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.tencent.gamematrix.gmcg.api.GmCgLogger

class GmCgLoggerAdapter : GmCgLogger {
    override fun v(tag: String, msg: String) {
        // Verbose lines go through LogUtils.log under the global tag, so the caller's tag is
        // logged as part of the content rather than as the tag.
        LogUtils.log(Log.VERBOSE, LogUtils.getConfig().globalTag, tag, "--GMCG $msg")
    }

    override fun d(tag: String, msg: String) {
        LogUtils.d(tag, "--GMCG $msg")
    }

    override fun i(tag: String, msg: String) {
        LogUtils.i(tag, "--GMCG $msg")
    }

    override fun w(tag: String, msg: String) {
        LogUtils.w(tag, "--GMCG $msg")
    }

    override fun e(tag: String, msg: String) {
        LogUtils.e(tag, "--GMCG $msg")
    }
}
