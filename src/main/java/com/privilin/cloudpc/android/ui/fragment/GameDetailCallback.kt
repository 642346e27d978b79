package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.LogUtils

/** Error callback of the game detail link of the latest list: the link opened nothing; it is logged. */
object GameDetailCallback : () -> Unit {
    override fun invoke() {
        LogUtils.d("HomeLatestFragment", "game detail link not handled")
    }
}
