/*
 * Robolectric tests that drive the report form end to end against an in-process BackendServer and
 * check the JSON that each submit delivers. Each test signs in a poster, posts content through
 * NetworkApiImpl, then signs in a second user. That user reaches the form either through a
 * screen's more dialog via reportFrom, or by starting GameReportActivity directly with extras.
 * chooseAndSubmit checks the confirm button before and after a reason is picked, submits, and
 * returns only the first report past a count taken beforehand. Every activity built through open
 * is kept so that tearDown can destroy it.
 */
package com.privilin.cloudpc.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.google.gson.JsonObject
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentRequest
import com.privilin.cloudpc.android.network.entity.ReviewCommentRequest
import com.privilin.cloudpc.android.ui.EvaluateDetailActivity
import com.privilin.cloudpc.android.ui.GameReportActivity
import com.privilin.cloudpc.android.ui.UserProfileActivity
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The report form, opened from a review, a comment or a user profile, reaches the stand-in with the chosen reason. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    /**
     * Reports are read by position past a count taken before each submit, so reports this server
     * already holds are never mistaken for the new one.
     */
    private val server: BackendServer = BackendTestSupport.start()
    /**
     * Kept in build order; tearDown walks them reversed, so the report form is destroyed before
     * the screen that started it.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Robolectric's main looper runs posted work only when told to, so every UI step below is
     * followed by this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The controller is recorded before setup(), so a screen whose setup throws is still torn
     * down.
     */
    private fun <A : Activity> open(cls: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get().also { idle() }

    /** [tap] opens the more dialog of [from]; its report entry is tapped and the report form opens. */
    private fun reportFrom(from: Activity, tap: (Activity) -> Unit): GameReportActivity {
        tap(from)
        idle()
        // The dialog that tap just opened is the latest one; its report entry carries the id
        // tv_delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete)!!.performClick()
        idle()
        // Robolectric records the started intent instead of launching it, so the form is built
        // here from that intent and its extras.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return open(GameReportActivity::class.java, intent)
    }

    /** Waits for the reasons, taps the one at [index] and submits; returns what reached the stand-in.
     *  Confirm stays disabled, on a fill apart, until the pick enables it with a label that reads on its fill. */
    private fun chooseAndSubmit(form: GameReportActivity, index: Int, before: Int): JsonObject? {
        val list = form.findViewById<RecyclerView>(R.id.rv_report)!!
        val confirm = form.findViewById<MaterialButton>(R.id.btn_confirm)!!
        // Reads the tint for the button's current drawable state, so it changes when enabling
        // changes that state; 0 is returned if no state matches.
        val fill = { confirm.backgroundTintList!!.getColorForState(confirm.drawableState, 0) }
        // The reasons load asynchronously; waitFor keeps polling while the lambda returns null,
        // and stops once a row exists at index.
        BackendTestSupport.waitFor { idle(); if (list.childCount > index) true else null }
        val off = fill().also { assertFalse(confirm.isEnabled) }
        list.getChildAt(index).performClick()
        idle()
        // Picking a reason must enable the button, change its fill, and keep the label at a
        // contrast of at least 4.5:1 against that fill.
        assertTrue(confirm.isEnabled && fill() != off && ColorUtils.calculateContrast(confirm.currentTextColor, fill()) >= 4.5)
        confirm.performClick()
        // Skips the first before reports; firstOrNull stays null until the new report arrives, so
        // callers use assertNotNull or !! on the result.
        return BackendTestSupport.waitFor { idle(); server.contentReports().drop(before).firstOrNull() }
    }

    private fun signIn(phone: String) {
        BackendTestSupport.pointAt(server)
        // Stores the agreement flag in the spInfo preferences, as ScreenTest does before its
        // screens open.
        SpHelper.getInstance("spInfo").putBoolean("SP_AGREE_PROTOCOL", true, true)
        BackendTestSupport.signIn(server, phone)
    }

    @Before fun setUp() = BackendTestSupport.pointAt(server)

    /**
     * runCatching lets the remaining controllers be destroyed when one lifecycle step throws;
     * clearUser starts the next test signed out.
     */
    @After fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        idle()
        UserManager.clearUser()
    }

    /** [phone] posts a review of game 1001 with one comment; returns the review and comment ids. */
    private fun postReview(phone: String): Pair<Long, Long> = runBlocking {
        signIn(phone)
        val review = (NetworkApiImpl.createGameReview(CommentRequest(1001, 1, "好玩")) as ApiResult.Success).result!!.review
        val id = review.reviewId!!.toLong()
        // The comment's text is the one the second test later looks for among the detail list's
        // rows.
        val comment = NetworkApiImpl.createReviewComment(ReviewCommentRequest(1001, id, null, "同意")) as ApiResult.Success
        id to comment.result!!.comment.commentId!!.toLong()
    }

    /**
     * Opens the review's detail screen for game 1001 with KEY_TYPE 0.
     */
    private fun openDetail(reviewId: Long) = open(EvaluateDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), EvaluateDetailActivity::class.java)
            .putExtra("KEY_TYPE", 0).putExtra("KEY_REVIEWID", reviewId).putExtra("KEY_GAMEID", 1001L).putExtra("gameName", "星海远征"))

    @Test
    fun reviewReportFromItsDetailReachesTheStandIn() {
        val reviewId = postReview("13800005601").first
        signIn("13800005602")
        // The header's more icon opens the dialog that holds the report entry.
        val form = reportFrom(openDetail(reviewId)) { it.findViewById<View>(R.id.iv_header_more)!!.performClick() }
        val report = chooseAndSubmit(form, 1, server.contentReports().size)
        assertNotNull(report)
        // A review is reported as type 1, and its id is the target.
        assertEquals(1, report!!.get("reportType").asInt)
        assertEquals(reviewId, report.get("targetId").asLong)
        assertEquals("广告引流", report.get("reportReason").asString)
        // The form finishes itself only after the submit is answered, so this is polled.
        BackendTestSupport.waitFor { idle(); if (form.isFinishing) true else null }
        assertTrue(form.isFinishing)
    }

    @Test
    fun commentAndUserReportsFromTheirDialogsReachTheStandIn() {
        val (reviewId, commentId) = postReview("13800005603")
        // The poster's server record, used later to open their profile and to check the toast.
        val other = server.userByPhone("13800005603")
        signIn("13800005604")
        val detail = openDetail(reviewId)
        val list = detail.findViewById<RecyclerView>(R.id.rv_data)!!
        val form = reportFrom(detail) {
            // Scrolling to position 1 binds the comment row. Bound rows are then scanned for the
            // comment's text, and a long press opens that row's dialog.
            BackendTestSupport.waitFor { list.scrollToPosition(1); idle(); (0 until list.childCount).map { i -> list.getChildAt(i) }
                .firstOrNull { r -> r.findViewById<TextView>(R.id.tv_content)?.text?.toString() == "同意" } }!!.performLongClick()
        }
        val comment = chooseAndSubmit(form, 0, server.contentReports().size)
        assertEquals(2, comment!!.get("reportType").asInt)
        assertEquals(commentId, comment.get("targetId").asLong)
        // A comment is type 2; its parent review travels in extension.reviewId.
        assertEquals(reviewId, comment.getAsJsonObject("extension").get("reviewId").asLong)

        val profile = open(UserProfileActivity::class.java, Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java)
            .putExtra("extra_uid", other.uid))
        val user = chooseAndSubmit(reportFrom(profile) { it.findViewById<View>(R.id.iv_more)!!.performClick() }, 4, server.contentReports().size)
        // A user is type 3; the target is the numeric userId, not the uid that opened the profile.
        assertEquals(3, user!!.get("reportType").asInt)
        assertEquals(other.userId, user.get("targetId").asLong)
        assertEquals("其他", user.get("reportReason").asString)
        // The toast shows the uid masked to four asterisks plus its last four characters; a uid
        // ending 5678 shows ****5678.
        assertNotNull(BackendTestSupport.waitFor { idle(); ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("****" + other.uid.takeLast(4)) } })
    }

    @Test
    fun userReportWithOnlyTheUidResolvesTheUsersId() {
        signIn("13800005606")
        val other = server.userByPhone("13800005606")
        signIn("13800005607")
        // The uid is padded with spaces, so the form must trim it before resolving the user.
        val form = open(GameReportActivity::class.java, Intent(RuntimeEnvironment.getApplication(), GameReportActivity::class.java)
            .putExtra("KEY_REPORT_TYPE", 3).putExtra("KEY_REPORT_USER_UID", " ${other.uid} "))
        val report = chooseAndSubmit(form, 2, server.contentReports().size)
        assertEquals(3, report!!.get("reportType").asInt)
        assertEquals(other.userId, report.get("targetId").asLong)
    }

    @Test
    fun submitWithNoReasonChosenIsRefused() {
        signIn("13800005605")
        val form = open(GameReportActivity::class.java, Intent(RuntimeEnvironment.getApplication(), GameReportActivity::class.java)
            .putExtra("KEY_REPORT_TYPE", 1).putExtra("KEY_REVIEW_ID", 9902L))
        val before = server.contentReports().size
        // performClick calls the listener even on a disabled button, so this checks that the form
        // itself refuses, not just the disabled state.
        form.findViewById<View>(R.id.btn_confirm)!!.performClick()
        idle()
        assertFalse(form.isFinishing)

        // The form's first report to arrive is the one sent with a reason: the refused tap sent none.
        assertEquals("广告引流", chooseAndSubmit(form, 1, before)!!.get("reportReason").asString)
        // Exactly one report was added: the refused tap added none.
        assertEquals(before + 1, server.contentReports().size)
    }
}
