/*
 * Mutable anti-addiction tip settings that default to disabled, with repeat on, repeatCount 1 and
 * toastSeconds 5.
 */
package com.privilin.cloudpc.android.network.entity

data class AntiAddiction(
    var enabled: Boolean = false,
    var repeat: Boolean = true,
    var repeatCount: Int = 1,
    var tipContent: String = "",
    var tipMinutes: Int = 0,
    var toastSeconds: Int = 5
)
