package com.privilin.cloudpc.android.ui

import app.event.ToggleEvent

class ProductEvent(
    private val isClose: Boolean,
    private val productType: Int,
) : () -> Unit {
    override fun invoke() {
        s8.c_2.b().e(ToggleEvent(isClose, productType, true))
    }
}
