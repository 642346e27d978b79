/*
 * A function object that calls fragment.startNextPopTask each time it is invoked.
 */
package com.privilin.cloudpc.android.ui.fragment

/**
 * 金币过期弹窗回调处理
 */
class CoinsExpirePopCallback(
    private val fragment: MainFragment
) : () -> Unit {
    
    override fun invoke() {
        // 开始下一个弹窗任务
        fragment.startNextPopTask()
    }
}
