/*
 * Robolectric tests pin down three helper behaviours: relative chat timestamps, a one-second
 * double-tap guard in FormatUtils, and a Lottie drawable following a ValueAnimator through
 * AnimationUpdateListener. The tap test depends on FormatUtils keeping the time of the previous
 * call, so its sleeps control the gap between taps.
 */
package com.privilin.cloudpc.android

import android.animation.ValueAnimator
import app.ui.AnimationUpdateListener
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.TimeFormatUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Rules of the shared helpers that the lists, cards and buttons rest on. */
@RunWith(RobolectricTestRunner::class)
class HelperRulesTest {
    @Test
    fun chatTimesAreRelativeToNow() {
        val now = System.currentTimeMillis()
        assertEquals("刚刚", TimeFormatUtil.formatRelativeTime(now - 30_000))
        // Fixing yesterday at 12:30 makes the expected string the same whatever time the test
        // runs.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1); set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 30) }
        assertEquals("昨天 12:30", TimeFormatUtil.formatRelativeTime(yesterday.timeInMillis))
    }

    @Test
    fun aSecondTapWithinOneSecondIsIgnored() {
        // The opening wait keeps any earlier call from falling inside the window, so this tap
        // counts as fresh.
        Thread.sleep(1000)
        assertFalse(FormatUtils.isDoubleClick())
        Thread.sleep(100)
        // Only 100 ms after the last call, inside one second, so it counts as a repeat.
        assertTrue(FormatUtils.isDoubleClick())
        Thread.sleep(1000)
        assertFalse(FormatUtils.isDoubleClick())
    }

    @Test
    fun aLottieDrawableWithoutAsyncUpdatesFollowsTheAnimatorItListensTo() {
        val composition = LottieCompositionFactory.fromJsonStringSync("""{"v":"5.7.0","fr":30,"ip":0,"op":60,"w":10,"h":10,"layers":[]}""", null).value!!
        // Without async updates the progress is set at once and can be read straight after.
        val drawable = LottieDrawable().apply { setComposition(composition); asyncUpdates = AsyncUpdates.DISABLED }
        val animator = ValueAnimator.ofFloat(0f, 1f).apply { addUpdateListener(AnimationUpdateListener(drawable, 1)) }
        // Moving the animator fires the listener, which should put the drawable at half progress,
        // within 0.01.
        animator.setCurrentFraction(0.5f)
        assertEquals(0.5f, drawable.progress, 0.01f)
    }
}
