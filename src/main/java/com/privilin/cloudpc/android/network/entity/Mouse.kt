/*
 * Holds mouse settings: a mode plus button and general sensitivities. Every field is nullable and
 * starts null.
 */
package com.privilin.cloudpc.android.network.entity

data class Mouse(
    var btn_sensitivity: Float? = null,
    var mode: Int? = null,
    var sensitivity: Float? = null
) {
    override fun toString(): String {
        return "Mouse(btn_sensitivity=$btn_sensitivity, mode=$mode, sensitivity=$sensitivity)"
    }
}
