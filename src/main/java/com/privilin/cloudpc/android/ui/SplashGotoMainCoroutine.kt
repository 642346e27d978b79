/*
 * Opens the main screen, forwarding the push-tag extra as it is and the deep link only when it is
 * non-empty, then finishes the splash activity so that it leaves the back stack.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.text.TextUtils

/**
 * 跳转到主页
 */
class SplashGotoMainCoroutine(private val activity: SplashActivity) {
    suspend fun run() {
        val intent = Intent(activity, MainActivity::class.java)
        val action = activity.intent.getStringExtra("TAG_PUSH")
        intent.putExtra("TAG_PUSH", action)
        if (!TextUtils.isEmpty(activity.deepLink)) {
            intent.putExtra("key_deeplink", activity.deepLink)
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
