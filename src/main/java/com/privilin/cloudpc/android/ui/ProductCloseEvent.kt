/*
 * Posts a ToggleEvent with the stored close flag and product type on the default EventBus whenever
 * invoked.
 */
package com.privilin.cloudpc.android.ui

import app.event.ToggleEvent

class ProductCloseEvent(
    private val isClose: Boolean,
    private val productType: Int,
) : () -> Unit {
    override fun invoke() {
        org.greenrobot.eventbus.EventBus.getDefault().post(ToggleEvent(isClose, productType))
    }
}
