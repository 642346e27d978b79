package com.privilin.cloudpc.android

import android.view.View
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A session seen from the main screen's running bar. */
@RunWith(RobolectricTestRunner::class)
class SessionTest : ScreenTest() {
    @Test
    fun theRunningBarLeavesTheMainScreenWhenItsSessionIsShutDown() {
        val phone = "13800006601"
        BackendTestSupport.signIn(server, phone)
        server.setBalance(phone, 0, 3600)
        runBlocking { NetworkApiImpl.playGame(ClickComputerBean("1001", "game 1001", "GAME")) }
        val main = launch(MainActivity::class.java).get()
        val bar = until { main.findViewById<View>(R.id.ll_running_device)?.takeIf { it.visibility == View.VISIBLE } }

        main.find<View>(R.id.btn_close).performClick()
        until { ShadowDialog.getShownDialogs().lastOrNull { it is CommonDialog && it.isShowing } }.find<View>(R.id.tv_right).performClick()
        until { if (server.playingCid(phone) == null) true else null }
        assertEquals(View.GONE, until { bar.visibility.takeIf { it == View.GONE } })
    }
}
