package com.privilin.cloudpc.android

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Opens the app's screens as it does, signed out and agreed; closes them after each test, so no later test meets them on the app's event bus or its user. */
abstract class ScreenTest {
    protected val server: BackendServer = BackendTestSupport.start()

    private val opened = mutableListOf<ActivityController<*>>()

    @Before fun setUp() {
        BackendTestSupport.pointAt(server)
        SpHelper.getInstance("spInfo").putBoolean("SP_AGREE_PROTOCOL", true, true)
        UserManager.clearUser()
    }

    @After fun tearDown() {
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        UserManager.clearUser()
        // An IM login still running when a test ends answers on a main looper that is reset, so its flag would stay set for every later test.
        IMManager.getInstance().isLoggingIn = false
    }

    protected fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): ActivityController<A> =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A finger's tap at the middle of [v], through its window: a view drawn 0 px wide or off the window gets none; unlike performClick, a disabled view takes it without a click. */
    protected fun tap(v: View) {
        idle()
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        assertTrue(v.width > 0 && v.height > 0 && at[0] + v.width <= v.rootView.width && at[1] + v.height <= v.rootView.height)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0))
        idle()
    }

    protected fun <V : View> Activity.find(id: Int): V = findViewById<V>(id)!!

    protected fun <V : View> Dialog.find(id: Int): V = findViewById<V>(id)!!

    protected fun <T> until(read: () -> T?): T =
        BackendTestSupport.waitFor(20000) { idle(); read() } ?: throw AssertionError("timed out")

    /** The next screen [from] started (a runtime-permission request is not a screen). */
    protected fun next(from: Activity): Intent =
        until { shadowOf(from).nextStartedActivity?.takeIf { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" } }

    protected fun <A : Activity> open(type: Class<A>, intent: Intent): A {
        assertEquals(type.name, intent.component?.className)
        return launch(type, intent).get().also { idle() }
    }

    /** The main screen with its last bottom tab ("mine") selected. */
    protected fun mineTab(): MainActivity {
        val main = launch(MainActivity::class.java).get()
        idle()
        val tabs = main.find<TabLayout>(R.id.bottom_tabs)
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        idle()
        return main
    }
}
