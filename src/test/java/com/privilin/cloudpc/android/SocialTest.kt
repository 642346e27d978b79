/*
 * Robolectric tests that drive the chat, group, friend, room, review and AI helper screens of the
 * app against one local BackendServer started once for the whole class. Before each test the app
 * is pointed at that server; tests then sign users in through BackendTestSupport, log them in to
 * IM with enter, and open screens with open, which records each controller in opened. await idles
 * the main looper and polls a reader until it gives a non-null value or 8000 ms pass, so
 * conditions are written as a value or null. After each test, leaveIm destroys the recorded
 * screens newest first, logs out of IM and resets the shared UserManager state. Because the server
 * is never reset, what one test leaves on it stays, and each test uses phone numbers no other test
 * here uses.
 */
package com.privilin.cloudpc.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.CreateAndEditGroupBinding
import app.ui.binding.GroupChatBinding
import app.ui.binding.ActivityMyCommentListBinding
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentRequest
import com.privilin.cloudpc.android.network.entity.ConfigCommonSwitch
import com.privilin.cloudpc.android.network.entity.ReviewCommentRequest
import com.privilin.cloudpc.android.network.entity.SocialMessageInfo
import com.privilin.cloudpc.android.network.entity.UserBean
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.request.CreateRoomRequest
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.android.network.request.UserVerifyRequest
import com.privilin.cloudpc.android.dialog.JoinRoomDialog
import com.privilin.cloudpc.android.ui.AddFriendActivity
import com.privilin.cloudpc.android.ui.AddGroupMemberActivity
import com.privilin.cloudpc.android.ui.AiHelperActivity
import com.privilin.cloudpc.android.ui.C2CChatActivity
import com.privilin.cloudpc.android.ui.CommentActivity
import com.privilin.cloudpc.android.ui.CreateAndEditGroupActivity
import com.privilin.cloudpc.android.ui.CreateRoomActivity
import com.privilin.cloudpc.android.ui.EvaluateDetailActivity
import com.privilin.cloudpc.android.ui.GameCommentActivity
import com.privilin.cloudpc.android.ui.GroupChatActivity
import com.privilin.cloudpc.android.ui.H5PayInterface
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.MemberPayActivity
import com.privilin.cloudpc.android.ui.MyCommentListActivity
import com.privilin.cloudpc.android.ui.MyCommentListListener
import com.privilin.cloudpc.android.ui.NewFollowerActivity
import com.privilin.cloudpc.android.ui.RoomActivity
import com.privilin.cloudpc.android.ui.SearchActivity
import com.privilin.cloudpc.android.ui.SearchFriendActivity
import com.privilin.cloudpc.android.ui.adapter.GameCommentAdapter
import com.privilin.cloudpc.android.ui.adapter.RoomListAdapter
import com.privilin.cloudpc.android.ui.fragment.EvaluateDetailFragment
import com.privilin.cloudpc.android.ui.fragment.MessageMainFragment
import com.privilin.cloudpc.android.ui.fragment.PCFragment
import com.privilin.cloudpc.android.ui.fragment.PcTeamFragment
import com.privilin.cloudpc.android.ui.fragment.RoomListFragment
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMLocalServer
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.runBlocking
import app.event.RoomInfoRefreshEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Chat, groups, friends, rooms, comments and the AI helper, each through its own screen and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SocialTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() { server = BackendTestSupport.start() }
    }

    /**
     * Controllers for the screens a test opened, whether through open or built by hand; leaveIm
     * tears them all down. Screens built but not added here, such as the MainActivity in
     * inRoomList or the RoomActivity in the join test, are destroyed by the test itself.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Runs before every test, so each one starts aimed at the shared server whatever an earlier
     * test changed.
     */
    @Before fun pointAtBackend() = BackendTestSupport.pointAt(server)

    /** Closes the screens the test opened (chat screens drop their IM listeners only then), then leaves IM. */
    @After fun leaveIm() {
        // Newest first, so a screen started from another is closed before the one that started it;
        // runCatching keeps one failing teardown from skipping the rest and the IM logout below.
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        IMManager.getInstance().logout2(null)
        // Lets the work the logout posted to the main looper run before the user state is cleared.
        idle()
        // UserManager lives across tests in the same process, so time balance, membership and the
        // signed-in user are reset here or the next test would inherit them.
        UserManager.setTimeBalance(null)
        UserManager.INSTANCE.isMember = false
        UserManager.clearUser()
    }

    /**
     * Runs every task queued on the paused main looper up to now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each poll idles first so posted callbacks and UI updates land before read runs; callers turn
     * a boolean into true-or-null, since only a non-null value ends the wait.
     */
    private fun <T> await(read: () -> T?): T? = BackendTestSupport.waitFor(8000) { idle(); read() }

    /** Signs [phone] in and logs it in to IM as the message tab does. */
    private fun enter(phone: String): UserBean {
        // Signing in comes first because loginIM is given no user of its own and must find the new
        // one; the logout before it drops any IM session of a previous user.
        val user = BackendTestSupport.signIn(server, phone)
        IMManager.getInstance().logout2(null)
        idle()
        IMManager.getInstance().loginIM(null, null)
        // Fails the test at once if IM did not log in as the user just signed in.
        assertEquals(user.uid, await { V2TIMManager.getInstance().loginUser })
        return user
    }

    private fun <A : Activity> open(type: Class<A>, vararg extras: Pair<String, Any?>): A {
        val intent = Intent(ApplicationProvider.getApplicationContext(), type)
        // Only Long values are put as longs; every other value is cast to String?, so a null
        // passes as a null string extra and any other type would throw.
        for ((k, v) in extras) when (v) {
            is Long -> intent.putExtra(k, v)
            else -> intent.putExtra(k, v as String?)
        }
        // setup takes the activity through create, start and resume so its views and first loads
        // exist before the test touches them.
        return Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()
    }

    /** Opens the chat with [peer] and waits until the history and the can-chat answer are in. */
    private fun chatWith(peer: UserBean): C2CChatActivity {
        val chat = open(C2CChatActivity::class.java, C2CChatActivity.EXTRA_TARGET_USER_ID to peer.uid, C2CChatActivity.EXTRA_TARGET_USER_NAME to peer.nickName)
        // takeIf yields null until firstLoadDone is true, so the wait covers both the history load
        // and the can-chat answer.
        assertNotNull(await { chat.chatAllowMode?.takeIf { chat.firstLoadDone } })
        return chat
    }

    /**
     * Walks the fragment tree depth first, each fragment before its children, so nested pages such
     * as the room list can be found from the activity.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Messages without a text element are dropped, so a list of only non-text messages yields an
     * empty list.
     */
    private fun texts(messages: List<V2TIMMessage>) = messages.mapNotNull { it.textElem?.text }

    private fun follow(phone: String, other: UserBean) {
        BackendTestSupport.signIn(server, phone)
        // followUser acts for the current user, so phone must be signed in first; afterwards phone
        // stays signed in, which is why callers sign in again after follow.
        runBlocking { NetworkApiImpl.followUser(FollowUserRequest(other.uid!!)) }
    }

    /**
     * A message the peer sent earlier is history when the chat opens; the reply is checked
     * locally, then from the peer's side.
     */
    @Test
    fun aTextSentInOneToOneChatShowsLastAndReachesThePeersConversation() {
        // b is signed in once so it exists on the server before a sends to it; enter leaves a as
        // the current user.
        val b = BackendTestSupport.signIn(server, "13800004402")
        val a = enter("13800004401")
        // Put into a's conversation through the local IM server before the chat opens, so it shows
        // as history rather than as a live message.
        V2TIMLocalServer.sendAs(b.uid, V2TIMManager.getMessageManager().createTextMessage("在吗"), a.uid, null)
        val chat = chatWith(b)
        chat.binding.etInput.setText("周末一起玩吗")
        chat.binding.etInput.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // Checked with no wait: the sent text is appended at once, before the send completes, and
        // goes below the older message.
        assertEquals(listOf("在吗", "周末一起玩吗"), texts(chat.adapter.messages))
        // The same row later reaches the send-success status.
        assertNotNull(await { chat.adapter.messages.firstOrNull { it.textElem?.text == "周末一起玩吗" && it.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC } })

        // enter logs a out of IM before logging b in, so the peer's chat loads from b's side.
        enter("13800004402")
        val peerChat = chatWith(a)
        val got = await { peerChat.adapter.messages.firstOrNull { it.textElem?.text == "周末一起玩吗" } }
        assertEquals(a.uid, got?.sender)
    }

    /**
     * Each user follows the other first; the add-member screen then offers b as its first row.
     */
    @Test
    fun aMemberCreatesAGroupInvitesAFriendAndTheFriendReadsItsMessages() {
        val b = BackendTestSupport.signIn(server, "13800004412")
        val a = BackendTestSupport.signIn(server, "13800004411")
        follow("13800004411", b)
        follow("13800004412", a)
        enter("13800004411")
        val form = open(CreateAndEditGroupActivity::class.java)
        val formView = form.binding as CreateAndEditGroupBinding
        // A non-member sees the upsell label, and a tap on it opens MemberPayActivity instead of
        // creating anything.
        assertEquals("开通会员", await { formView.createGroup.text.toString() })
        formView.createGroup.performClick() // the form still empty
        assertEquals(MemberPayActivity::class.java.name, await { shadowOf(form).nextStartedActivity }?.component?.className)

        server.setMember("13800004411", true)
        // The server flag alone is not enough: the app reads membership from UserManager, so the
        // member info is fetched again and stored before the form is reopened.
        runBlocking { UserManager.updateMemberInfo((NetworkApiImpl.getMyAssets(CommonRequest()) as ApiResult.Success).result) }
        val create = open(CreateAndEditGroupActivity::class.java)
        val view = create.binding as CreateAndEditGroupBinding
        assertEquals("立即创建", await { view.createGroup.text.toString() })
        BackendTestSupport.readableFill(view.createGroup)
        view.groupName.setText("周末开黑")
        view.groupIntro.setText("一起打游戏")
        view.groupTypeRow.performClick()
        // The type row starts a picker for a result; the test answers that intent directly with
        // type id "2" as if the picker had returned it.
        shadowOf(create).receiveResult(shadowOf(create).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("extra_selected_type_id", "2").putExtra("extra_selected_type_name", "Public"))
        view.createGroup.performClick()
        // nextStartedActivity hands each started intent out once and then null, which ends the
        // sequence; intents before the GroupChatActivity one are skipped.
        val toChat = await { generateSequence { shadowOf(create).nextStartedActivity }.firstOrNull { it.component?.className == GroupChatActivity::class.java.name } }!!
        val groupId = toChat.getStringExtra(GroupChatActivity.EXTRA_GROUP_ID)!!

        // Opened with the new group's id; tapping the first row selects the friend, and the screen
        // finishes once the invite is done.
        val add = open(AddGroupMemberActivity::class.java, "extra_group_id" to groupId)
        val list = add.findViewById<RecyclerView>(R.id.rv_member_list)!!
        await { list.findViewHolderForAdapterPosition(0) }!!.itemView.performClick()
        add.findViewById<TextView>(R.id.tv_add_button)!!.performClick()
        assertNotNull(await { if (add.isFinishing) true else null })

        // Built from the very intent the form started, so the chat gets the group id and any other
        // extras the form set.
        val groupChat = Robolectric.buildActivity(GroupChatActivity::class.java, toChat).setup().also { opened += it }.get()
        // Sending needs the own IM user id, which the screen loads after opening.
        await { groupChat.selfImUserId.ifEmpty { null } }
        (groupChat.binding as GroupChatBinding).input.setText("今晚八点")
        (groupChat.binding as GroupChatBinding).input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // Same pattern as the one-to-one chat: the row appears, then reaches send-success.
        assertNotNull(await { groupChat.adapter.messages.firstOrNull { it.textElem?.text == "今晚八点" && it.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC } })

        enter("13800004412")
        // b, now logged in to IM, opens the group by id and must see the text with a as its
        // sender.
        val friendChat = open(GroupChatActivity::class.java, GroupChatActivity.EXTRA_GROUP_ID to groupId)
        val got = await { friendChat.adapter.messages.firstOrNull { it.textElem?.text == "今晚八点" } }
        assertEquals(a.uid, got?.sender)
    }

    /**
     * The group is made directly through the IM group manager with a public type, so the edit
     * screen is reached without the create form.
     */
    @Test
    fun anOwnerSavesTheGroupEditWithoutPickingItsTypeAgain() {
        enter("13800004561")
        // Filled by the success callback; onError leaves it null, so the await below would time
        // out and the screen would get a null group id.
        var groupId: String? = null
        val info = V2TIMGroupInfo().apply { groupType = V2TIMManager.GROUP_TYPE_PUBLIC; groupName = "周末开黑"; introduction = "一起打游戏" }
        V2TIMManager.getGroupManager().createGroup(info, ArrayList(), object : V2TIMValueCallback<String> {
            override fun onSuccess(id: String?) { groupId = id }
            override fun onError(code: Int, desc: String?) {}
        })
        val edit = open(CreateAndEditGroupActivity::class.java, "extra_group_id" to await { groupId })
        val view = edit.binding as CreateAndEditGroupBinding
        // The button shows its save label only in edit mode, once the group has loaded.
        assertEquals("保存", await { view.createGroup.text.toString().takeIf { it == "保存" } })
        view.groupName.setText("周末开黑二群")
        // Only the name changes and no type is picked again; the screen finishing marks a
        // successful save.
        view.createGroup.performClick()
        assertNotNull(await { if (edit.isFinishing) true else null })
    }

    @Test
    fun aUserFoundFromTheAddFriendSearchIsFollowedOnTheBackend() {
        val b = BackendTestSupport.signIn(server, "13800004422")
        BackendTestSupport.signIn(server, "13800004421")
        val addFriend = open(AddFriendActivity::class.java)
        addFriend.binding.etSearch.setText("13800004422")
        addFriend.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search action starts SearchFriendActivity at once, so no wait is needed here.
        val toSearch = shadowOf(addFriend).nextStartedActivity
        assertEquals(SearchFriendActivity::class.java.name, toSearch.component?.className)

        val search = Robolectric.buildActivity(SearchFriendActivity::class.java, toSearch).setup().also { opened += it }.get()
        val list = search.findViewById<RecyclerView>(R.id.rv_search_result)!!
        val row = await { list.findViewHolderForAdapterPosition(0) }!!.itemView
        assertEquals(b.nickName, row.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        row.findViewById<TextView>(R.id.btn_follow)!!.performClick()
        // The follow is checked in the server's record for the searching user, not in the UI.
        assertNotNull(await { if (server.userByPhone("13800004421").following.contains(b.uid)) true else null })
    }

    @Test
    fun aRoomCreatedOnTheCreateScreenOpensTheRoom() {
        BackendTestSupport.signIn(server, "13800004451")
        // The user passes identity verification first, ahead of creating the room.
        runBlocking { NetworkApiImpl.checkIdCard(UserVerifyRequest("张三", "110101199001011234")) }
        // SELECTID is put as a Long; the screen resolves it to a game, whose title is checked.
        val create = open(CreateRoomActivity::class.java, "SELECTID" to 1002L)
        assertEquals("极速狂飙", await { create.selectedGame.value }?.title)
        create.binding.btnConfirm.performClick()
        val room = await { generateSequence { shadowOf(create).nextStartedActivity }.firstOrNull { it.component?.className == RoomActivity::class.java.name } }!!
        // -1 is the fallback when the extra is missing, so any positive id means a room was
        // created.
        assertTrue(room.getLongExtra("ROOMID", -1) > 0)
    }

    /**
     * Writes a review, replies to it, pages its replies and follows links to reviews, all on game
     * 1004.
     */
    @Test
    fun aReviewWrittenFromTheReviewListShowsInItAndItsApproveOpensTheReview() {
        BackendTestSupport.signIn(server, "13800004441")
        val list = open(GameCommentActivity::class.java, "KEY_GAME_ID" to 1004L, "KEY_GAME_NAME" to "暗影刺客")
        val rows = list.mBinding.rvGameComment
        // The header's recommend ring draws (its layout gives the logo no size).
        await { rows.findViewHolderForAdapterPosition(0) as? GameCommentAdapter.HeaderViewHolder }!!.ratingProgress.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888)))
        // Position 1 holds the row with the write-review button; it is only tapped once the
        // adapter knows the game.
        await { rows.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.tv_go_comment)?.takeIf { list.mAdapter.commentInfo?.gameInfo != null } }!!.performClick() // taps do nothing until the game has loaded
        val toEdit = await { shadowOf(list).nextStartedActivity }!!
        assertEquals(CommentActivity::class.java.name, toEdit.component?.className)
        val edit = Robolectric.buildActivity(CommentActivity::class.java, toEdit).setup().also { opened += it }.get()
        // After choosing recommend, its fill must differ from the not-recommend option.
        edit.mBinding.layoutRecommend.performClick()
        assertNotEquals(BackendTestSupport.readableFill(edit.mBinding.layoutRecommend), BackendTestSupport.readableFill(edit.mBinding.layoutNotRecommend))
        edit.mBinding.etComment.setText("打击感很好，推荐")
        // The header subtitle acts as the submit button; the screen finishing means the review was
        // saved.
        edit.findViewById<TextView>(R.id.tv_header_sub_title)!!.performClick()
        assertNotNull(await { if (edit.isFinishing) true else null })
        // The list refreshes after the submit; the new review shows as a review row at position 3
        // with the text just written.
        val row = await { (rows.findViewHolderForAdapterPosition(3) as? GameCommentAdapter.ReviewViewHolder)?.takeIf { it.contentText.text.toString() == "打击感很好，推荐" } }!!
        // One's own review card at the top opens that review's page, as My evaluate; a second game's below too.
        fun ownCardOpensItsPage(page: GameCommentActivity, gameId: Long) {
            // Once one's own review exists, position 1 becomes the own-review card.
            await { page.mBinding.rvGameComment.findViewHolderForAdapterPosition(1) as? GameCommentAdapter.MyReviewViewHolder }!!.itemView.performClick()
            val own = await { shadowOf(page).nextStartedActivity }!!
            // KEY_TYPE 1 marks one's own review; the review id must be the one the adapter holds
            // as myReview.
            assertEquals(listOf(EvaluateDetailActivity::class.java.name, page.mAdapter.commentInfo?.myReview?.reviewId?.toLong(), gameId, 1), listOf(own.component?.className,
                own.getLongExtra("KEY_REVIEWID", 0), own.getLongExtra("KEY_GAMEID", 0), own.getIntExtra("KEY_TYPE", -1)))
            val ownPage = Robolectric.buildActivity(EvaluateDetailActivity::class.java, own).setup().also { opened += it }.get()
            assertEquals("My evaluate", ownPage.findViewById<TextView>(R.id.tv_header_title)!!.text.toString())
        }
        ownCardOpensItsPage(list, 1004)
        // Approve on the new review's row opens the same detail page, not a vote.
        row.approveText.performClick()
        val toDetail = await { shadowOf(list).nextStartedActivity }!!
        assertEquals(EvaluateDetailActivity::class.java.name, toDetail.component?.className)

        // The review's page: its reply field spans most of its bar, one line high, and the bar leaves the replies most of the page.
        val detail = Robolectric.buildActivity(EvaluateDetailActivity::class.java, toDetail).setup().also { opened += it }.get()
        val page = await { detail.supportFragmentManager.findFragmentById(R.id.frag_container) as? EvaluateDetailFragment }!!
        val input = page.mBinding.etInput
        // Example: with a 900 px bar, the field must be over 600 px wide, and its height must stay
        // under its padding plus two line heights, so a single line.
        assertTrue(3 * input.width > 2 * page.mBinding.viewReply.width && input.height < input.totalPaddingTop + input.totalPaddingBottom + 2 * input.lineHeight)
        assertNotNull(await { page.mBinding.dataList.takeIf { 2 * page.mBinding.viewReply.height < it.height } }) // once the review has loaded
        // Requests to the comment endpoint are counted before sending, so the check below proves
        // exactly one request per reply.
        val sent = server.requests("/cloud/game-review/comment").size
        page.mBinding.sendText.performClick() // empty: not sent
        for (reply in listOf("第一条回复", "第二条回复")) {
            input.setText(reply)
            page.mBinding.sendText.performClick()
            assertNotNull(await { page.eAdapter.items.firstOrNull { it.commentContent?.commentContent == reply } })
        }
        assertEquals(sent + 2, server.requests("/cloud/game-review/comment").size)

        // Delete on a reply -> confirm: its row alone goes, the review's and the bar's counts drop by one; a reply to the other one shows under it and is deleted too.
        fun rowTexts(page: EvaluateDetailFragment) = page.eAdapter.items.map { it.commentContent?.commentContent }
        // Scrolls first so the holder at that position is laid out; the wait repeats until it
        // exists.
        fun row(page: EvaluateDetailFragment, at: Int) = await { page.mBinding.dataList.also { it.scrollToPosition(at) }.findViewHolderForAdapterPosition(at)?.itemView }!!
        fun delete(text: String) {
            row(page, rowTexts(page).indexOf(text)).findViewById<View>(R.id.tv_delete).performClick()
            // The latest dialog is the delete confirmation; its right button confirms.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_right)!!.performClick()
            // Waits until the text is gone from the adapter items.
            assertNotNull(await { (text !in rowTexts(page)).takeIf { it } })
        }
        delete("第一条回复")
        // Row 0 is the review itself, whose content is null; its count label, the bar's reply
        // count and the toast all show the state after one delete.
        assertEquals(listOf(listOf(null, "第二条回复"), "Comments 1", "1", "Delete already"), listOf(rowTexts(page).take(2),
            row(page, 0).findViewById<TextView>(R.id.tv_count).text.toString(), page.mBinding.replyText.text.toString(), BackendTestSupport.toastText()))
        // Replying from row 1 targets the remaining reply, so the new text is nested under it.
        row(page, 1).findViewById<View>(R.id.tv_reply).performClick()
        input.setText("楼中楼回复")
        page.mBinding.sendText.performClick()
        // The nested reply lands at index 2, directly below its parent, as type 2.
        assertEquals(2, await { page.eAdapter.items.getOrNull(2)?.takeIf { it.commentContent?.commentContent == "楼中楼回复" }?.type })
        delete("楼中楼回复")
        // Deleting the nested reply leaves its parent in place at index 1.
        assertEquals("第二条回复", rowTexts(page)[1])

        // That comment with nine replies, its page opened anew: three under it, then at most five more a tap on its expand row, in order, each once.
        runBlocking { for (n in 1..9) NetworkApiImpl.createReviewComment(ReviewCommentRequest(1004, toDetail.getLongExtra("KEY_REVIEWID", 0), page.eAdapter.items[1].commentContent!!.commentId, "回复$n")) }
        // A fresh screen from the same intent, so the replies load from the server rather than
        // from the earlier adapter.
        val again = Robolectric.buildActivity(EvaluateDetailActivity::class.java, toDetail).setup().also { opened += it }.get()
        val anew = await { again.supportFragmentManager.findFragmentById(R.id.frag_container) as? EvaluateDetailFragment }!!
        // Skips the review and the comment, keeps the run of reply (type 2) and expand (type 3)
        // rows after them, and counts only the replies.
        fun replies() = anew.eAdapter.items.drop(2).takeWhile { it.type == 2 || it.type == 3 }.filter { it.type == 2 }.map { it.commentContent?.commentContent }
        val shown = mutableListOf(await { replies().size.takeIf { it > 0 } }!!)
        // Continues while any expand row exists; each tap must raise the count above the last one
        // seen.
        while (anew.eAdapter.items.any { it.type == 3 }) {
            row(anew, anew.eAdapter.items.indexOfFirst { it.type == 3 }).findViewById<View>(R.id.ll_expand).performClick()
            shown += await { replies().size.takeIf { it > shown.last() } }!!
        }
        // 3 first, 3 + 5 = 8 after one tap, then the last 9 after the next, when no expand row is
        // left.
        assertEquals(listOf(3, 8, 9), shown)
        assertEquals((1..9).map { "回复$it" }, replies())

        // The web page's link to one review (reviewType 2) opens its detail, typed by isMyReview; an unknown one opens nothing. The loading dialog closes each time.
        BackendTestSupport.signIn(server, "13800004442")
        // A second user writes a review on the same game, so there is a review that is not the
        // first user's.
        val others = runBlocking { (NetworkApiImpl.createGameReview(CommentRequest(1004, 0, "手感一般")) as ApiResult.Success).result!!.review.reviewId!!.toLong() }
        BackendTestSupport.signIn(server, "13800004441")
        // The web bridge is driven directly with the detail screen as its host.
        val bridge = H5PayInterface(detail, WebView(detail))
        fun link(id: Long, mine: String) = bridge.reviewAuction("""{"reviewType":"2","reviewId":"$id","logicGameId":"1004","gameName":"暗影刺客","gameIcon":"","recommendation":"1","isMyReview":"$mine"}""")
        // 99999 names no review: the error toast shows, nothing is started, and the loading dialog
        // is closed again.
        link(99999, "0")
        assertNotNull(await { BackendTestSupport.toastText()?.takeIf { it == "评价不存在" } })
        assertEquals(null, shadowOf(detail).nextStartedActivity)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The other user's review is linked with isMyReview 0 and one's own with 1; KEY_TYPE must
        // equal that flag as an int.
        for ((id, mine) in listOf(others to "0", toDetail.getLongExtra("KEY_REVIEWID", 0) to "1")) {
            link(id, mine)
            val next = await { shadowOf(detail).nextStartedActivity }!!
            assertEquals(listOf(EvaluateDetailActivity::class.java.name, id, 1004L, mine.toInt()),
                listOf(next.component?.className, next.getLongExtra("KEY_REVIEWID", 0), next.getLongExtra("KEY_GAMEID", 0), next.getIntExtra("KEY_TYPE", -1)))
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
        // A review on a second game, so the own-card check also runs on a page other than 1004.
        runBlocking { NetworkApiImpl.createGameReview(CommentRequest(1002, 1, "画面流畅")) }
        ownCardOpensItsPage(open(GameCommentActivity::class.java, "KEY_GAME_ID" to 1002L, "KEY_GAME_NAME" to "极速狂飙"), 1002)
    }

    @Test
    fun theAiHelperOpensFromTheSearchBarAndAnswersAQuestionFromTheBackend() {
        BackendTestSupport.signIn(server, "13800004431")
        // Empty search key, so the screen opens with just its bar and the helper icon.
        val search = open(SearchActivity::class.java, "SEARCHKEY" to "", "SEARCHFROM" to "home")
        search.findViewById<View>(R.id.iv_ai_helper)!!.performClick()
        val toHelper = await { shadowOf(search).nextStartedActivity }!!
        assertEquals(AiHelperActivity::class.java.name, toHelper.component?.className)
        val helper = Robolectric.buildActivity(AiHelperActivity::class.java, toHelper).setup().also { opened += it }.get()
        // Sending waits until the helper's initial load is done.
        await { if (helper.viewModel.loadingView.value == false) true else null }
        helper.binding.etInput.setText("有什么好玩的赛车游戏")
        helper.binding.ivSend.performClick()
        val reply = await { helper.viewModel.messagesView.value?.firstOrNull { it.isAssistant() } }
        // The answer must contain the question's text, so it came from the server for this
        // question.
        assertTrue(reply!!.content!!.contains("有什么好玩的赛车游戏"))
        // Exactly two rows: the question and its answer.
        assertEquals(2, await { helper.adapter.itemCount.takeIf { it == 2 } })
    }

    @Test
    fun aRecommendedGameTappedInTheAiHelperIsAskedAbout() {
        BackendTestSupport.signIn(server, "13800004491")
        val helper = open(AiHelperActivity::class.java)
        // The suggestion labels appear after loading; the first one is tapped once loading is
        // over.
        val label = await { helper.binding.labelsSuggestions.getChildAt(0) }!!
        await { if (helper.viewModel.loadingView.value == false) true else null }
        label.performClick()
        // The label tap sends a question, and the answer must name game 1001.
        assertNotNull(await { helper.viewModel.messagesView.value?.firstOrNull { it.isAssistant() && it.content!!.contains("推荐游戏 1001") } })
    }

    /**
     * Four peers cover four cases: no relation, chat closed, frozen, and a friend while the own
     * account is banned.
     */
    @Test
    fun sendingIsHeldBackByTheAllowModeTheClosedPeerTheFrozenPeerAndTheOwnBan() {
        val quiet = BackendTestSupport.signIn(server, "13800004462")
        val closed = BackendTestSupport.signIn(server, "13800004463")
        val frozen = BackendTestSupport.signIn(server, "13800004464")
        val friend = BackendTestSupport.signIn(server, "13800004465")
        // The server marks one peer as not accepting chat and another as frozen before the chats
        // open.
        server.setChatClosed("13800004463", true)
        server.setFrozen("13800004464", true)
        val me = BackendTestSupport.signIn(server, "13800004461")
        // friend follows me, so that chat would be open but for the ban set later.
        follow("13800004465", me)
        enter("13800004461")

        val once = chatWith(quiet)
        // Mode 1 with a peer who has not answered: one message goes through.
        assertEquals(1, once.chatAllowMode)
        once.sendText("在吗")
        // The server records the first message before the second is tried, so the refusal below is
        // down to the mode.
        await { if (server.userByPhone("13800004461").chatted.contains(quiet.uid)) true else null }
        once.sendText("还在吗")
        idle()
        // The second text never reaches the list; only the first stays.
        assertEquals(listOf("在吗"), texts(once.adapter.messages))

        val shut = chatWith(closed)
        // Mode 2 for a peer who closed chat; nothing is added at all.
        assertEquals(2, shut.chatAllowMode)
        shut.sendText("你好")
        idle()
        assertEquals(emptyList<String>(), texts(shut.adapter.messages))

        val ice = chatWith(frozen)
        assertTrue(ice.peerFrozen)
        ice.sendText("你好")
        // To a frozen peer the text still shows locally, marked through localCustomData.
        assertEquals("peer_frozen_fake", await { ice.adapter.messages.firstOrNull { it.textElem?.text == "你好" } }?.localCustomData)

        // A ban ending an hour from now, in seconds since the epoch.
        server.setChatBan("13800004461", System.currentTimeMillis() / 1000 + 3600)
        val banned = chatWith(friend)
        assertEquals(0, banned.chatAllowMode)
        // While banned, mode 0 hides the composer and shows the ban placeholder instead.
        assertEquals(android.view.View.GONE, banned.binding.llChatComposer.visibility)
        assertEquals(android.view.View.VISIBLE, banned.binding.tvSelfChatBanPlaceholder.visibility)
        banned.sendText("你好")
        idle()
        assertEquals(emptyList<String>(), texts(banned.adapter.messages))
        // 0 lifts the ban so it does not outlast this test on the shared server.
        server.setChatBan("13800004461", 0)

        enter("13800004464")
        // The frozen peer sees no message from me; the locally shown one was never delivered.
        assertEquals(emptyList<String>(), texts(chatWith(me).adapter.messages))
    }

    @Test
    fun chatHistoryLoadsTheTwentyNewestThenTheOlderOnesOnPullDown() {
        val peer = BackendTestSupport.signIn(server, "13800004482")
        val me = enter("13800004481")
        // The message timestamp is set through reflection so the 25 messages get distinct times.
        val sentAt = V2TIMMessage::class.java.getDeclaredField("timestamp").apply { isAccessible = true }
        for (i in 1..25) {
            val message = V2TIMManager.getMessageManager().createTextMessage("第${i}条")
            V2TIMLocalServer.sendAs(peer.uid, message, me.uid, null)
            // Message i moves back (25 - i) minutes: message 1 sits 24 minutes before message 25,
            // which keeps its time.
            sentAt.setLong(message, message.timestamp - (25 - i) * 60L) // a minute apart
        }
        val chat = chatWith(peer)
        // The first load shows only the 20 newest, 6 to 25, and still allows loading more.
        assertEquals((6..25).map { "第${it}条" }, texts(chat.adapter.messages))
        assertTrue(chat.loadMoreEnabled)

        var done: Boolean? = null
        // Loads what comes before the oldest shown message; the callback reports whether that load
        // succeeded.
        chat.loadHistoryMessages(chat.adapter.messages.first()) { done = it }
        assertEquals(true, await { done })
        assertEquals((1..25).map { "第${it}条" }, texts(chat.adapter.messages))
        // After the other five arrive nothing older is left, so loading more is turned off.
        assertTrue(!chat.loadMoreEnabled)
    }

    @Test
    fun theAiQuestionQuotaWarnsNearTheEndAndStopsAskingOnceUsedUp() {
        BackendTestSupport.signIn(server, "13800004471")
        val helper = open(AiHelperActivity::class.java)
        await { if (helper.viewModel.loadingView.value == false) true else null }
        // Asks the whole free quota, waiting each time for the answer and for sending to end
        // before the next question.
        for (i in 1..BackendServer.AI_FREE_QUESTIONS) {
            helper.binding.etInput.setText("问题$i")
            helper.binding.ivSend.performClick()
            await { helper.viewModel.messagesView.value?.takeIf { m -> m.count { it.isAssistant() } == i } }
            await { if (helper.viewModel.sendingView.value == false) true else null }
            // After question AI_FREE_QUESTIONS - 2, two questions remain, and the remaining label
            // shows and ends with 2.
            if (i == BackendServer.AI_FREE_QUESTIONS - 2) {
                assertEquals(android.view.View.VISIBLE, helper.binding.tvQuestionRemain.visibility)
                assertTrue(helper.binding.tvQuestionRemain.text.endsWith("2"))
            }
        }
        // Counts assistant requests so far; one more question past the quota must add none.
        val asked = server.requestedPaths().count { it == "/api/assistant" }
        helper.binding.etInput.setText("再问一个")
        helper.binding.ivSend.performClick()
        idle()
        // The over-quota question shows a dialog instead of sending.
        assertNotNull(ShadowDialog.getLatestDialog())
        assertEquals(asked, server.requestedPaths().count { it == "/api/assistant" })

        val again = open(AiHelperActivity::class.java)
        await { if (again.viewModel.loadingView.value == false) true else null }
        // A newly opened helper learns from the server that the quota is used up.
        assertTrue(again.viewModel.isQuotaExceeded())
    }

    /** Opens the PC tab's room list, with same-screen rooms on, and runs [block] on it. */
    private fun inRoomList(block: (MainActivity, RoomListFragment) -> Unit) {
        // The current switch is kept so the finally block can restore it for later tests.
        val switchBefore = UserManager.INSTANCE.commonSwitch
        // Stored as true under SP_AGREE_PROTOCOL before MainActivity starts.
        com.privilin.cloudpc.android.utils.SpHelper.getInstance("spInfo").putBoolean("SP_AGREE_PROTOCOL", true, true)
        server.setSameScreen(true)
        // Same-screen rooms are turned on both on the server and in the local switch the app
        // reads.
        UserManager.INSTANCE.commonSwitch = ConfigCommonSwitch().apply { sameScreenSwitch = true }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("key_tab_index", 12)).setup()
        try {
            // PC tab, then its team entry, then the room tab; each step waits until the next
            // fragment has a view.
            await { fragments(main.get().supportFragmentManager).firstOrNull { it is PCFragment && it.view != null } }!!.requireView().findViewById<View>(R.id.pc_team)!!.performClick()
            val team = await { fragments(main.get().supportFragmentManager).firstOrNull { it is PcTeamFragment && it.view != null } }!!
            team.requireView().findViewById<View>(R.id.layout_tab_room)!!.performClick()
            block(main.get(), await { fragments(main.get().supportFragmentManager).firstOrNull { it is RoomListFragment && it.view != null } } as RoomListFragment)
        } finally {
            main.pause().stop().destroy()
            server.setSameScreen(false)
            UserManager.INSTANCE.commonSwitch = switchBefore
        }
    }

    /** Creates an open room as [phone] and answers its id. */
    private fun roomOf(phone: String, name: String): Long {
        BackendTestSupport.signIn(server, phone)
        // A null password makes an open room; phone stays signed in afterwards.
        return (runBlocking { NetworkApiImpl.createSameScreenRoom(CreateRoomRequest(1002, name, null, "1080P")) } as ApiResult.Success).result.roomId!!
    }

    /** Waits until the room list is loaded and holds [roomId]. */
    private fun listed(roomList: RoomListFragment, roomId: Long) =
        await { roomList.takeIf { !it.isLoadingRoomList && (it.requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.adapter as? RoomListAdapter)?.rooms?.any { r -> r.roomId == roomId } == true } }

    /**
     * Drains every started intent and returns the first CreateRoomActivity one, so a later call
     * sees only starts made after this one.
     */
    private fun startedCreateRoom(main: MainActivity) =
        generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == CreateRoomActivity::class.java.name }

    /** Opens the room list as [viewer] once it lists a room that [owner] created. */
    private fun inRoomListWithRoomOf(owner: String, viewer: String, block: (MainActivity, RoomListFragment) -> Unit) {
        // The owner signs in to create the room, then the viewer signs in before the list opens;
        // listed waits until the list has finished loading and holds that room.
        val roomId = roomOf(owner, "别人的房间")
        BackendTestSupport.signIn(server, viewer)
        inRoomList { main, roomList -> block(main, listed(roomList, roomId)!!) }
    }

    @Test
    fun aRoomPickedInTheRoomListIsJoinedAndOpensTheRoom() {
        val joiner = BackendTestSupport.signIn(server, "13800004502")
        runBlocking { NetworkApiImpl.checkIdCard(UserVerifyRequest("李四", "110101199001011234")) }
        BackendTestSupport.signIn(server, "13800004501")
        val roomId = (runBlocking { NetworkApiImpl.createSameScreenRoom(CreateRoomRequest(1002, "列表里的房间", "2468", "1080P")) } as ApiResult.Success).result.roomId!!
        // The joiner signs in again last, so the list and the join run as the joiner.
        BackendTestSupport.signIn(server, "13800004502")
        inRoomList { main, roomList ->
            val list = roomList.requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
            // Waits for the room's index in the adapter; -1 becomes null so the wait goes on.
            val row = await { (list.adapter as? RoomListAdapter)?.rooms?.indexOfFirst { it.roomId == roomId }?.takeIf { it >= 0 } }!!
            list.scrollToPosition(row)
            await { list.findViewHolderForAdapterPosition(row) }!!.itemView.findViewById<View>(R.id.btn_join)!!.performClick()
            // The join tap is reported to the server with this room's id.
            assertNotNull(await { server.reports().firstOrNull { it.get("event_id")?.asString == "JOINROOM_CLICK" && it.get("roomid")?.asString == roomId.toString() } })
            // The room is locked: its password is asked for, and a wrong one is refused in the prompt.
            val prompt = await { ShadowDialog.getLatestDialog() as? JoinRoomDialog }!!
            // A wrong password is refused inside the prompt with an error text.
            prompt.pwdInput.setText("1357")
            prompt.confirmView.performClick()
            assertEquals("房间密码错误", await { prompt.errorView.text.toString().ifEmpty { null } })
            BackendTestSupport.readableFill(prompt.pwdInput)
            prompt.pwdInput.setText("2468")
            prompt.confirmView.performClick()
            val toRoom = await { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == RoomActivity::class.java.name } }!!
            assertEquals(roomId, toRoom.getLongExtra("ROOMID", -1))
            // Built by hand and destroyed below, so it is not added to opened.
            val room = Robolectric.buildActivity(RoomActivity::class.java, toRoom).setup()
            assertTrue(!room.get().isFinishing)
            assertEquals("Room id $roomId", await { room.get().findViewById<TextView>(R.id.tv_room_id)?.text?.toString()?.takeIf { it.startsWith("Room id") } })
            // Waits until the confirm button's text is no longer the plain Confirm label.
            BackendTestSupport.readableFill(await { room.get().findViewById<TextView>(R.id.btn_confirm)?.takeIf { it.text.toString() != "Confirm" } }!!)
            room.pause().stop().destroy()
            // Once the room screen is gone, the server's current room for the still signed-in
            // joiner lists the joiner among its other players.
            assertEquals(roomId, await { runBlocking { (NetworkApiImpl.getCurrentUserRoomDetail(com.privilin.cloudpc.android.network.request.BaseRequest()) as? ApiResult.Success)?.result?.takeIf { r -> r.otherPlayers.any { it.userId == joiner.userId } }?.id } })
        }
    }

    @Test
    fun aCreateTapOpensTheCreateScreenOnceAndARebuiltRoomListOpensItNoMore() {
        inRoomListWithRoomOf("13800004541", "13800004542") { main, roomList ->
            roomList.requireView().findViewById<View>(R.id.btn_create)!!.performClick()
            // This drains the started intents, so any CreateRoomActivity start after this point
            // comes from the rebuild.
            assertNotNull(await { startedCreateRoom(main) })
            // Detach and attach tear down and rebuild the fragment's view in place, as on a return
            // to the page.
            roomList.parentFragmentManager.beginTransaction().detach(roomList).commitNow()
            roomList.parentFragmentManager.beginTransaction().attach(roomList).commitNow()
            idle()
            // The rebuild must not start the create screen again.
            assertEquals(null, startedCreateRoom(main))
        }
    }

    @Test
    fun aRoomInfoRefreshReloadsTheRoomListAndOpensNoCreateScreen() {
        inRoomListWithRoomOf("13800004551", "13800004552") { main, roomList ->
            val second = roomOf("13800004553", "后开的房间")
            // Read while the second owner is signed in, so it is the detail of the room just
            // opened.
            val info = runBlocking { (NetworkApiImpl.getCurrentUserRoomDetail(com.privilin.cloudpc.android.network.request.BaseRequest()) as ApiResult.Success).result!! }
            BackendTestSupport.signIn(server, "13800004552")
            // Posted with the viewer signed in again; the list must reload with the newer room and
            // start nothing.
            EventBus.getDefault().post(RoomInfoRefreshEvent(info))
            assertNotNull(listed(roomList, second))
            assertEquals(null, startedCreateRoom(main))
        }
    }

    @Test
    fun theMessageTabOpensSignedInShowsTheNewFollowerBadgeAndFollowsBack() {
        val me = BackendTestSupport.signIn(server, "13800004521")
        follow("13800004522", me)
        follow("13800004523", me)
        // The follows left the last follower signed in, so me signs in again.
        BackendTestSupport.signIn(server, "13800004521")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val tabs = main.get().findViewById<TabLayout>(R.id.bottom_tabs)!!
            // The tab third from the end is the message tab, whose opening also logs in to IM.
            tabs.getTabAt(tabs.tabCount - 3)!!.select()
            val page = await { fragments(main.get().supportFragmentManager).firstOrNull { it is MessageMainFragment && it.view != null }?.view }!!
            assertEquals(me.uid, await { V2TIMManager.getInstance().loginUser?.takeIf { it == me.uid } })
            val badge = page.findViewById<ViewGroup>(R.id.ll_function_cards)!!.getChildAt(1).findViewById<TextView>(R.id.tv_badge)!!
            // The second function card's badge shows 2, one per new follower.
            assertEquals("2", await { badge.text.toString().takeIf { badge.visibility == View.VISIBLE } })

            page.findViewById<ViewGroup>(R.id.ll_function_cards)!!.getChildAt(1).performClick()
            val toFollowers = await { shadowOf(main.get()).nextStartedActivity }!!
            val followers = Robolectric.buildActivity(NewFollowerActivity::class.java, toFollowers).setup().also { opened += it }.get()
            val list = followers.findViewById<RecyclerView>(R.id.rv_list)!!
            val row = await { list.findViewHolderForAdapterPosition(0) }!!.itemView
            // The first follower's uid is taken from the adapter, so the check works whichever
            // follower is listed first.
            val fan = followers.myAdapter.followers[0].uid
            row.findViewById<TextView>(R.id.btn_follow)!!.performClick()
            // The follow-back is checked on the server's list for me.
            assertNotNull(await { server.userByPhone("13800004521").following.firstOrNull { it == fan } })
        } finally {
            main.pause().stop().destroy()
        }
    }

    @Test
    fun theCommentListLoadsItsSecondPageOnScrollingToTheBottom() {
        BackendTestSupport.signIn(server, "13800004531")
        // The first user writes a review, which the second then comments on 25 times.
        val review = runBlocking { (NetworkApiImpl.createGameReview(CommentRequest(1003, 1, "值得一玩")) as ApiResult.Success).result!!.review.reviewId!!.toLong() }
        BackendTestSupport.signIn(server, "13800004532")
        runBlocking { for (n in 1..25) NetworkApiImpl.createReviewComment(ReviewCommentRequest(1003, review, null, "评论$n")) }
        BackendTestSupport.signIn(server, "13800004531")
        val page = open(MyCommentListActivity::class.java)
        // The first page holds 20 comments.
        assertNotNull(await { page.items.takeIf { it.size == 20 } })
        // Calls the load-more listener directly, as a scroll to the bottom would.
        MyCommentListListener(page).onLoadMore((page.binding as ActivityMyCommentListBinding).refreshLayout)
        // All 25 then show, newest first, with no duplicates from the second page.
        assertEquals((25 downTo 1).map { "评论$it" }, await { page.items.takeIf { it.size > 20 } }?.map { (it as SocialMessageInfo).content })
    }

    @Test
    fun aRoomWhoseGameIdIsItsRoomIdIsJoinedFromTheRoomList() {
        val owner = BackendTestSupport.signIn(server, "13800009612")
        // roomOf signs in another user to open the earlier room; the owner signed in above is used
        // for the next one.
        val before = roomOf("13800009611", "先开的房间")
        // The owner again, with no new sign-in: the stand-in numbers the next room before + 1, which is this room's game id too.
        UserManager.setUserInfo(owner)
        // Game id before + 1: if before is 7, the game id is 8 and the room id asserted below is 8
        // too.
        val roomId = (runBlocking { NetworkApiImpl.createSameScreenRoom(CreateRoomRequest((before + 1).toInt(), "同号的房间", "", "1080P")) } as ApiResult.Success).result.roomId!!
        assertEquals(before + 1, roomId)
        BackendTestSupport.signIn(server, "13800009613")
        // The viewer is verified before joining.
        runBlocking { NetworkApiImpl.checkIdCard(UserVerifyRequest("王五", "110101199001011234")) }
        inRoomList { main, roomList ->
            val list = listed(roomList, roomId)!!.requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
            // listed has already waited for the room, so its index is read once with no wait.
            val row = (list.adapter as RoomListAdapter).rooms.indexOfFirst { it.roomId == roomId }
            // Each poll that finds no holder scrolls a page further down, until the row is laid
            // out.
            await { list.findViewHolderForAdapterPosition(row).also { if (it == null) list.scrollBy(0, list.height) } }!!.itemView.findViewById<View>(R.id.btn_join)!!.performClick()
            val report = await { server.reports().lastOrNull { it.get("event_id")?.asString == "JOINROOM_CLICK" && it.get("roomid")?.asString == "$roomId" } }!!
            // The join report must carry the room's own number as its game id too.
            assertEquals("$roomId", report.get("gameid")?.asString)
            val toRoom = await { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == RoomActivity::class.java.name } }!!
            assertEquals(roomId, toRoom.getLongExtra("ROOMID", -1))
        }
    }

    @Test
    fun aFurtherPageOfTheRoomListKeepsTheListWhereItWasScrolled() {
        // Twenty-one owners open one room each; the last id tells when the list holds every room
        // on its first page.
        val last = (21..41).map { roomOf("138000096$it", "房间$it") }.last()
        BackendTestSupport.signIn(server, "13800009620")
        inRoomList { _, roomList ->
            val list = listed(roomList, last)!!.requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
            val shown = (list.adapter as RoomListAdapter).rooms.size
            // Scrolled three heights down so the first visible row is well past the top.
            list.scrollBy(0, list.height * 3)
            val first = (list.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            assertTrue(first > 0)
            // Calls the page load directly; the wait below needs both the end of loading and more
            // rooms than before.
            roomList.onLoadMore()
            await { roomList.takeIf { !it.isLoadingRoomList && (list.adapter as RoomListAdapter).rooms.size > shown } }
            // Laid out at once, as the next frame would.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            // Measure and layout at the list's current size, so the position check sees the new
            // rows placed.
            list.layout(list.left, list.top, list.right, list.bottom)
            // Adding the next page must not move the list back to the top.
            assertEquals(first, (list.layoutManager as GridLayoutManager).findFirstVisibleItemPosition())
        }
    }
}
