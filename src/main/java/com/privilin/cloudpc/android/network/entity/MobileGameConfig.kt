/*
 * Holds visibility flags for mobile games and customer service, both true by default so each
 * starts visible.
 */
package com.privilin.cloudpc.android.network.entity

data class MobileGameConfig(var mobileGameVisible: Boolean = true, var customerServiceVisible: Boolean = true) {
    override fun toString(): String {
        return "MobileGameConfig(mobileGameVisible=$mobileGameVisible, customerServiceVisible=$customerServiceVisible)"
    }
}
