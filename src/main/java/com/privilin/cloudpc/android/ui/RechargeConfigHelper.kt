package com.privilin.cloudpc.android.ui

/**
 * Builds the tags the recharge pages attach to their pay and amount click reports: the page
 * source first, then the order or amount, e.g. source 3 and amount item "2" give "from3_2".
 */
object RechargeConfigHelper {

    fun getUrlTag(payFrom: Int): String = "from$payFrom"

    fun getOrderTag(urlTag: String, orderId: String): String = "${urlTag}_$orderId"

    fun getAmountTag(urlTag: String, amountId: String): String = "${urlTag}_$amountId"
}
