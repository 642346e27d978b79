/*
 * Robolectric tests, built on ScreenTest's server, helpers and teardown, for the app's wiring to
 * its SDKs and to the backend's answers. The scan-login tests render a QR code with ZXing and hand
 * the bitmap to the scanner's RemoteView. They then follow the started intents to the confirm
 * screen, reading the code's status on the server at each step. Other tests first set up follow
 * relations or a server switch through NetworkApiImpl, then poll the UI with until. The rest call
 * SDK classes directly: the download speed strategy, the RTC report conversion, and the touch
 * channel, whose packets are caught by a fake data channel.
 */
package com.privilin.cloudpc.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.HandlerThread
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.huawei.hms.hmsscankit.RemoteView
import com.privilin.cloudpc.android.dialog.ShareBottomDialog
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ShareInfo
import com.privilin.cloudpc.android.network.request.CheckQrcodeRequest
import com.privilin.cloudpc.android.network.request.GetQrcodeRequest
import com.privilin.cloudpc.android.network.entity.HmConfig
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.android.ui.AiHelperActivity
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.ScanHmActivity
import com.privilin.cloudpc.android.ui.ScanSureLoginActivity
import com.privilin.cloudpc.android.ui.SearchActivity
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.tencent.gamematrix.gmcg.sdk.config.CGGlbConfig
import com.tencent.gamematrix.gmcg.sdk.download.GmCgDownloadSpeedStrategy
import com.tencent.gamematrix.xfcg.api.ReportPerfValue
import com.tencent.gamematrix.xfcg.api.WebRTCEvents
import com.tencent.gamematrix.xfcg.compat.XfCgRtcEventsCompat
import com.tencent.gamematrix.xfcg.rtc.utils.XfRtcPerfDataHelper
import com.tencent.gamematrix.xfcg.yjp.message.CgPublisherMessageChannel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvoria.DataChannel
import org.pelvoria.PeerConnection
import org.pelvoria.XfRtcPerfData
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.nio.ByteBuffer

/** The app's glue to the SDKs and the backend's answers: scan login, share, the mine tab's follow counts, the AI switch. */
@RunWith(RobolectricTestRunner::class)
class SdkGlueTest : ScreenTest() {
    /** Opens the scanner from the mine tab and shows it a QR code of [text]. */
    private fun scanFromTheMineTab(text: String): ScanHmActivity {
        val main = mineTab()
        main.find<View>(R.id.iv_scan).performClick()
        // next ignores runtime-permission requests, so this is the scanner screen's intent.
        val scanIntent = next(main)
        assertEquals(ScanHmActivity::class.java.name, scanIntent.component?.className)
        val scan = launch(ScanHmActivity::class.java, scanIntent).get()
        // The scanner screen hosts its RemoteView as the first child of frag_container.
        val camera = scan.find<ViewGroup>(R.id.frag_container).getChildAt(0) as RemoteView
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Index it maps to column it % 200 and row it / 200, row-major as createBitmap expects; it
        // = 201 is pixel (1, 1). Set modules become opaque black, and the rest become -1, which is
        // opaque white.
        val pixels = IntArray(200 * 200) { if (matrix[it % 200, it / 200]) 0xFF000000.toInt() else -1 }
        // The bitmap is decoded as if the camera had seen it.
        camera.scanImage(Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888))
        return scan
    }

    @Test
    fun aScannedPadCodeIsConfirmedAsTheSignedInUser() {
        val user = BackendTestSupport.signIn(server, "13800001104")
        // The code's qrcodeId is the text put into the QR image.
        val code = runBlocking { (NetworkApiImpl.getMobileLoginQrcode(GetQrcodeRequest()) as ApiResult.Success).result!! }
        val scan = scanFromTheMineTab(code.qrcodeId)

        val sureIntent = next(scan)
        assertEquals(ScanSureLoginActivity::class.java.name, sureIntent.component?.className)
        // Scanning alone moves the code to WAIT_CONFIRM before anything is confirmed.
        assertEquals("WAIT_CONFIRM", server.qrCodeStatus(code.qrcodeId))
        val sure = launch(ScanSureLoginActivity::class.java, sureIntent).get()
        assertTrue(sure.find<TextView>(R.id.tv_scan_tip).text.toString().contains(user.nickname!!))
        sure.find<View>(R.id.btn_sure_login).performClick()
        // The confirm screen finishes once the server has taken the confirmation.
        until { sure.takeIf { it.isFinishing } }
        assertEquals("LOGIN_SUCCESS", server.qrCodeStatus(code.qrcodeId))
        // Polling as the other device would, the code now yields the signed-in user.
        val padSees = runBlocking { NetworkApiImpl.checkMobileQrcodeStatus(CheckQrcodeRequest(code.qrcodeId)) as ApiResult.Success }
        assertEquals(user.userId, padSees.result!!.userInfo!!.userId)
    }

    @Test
    fun aDeclinedScanLoginIsSentAndACodeThatIsNoLoginCodeIsToldSo() {
        BackendTestSupport.signIn(server, "13800001108")
        val code = runBlocking { (NetworkApiImpl.getMobileLoginQrcode(GetQrcodeRequest()) as ApiResult.Success).result!! }
        val sure = launch(ScanSureLoginActivity::class.java, next(scanFromTheMineTab(code.qrcodeId))).get()
        sure.find<View>(R.id.tv_cancel_login).performClick()
        until { sure.takeIf { it.isFinishing } }
        // Cancelling on the confirm screen marks the code LOGIN_FAIL.
        assertEquals("LOGIN_FAIL", server.qrCodeStatus(code.qrcodeId))

        // A text the server does not know as a login code ends in a toast rather than a confirm
        // screen.
        scanFromTheMineTab("https://example.com/not-a-login-code")
        until { BackendTestSupport.toastText()?.takeIf { it == "二维码已失效" } }
    }

    @Test
    fun theMineTabCountsFollowersFollowingAndFriends() {
        val me = BackendTestSupport.signIn(server, "13800001111")
        val friend = BackendTestSupport.signIn(server, "13800001112")
        // Each signIn switches the acting user, so every followUser call runs as whoever signed in
        // last.
        runBlocking { NetworkApiImpl.followUser(FollowUserRequest(me.uid!!)) }
        BackendTestSupport.signIn(server, "13800001113")
        runBlocking { NetworkApiImpl.followUser(FollowUserRequest(me.uid!!)) }
        BackendTestSupport.signIn(server, "13800001111")
        runBlocking { NetworkApiImpl.followUser(FollowUserRequest(friend.uid!!)) }
        val main = mineTab()
        until { main.findViewById<TextView>(R.id.tv_follower_count)?.takeIf { it.text.toString() == "2" } }
        assertEquals("1", main.find<TextView>(R.id.tv_following_count).text.toString())
        assertEquals("1", main.find<TextView>(R.id.tv_friend_count).text.toString())
    }

    /**
     * Depth-first, in child order; only views whose isShown is true match, so hidden views with
     * the same id are skipped.
     */
    private fun shown(v: View, id: Int): View? =
        if (v.id == id && v.isShown) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it), id) } }

    @Test
    fun theAiSwitchSetOnShowsTheSearchBarsAiButtonWhichOpensTheHelper() {
        BackendTestSupport.signIn(server, "13800001114")
        // Restored in finally, so later tests see the switch they had before.
        val switchBefore = UserManager.INSTANCE.commonSwitch
        server.setAiAssistant(true)
        UserManager.INSTANCE.hmConfig = HmConfig(false) // a fresh start: the configs and switches are fetched again
        UserManager.INSTANCE.commonSwitch = null
        try {
            val main = launch(MainActivity::class.java).get()
            // Waits until MainActivity's fetch has stored a new switch object.
            until { UserManager.INSTANCE.commonSwitch }
            until { shown(main.window.decorView, R.id.iv_search) }.performClick()
            val search = open(SearchActivity::class.java, next(main))
            val ai = search.find<View>(R.id.iv_ai_helper)
            assertEquals(View.VISIBLE, ai.visibility)
            ai.performClick()
            assertEquals(AiHelperActivity::class.java.name, next(search).component?.className)
        } finally {
            // Runs even when an assertion fails, so the server's switch does not leak into later
            // tests.
            server.setAiAssistant(false)
            UserManager.INSTANCE.commonSwitch = switchBefore
        }
    }

    @Test
    fun sharingToWechatOrQqWithoutTheAppReportsNotInstalled() {
        // No user is signed in for this test.
        val main = launch(MainActivity::class.java).get()
        idle()
        for ((channel, type, reason) in listOf(
            Triple(R.id.ll_share_wechat, "WECHAT_FRIENDS", "未安装微信"),
            Triple(R.id.ll_share_qq, "Q_FRIENDS", "未安装QQ"),
        )) {
            // A fresh dialog for each channel.
            val dialog = ShareBottomDialog(main, ShareInfo(title = "t", shortLink = "https://s.example/x"))
            dialog.show()
            dialog.find<View>(channel).performClick()
            until {
                // Robolectric's package manager has neither sharing app installed. The server must
                // receive a SHARE_FAIL event whose JSON names both the channel type and the
                // reason.
                server.reports().firstOrNull {
                    it.get("event_id")?.asString == "SHARE_FAIL" && it.toString().contains(type) && it.toString().contains(reason)
                }
            }
        }
    }

    @Test
    fun leavingThePowerSavingSceneGivesTheDownloadsBackTheirLimit() {
        // The strategy reads its context from CGGlbConfig, so this is set first.
        CGGlbConfig.setAppContext(RuntimeEnvironment.getApplication())
        var limit = 0L
        // limit records what the strategy sets, and getLimitDownloadSpeed hands it back to the
        // strategy.
        val strategy = GmCgDownloadSpeedStrategy.getInstance().setListener(object : GmCgDownloadSpeedStrategy.GmCgDownLoadSpeedListener {
            override fun setGameDownloadLimitSpeed(speed: Long) { limit = speed }
            override fun getDownloadSpeed() = 0L
            override fun getLimitDownloadSpeed() = limit
        })
        strategy.initDownloadStrategy()
        strategy.setDownloadStrategyByTgpaScene("11999")
        // After the first scene the listener holds 0.
        assertEquals(0L, limit)
        strategy.setDownloadStrategyByTgpaScene("10001")
        // The second scene hands the downloads DEFAULT_PLAY_DOWNLOAD_START_SPEED again.
        assertEquals(GmCgDownloadSpeedStrategy.DEFAULT_PLAY_DOWNLOAD_START_SPEED.toLong(), limit)
    }

    /** A window's sample whose video bitrate ranged from 1000 to 3000. */
    private fun perfData() = XfRtcPerfData::class.java.getDeclaredConstructor().run { isAccessible = true; newInstance() }
        .apply { minVideoBitrate = 1000; maxVideoBitrate = 3000 }

    @Test
    fun aDeliveredRtcReportKeepsItsMinimumVideoBitrate() {
        var report: ReportPerfValue? = null
        // A dynamic Proxy implements WebRTCEvents, keeps only the argument of
        // onEventReportPerfValueDelivered, and returns null from every call.
        val events = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebRTCEvents::class.java)) { _, m, args ->
            if (m.name == "onEventReportPerfValueDelivered") report = args!![0] as ReportPerfValue
            null
        } as WebRTCEvents
        // The compat wrapper converts the XfRtcPerfData into a ReportPerfValue before forwarding
        // it.
        XfCgRtcEventsCompat(events).onReportPerfDatDelivered(perfData())
        // Comparing both fields as one list shows which one was lost.
        assertEquals(listOf(1000L, 3000L), listOf(report!!.minVideoBitrate, report!!.maxVideoBitrate))
    }

    @Test
    fun anRtcReportValueKeepsItsMinimumVideoBitrate() {
        // Checks the same copy through the helper, with no events wrapper.
        val report = XfRtcPerfDataHelper.copyToReportPerfData(perfData())
        assertEquals(listOf(1000L, 3000L), listOf(report.minVideoBitrate, report.maxVideoBitrate))
    }

    /** The packets a 100 x 100 view sends for a two-finger move with fingers 0 and 1 at [xs], as type to the pointer ids each carries. */
    private fun movePackets(vararg xs: Float): List<Pair<Byte, List<Byte>>> {
        val sent = mutableListOf<ByteBuffer>()
        // The channel sends on this thread; its looper is paused too and is idled at 472.
        val thread = HandlerThread("touch").apply { start() }
        val channel = CgPublisherMessageChannel(null)
        channel.setHandlerThread(thread)
        // A PeerConnection whose data channel is always open and whose send records each buffer
        // instead of sending it.
        channel.initDataChannel(object : PeerConnection() {
            override fun createDataChannel(label: String, init: DataChannel.Init) = object : DataChannel(label) {
                override fun state() = State.OPEN
                override fun send(buffer: Buffer) = sent.add(buffer.data)
            }
        })
        // With a 100 x 100 renderer, x = -5 or x = 150 lies off the view, and x = 50 lies on it.
        channel.setRendererSize(100, 100)
        val ids = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        val at = Array(2) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 50f } }
        // One ACTION_MOVE carries both pointers, with ids 0 and 1.
        channel.sendTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0))
        shadowOf(thread.looper).idle()
        thread.quit()
        // Byte 0 is taken as the type and byte 1 as the pointer count n. Each pointer's id is read
        // 4 bytes into its 14-byte record, the records starting at byte 2; the second pointer's id
        // is byte 20.
        return sent.map { b -> b.get(0) to (0 until b.get(1)).map { b.get(2 + 14 * it + 4) } }
    }

    @Test
    fun aFingerMovedOffTheGameViewAloneIsLiftedAndTheOtherKeepsMoving() {
        val up = CgPublisherMessageChannel.TouchEvent.TOUCH_UP
        val move = CgPublisherMessageChannel.TouchEvent.TOUCH_MOVE
        // Finger 0 at x = -5 leaves the view: one packet lifts only id 0, and a second moves only
        // id 1.
        assertEquals(listOf(up to listOf<Byte>(0), move to listOf<Byte>(1)), movePackets(-5f, 50f))
        // With finger 1 at x = 150 the roles swap: id 1 is lifted and id 0 keeps moving.
        assertEquals(listOf(up to listOf<Byte>(1), move to listOf<Byte>(0)), movePackets(50f, 150f))
    }
}
