/*
 * Tests shared widgets on a bare AppCompatActivity whose content is a FrameLayout root: a goods
 * dialog's two buttons, a swipe row's menu, the state page's retry, the vote list's click paths
 * and the chat fragment's tabs. Touches are built by hand with MotionEvent.obtain and sent to
 * views laid out at a fixed size. The main looper is idled after each touch so that posted work
 * and animations settle. Before each test the app is pointed at a freshly started backend.
 */
package com.privilin.cloudpc.android

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.GameGoodsDialog
import com.privilin.cloudpc.android.network.entity.GameGoods
import com.privilin.cloudpc.android.network.entity.SocialMessageInfo
import com.privilin.cloudpc.android.ui.EvaluateDetailActivity
import com.privilin.cloudpc.android.ui.MyVoteActivity
import com.privilin.cloudpc.android.ui.adapter.SocialMessageAdapter2
import com.privilin.cloudpc.android.ui.fragment.ChatFragment
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.SwipeMenuLayout
import com.privilin.cloudpc.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Rules of the shared UI widgets that screens rest on. */
@RunWith(RobolectricTestRunner::class)
class SharedUiTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val root = FrameLayout(activity).also { activity.setContentView(it) }

    @Before fun pointAtBackend() = BackendTestSupport.pointAt(BackendTestSupport.start())

    /**
     * Runs main-looper tasks that fall due within ms; with zero, only tasks already due are run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun layOut(view: View, width: Int, height: Int) {
        root.addView(view, ViewGroup.LayoutParams(width, height))
        // EXACTLY specs force the given size, so child widths such as the swipe menu's are known
        // before any touch.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // Each event uses the current uptime as both its down time and its event time. The looper
        // is then idled so that handlers posted by the touch run.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        idle()
    }
    private fun tap(view: View, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
    }

    @Test
    fun dialogConfirmAndCancelReachTheListenersTheCallerSet() {
        val goods = GameGoods("u", "order-1", "p", "Skin", "b", "80", "coin", "")
        // Each button gets a fresh dialog and fresh counters, so one path's count cannot leak into
        // the other's.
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
            // The button name is the assertion message. Pay must confirm exactly once and close
            // must cancel exactly once.
            assertEquals(button, if (button == "pay") 1 else 0, confirmed)
            assertEquals(button, if (button == "pay") 0 else 1, cancelled)
            assertFalse(dialog.isShowing)
        }
    }

    private fun swipeOpen(row: SwipeMenuLayout): Int {
        val menuWidth = row.getChildAt(1).width
        touch(row, MotionEvent.ACTION_DOWN, 900f, 50f)
        // Drags left from x 900 to 700, 200 px in all, in steps of 20, 80 and 100.
        for (x in listOf(880f, 800f, 700f)) touch(row, MotionEvent.ACTION_MOVE, x, 50f)
        touch(row, MotionEvent.ACTION_UP, 700f, 50f)
        idle(500)
        assertEquals(menuWidth, row.scrollX)
        // The static view cache must now hold this row.
        assertEquals(row, SwipeMenuLayout.getViewCache())
        return menuWidth
    }

    @Test
    fun aVoteRowSwipedOpenShowsItsDeleteMenuAndATapOnTheRowClosesIt() {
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
        // Tapped while closed, the row reports an item click, which is the first recorded event.
        tap(row, 100f, 50f)
        val menuWidth = swipeOpen(row)
        // This is the menu's centre: for a menu w wide, x is 1000 minus w/2, which lies inside the
        // last w pixels of the 1000-wide row.
        tap(row, 1000f - menuWidth / 2f, 50f)
        // Tapped while open, the row only closes; the event list shows that no second open was
        // reported.
        tap(row, 100f, 50f)
        idle(500)
        assertEquals(0, row.scrollX)
        assertEquals(listOf("open Ann", "delete Ann"), events)
    }

    @Test
    fun anErrorPageAfterAnEmptyOneOffersRetryAndARetryThatFailsAgainShowsTheErrorAgain() {
        val pages = StatePageManager(activity)
        // An empty page comes first, then a server error on the same root; the retry button must
        // appear on the later page.
        pages.showError(root, StatePageManager.Constants.CODE_NODATA)
        pages.showError(root, StatePageManager.Constants.CODE_SERVER_ERROR)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.btn_retry)!!.visibility)
        // The retry callback shows a network error, so the button must still be there on a second
        // error page.
        pages.setOnRetryClickListener { pages.showError(root, StatePageManager.Constants.CODE_NETWORK_ERROR) }
        root.findViewById<View>(R.id.btn_retry)!!.performClick()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.btn_retry)?.visibility)
    }

    @Test
    fun onTheVoteListATapOnARowOpensTheReviewAndItsDeleteControlAsksFirst() {
        val votes = Robolectric.buildActivity(MyVoteActivity::class.java).setup().get()
        val vote = SocialMessageInfo(uid = "1", hmUserId = 1, headImgUrl = "", nickname = "Ann", reviewId = 7, logicGameId = 1001, type = "GAME_REVIEW_LIKE")
        // Each call drains the started-activity queue, so a later call sees only the starts made
        // since the previous one.
        val opened = { generateSequence { shadowOf(votes).nextStartedActivity }.map { it.component?.className }.toList() }
        votes.myAdapter.listener!!.onItemClick(vote)
        idle()
        assertTrue(EvaluateDetailActivity::class.java.name in opened())
        assertEquals(null, ShadowDialog.getLatestDialog())
        votes.myAdapter.listener!!.onDeleteClick(vote)
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is CommonDialog && ShadowDialog.getLatestDialog().isShowing)
        assertFalse(EvaluateDetailActivity::class.java.name in opened())
    }

    @Test
    fun theChatTabsStillSwitchOnceTheirViewIsBuiltAgain() {
        val chat = ChatFragment.newInstance(1L)
        // Adding a fragment needs a container id; a generated id avoids clashing with ids from
        // layouts.
        root.id = View.generateViewId()
        // Add, detach and attach are each committed at once. Attach rebuilds the fragment's view,
        // and the tab clicks are checked on that rebuilt view.
        for (step in listOf<(FragmentTransaction) -> FragmentTransaction>({ it.add(root.id, chat) }, { it.detach(chat) }, { it.attach(chat) }))
            step(activity.supportFragmentManager.beginTransaction()).commitNow()
        idle()
        val world = chat.requireView().findViewById<View>(R.id.tv_tab_world)!!
        world.performClick()
        idle()
        assertTrue(world.isSelected)
        assertFalse(chat.requireView().findViewById<View>(R.id.tv_room_chat)!!.isSelected)
    }
}
