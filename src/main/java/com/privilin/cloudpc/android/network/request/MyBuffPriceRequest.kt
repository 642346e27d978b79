/*
 * Holds a mutable list of group ids, empty by default, and an optional purchase duration.
 */
package com.privilin.cloudpc.android.network.request

import java.util.ArrayList

data class MyBuffPriceRequest(
    var groupIds: ArrayList<Int> = arrayListOf(),

    /**
     * 购买时长
     */
    var duration: Long? = null
): BaseRequest()
