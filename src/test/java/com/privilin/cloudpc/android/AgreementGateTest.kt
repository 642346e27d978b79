package com.privilin.cloudpc.android

import backend.BackendServer
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.SpHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Event reports leave the app only once the user has agreed to the protocol (SP_AGREE_PROTOCOL). */
@RunWith(RobolectricTestRunner::class)
class AgreementGateTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() { server = BackendTestSupport.start() }
    }

    @Before fun pointAtBackend() = BackendTestSupport.pointAt(server)

    @Test
    fun reportsWaitForTheAgreement() {
        // An event no other test sends: the backend's log is shared by the tests of this JVM.
        val event = ReportEvent.A_EGG_GIFT_GIVEUP_CLICK
        EventReporter.report(event)
        Thread.sleep(500)
        assertFalse("A_EGG_GIFT_GIVEUP_CLICK" in server.reportedEventIds())

        SpHelper.getInstance("spInfo").putBoolean("SP_AGREE_PROTOCOL", true, true)
        EventReporter.report(event)

        assertNotNull(BackendTestSupport.waitFor { server.reportedEventIds().takeIf { "A_EGG_GIFT_GIVEUP_CLICK" in it } })
    }
}
