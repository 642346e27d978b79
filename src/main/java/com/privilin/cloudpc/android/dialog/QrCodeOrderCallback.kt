/*
 * Callback that QrCodeClickListener hands to ConfigUtil2.payCheck. When invoked, it builds a
 * CreateOrderRequest from the dialog's fee id and the fixed pay type WECHAT_PAY_NATIVE. It then
 * passes that request to the dialog's PayViewModel together with the price and id.
 */
package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.network.request.CreateOrderRequest
import com.privilin.cloudpc.android.ui.PayViewModel

class QrCodeOrderCallback(private val dialog: QrCodeDialog) : () -> Unit {
    override fun invoke() {
        createOrder()
    }

    private fun createOrder() {
        // viewModel and feeBean are read from the dialog when invoke runs, not when the callback
        // is built.
        val model: PayViewModel = dialog.viewModel
        val id = dialog.feeBean.id
        val price = dialog.feeBean.price
        val request = CreateOrderRequest(id, "WECHAT_PAY_NATIVE")
        model.createOrderRequest(request, true, price, id)
    }


}
