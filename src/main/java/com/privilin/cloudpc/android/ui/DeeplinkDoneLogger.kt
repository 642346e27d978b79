/*
 * Zero-argument callback that writes a debug log line once deeplink handling has finished.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils

object DeeplinkDoneLogger : Function0<Unit> {
    override fun invoke() {
        LogUtils.d("MainActivity", "deeplink处理完成")
    }
}
