/*
 * Retries the IM login by running manager.performIMLogin on the IO dispatcher. Any exception is
 * logged and passed to the waiting login callbacks with code -1.
 */
package com.privilin.cloudpc.android.manager

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 登录失败重试协程包装类
 */
class LoginErrorRetryCoroutine(
    private val manager: IMManager
) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) {
                LoginReloginCoroutine(manager).invoke()
            }
        } catch (e: Exception) {
            LogUtils.e("IMManager", "重试登录异常: ${e.message}")
            manager.notifyLoginCallbacks(-1, "重试登录失败: ${e.message}")
        }
    }

    /**
     * Holds the single login call that runs inside withContext above.
     */
    class LoginReloginCoroutine(private val manager: IMManager) {
        suspend operator fun invoke() {
            manager.performIMLogin()
        }
    }
}
