package com.privilin.cloudpc.android.dialog

/** Route names of the pages the dialogs open through ARouterUtils. */
object Constants {
    object PageRoute {
        const val ORDER_HISTORY = "/pay/order_history"
    }
}
