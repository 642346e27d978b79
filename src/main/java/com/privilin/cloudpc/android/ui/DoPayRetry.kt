/*
 * Reruns H5PayInterface.doPay with a stored pay info and page callback name each time it is
 * invoked.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.H5PayInfo

class DoPayRetry(
    private val payInterface: H5PayInterface,
    private val h5PayInfo: H5PayInfo,
    private val callback: String,
) : () -> Unit {
    override fun invoke() {
        payInterface.doPay(h5PayInfo, callback)
    }
}
