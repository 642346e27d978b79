package com.privilin.cloudpc.android.utils

/**
 * The signed-in user as the member page reads it. Signed in means a session token is held, in
 * memory or in the stored prefs.
 */
object AppCust {
    val isLogin: Boolean
        get() = !UserManager.getToken().isNullOrEmpty()
}
