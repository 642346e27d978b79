/*
 * Drives the PC tab and the gamepad screens under Robolectric, using the launch, until, idle, find
 * and server helpers inherited from ScreenTest. Each test opens a screen and then uses until to
 * wait for views or fragments that appear only after asynchronous work. It then acts through
 * clicks, input-device listener messages or hand-built MotionEvents, and checks view state or the
 * requests the backend server logged. The fragments helper flattens the whole fragment tree, so
 * nested pages such as the rank list's sub-fragment can be found. One test skips the screens: it
 * feeds MobileGamepadMotionEventHandler directly and compares the ByteBuffers it sends with those
 * GamePadEventHelper builds.
 */
package com.privilin.cloudpc.android

import android.content.Intent
import android.hardware.input.InputManager
import android.os.Handler
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.SettingActivity
import com.privilin.cloudpc.android.ui.adapter.RankGameAdapter
import com.privilin.cloudpc.android.ui.fragment.GamePcSubFragment
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.mobile.R
import com.tencent.gamematrix.gmcg.api.GmCgKeyEvent
import com.tencent.gamematrix.gmcg.api.GmCgMotionEvent
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl.MobileGamepadMotionEventHandler
import com.tencent.gamematrix.xfcg.api.gamepad.utils.GamePadEventHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.InputDeviceBuilder
import org.robolectric.util.ReflectionHelpers
import java.nio.ByteBuffer

/** The PC tab's rank lists and the gamepads the app hears of, through the screens that show them. */
@RunWith(RobolectricTestRunner::class)
class PcTabAndGamepadTest : ScreenTest() {
    /**
     * Walks depth-first, listing each fragment before the fragments in its childFragmentManager,
     * so every nesting level is covered; a manager with no fragments yields an empty list.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun aGameTappedInThePcTabsRankListStartsIt() {
        BackendTestSupport.signIn(server, "13800007701")
        // Starts MainActivity with key_tab_index set to 10, the tab this test expects to host
        // GamePcSubFragment.
        val main = launch(MainActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("key_tab_index", 10)).get()
        // The sub-fragment may sit several levels down, and its view is created later, so the
        // flattened tree is polled until a GamePcSubFragment with a view holds rv_rank.
        val list = until { fragments(main.supportFragmentManager).firstOrNull { it is GamePcSubFragment && it.view != null }?.view?.findViewById<RecyclerView>(R.id.rv_rank) }
        // Position 0 has a view holder only after the adapter has data and the list has laid out,
        // hence a second wait.
        val row = until { list.findViewHolderForAdapterPosition(0) }
        // Reads the game behind row 0 from the adapter, so the final check compares against what
        // the row shows; the !! fails the test if the row has no basic info.
        val game = (list.adapter as RankGameAdapter).data[0].gameBasicInfo!!
        // The stand-in's games have no coin rule, so no coin free-play mark shows.
        assertEquals(View.INVISIBLE, row.itemView.findViewById<View>(R.id.iv_jogame_icon).visibility)
        row.itemView.performClick()
        // Returns once the server has logged a play request, whatever was requested before it;
        // only then is pcId read.
        until { server.requestedPaths().lastOrNull { it == "/cloud/game/play/v2" } }
        // pcId is compared as text, so computerId is converted with toString first.
        assertEquals(game.computerId.toString(), PcGameManager.pcId)
    }

    @Test
    fun aGamepadPluggedInShowsInTheSettings() {
        val settings = launch(SettingActivity::class.java).get()
        // The device id 7 set here is the arg1 that tell sends with each listener message.
        val pad = InputDeviceBuilder.newBuilder().setId(7).setName("Game Controller")
            .setSources(InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_JOYSTICK)
            .addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0f, 0f, 0f).build()
        // This only registers the device with the shadow InputManager; the settings screen learns
        // of it through the listener messages sent below.
        shadowOf(settings.getSystemService(InputManager::class.java)).addInputDevice(pad)
        // The system tells each registered device listener, on its handler, that the device was added (1) or removed (2).
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.hardware.input.InputManagerGlobal"), "getInstance")
        // Sends the code to every listener handler in mInputDeviceListeners, then idles the looper
        // so those handlers and the screen's update have run before the next assertion.
        fun tell(what: Int) = ReflectionHelpers.getField<List<Handler>>(global, "mInputDeviceListeners").forEach { it.obtainMessage(what, 7, 0).sendToTarget() }.also { idle() }
        tell(1)
        val count = settings.find<TextView>(R.id.tv_handle_num)
        assertEquals(View.VISIBLE to "1", count.visibility to count.text.toString())
        tell(2)
        // After removal the count is hidden with GONE rather than INVISIBLE.
        assertEquals(View.GONE, count.visibility)
    }

    @Test
    fun theButtonTestShowsOnlyTheDpadDirectionHeld() {
        val screen = launch(com.privilin.cloudpc.android.ui.GamepadTestActivity::class.java).get()
        val page = until { fragments(screen.supportFragmentManager).firstOrNull { it is com.privilin.cloudpc.android.ui.fragment.GamepadButtonTestFragment && it.view != null } } as com.privilin.cloudpc.android.ui.fragment.GamepadButtonTestFragment
        // Builds a one-pointer joystick ACTION_MOVE whose only set axis is AXIS_HAT_X; in this
        // test 1f stands for right and -1f for left.
        fun hat(x: Float) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, arrayOf(MotionEvent.PointerProperties()),
            arrayOf(MotionEvent.PointerCoords().apply { setAxisValue(MotionEvent.AXIS_HAT_X, x) }), 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_JOYSTICK, 0)
        // Re-sends the event on each poll until the page consumes it (returns true) and the right
        // button is selected, since the view may not be ready on the first try.
        val right = until { page.view!!.findViewById<View>(R.id.btn_dpad_right)?.takeIf { page.onGenericMotionEvent(hat(1f), null) && it.isSelected } }
        page.onGenericMotionEvent(hat(-1f), null) // held right, then rocked to the left
        // Going from +1 to -1 in a single event, with no centred event between, must clear right
        // and select left.
        assertEquals(false to true, right.isSelected to page.view!!.findViewById<View>(R.id.btn_dpad_left).isSelected)
    }

    @Test
    fun aDiagonalOnAPadsHatPressesBothOfItsDirections() {
        // Keeps every raw ByteBuffer the handler sends; the key and motion event overloads below
        // drop their input.
        val sent = mutableListOf<ByteBuffer>()
        val handler = MobileGamepadMotionEventHandler(true, object : DcMsgSender {
            override fun setInputMethod(showInput: Boolean) {}
            override fun send(msg: ByteBuffer) { sent += msg }
            override fun send(event: GmCgKeyEvent) {}
            override fun send(event: GmCgMotionEvent) {}
        })
        // Both hat axes at -1 form the up-left diagonal.
        val hat = MotionEvent.PointerCoords().apply { setAxisValue(MotionEvent.AXIS_HAT_X, -1f); setAxisValue(MotionEvent.AXIS_HAT_Y, -1f) }
        handler.onMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, arrayOf(MotionEvent.PointerProperties()), arrayOf(hat),
            0, 0, 1f, 1f, 7, 0, InputDevice.SOURCE_JOYSTICK, 0), 0)
        // The expected ACTION_DOWN buffers for dpad left and up carry the same device id, 7, as
        // the event.
        val downs = listOf(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP)
            .map { GamePadEventHelper.getGamepadKeyEvent(3, 7, InputDevice.SOURCE_GAMEPAD, it, KeyEvent.ACTION_DOWN, true) }
        // ByteBuffer equality compares the remaining content, so counting equal buffers checks
        // that each expected down was sent exactly once; the filter ignores every other buffer.
        assertEquals(downs.groupingBy { it }.eachCount(), sent.filter { it in downs }.groupingBy { it }.eachCount())
    }

    @Test
    fun aTeamJumpWithoutAGameIsTakenOnce() {
        val main = launch(MainActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("key_tab_index", 10)).get()
        // The sticky event is posted only once PCFragment is resumed on the opened tab, with no
        // user signed in.
        until { fragments(main.supportFragmentManager).firstOrNull { it is com.privilin.cloudpc.android.ui.fragment.PCFragment && it.isResumed } }
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(app.event.JumpTeamFromPcEvent("", ""))
        idle()
        // removeStickyEvent returns the stored event, or null if none remains; null means the
        // event had already been removed from the sticky store after being handled.
        assertEquals(null, org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(app.event.JumpTeamFromPcEvent::class.java))
    }
}
