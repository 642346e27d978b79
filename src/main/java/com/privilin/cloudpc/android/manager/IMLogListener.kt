/*
 * Receives IM SDK log output and only passes it to the base listener.
 */
package com.privilin.cloudpc.android.manager

import com.tencent.imsdk.v2.V2TIMLogListener

class IMLogListener : V2TIMLogListener() {
    override fun onLog(level: Int, log: String?) {
        super.onLog(level, log)
    }
}
