/*
 * Wraps one required, reassignable UserKeepAliveConfig value; no default is given.
 */
package com.privilin.cloudpc.android.network.entity

data class UserStatusConfig(
    var userKeepAliveConfig: UserKeepAliveConfig,
)
