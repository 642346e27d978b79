package com.privilin.cloudpc.android.utils

/**
 * The sign-in state of the current user: a saved user id (not -1) means signed in.
 */
object LoginState {

    /** Hands the current state to [block] (true when signed in). */
    @JvmStatic
    fun observe(block: (Boolean) -> Unit) {
        block(UserManager.getUserId() != -1L)
    }
}
