/*
 * Runs the cloud game flows end to end under Robolectric. Each game test signs a number in, opens
 * MainActivity and sets the user's coins and seconds of time on the backend. It then chooses a
 * game through the main screen's clickItemPlay and builds the screen that was started from the
 * intent fired. From there the tests act as the cloud SDK would, feeding GamePlayerListener status
 * callbacks and agent messages, and check the screen's views, its dialogs and the backend's
 * session and request log. The Before hook points the app at the backend, marks the protocol
 * agreed and clears PcGameManager's connecting flag. The After hook destroys the main screen if
 * one was built. Other tests stand alone: the pay message manager over a proxy socket, the gamepad
 * pages and video player, the boss wait report and the resolution sheet.
 */
package com.privilin.cloudpc.android

import android.Manifest
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.Player
import app.event.ClickCloudComputerEvent
import backend.BackendServer
import com.google.gson.JsonParser
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.EquityDialog
import com.privilin.cloudpc.android.dialog.GameExitNoCardLinkDialog
import com.privilin.cloudpc.android.dialog.GameGoodsDialog
import com.privilin.cloudpc.android.dialog.HowUserGuideDialog
import com.privilin.cloudpc.android.dialog.PlayGuideDialog
import com.privilin.cloudpc.android.dialog.ResolutionSelectBottomDialog
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.ui.BossWaitVideoCoroutine
import com.privilin.cloudpc.android.ui.GameActivity
import com.privilin.cloudpc.android.ui.GameGmcgActivity
import com.privilin.cloudpc.android.ui.GamePlayerListener
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.GamepadTestActivity
import com.privilin.cloudpc.android.ui.MemberPayActivity
import com.privilin.cloudpc.android.ui.PlayerActivity
import com.privilin.cloudpc.android.ui.SettingActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.privilin.cloudpc.android.dialog.GameKeyMappingDialogHolder
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.hmcp.beans.Message
import com.privilin.hmcp.business.IWebSocket
import com.privilin.hmcp.business.MessageManager
import com.privilin.hmcp.enums.MessageType
import com.privilin.hmcp.widgets.AbsIjkVideoView
import com.privilin.hmcp.widgets.beans.VirtualOperateType
import org.robolectric.RuntimeEnvironment
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** Cloud game play: a game chosen on the main screen is queued, allocated and played, and exit ends the session. */
@RunWith(RobolectricTestRunner::class)
class GamePlayTest {
    /**
     * The same backend that the other test classes get from BackendTestSupport.start; pointAt must
     * still run before each test.
     */
    private val server: BackendServer = BackendTestSupport.start()
    /**
     * Set only by signInAndOpenMain; the After hook checks whether it was ever set.
     */
    private lateinit var mainController: ActivityController<MainActivity>
    private val main get() = mainController.get()

    @Before fun openMainScreen() {
        BackendTestSupport.pointAt(server)
        SpHelper.getInstance("spInfo").putBoolean("SP_AGREE_PROTOCOL", true, true)
        // The flag would otherwise carry a connect left open by an earlier test into this one.
        PcGameManager.isConnecting = false
    }

    @After fun closeMainScreen() {
        // The main screen is taken through pause, stop and destroy, in lifecycle order.
        if (::mainController.isInitialized) mainController.pause().stop().destroy()
    }

    /**
     * Runs the tasks due on the main looper now, such as work that backend answers posted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The SDK's player that the video view builds on play and attaches as its child. */
    private val GameActivity.player get() = videoView!!.children.filterIsInstance<AbsIjkVideoView>().single()

    /**
     * Sign-in comes before setup, so the main screen opens as a signed-in user.
     */
    private fun signInAndOpenMain(phone: String) {
        BackendTestSupport.signIn(server, phone)
        mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    /** Chooses game [computerId] as the main screen's entries do (their event, handed to this main screen) and waits for the screen it starts. */
    private fun play(computerId: String, screen: Class<*>): Intent? {
        main.clickItemPlay(ClickCloudComputerEvent(ClickComputerBean(computerId, "game $computerId", "GAME")))
        // Polls for up to eight seconds, idling the looper each round. Each round drains the
        // started intents until one targets the wanted screen, and intents to other screens are
        // used up and lost. Returns null if none came.
        return BackendTestSupport.waitFor(8000) {
            idle()
            generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
        }
    }

    /**
     * Idles after the click, so the work it posts runs before the caller checks.
     */
    private fun clickRight(dialog: CommonDialog) {
        dialog.findViewById<View>(R.id.tv_right)!!.performClick()
        idle()
    }

    /**
     * Fails here when the main screen never started GameActivity, rather than later on a null
     * intent.
     */
    private fun openGame(computerId: String): GameActivity {
        val intent = play(computerId, GameActivity::class.java)
        assertNotNull(intent)
        val game = Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
        idle()
        return game
    }

    @Test
    fun aGameChosenOnTheMainScreenPlaysInGameActivityAndExitEndsTheSession() {
        val phone = "13800003301"
        signInAndOpenMain(phone)
        // setBalance takes coins, then seconds of time: here 0 coins and one hour.
        server.setBalance(phone, 0, 3600)

        val game = openGame("1001")
        // The screen's cloud id is the one the backend allocated to this user's session.
        assertEquals(server.playingCid(phone), game.cloudPcId)
        assertTrue(game.isGameRunning)
        assertTrue(game.player.isPlaying)
        // Entering the game is reported to /cloud/game/into, possibly after setup has returned, so
        // the log is polled.
        assertNotNull(BackendTestSupport.waitFor { server.requestedPaths().lastOrNull { it == "/cloud/game/into" } })
        assertEquals(View.VISIBLE, game.binding.menuIcon.visibility)
        game.binding.keyboardIcon.performClick()
        assertEquals(View.VISIBLE, game.binding.keyboard.visibility)

        // Back asks with a CommonDialog first; its right button confirms the exit.
        game.onBackPressed()
        idle()
        clickRight(ShadowDialog.getLatestDialog() as CommonDialog)
        assertTrue(game.isFinishing)
        assertFalse(game.player.isPlaying)
        // The backend ends the session asynchronously; playingCid turns null once it is gone.
        assertNotNull(BackendTestSupport.waitFor { idle(); if (server.playingCid(phone) == null) true else null })
        // The settlement of the ended session: under a minute played, no coins spent.
        val end = BackendTestSupport.waitFor { idle(); ShadowDialog.getShownDialogs().lastOrNull { it is GameExitNoCardLinkDialog && it.isShowing } }!!
        assertTrue(end.findViewById<android.widget.TextView>(R.id.tv_feedback)!!.text.startsWith("00:00:"))
        assertEquals("0", end.findViewById<android.widget.TextView>(R.id.tv_coin)!!.text.toString())
        // Confirm closes the settlement dialog.
        end.findViewById<View>(R.id.btn_confirm)!!.performClick()
        assertFalse(end.isShowing)
    }

    @Test
    fun aSessionStillRunningIsEnteredAgainFromTheRunningBarOfTheMainScreen() {
        val phone = "13800003307"
        signInAndOpenMain(phone)
        server.setBalance(phone, 0, 3600)
        // The session's cloud id travels in the intent's KEY_CID extra, which the reentry intent
        // must carry too.
        val cid = play("1001", GameActivity::class.java)!!.getStringExtra("KEY_CID")
        // Request counts before reentry, so the changes below belong to reentry alone.
        val plays = server.requests("/cloud/game/play/v2").size
        val reconnects = server.requests("/cloud/game/reconnect").size

        // The app starts again while the session runs: the main screen shows it in its running bar.
        mainController.pause().stop().destroy()
        // A new MainActivity is the app starting again, while the backend session was never ended.
        mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNotNull(BackendTestSupport.waitFor { idle(); main.findViewById<View>(R.id.ll_running_device)!!.takeIf { it.visibility == View.VISIBLE } })
        main.findViewById<View>(R.id.btn_enter)!!.performClick()
        val intent = BackendTestSupport.waitFor {
            idle()
            generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == GameActivity::class.java.name }
        }
        assertEquals(cid, intent?.getStringExtra("KEY_CID"))
        // Reentry reconnects exactly once and starts no new play.
        assertEquals(reconnects + 1, server.requests("/cloud/game/reconnect").size)
        assertEquals(plays, server.requests("/cloud/game/play/v2").size)
    }

    @Test
    fun goodsOfferedInGameAreBoughtWithCoinsOnlyWhenTheBalanceCoversThem() {
        val phone = "13800003308"
        signInAndOpenMain(phone)
        // 100 coins against the 80-coin offer: enough for one purchase, with 20 left.
        server.setBalance(phone, 100, 3600)
        val game = openGame("1003")
        val sdk = GamePlayerListener(game)
        // The order id o-7 and the fee 80 are the parts that later offers rewrite.
        val offer = """{"msgId":"7","msgType":99102,"body":{"userId":"1","orderId":"o-7","productId":"p-7","subject":"sword","body":"a sword","totalFee":"80","monetaryUnit":"coin","extraData":""}}"""
        val buys = server.requests("/cloud/goods/buy").size

        sdk.onMessage(offer)
        val dialog = BackendTestSupport.waitFor { idle(); ShadowDialog.getShownDialogs().lastOrNull { it is GameGoodsDialog && it.isShowing } }!!
        // The close icon and the buttons show whole in the window, upright and on its side (780x360).
        val whole = { d: Dialog, id: Int -> val v = d.findViewById<View>(id)!!; val r = Rect()
            assertTrue(v.getGlobalVisibleRect(r) && r.width() == v.width && r.height() == v.height && r.right <= d.window!!.decorView.width) }
        // whole passes only when the view's visible rect has its full width and height and ends
        // within the decor view's width, so nothing is clipped.
        listOf(R.id.iv_close_icon, R.id.btn_buy).forEach { whole(dialog, it) }
        // Switches the qualifiers to a 780x360 dp landscape screen for the offers shown next.
        RuntimeEnvironment.setQualifiers("w780dp-h360dp-land")
        for (fee in listOf("80", "800")) {
            // Each offer gets its own order id. 80 coins is affordable and must show Buy; 800 is
            // not and must show Pay. Either must fit whole.
            sdk.onMessage(offer.replace("o-7", "o-$fee").replace("\"80\"", "\"$fee\""))
            val side = BackendTestSupport.waitFor { idle(); ShadowDialog.getShownDialogs().lastOrNull { it is GameGoodsDialog && it !== dialog && it.isShowing } }!!
            listOf(R.id.iv_close_icon, if (fee == "80") R.id.btn_buy else R.id.btn_pay).forEach { whole(side, it) }
            // The close icon closes the dialog with nothing bought.
            side.findViewById<View>(R.id.iv_close_icon)!!.performClick()
            assertFalse(side.isShowing)
        }
        // Back to the portrait qualifiers before the first offer's Buy is pressed.
        RuntimeEnvironment.setQualifiers("w320dp-h470dp-port")
        // Closing the two offers bought nothing: no buy request was made, and the balance is still
        // 100.
        assertEquals(buys, server.requests("/cloud/goods/buy").size)
        assertEquals(100L, server.userByPhone(phone).coinBalance)
        dialog.findViewById<View>(R.id.btn_buy)!!.performClick()
        assertNotNull(BackendTestSupport.waitFor { idle(); dialog.takeIf { !it.isShowing } })
        // The last buy request carries the first offer's order id.
        assertTrue(server.requests("/cloud/goods/buy").last().contains("o-7"))
        // 100 − 80 leaves 20 coins.
        assertEquals(20L, server.userByPhone(phone).coinBalance)

        // 20 coins left: the next offer has no buy button, only the way to pay.
        sdk.onMessage(offer.replace("o-7", "o-8"))
        // The new offer is told apart from the first dialog by identity, since both are
        // GameGoodsDialogs.
        val short = BackendTestSupport.waitFor { idle(); ShadowDialog.getShownDialogs().lastOrNull { it is GameGoodsDialog && it !== dialog && it.isShowing } }!!
        assertEquals(View.GONE, short.findViewById<View>(R.id.btn_buy)!!.visibility)
        whole(short, R.id.btn_pay)
        short.findViewById<View>(R.id.btn_pay)!!.performClick()
        // Pay starts MemberPayActivity from the game screen.
        assertNotNull(BackendTestSupport.waitFor { idle(); generateSequence { shadowOf(game).nextStartedActivity }.firstOrNull { it.component?.className == MemberPayActivity::class.java.name } })
        // The one added buy request is the o-7 purchase; pressing Pay made no buy request.
        assertEquals(buys + 1, server.requests("/cloud/goods/buy").size)
        game.closeGame(true)
    }

    @Test
    fun aTencentPartnerGameIsQueuedAllocatedAndPlayedInGameGmcgActivity() {
        val phone = "13800003302"
        signInAndOpenMain(phone)
        // 240 seconds is four minutes.
        server.setBalance(phone, 0, 240)
        // Game 1002 gets a partner id, and this test expects play to go to GameGmcgActivity
        // instead of GameActivity.
        server.setPartnerGame(1002, "tx-1002")

        main.clickItemPlay(ClickCloudComputerEvent(ClickComputerBean("1002", "game 1002", "GAME")))
        // While the session is allocated, the main screen holds a queue dialog.
        val queue = BackendTestSupport.waitFor { idle(); main.queueDialog }!!
        // Shown (it may already be closing: crash reporting's upload retries call SystemClock.sleep, which moves the clock).
        assertTrue(queue in ShadowDialog.getShownDialogs())
        // One second of looper time lets the queue finish: the dialog closes and GameGmcgActivity
        // is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(queue.isShowing)
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == GameGmcgActivity::class.java.name }
        assertNotNull(intent)

        val game = Robolectric.buildActivity(GameGmcgActivity::class.java, intent).setup().get()
        idle()
        assertEquals(View.VISIBLE, game.binding.flGame.visibility)
        // Four minutes left: the remaining-time banner shows.
        assertNotNull(BackendTestSupport.waitFor { idle(); game.binding.llRemainTime.takeIf { it.visibility == View.VISIBLE } })
        game.binding.ivMenu.performClick()
        idle()
        // The menu opens as a popup window.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
        // Quit asks with a CommonDialog; confirming finishes the screen and ends the backend
        // session.
        game.binding.ivQuit.performClick()
        idle()
        clickRight(ShadowDialog.getLatestDialog() as CommonDialog)
        assertTrue(game.isFinishing)
        assertNotNull(BackendTestSupport.waitFor { idle(); if (server.playingCid(phone) == null) true else null })
    }

    @Test
    fun sessionStatusesReportedByTheSdkDriveTheGameScreen() {
        val phone = "13800003305"
        signInAndOpenMain(phone)
        server.setBalance(phone, 0, 3600)
        val game = openGame("1006")
        val sdk = GamePlayerListener(game)

        // data is an empty JSON object given as a string, as in every status here.
        sdk.HmcpPlayerStatusCallback("""{"status":3,"data":"{}"}""")
        assertFalse(game.isGameRunning)
        // Status 3 stopped the running flag, and status 2 sets it again.
        sdk.HmcpPlayerStatusCallback("""{"status":2,"data":"{}"}""")
        assertTrue(game.isGameRunning)

        // No free node in the queue: the failure dialog leaves the game and the session stops.
        sdk.HmcpPlayerStatusCallback("""{"status":10,"data":"{}"}""")
        idle()
        clickRight(ShadowDialog.getLatestDialog() as CommonDialog)
        assertTrue(game.isFinishing)
        assertFalse(game.player.isPlaying)
    }

    @Test
    fun aGameRestartedAfterAPauseTakesTheScreenLockAgain() {
        // WAKE_LOCK is granted so that the game can take a wake lock.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WAKE_LOCK)
        val phone = "13800003309"
        signInAndOpenMain(phone)
        server.setBalance(phone, 0, 3600)
        val game = openGame("1001")
        // The latest wake lock in the process is taken as the game's.
        val lock = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock()
        // Pausing and then restarting must leave that same lock held.
        game.player.pauseGame()
        game.player.restartGame(0)
        assertTrue(lock.isHeld)
        game.closeGame(true)
    }

    @Test
    fun aPlayerWithoutTimeOrRightsIsStoppedByTheAppsChecks() {
        val phone = "13800003303"
        signInAndOpenMain(phone)

        // No time, coins or membership: play is refused, the member dialog leads to the member pay screen.
        main.clickItemPlay(ClickCloudComputerEvent(ClickComputerBean("1004", "game 1004", "GAME")))
        // Polls until a CommonDialog is the latest dialog, then confirms it.
        clickRight(BackendTestSupport.waitFor { idle(); ShadowDialog.getLatestDialog() as? CommonDialog }!!)
        assertNull(server.playingCid(phone))
        // The confirm led to exactly one started screen, member pay.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertEquals(listOf(MemberPayActivity::class.java.name), started)

        // Less than a minute left in game: the time hint shows, and its charge button opens the purchase.
        server.setBalance(phone, 0, 30)
        val game = openGame("1004")
        // 61 seconds of looper time against a 30-second balance; the countdown timer then exists
        // and the time layout shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertNotNull(BackendTestSupport.waitFor { idle(); game.countDownTimer })
        assertEquals(View.VISIBLE, game.binding.gameTimeLayout.visibility)
        game.binding.btnCharge.performClick()
        val pay = BackendTestSupport.waitFor { idle(); shadowOf(game).nextStartedActivity }
        assertEquals(MemberPayActivity::class.java.name, pay?.component?.className)

        // A member-only album download asked for in game shows the rights dialog, after the allowance is read.
        GamePlayerListener(game).onMessage("""{"msgId":"1","msgType":99301,"body":{"from":"cloud_agent","op":"equity"}}""")
        val rights = BackendTestSupport.waitFor { idle(); ShadowDialog.getShownDialogs().lastOrNull { it is EquityDialog && it.isShowing } }!!
        assertEquals(game.getString(R.string.equity_content), rights.findViewById<android.widget.TextView>(R.id.tv_msg)!!.text.toString())
        // The allowance was read, so imageDownloadTimes is no longer null.
        assertNotNull(game.imageDownloadTimes)

        // A picture of the cloud album that the agent hands over is saved to the phone's album.
        val picture = java.io.File(game.cacheDir, "album.png")
        // A 4x4 PNG written to the cache is the file that the down_rep message names by its path.
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // AlbumProvider is registered under MediaStore's authority, so the app's insert into the
        // media store reaches it.
        Robolectric.setupContentProvider(AlbumProvider::class.java, MediaStore.AUTHORITY)
        // The session's count stored before (a download earlier in it) is grown, not started again from the one in memory.
        val saved = 5.also { SpHelper.getInstance("spInfo").putInt("sp_downloaded_image_count_" + com.privilin.cloudpc.android.utils.CloudPlayerManager.getInstance(game).cid, it) }
        GamePlayerListener(game).onMessage("""{"msgId":"2","msgType":99301,"body":{"from":"cloud_agent","op":"down_rep","data":{"files":[{"url":"${picture.path}","size":1}]}}}""")
        assertNotNull(BackendTestSupport.waitFor { idle(); com.privilin.cloudpc.android.utils.CloudPlayerManager.getInstance(game).downloadedImageCount.takeIf { it == saved + 1 } })
        game.closeGame(true)
    }

    @Test
    fun keyMapsFromTheServerAreStarredAndApplied() {
        val phone = "13800003304"
        // Config offers one common key map; hmConfig is cleared so the app reads the config again
        // rather than a copy held in memory.
        server.putConfig("mobileVirtualKeyConfig", """{"list":[{"id":"common1","name":"common keys","content":{}}]}""")
        UserManager.INSTANCE.hmConfig = null
        signInAndOpenMain(phone)
        server.setBalance(phone, 0, 3600)
        val game = openGame("1005")

        game.binding.menuIcon.performClick()
        idle()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        menu.contentView.findViewById<View>(R.id.rb_menu_virtual_key)!!.performClick()
        idle()
        val dialog = GameKeyMappingDialogHolder.instance!!
        val image = dialog.findViewById<android.widget.ImageView>(R.id.iv_blur_background)!! // the search's typed text and hint read on the panel under its image at 20 %
        // The colour under the search field: the image's gradient colour at the image's alpha,
        // composited over the parent's plain background colour.
        val under = androidx.core.graphics.ColorUtils.compositeColors(androidx.core.graphics.ColorUtils.setAlphaComponent((image.drawable as android.graphics.drawable.GradientDrawable).color!!.defaultColor, (image.alpha * 255).toInt()), ((image.parent as View).background as android.graphics.drawable.ColorDrawable).color)
        // Typed text and hint must each reach 4.5:1 against that colour.
        dialog.findViewById<android.widget.EditText>(R.id.et_search)!!.let { listOf(it.currentTextColor, it.currentHintTextColor).forEach { c -> assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(c, under) >= 4.5) } }
        // The list fills asynchronously; the first row's view holder appears once it is bound.
        val row = BackendTestSupport.waitFor { idle(); dialog.recyclerView?.findViewHolderForAdapterPosition(0) }!!.itemView
        val first = dialog.firstPageItems[0]

        // Starring the first map marks it favourite in the app and stores its id as the backend's
        // only favourite.
        row.findViewById<View>(R.id.tv_favorite)!!.performClick()
        assertNotNull(BackendTestSupport.waitFor { idle(); first.isFavorite.takeIf { it } })
        assertEquals(setOf(first.id.toInt()), server.userByPhone(phone).keyFavorites)

        // The user saved a layout of this key map before: it is the one applied.
        val layout = """{"keyboard":[{"name":"W","keyType":1,"keys":[{"key":"W","code":87}],"position":{"x":0.5,"y":0.5,"w":108,"h":108}}]}"""
        // The key is the prefix followed by the map's id; the layout holds a single W key.
        SpHelper.getInstance("spInfo").putString("sp_virtual_key_map_user_custom" + first.id, layout, true)
        row.findViewById<View>(R.id.tv_enable)!!.performClick()
        idle()
        // Enabling switches the video view to the virtual keyboard, sets the input handler's
        // current map and closes the dialog.
        assertEquals(VirtualOperateType.VIRTUAL_KEYBOARD, game.videoView!!.virtualDeviceType)
        assertEquals(first.id, game.inputHandler.currentKeyMapId)
        assertFalse(dialog.isShowing)

        // The menu's key edit opens the key layout's edit panel over the game.
        game.binding.menuIcon.performClick()
        idle()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btn_key_edit)!!.performClick()
        idle()
        // Walks the views under the video view one level at a time until a level has no children,
        // looking for an HmVirtualOperatorView at any depth.
        assertTrue(generateSequence(listOf<View>(game.videoView!!)) { l -> l.flatMap { (it as? android.view.ViewGroup)?.children ?: emptySequence() }.takeIf { it.isNotEmpty() } }
            .flatten().any { it is com.privilin.hmcp.virtual.views.HmVirtualOperatorView })
        game.closeGame(true)
    }

    @Test
    fun theGameMenuShowsTheCloudIdSwitchesQualityKeepsTheMicOnAndQuitsWhileTheSessionRuns() {
        val phone = "13800003306"
        signInAndOpenMain(phone)
        server.setBalance(phone, 0, 3600)
        // RECORD_AUDIO is granted, so the mic can be turned on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val game = openGame("1003")

        game.binding.menuIcon.performClick()
        idle()
        // The played time counts from the session's start.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<android.widget.TextView>(R.id.tv_game_used_time)!!.text.startsWith("00:00:"))
        // The session's cloud id shows, and copy puts it on the clipboard.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // menu_cid formats the cloud id; the copy must hold the bare id.
        assertEquals(game.getString(R.string.menu_cid, game.cloudPcId), menu.findViewById<android.widget.TextView>(R.id.tv_cid)!!.text.toString())
        menu.findViewById<View>(R.id.iv_copy)!!.performClick()
        assertEquals(game.cloudPcId, game.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // A quality chosen in the menu is switched to, not refused.
        menu.findViewById<View>(R.id.rb_tab_quality)!!.performClick()
        idle()
        // Chooses the first quality in the list; the latest toast must not be the change-failed
        // text.
        menu.findViewById<RecyclerView>(R.id.rv_quality)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertNotEquals(game.getString(R.string.text_change_quality_fail), BackendTestSupport.toastText())

        game.binding.menuIcon.performClick()
        idle()
        val mic = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.iv_menu_record_audio)!!
        mic.performClick()
        idle()
        assertTrue(mic.isSelected)

        // The menu is dismissed and opened again, and the mic must still show as selected.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()
        game.binding.menuIcon.performClick()
        idle()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.iv_menu_record_audio)!!.isSelected)
        // The operate guide opens the guide's steps, and a step opens its guide.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btn_operate_guide)!!.performClick()
        // The guide dialog's keyboard layout step must open a PlayGuideDialog.
        val guide = ShadowDialog.getLatestDialog() as HowUserGuideDialog
        assertTrue(guide.isShowing)
        guide.binding.llKeyboardLayout.performClick()
        assertTrue(ShadowDialog.getLatestDialog().let { it is PlayGuideDialog && it.isShowing })

        // Exit desk leaves the game; the session keeps running on the server.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btn_menu_quit)!!.performClick()
        assertNotNull(BackendTestSupport.waitFor { idle(); game.takeIf { it.isFinishing } })
        // Leaving from the menu keeps the backend session, unlike the exit through back and the
        // dialog.
        assertNotNull(server.playingCid(phone))
    }

    @Test
    fun payMessagesSentTogetherEachKeepTheirOwnIdAndResult() {
        val sent = mutableListOf<String>()
        // The proxy records the second argument of each sendTextMessage, which is the message
        // text. It answers false to Boolean methods and null to all others.
        val socket = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWebSocket::class.java)) { _, m, a ->
            if (m.name == "sendTextMessage") sent.add(a[1] as String)
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as IWebSocket
        val manager = MessageManager(RuntimeEnvironment.getApplication(), socket)
        val results = mutableListOf<String>()
        // Ten pay messages are sent back to back, each with a callback that logs its index and
        // result.
        repeat(10) { i -> manager.sendMessage("{\"n\":$i}", "cid-1", "uid-1", MessageType.PAY_TYPE) { ok, _ -> results.add("$i $ok") } }
        val mids = sent.map { com.alibaba.fastjson.JSON.parseObject(it).getString("mid") }
        // Each of the ten got its own mid.
        assertEquals(10, mids.toSet().size)
        // Acknowledging every mid as successful fires each message's own callback, in the order
        // sent.
        mids.forEach { manager.removeSendMessage(true, Message().apply { mid = it }) }
        assertEquals((0 until 10).map { "$it true" }, results)
        // A late result after the manager stopped is dropped.
        manager.stopRetrySendMessage()
        // After stop, an acknowledgement adds no result, and the one-argument removal for another
        // mid returns null.
        manager.removeSendMessage(true, Message().apply { mid = mids[0] })
        assertNull(manager.removeSendMessage(Message().apply { mid = mids[1] }))
    }

    @Test
    fun gamePadTestPagesAndTheVideoPlayerOpen() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.item_handle_manager)!!.performClick()
        val padIntent = shadowOf(settings).nextStartedActivity
        assertEquals(GamepadTestActivity::class.java.name, padIntent.component?.className)
        val pad = Robolectric.buildActivity(GamepadTestActivity::class.java, padIntent).setup().get()
        idle()
        val nav = pad.findViewById<RecyclerView>(R.id.nav_recycler_view)!!
        val pages = pad.findViewById<ViewPager2>(R.id.view_pager)!!
        // Visits the pages from 3 down to 0; each nav click must select its own index.
        for (i in 3 downTo 0) {
            nav.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            idle()
            assertEquals(i, pages.currentItem)
        }

        // guide.mp4 is served by the backend.
        val video = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("extra_video_url", server.baseUrl() + "/_files/guide.mp4")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, video).setup().get()
        assertNotNull(player.player!!.currentMediaItem)
        assertTrue(player.isPlaying)
        player.btnPlayPause.performClick()
        assertFalse(player.isPlaying)
        // The player works on the main looper's clock: each wait lets it run 100 ms further.
        val tick = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // The served file is no video: the player's error shows as a toast.
        val failed = BackendTestSupport.waitFor { tick(); player.player!!.playerError }
        assertEquals(failed!!.message, BackendTestSupport.toastText())

        // A two-second clip (silent 8 kHz 16-bit mono WAV): its length, mute on and off, its end, and play again from 0.
        val clip = File(RuntimeEnvironment.getApplication().cacheDir, "clip.wav")
        // A 44-byte header plus 32000 data bytes makes 32044, and the RIFF size is 32044 − 8 =
        // 32036. At 8000 samples a second and 2 bytes a sample, that is 16000 bytes a second, so
        // 32000 zero bytes are 2 seconds of silence.
        clip.writeBytes(ByteBuffer.allocate(32044).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(32036).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(32000).array())
        val played = Robolectric.buildActivity(PlayerActivity::class.java, Intent(video).putExtra("extra_video_url", Uri.fromFile(clip).toString())).setup().get()
        assertEquals("00:02", BackendTestSupport.waitFor { tick(); played.tvTotalTime.text.toString().takeIf { it == "00:02" } })
        played.btnMute.performClick()
        // Mute sets volume 0 with the volume-off icon; unmute sets 1 with the volume-on icon.
        assertEquals(0f to R.drawable.ic_volume_off, played.player!!.volume to shadowOf(played.btnMute.drawable).createdFromResId)
        played.btnMute.performClick()
        assertEquals(1f to R.drawable.ic_volume_on, played.player!!.volume to shadowOf(played.btnMute.drawable).createdFromResId)
        assertNotNull(BackendTestSupport.waitFor { tick(); played.takeIf { it.player!!.playbackState == Player.STATE_ENDED } })
        // At the end the clip is not playing, and the play icon shows.
        assertEquals(false to R.drawable.ic_play, played.isPlaying to shadowOf(played.btnPlayPause.drawable).createdFromResId)
        played.btnPlayPause.performClick()
        // Play after the end starts again from position 0.
        assertEquals(true to 0L, played.isPlaying to played.player!!.currentPosition)
        // Paused, then moved on the seek bar: once ready again the clip stays paused.
        played.btnPlayPause.performClick()
        // Progress 50 is expected to land at 1000 ms or later of the 2000 ms clip.
        // onStopTrackingTouch is called by hand, as the end of a drag would call it.
        val bar = played.findViewById<android.widget.SeekBar>(R.id.seekBar)!!.apply { progress = 50 }
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        BackendTestSupport.waitFor { tick(); played.takeIf { it.player!!.playbackState == Player.STATE_READY && it.player!!.currentPosition >= 1000 } }
        // Three more ticks give playback the time to start, if it were going to.
        repeat(3) { tick() }
        assertEquals(false to false, played.isPlaying to played.player!!.playWhenReady)
    }

    @Test
    fun theBossWaitVideoReportNamesTheStartAction() {
        BackendTestSupport.signIn(server, "13800003310")
        // GameActivity is built without setup, only to carry the cloudPcId that the coroutine
        // reads.
        val game = Robolectric.buildActivity(GameActivity::class.java).get().apply { cloudPcId = "10002" }
        // runBlocking runs the coroutine to its end, so its report is then the last bossfight
        // request.
        runBlocking { BossWaitVideoCoroutine(game).invoke(this) }
        val report = JsonParser.parseString(server.requests("/cloud/bossfight/report").last()).asJsonObject
        assertEquals("10002" to "start", report["cid"].asString to report["action"].asString)
    }

    @Test
    fun aResolutionSheetShownWithNoResolutionsClosesOnTheBackKey() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Shows the sheet with an empty title and an empty list of resolutions.
        val sheet = ResolutionSelectBottomDialog(host.get(), "", emptyList())
        sheet.show()
        idle()
        // Back alone must close the sheet.
        sheet.onBackPressed()
        idle()
        assertFalse(sheet.isShowing)
        host.pause().stop().destroy()
    }
}

/** The phone's media store as far as saving a picture to the album goes: each picture is a file in the cache. */
class AlbumProvider : ContentProvider() {
    /**
     * Files in insert order; a uri's last segment is the index of its file.
     */
    private val files = mutableListOf<java.io.File>()
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The new uri is the insert uri plus the next index, so the first insert gets /0.
        val saved = Uri.withAppendedPath(uri, files.size.toString())
        files += java.io.File(context!!.cacheDir, "album-${files.size}.jpg")
        // Writes opened on the returned uri go through the shadow resolver into that file.
        shadowOf(context!!.contentResolver).registerOutputStream(saved, files.last().outputStream())
        return saved
    }
    private fun file(uri: Uri) = files[uri.lastPathSegment!!.toInt()]
    /**
     * Answers one row with the DATA column set to the file's path, whatever projection or
     * selection is asked for.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(file(uri).path)) }
    /**
     * update reports one row changed.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun getType(uri: Uri): String? = null
}
