/*
 * Holds one optional label, null by default, so no-argument construction works.
 */
package com.privilin.cloudpc.android.network.entity

data class GameLabelBean(
    var label: String? = null
)
