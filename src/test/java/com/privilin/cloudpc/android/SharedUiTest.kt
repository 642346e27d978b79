package com.privilin.cloudpc.android

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.dialog.GameGoodsDialog
import com.privilin.cloudpc.android.dialog.LoadingDialog
import com.privilin.cloudpc.android.network.entity.GameGoods
import com.privilin.cloudpc.android.network.entity.SocialMessageInfo
import com.privilin.cloudpc.android.ui.adapter.SocialMessageAdapter2
import com.privilin.cloudpc.android.widget.LetterIndexView
import com.privilin.cloudpc.android.widget.SafeClickRecyclerView
import com.privilin.cloudpc.android.widget.SwipeMenuLayout
import com.privilin.cloudpc.android.widget.VerificationCodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Rules of the shared UI widgets that screens rest on. */
@RunWith(RobolectricTestRunner::class)
class SharedUiTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val root = FrameLayout(activity).also { activity.setContentView(it) }

    @Before fun pointAtBackend() = BackendTestSupport.pointAt(BackendTestSupport.start())

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun layOut(view: View, width: Int, height: Int) {
        root.addView(view, ViewGroup.LayoutParams(width, height))
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        idle()
    }
    private fun tap(view: View, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
    }

    @Test
    fun codeEntryReportsTheCodeOnceAllSixDigitsAreTyped() {
        val view = VerificationCodeView(activity)
        val changes = mutableListOf<String>()
        val completed = mutableListOf<String>()
        view.setOnCodeChangeListener(object : VerificationCodeView.OnCodeChangeListener {
            override fun onTextChange(text: String) { changes += text }
            override fun onComplete(text: String) { completed += text }
        })
        for (code in listOf("1", "12345", "123456", "")) view.setText(code)
        assertEquals(listOf("1", "12345", "123456", ""), changes)
        assertEquals(listOf("123456"), completed)
        view.setText("6543210")
        assertEquals(listOf("123456", "654321"), completed)
    }

    @Test
    fun letterBarReportsTheLetterUnderTheFinger() {
        val bar = LetterIndexView(activity)
        layOut(bar, 40, 260)
        val letters = mutableListOf<String>()
        var dismissed = 0
        bar.setOnStateChangeListener(object : LetterIndexView.OnStateChangeListener {
            override fun onStateChange(letterIndex: Int, letterTopY: Int, letter: String, letterBarHeight: Int, event: MotionEvent) { letters += "$letterIndex:$letter:$letterTopY" }
            override fun onShowPop(event: MotionEvent, letter: String) {}
            override fun onDissmissPop() { dismissed++ }
        })
        touch(bar, MotionEvent.ACTION_DOWN, 20f, 25f)
        touch(bar, MotionEvent.ACTION_MOVE, 20f, 28f)
        touch(bar, MotionEvent.ACTION_MOVE, 20f, 400f)
        touch(bar, MotionEvent.ACTION_UP, 20f, 400f)
        assertEquals(listOf("2:C:20", "25:Z:250"), letters)
        assertEquals(1, dismissed)

        bar.setDefaultLetters(listOf("A", "K"))
        bar.addLetter(bar.getLetterCount(), "#")
        touch(bar, MotionEvent.ACTION_DOWN, 20f, 200f)
        assertEquals("2:#:172", letters.last())
    }

    @Test
    fun dialogConfirmAndCancelReachTheListenersTheCallerSet() {
        val goods = GameGoods("u", "order-1", "p", "Skin", "b", "80", "coin", "")
        for (button in listOf("pay", "close")) {
            var confirmed = 0
            var cancelled = 0
            val dialog = GameGoodsDialog(activity, goods, 0L)
            dialog.confirmListener = { confirmed++ }
            dialog.cancelListener = { cancelled++ }
            dialog.show()
            idle()
            (if (button == "pay") dialog.binding.payButton else dialog.binding.closeIcon).performClick()
            idle()
            assertEquals(button, if (button == "pay") 1 else 0, confirmed)
            assertEquals(button, if (button == "pay") 0 else 1, cancelled)
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun loadingDialogClosesOnlyForTheScreenItWasShownOver() {
        val other = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LoadingDialog.show(activity)
        LoadingDialog.dismiss(other)
        assertTrue(LoadingDialog.isShowing)
        LoadingDialog.dismiss(activity)
        assertFalse(LoadingDialog.isShowing)
    }

    @Test
    fun listIgnoresASecondTapWithinHalfASecond() {
        var clicks = 0
        val list = SafeClickRecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(activity).apply { layoutParams = ViewGroup.LayoutParams(-1, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = holder.itemView.setOnClickListener { clicks++ }
            override fun getItemCount() = 3
        }
        layOut(list, 300, 300)
        tap(list, 50f, 50f)
        idle(200)
        tap(list, 50f, 150f)
        assertEquals(1, clicks)
        idle(600)
        tap(list, 50f, 150f)
        assertEquals(2, clicks)
    }

    private fun swipeOpen(row: SwipeMenuLayout): Int {
        val menuWidth = row.getChildAt(1).width
        touch(row, MotionEvent.ACTION_DOWN, 900f, 50f)
        for (x in listOf(880f, 800f, 700f)) touch(row, MotionEvent.ACTION_MOVE, x, 50f)
        touch(row, MotionEvent.ACTION_UP, 700f, 50f)
        idle(500)
        assertEquals(menuWidth, row.scrollX)
        assertEquals(row, SwipeMenuLayout.getViewCache())
        return menuWidth
    }

    @Test
    fun swipedRowOpensItsDeleteMenuAndATapOnTheRowClosesIt() {
        val adapter = SocialMessageAdapter2()
        val events = mutableListOf<String>()
        adapter.listener = object : SocialMessageAdapter2.SocialMessageActionListener {
            override fun onItemClick(item: SocialMessageInfo) { events += "open ${item.nickname}" }
            override fun onDeleteClick(item: SocialMessageInfo) { events += "delete ${item.nickname}" }
        }
        adapter.items += SocialMessageInfo(uid = "1", hmUserId = 1, headImgUrl = "", nickname = "Ann")
        val holder = adapter.onCreateViewHolder(root, 0)
        adapter.onBindViewHolder(holder, 0)
        val row = holder.itemView as SwipeMenuLayout
        layOut(row, 1000, 200)
        tap(row, 100f, 50f)
        val menuWidth = swipeOpen(row)
        tap(row, 1000f - menuWidth / 2f, 50f)
        tap(row, 100f, 50f)
        idle(500)
        assertEquals(0, row.scrollX)
        assertEquals(listOf("open Ann", "delete Ann"), events)
    }
}
