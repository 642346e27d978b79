package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.c_2

/**
 * Deeplink completion callback, tagged MainActivity, with no further action.
 */
object DeeplinkDoneLogger : Function0<Unit> {
    override fun invoke() {
        c_2.a("MainActivity", "deeplink处理完成")
    }
}
