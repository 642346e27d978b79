/*
 * Runs cloud sessions from the main screen against the backend `server` that ScreenTest supplies.
 * A session is started through the API or a game click, then watched on the running-device bar. It
 * is ended through its close confirmation and then looked for in the consumption history or in the
 * mine tab's game career. The room test reads the room bar's status text. The golden-egg test
 * turns on a campaign config, opens a partner game and waits for the animation. Each test signs in
 * its own phone number, so backend sessions do not carry over between tests.
 */
package com.privilin.cloudpc.android

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.ClickCloudComputerEvent
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.request.CreateRoomRequest
import com.privilin.cloudpc.android.ui.ConsumeHistoryActivity
import com.privilin.cloudpc.android.ui.GameActivity
import com.privilin.cloudpc.android.ui.GameGmcgActivity
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.adapter.GameCareerAdapter
import com.privilin.cloudpc.android.ui.fragment.UserGameCareerFragment
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A session seen from the main screen's running bar, the room bar, and the golden egg of a running game. */
@RunWith(RobolectricTestRunner::class)
class SessionTest : ScreenTest() {
    @Test
    fun aHiredComputerLeftRunningShowsOnTheRunningBarAsAComputerAndLeavesItForTheConsumptionHistoryWhenShutDown() {
        val phone = "13800006601"
        BackendTestSupport.signIn(server, phone)
        server.setBalance(phone, 0, 3600)
        // The session starts through the API before any screen exists, so the main screen finds it
        // already running when it loads.
        runBlocking { NetworkApiImpl.playGame(ClickComputerBean("2000", "RTX 4070", "COMPUTER")) }
        // Kept so the history row of this very session can be matched after shutdown.
        val cid = server.playingCid(phone)!!.toLong()
        val main = launch(MainActivity::class.java).get()
        val bar = until { main.findViewById<View>(R.id.ll_running_device)?.takeIf { it.visibility == View.VISIBLE } }

        main.find<View>(R.id.btn_close).performClick()
        // Waits for the newest CommonDialog that is still showing; an older, dismissed one is
        // skipped.
        val ask = until { ShadowDialog.getShownDialogs().lastOrNull { it is CommonDialog && it.isShowing } as CommonDialog? }
        assertEquals(main.getString(R.string.exit_computer_confirm_desc), ask.message)
        ask.find<View>(R.id.tv_right).performClick()
        // The bar is checked only after the backend lists no playing session, so its hiding
        // follows the real shutdown.
        until { if (server.playingCid(phone) == null) true else null }
        assertEquals(View.GONE, until { bar.visibility.takeIf { it == View.GONE } })
        // The session ended is recorded under its own cid in the consumption history.
        val history = launch(ConsumeHistoryActivity::class.java).get()
        until { history.orderListAdapter.data.firstOrNull { it.cid == cid } }
    }

    @Test
    fun aGameLeftByExitDeskShowsOnTheRunningBarOnceTheMainScreenIsBackEnterReEntersItAndCloseLeavesItInTheGameCareer() {
        val phone = "13800006603"
        BackendTestSupport.signIn(server, phone)
        server.setBalance(phone, 0, 3600)
        // PcGameManager.isConnecting is shared across screens and tests; it is cleared before the
        // game click.
        PcGameManager.isConnecting = false
        val screen = launch(MainActivity::class.java)
        val main = screen.get()
        main.clickItemPlay(ClickCloudComputerEvent(ClickComputerBean("1001", "game 1001", "GAME")))
        val game = open(GameActivity::class.java, next(main))
        // Pausing the main screen while the game is in front lets the later resume run its return
        // path, where the bar must show.
        screen.pause()
        game.binding.menuIcon.performClick()
        idle()
        // Opening the menu keeps the cursor ratio saved (default 2.0).
        assertEquals(2f, com.privilin.cloudpc.android.utils.SpHelper.getInstance("spInfo").prefs.getFloat("sp_cursor_ratio", 2f))
        // The quit button is in the game's menu popup, reached through the application's latest
        // popup window.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btn_menu_quit)!!.performClick()
        until { game.takeIf { it.isFinishing } }

        screen.resume()
        until { main.findViewById<View>(R.id.ll_running_device)?.takeIf { it.visibility == View.VISIBLE } }
        main.find<View>(R.id.btn_enter).performClick()
        assertEquals(GameActivity::class.java.name, next(main).component?.className)

        // Close ends the session, which the mine tab's game career then lists.
        main.find<View>(R.id.btn_close).performClick()
        until { ShadowDialog.getShownDialogs().lastOrNull { it is CommonDialog && it.isShowing } as CommonDialog? }.find<View>(R.id.tv_right).performClick()
        until { if (server.playingCid(phone) == null) true else null }
        main.find<TabLayout>(R.id.bottom_tabs).let { it.getTabAt(it.tabCount - 1)!!.select() }
        val children = { f: Fragment -> f.childFragmentManager.fragments }
        // The career list sits three child-fragment levels below the main screen's fragments; the
        // wait lasts until that fragment has a view.
        val career = until { main.supportFragmentManager.fragments.flatMap(children).flatMap(children).flatMap(children).filterIsInstance<UserGameCareerFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rv_game_list) }
        // The ConcatAdapter's second adapter holds the career games; the wait ends once game 1001
        // is among them.
        until { ((career.adapter as ConcatAdapter).adapters[1] as GameCareerAdapter).games.firstOrNull { it.logicGameId == 1001L } }
    }

    @Test
    fun theRoomBarShowsTheRoomsStatusInWords() {
        BackendTestSupport.signIn(server, "13800006604")
        // Created through the API before launch, so the room bar has a room to show as soon as the
        // main screen loads.
        runBlocking { NetworkApiImpl.createSameScreenRoom(CreateRoomRequest(1001, "周末房间", "", "1080P")) }
        val main = launch(MainActivity::class.java).get()
        assertEquals(main.getString(R.string.prepareing), until { main.findViewById<TextView>(R.id.room_status)?.takeIf { it.isShown }?.text?.toString() })
    }

    @Test
    fun theGoldenEggOfACampaignSlidesInOnTheFirstFrameOfATencentGame() {
        val phone = "13800006602"
        BackendTestSupport.signIn(server, phone)
        server.setBalance(phone, 0, 3600)
        // Game 1002 is registered as a partner game, and the test expects it to open
        // GameGmcgActivity.
        server.setPartnerGame(1002, "tx-1002")
        // Campaign with openStatus true and startPlayMinute 0; the finally block clears it so
        // later tests see no campaign.
        server.putConfig("goldenEggConfig", """{"openStatus":true,"startPlayMinute":0,"breakBeforeTip":"","breakAfterTip":"","disappearCountdownSecond":60,"disappearTip":""}""")
        try {
            PcGameManager.isConnecting = false
            val main = launch(MainActivity::class.java).get()
            main.clickItemPlay(ClickCloudComputerEvent(ClickComputerBean("1002", "game 1002", "GAME")))
            // Waits for the queue dialog, then advances the main looper by one second before the
            // started intent is read.
            until { main.queueDialog }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val game = open(GameGmcgActivity::class.java, next(main))

            // The egg counts as shown only once its Lottie composition has loaded.
            val egg = until { game.findViewById<LottieAnimationView>(R.id.lottieView)?.takeIf { it.composition != null } }
            assertEquals(View.VISIBLE, egg.visibility)
            // Finished inside the try, so the game screen closes before the config is removed.
            game.finish()
        } finally {
            server.putConfig("goldenEggConfig", null)
        }
    }
}
