package com.privilin.cloudpc.android.manager

import com.privilin.cloudpc.android.utils.checkFirstCharge
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Keeps the signed-in user's status current: refresh() asks the server for the user status again
 * and stores it (with the keep-alive config) in UserManager.
 */
class UserStateManager private constructor() {

    private val scope = MainScope()

    fun refresh() {
        scope.launch { checkFirstCharge { } }
    }

    companion object {
        val instance: UserStateManager by lazy { UserStateManager() }
    }
}
