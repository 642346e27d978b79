/*
 * Waits two seconds, then queues a TICTOK_INIT report carrying the OAID and Android ID; it returns
 * once the report is launched, not once it is sent.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.UserManager
import kotlinx.coroutines.delay

suspend fun initTicTokSdk() {
    delay(2000)
     val params = mutableMapOf<String, String>("oaid" to UserManager.getOaid(),"androidId" to UserManager.getAndroidId())
    EventReporter.reportWithParams(ReportEvent.TICTOK_INIT, params)

}
