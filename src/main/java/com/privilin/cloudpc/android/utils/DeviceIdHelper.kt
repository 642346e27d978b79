package com.privilin.cloudpc.android.utils

import android.content.Context
import com.blankj.utilcode.util.LogUtils

/**
 * Fetches the device's OAID through the MSA OAID SDK, whose native part is the library named by
 * [libName]. That SDK is not part of this build, so no OAID can be read: [start] reports a failed
 * fetch and the caller goes on without one.
 */
class DeviceIdHelper(private val listener: IDeviceIdFetchListener, private val libName: String) {

    interface IDeviceIdFetchListener {
        fun onFetchDeviceIdSuccess()
        fun onFetchDeviceIdFail()
    }

    /** Marks listeners that take part in the device-id flow; it has no members. */
    interface ActionListener

    fun start(context: Context) {
        LogUtils.w("DeviceIdHelper", "OAID SDK ($libName) not available, no OAID")
        listener.onFetchDeviceIdFail()
    }
}
