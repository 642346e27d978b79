/*
 * Describes an available app package; upgradeType alone is var, so it can be reassigned after
 * construction.
 */
package com.privilin.cloudpc.android.network.entity

data class CheckAppVersion(
    val title: String? = "",
    val description: String? = "",
    val md5: String? = "",
    val pkgUrl: String? = "",
    var upgradeType: String? = "",
    val appSize: Long? = 0
)
