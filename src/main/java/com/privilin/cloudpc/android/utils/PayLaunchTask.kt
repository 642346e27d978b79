/*
 * Used as a function that, when invoked, creates an order either through PayCenter.createOrder or
 * through the QR variant createOrderQr. The QR call passes supplierCode but not from, and the
 * other call passes from but not supplierCode.
 */
package com.privilin.cloudpc.android.utils

class PayLaunchTask(
    private val isWechat: Boolean,
    private val scene: String,
    private val isSubscription: Boolean,
    private val productType: Int,
    private val payId: Long,
    private val payAmount: Long,
    private val from: Int,
    private val cardGroupId: Long?,
    private val payResult: PayResultCallback,
    private val cdkBuy: Boolean,
    private val fromShop: Boolean,
    private val specId: String,
    private val supplierCode: String
) :
    () -> Unit {
    override fun invoke() {
        // On a pad, only WeChat with the app installed goes to createOrder. For example, a
        // non-WeChat pay on a pad uses the QR flow.
        if (AppDeviceUtils.isPad) {
            if (isWechat && PayCenter.isWechatInstalled()) {
                PayCenter.createOrder(
                    scene, isSubscription, productType, payId, isWechat, payAmount, from, cardGroupId, payResult, cdkBuy, fromShop, specId
                )
            } else {
                PayCenter.createOrderQr(
                    scene, isSubscription, productType, payId, isWechat, payAmount, cardGroupId, payResult, cdkBuy, fromShop, specId, supplierCode
                )
            }
        } else {
            // On other devices, QR is used only for WeChat without the app. A non-WeChat pay there
            // goes to createOrder.
            if (isWechat && !PayCenter.isWechatInstalled()) {
                PayCenter.createOrderQr(
                    scene, isSubscription, productType, payId, isWechat, payAmount, cardGroupId, payResult, cdkBuy, fromShop, specId, supplierCode
                )
            } else {
                PayCenter.createOrder(
                    scene, isSubscription, productType, payId, isWechat, payAmount, from, cardGroupId, payResult, cdkBuy, fromShop, specId
                )
            }
        }
    }
}
