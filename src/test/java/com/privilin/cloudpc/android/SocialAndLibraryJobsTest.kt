/*
 * Runs social and notice flows through the app's screens against the backend `server` and the IM
 * SDK: follow and friend lists, contacts found through an address-book provider, chat and group
 * settings, same-screen rooms from creation to dissolving, the world channel, reports and official
 * notices. Accounts switch by signing phone numbers in turn; enter also logs into IM, and acting
 * runs one API call as another user. Most checks poll with until for a screen state, a backend
 * record or a request body. After each test, leaveIm logs IM out and clears its event flow.
 */
package com.privilin.cloudpc.android

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.event.ClickCloudComputerEvent
import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ConfigCommonSwitch
import com.privilin.cloudpc.android.network.entity.UpdateRoom
import com.privilin.cloudpc.android.network.entity.UserBean
import com.privilin.cloudpc.android.network.request.CreateRoomRequest
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.android.network.request.JoinRoomRequest
import com.privilin.cloudpc.android.network.request.RoomDetailRequest
import com.privilin.cloudpc.android.network.request.UserVerifyRequest
import com.privilin.cloudpc.android.ui.AddFriendActivity
import com.privilin.cloudpc.android.ui.C2CChatActivity
import com.privilin.cloudpc.android.ui.C2CChatSettingsActivity
import com.privilin.cloudpc.android.ui.ContactListActivity
import com.privilin.cloudpc.android.ui.FriendListActivity
import com.privilin.cloudpc.android.ui.GameActivity
import com.privilin.cloudpc.android.ui.GameReportActivity
import com.privilin.cloudpc.android.ui.GroupChatActivity
import com.privilin.cloudpc.android.ui.GroupChatSettingsActivity
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.NewsDetailActivity
import com.privilin.cloudpc.android.ui.OfficialMessageActivity
import com.privilin.cloudpc.android.ui.RemoveGroupMemberActivity
import com.privilin.cloudpc.android.ui.RoomActivity
import com.privilin.cloudpc.android.ui.UserProfileActivity
import com.privilin.cloudpc.android.ui.adapter.OfficialMessageAdapter
import com.privilin.cloudpc.android.ui.adapter.RoomHistoryAdapter
import com.privilin.cloudpc.android.ui.adapter.TeamRoomAdapter
import com.privilin.cloudpc.android.ui.fragment.PCFragment
import com.privilin.cloudpc.android.ui.fragment.PcTeamFragment
import com.privilin.cloudpc.android.ui.fragment.WorldChannelFragment
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMLocalServer
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Social and notice jobs the app reaches from its own screens: friend lists, follow and contacts, chat and group settings, room actions, official notices. */
@RunWith(RobolectricTestRunner::class)
class SocialAndLibraryJobsTest : ScreenTest() {
    /** The phone's address book, as the host's contacts provider answers it: one contact with a spaced number. */
    class AddressBook : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers every query with a single row holding only the requested columns; a column
         * outside the three mapped keys gets null. The number keeps its +86 prefix and its spaces,
         * and the contacts test expects it to reach the backend as +8613800008862.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply { addRow(projection!!.map { mapOf(ContactsContract.CommonDataKinds.Phone.NUMBER to "+86 138 0000 8862",
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME to "老王", ContactsContract.CommonDataKinds.Phone.CONTACT_ID to 1L)[it] }) }
        /**
         * Only reads are served. Inserts return no uri, and deletes and updates report zero rows
         * touched.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Flattens the view tree depth-first, each parent before its children, so callers can filter
     * every view by id, type or visibility.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The names shown in the shown list [id] of [screen]. */
    private fun shownNames(screen: Activity, list: Int, name: Int): List<String> =
        views(screen.window.decorView).filter { it.id == list && it.isShown }.flatMap { views(it) }
            .filter { it.id == name && it.isShown }.map { (it as TextView).text.toString() }

    /** Logs IM out; the IM event the last user's screens got goes with it (the process's IM manager keeps it for the next user's screens). */
    @After fun leaveIm() {
        IMManager.getInstance().logout2(null)
        // Lets main-looper work queued by the logout run before the event flow is reset.
        idle()
        IMManager.getInstance().eventFlow.value = null
    }

    /** Signs [phone] in and logs it in to IM as the message tab does. */
    private fun enter(phone: String): UserBean {
        val user = BackendTestSupport.signIn(server, phone)
        // Called first so that the IM login below starts with no logged-in user and an empty event
        // flow.
        leaveIm()
        IMManager.getInstance().loginIM(null, null)
        // Waits until the IM SDK reports this user's uid as logged in; an earlier user's id keeps
        // the wait going.
        assertEquals(user.uid, until { V2TIMManager.getInstance().loginUser?.takeIf { it == user.uid } })
        return user
    }

    /** What the IM stand-in answers [call] with. */
    private fun <T> im(call: (V2TIMValueCallback<T>) -> Unit): T {
        // got stays null until onSuccess runs; any error fails the test at once through the
        // AssertionError thrown in onError.
        var got: T? = null
        call(object : V2TIMValueCallback<T> {
            override fun onSuccess(t: T) { got = t }
            override fun onError(code: Int, desc: String?) = throw AssertionError("$code $desc")
        })
        // The callback may come later than call's return, so the value is awaited rather than read
        // right away.
        return until { got }
    }

    /** [step] as [user] takes it on their own phone: the stand-in gets their token; the app's user is back after it. */
    private fun <T> acting(user: UserBean, step: suspend () -> T): T {
        val me = UserManager.getUserInfo()
        // The step runs as the given user, and the finally block puts the app's own user back even
        // if the step throws. Screens opened afterwards therefore act as the original user.
        UserManager.setUserInfo(user)
        try {
            // runBlocking lets the suspending API call run on the test thread and hands back its
            // value.
            return runBlocking { step() }
        } finally {
            UserManager.setUserInfo(me)
        }
    }

    /** [steps] with the same-screen switch on, in the stand-in and in the app. */
    private fun sameScreenOn(steps: () -> Unit) {
        // Saved so the finally block can restore the app's switch exactly as it was.
        val switchBefore = UserManager.INSTANCE.commonSwitch
        server.setSameScreen(true)
        // A fresh ConfigCommonSwitch with only sameScreenSwitch set; its other fields keep their
        // defaults for the test's duration.
        UserManager.INSTANCE.commonSwitch = ConfigCommonSwitch().apply { sameScreenSwitch = true }
        try {
            steps()
        } finally {
            // The backend switch is turned off rather than restored, so each wrapped test leaves
            // it off.
            server.setSameScreen(false)
            UserManager.INSTANCE.commonSwitch = switchBefore
        }
    }

    /**
     * Each pair is put as a String? extra, so a null uid or name becomes a null extra.
     */
    private fun intent(type: Class<*>, vararg extras: Pair<String, String?>): Intent =
        Intent(ApplicationProvider.getApplicationContext(), type).apply { extras.forEach { putExtra(it.first, it.second) } }

    /** A room of [owner]'s on game 1001 that [joiner] has joined; returns its id. */
    private fun roomJoined(owner: String, joiner: String): Long {
        // The owner creates the room and the joiner joins it, in turn. After return the joiner is
        // the signed-in user, so callers that need the owner sign in again.
        BackendTestSupport.signIn(server, owner)
        // The cast expects creation to succeed; a failed ApiResult ends the test with a
        // ClassCastException.
        val roomId = (runBlocking { NetworkApiImpl.createSameScreenRoom(CreateRoomRequest(1001, "周末房间", "", "1080P")) } as ApiResult.Success).result.roomId!!
        BackendTestSupport.signIn(server, joiner)
        runBlocking { NetworkApiImpl.joinSameScreenRoom(JoinRoomRequest(roomId)) }
        return roomId
    }

    /** The players the stand-in holds in room [roomId], besides its owner. */
    private fun roomPlayers(roomId: Long): List<Long> =
        (runBlocking { NetworkApiImpl.getSameScreenRoomDetail(RoomDetailRequest(roomId)) } as ApiResult.Success).result.otherPlayers.map { it.userId }

    /**
     * Opens the room page through its ROOMID extra, then idles once so the first load can run.
     */
    private fun roomPage(roomId: Long): RoomActivity =
        launch(RoomActivity::class.java, intent(RoomActivity::class.java).putExtra("ROOMID", roomId)).get().also { idle() }

    /**
     * Collects fragments depth-first through every nested child manager, each parent before its
     * children.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The view of the first fragment of [screen] that [pick] accepts, once it has one. */
    private fun fragmentView(screen: MainActivity, pick: (Fragment) -> Boolean): View =
        until { fragments(screen.supportFragmentManager).firstOrNull { pick(it) && it.view != null } }.requireView()

    /** Sender and text of each message of IM group [groupId], as the logged-in member reads them. */
    private fun groupTexts(groupId: String): List<Pair<String, String?>> =
        im<List<V2TIMMessage>> { V2TIMManager.getMessageManager().getHistoryMessageList(V2TIMMessageListGetOption().apply {
            // Asks IM for up to 50 older cloud messages of the group; a message without a text
            // element maps to a null text.
            getType = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG; count = 50; setGroupID(groupId) }, it) }.map { it.sender to it.textElem?.text }

    @Test
    fun aFanFollowedBackFromTheirProfileShowsInTheFollowingAndFriendLists() {
        val fan = BackendTestSupport.signIn(server, "13800008801")
        val me = BackendTestSupport.signIn(server, "13800008802")
        BackendTestSupport.signIn(server, "13800008801")
        runBlocking { NetworkApiImpl.followUser(FollowUserRequest(me.uid!!)) }
        BackendTestSupport.signIn(server, "13800008802")

        val main = mineTab()
        // Waits for my nickname so the profile header has loaded before its counters are tapped.
        until { main.findViewById<TextView>(R.id.tv_user_nickname)?.text?.toString()?.takeIf { it == me.nickName } }
        main.find<View>(R.id.cl_follower).performClick()
        val fans = open(FriendListActivity::class.java, next(main))
        // The follower list must hold exactly the fan. An empty list becomes null, so the wait
        // continues until rows appear.
        assertEquals(listOf(fan.nickName), until { shownNames(fans, R.id.rv_list, R.id.tv_name).ifEmpty { null } })
        views(fans.window.decorView).first { it.id == R.id.tv_name && it.isShown }.performClick()

        val profile = open(UserProfileActivity::class.java, next(fans))
        // While the button still shows the follow label, the app sees me as not yet following the
        // fan.
        val follow = until { profile.findViewById<TextView>(R.id.tv_follow)?.takeIf { it.text == profile.getString(R.string.btn_follow) } }
        follow.performClick()
        assertEquals(profile.getString(R.string.btn_unfollow), until { follow.text.toString().takeIf { it == profile.getString(R.string.btn_unfollow) } })
        // Both the backend's follow state and the follow request body must name the fan.
        assertTrue(server.userByPhone("13800008802").following.contains(fan.uid))
        assertTrue(server.requests("/cloud/user/social/follow").last().contains(fan.uid!!))

        // After the follow-back, the fan must appear in both the following list and the friend
        // list, each opened fresh from the main screen.
        for (list in listOf(R.id.cl_following, R.id.cl_friend)) {
            main.find<View>(list).performClick()
            val friends = open(FriendListActivity::class.java, next(main))
            assertEquals(listOf(fan.nickName), until { shownNames(friends, R.id.rv_list, R.id.tv_name).ifEmpty { null } })
        }
    }

    @Test
    fun aContactWhoUsesTheAppIsFoundFromTheAddressBookAndFollowed() {
        val friend = BackendTestSupport.signIn(server, "13800008862")
        BackendTestSupport.signIn(server, "13800008861")
        // Registers AddressBook under the contacts authority, so the app's contact query is
        // answered by it.
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        val add = launch(AddFriendActivity::class.java).get()
        // Granted before the tap, so the READ_CONTACTS check passes when the contact screen loads.
        shadowOf(add.application).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        add.find<View>(R.id.cl_contacts).performClick()

        val contacts = open(ContactListActivity::class.java, next(add))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Only the contact who has an account is listed under the app's friends, shown by that
        // account's nickname.
        assertEquals(listOf(friend.nickName), until { shownNames(contacts, R.id.rv_contact_friends, R.id.tv_name).ifEmpty { null } })
        // The spaced number +86 138 0000 8862 reaches the check request with its spaces removed,
        // as +8613800008862.
        assertTrue(server.requests("/cloud/user/social/checkContactFriends").last().contains("+8613800008862"))
        views(contacts.window.decorView).first { it.id == R.id.btn_follow && it.isShown }.performClick()
        assertTrue(until { server.userByPhone("13800008861").following.contains(friend.uid).takeIf { it } })
    }

    @Test
    fun pinAndMuteSetInTheChatSettingsReachImAndShowWhenReopened() {
        val peer = BackendTestSupport.signIn(server, "13800008812")
        // The peer is only signed in to the backend, while this user is signed in and logged into
        // IM, so the chat is this user's.
        enter("13800008811")
        val chat = launch(C2CChatActivity::class.java, intent(C2CChatActivity::class.java,
            C2CChatActivity.EXTRA_TARGET_USER_ID to peer.uid, C2CChatActivity.EXTRA_TARGET_USER_NAME to peer.nickName)).get()
        idle()
        chat.find<View>(R.id.iv_more).performClick()
        val settings = open(C2CChatSettingsActivity::class.java, next(chat))
        assertEquals(peer.nickName, settings.find<TextView>(R.id.tv_name).text.toString())
        settings.find<View>(R.id.ll_pinned).performClick()
        settings.find<View>(R.id.ll_mute).performClick()
        // Re-reads the conversation c2c_ plus the peer uid each round, until it is both pinned and
        // has recvOpt 2 after the two clicks.
        val conversation = until { im<V2TIMConversation> { V2TIMManager.getConversationManager().getConversation("c2c_${peer.uid}", it) }.takeIf { it.isPinned && it.recvOpt == 2 } }
        assertTrue(conversation.isPinned)

        chat.find<View>(R.id.iv_more).performClick()
        val again = open(C2CChatSettingsActivity::class.java, next(chat))
        // The settings screen, opened again, must show both switches selected, read back from IM.
        assertTrue(until { again.find<View>(R.id.iv_pinned_switch).isSelected.takeIf { it } } && again.find<View>(R.id.iv_mute_switch).isSelected)
    }

    @Test
    fun theGroupOwnerRemovesAMemberFromTheGroupSettings() {
        // The member is entered first so both users exist in IM; the owner, entered last, stays
        // logged in and creates the group.
        val member = enter("13800008822")
        enter("13800008821")
        // Created by the logged-in owner with the member in the member role, so the group holds
        // two users.
        val groupId = im<String> { V2TIMManager.getGroupManager().createGroup(V2TIMGroupInfo().apply { groupType = V2TIMManager.GROUP_TYPE_PUBLIC; groupName = "周末开黑" },
            listOf(V2TIMCreateGroupMemberInfo().apply { userID = member.uid; role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER }), it) }
        val chat = launch(GroupChatActivity::class.java, intent(GroupChatActivity::class.java, GroupChatActivity.EXTRA_GROUP_ID to groupId)).get()
        idle()
        chat.find<View>(R.id.iv_more).performClick()
        val settings = open(GroupChatSettingsActivity::class.java, next(chat))
        // Waits until the member header shows a count of 2: the owner plus the added member.
        assertEquals("群成员(2)", until { settings.find<TextView>(R.id.tv_group_member).text.toString().takeIf { it == "群成员(2)" } })
        // Waits until the placeholder text Member count is replaced by the real count.
        assertEquals("2", until { settings.find<TextView>(R.id.tv_member_count).text.toString().takeIf { it != "Member count" } })
        assertEquals("解散群聊", settings.find<TextView>(R.id.tv_group_action).text.toString())
        val tiles = settings.find<RecyclerView>(R.id.rv_group_member)
        // The last member tile is the one that starts the removal screen.
        tiles.findViewHolderForAdapterPosition(tiles.adapter!!.itemCount - 1)!!.itemView.performClick()

        // Kept so the removal screen's result can later be handed back to the settings screen.
        val toRemove = next(settings)
        val remove = open(RemoveGroupMemberActivity::class.java, toRemove)
        val rows = remove.find<RecyclerView>(R.id.rv_member_list)
        val row = until { rows.findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals(member.nickName, row.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        row.performClick()
        remove.find<View>(R.id.tv_remove_button).performClick()
        assertTrue(until { remove.isFinishing.takeIf { it } })
        // After the removal, IM lists only the logged-in owner as a group member.
        assertEquals(listOf(V2TIMManager.getInstance().loginUser),
            im<V2TIMGroupMemberInfoResult> { V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0, it) }.memberInfoList.map { it.userID })

        // receiveResult hands the removal screen's result code back to settings, which must then
        // count one member.
        shadowOf(settings).receiveResult(toRemove, shadowOf(remove).resultCode, null)
        assertEquals("群成员(1)", until { settings.find<TextView>(R.id.tv_group_member).text.toString().takeIf { it == "群成员(1)" } })
    }

    @Test
    fun theRoomOwnerRemovesAPlayerFromHisSeat() {
        val joiner = BackendTestSupport.signIn(server, "13800008832")
        val roomId = roomJoined("13800008831", "13800008832")
        // roomJoined leaves the joiner signed in, so the owner signs in again to open the room
        // with owner controls.
        BackendTestSupport.signIn(server, "13800008831")
        val room = roomPage(roomId)
        // The seat grid is found by its adapter type rather than by id.
        val seats = until { views(room.window.decorView).firstOrNull { it is RecyclerView && it.adapter is TeamRoomAdapter } as RecyclerView? }
        // Position 1 is the seat after the owner's. Its name view holds either the player's
        // nickname or the empty-seat text.
        val seat = { seats.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tv_game_name)?.text?.toString() }
        assertEquals(joiner.nickName, until { seat()?.takeIf { it == joiner.nickName } })
        seats.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_remove)!!.performClick()
        // Confirms the removal in the dialog that the remove icon opened.
        ShadowDialog.getLatestDialog().find<View>(R.id.tv_right).performClick()
        assertEquals(room.getString(R.string.team_room_empty), until { seat()?.takeIf { it != joiner.nickName } })
        // The backend lists no other players, and the remove request carries the joiner's numeric
        // userId.
        assertEquals(emptyList<Long>(), roomPlayers(roomId))
        assertTrue(server.requests("/cloud/sameScreenRoom/removeOtherPlayer").last().contains(joiner.userId.toString()))
    }

    @Test
    fun aPlayerLeavesTheRoomFromTheRoomPage() {
        val roomId = roomJoined("13800008841", "13800008842")
        // roomJoined left the joiner signed in, so this is the joiner's room page, and its confirm
        // button leaves the room.
        val room = roomPage(roomId)
        until { room.findViewById<TextView>(R.id.tv_room_name)?.text?.takeIf { it == "周末房间" } }
        // Waits until the button is both shown and enabled, meaning the room has loaded.
        val leave = until { room.findViewById<TextView>(R.id.btn_confirm)?.takeIf { it.isShown && it.isEnabled } }
        leave.performClick()
        assertTrue(until { room.isFinishing.takeIf { it } })
        assertEquals(emptyList<Long>(), roomPlayers(roomId))
        // The leave request must carry the room id.
        assertTrue(server.requests("/cloud/sameScreenRoom/leave").last().contains(roomId.toString()))
    }

    /** The next GameActivity [main] started, with the room it plays in. */
    private fun played(main: MainActivity): Intent =
        until { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == GameActivity::class.java.name } }

    @Test
    fun theRoomOwnersStartAndTheJoinersJoinOnTheMainScreenPlayTheRoom() = sameScreenOn {
        // Signed in once so the third player's account exists for the later join.
        val third = BackendTestSupport.signIn(server, "13800008903")
        val roomId = roomJoined("13800008901", "13800008902")
        server.setBalance("13800008901", 0, 3600)
        server.setBalance("13800008902", 0, 3600)
        val owner = BackendTestSupport.signIn(server, "13800008901")
        PcGameManager.isConnecting = false
        // The controller is kept so the owner's screen can be torn down later and so its started
        // intents can be read.
        val ownerMain = launch(MainActivity::class.java)
        val room = roomPage(roomId)
        until { room.findViewById<TextView>(R.id.tv_room_name)?.takeIf { it.text == "周末房间" } }
        until { room.findViewById<TextView>(R.id.btn_confirm)?.takeIf { it.isShown && it.isEnabled } }.performClick()
        // The owner's start launches a game that carries the room id in KEY_TEAM_ROOM_ID.
        assertEquals(roomId, played(ownerMain.get()).getLongExtra("KEY_TEAM_ROOM_ID", 0L))

        // The owner's main screen is destroyed before the joiner's screens open.
        ownerMain.pause().stop().destroy()
        // Signs the joiner in to the backend and logs them into IM.
        val joiner = enter("13800008902")
        PcGameManager.isConnecting = false
        val main = launch(MainActivity::class.java).get()
        until { main.findViewById<View>(R.id.room_join)?.takeIf { it.isShown } }.performClick()
        val game = played(main)
        assertEquals(roomId, game.getLongExtra("KEY_TEAM_ROOM_ID", 0L))

        // The room's game asks the IM signature once and enters the voice room with it; the stand-in refuses, the game goes on.
        var entered: TRTCCloudDef.TRTCParams? = null
        // Replaces TRTCCloud's static instance field by reflection with a subclass that records
        // the params given to enterRoom, while still calling the real method.
        TRTCCloud::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, object : TRTCCloud() {
            override fun enterRoom(params: TRTCCloudDef.TRTCParams, scene: Int) = super.enterRoom(params, scene).also { entered = params }
        })
        // Waits for any IM login to finish, so that the getSig count below is not raised by the
        // login itself.
        until { true.takeUnless { IMManager.getInstance().isLoggingIn } }
        val asked = server.requests("/cloud/tencent/im/getSig").size
        val screen = open(GameActivity::class.java, game)
        val params = until { entered }
        // The userId is the joiner's uid, the userSig is the one the game's view model received,
        // and the roomId is the room id narrowed to Int.
        assertEquals(listOf(joiner.uid, screen.pcViewModel.imSign.value?.userSig, roomId.toInt()), listOf(params.userId, params.userSig, params.roomId))
        // Exactly one more signature request is made by the game.
        assertEquals(asked + 1, server.requests("/cloud/tencent/im/getSig").size)
        idle()
        // The game stays open after the voice room's refusal.
        assertFalse(screen.isFinishing)
        // Clears the replaced shared instance so later tests get a fresh TRTCCloud.
        TRTCCloud.destroySharedInstance()

        // The owner's start gave the joiner a session of the room: the joiner's game plays it.
        val cid = server.playingCid("13800008902")!!
        // The game's cloudPcId must be the session the backend gave the joiner.
        assertEquals(cid, screen.cloudPcId)
        // Waits for a game into request naming that cid.
        until { server.requests("/cloud/game/into").lastOrNull()?.takeIf { it.contains("\"cid\":\"$cid\"") } }

        // The joiner's open room page lists a player who joins, and the owner's dissolving closes it and the game.
        val page = roomPage(roomId)
        val seats = until { views(page.window.decorView).firstOrNull { it is RecyclerView && it.adapter is TeamRoomAdapter } as RecyclerView? }
        // Reads the nicknames of the adapter's other players; the owner is not among them.
        val players = { (seats.adapter as TeamRoomAdapter).roomInfo?.otherPlayers?.map { it.nickname } }
        until { players()?.takeIf { it == listOf(joiner.nickName) } }
        // The third player joins as themself; the app's user is the joiner again afterwards.
        acting(third) { NetworkApiImpl.joinSameScreenRoom(JoinRoomRequest(roomId)) }
        assertEquals(listOf(joiner.nickName, third.nickName), until { players()?.takeIf { it.size == 2 } })
        // The owner dissolves the room, which must close both the room page and the game.
        acting(owner) { NetworkApiImpl.destroySameScreenRoom(JoinRoomRequest(roomId)) }
        assertTrue(until { (page.isFinishing && screen.isFinishing).takeIf { it } })
        assertEquals("房主已解散房间", BackendTestSupport.toastText())
        // The world channel's card of the dissolved room, after DESTROY_ROOM, leaves the joiner's main-screen room bar gone.
        until { (IMManager.getInstance().eventFlow.value as? UpdateRoom)?.takeIf { it.roomChangeType == "DESTROY" && it.roomDetail.id == roomId } }
        idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_room)!!.visibility)
    }

    @Test
    fun aWorldChannelMessageReachesTheWorldGroupAndAnotherPlayersMessageShows() {
        val other = enter("13800008872")
        val me = enter("13800008871")
        sameScreenOn {
            // Opens the main screen with the tab index extra, then goes from the PC fragment to
            // its team tab and on to the world tab.
            val main = launch(MainActivity::class.java, intent(MainActivity::class.java).putExtra("key_tab_index", 12)).get()
            fragmentView(main) { it is PCFragment }.findViewById<View>(R.id.pc_team)!!.performClick()
            fragmentView(main) { it is PcTeamFragment }.findViewById<View>(R.id.layout_tab_world)!!.performClick()
            // Waits for the world-chat channel fragment to be resumed with a view.
            val world = fragmentView(main) { it is WorldChannelFragment && it.roomId == "world_chat_room" && it.isResumed }
            // Reads every message text row currently under the channel's recycler view.
            val texts = { views(world.findViewById(R.id.recyclerView)!!).filter { it.id == R.id.tv_msg }.map { (it as TextView).text.toString() } }
            // Sets the input text and fires the send action, as the keyboard's send key would.
            world.findViewById<TextView>(R.id.tv_input)!!.apply { text = "有人一起吗"; onEditorAction(EditorInfo.IME_ACTION_SEND) }
            assertEquals(listOf("有人一起吗"), until { texts().ifEmpty { null } })
            // The message must reach the IM world group's cloud history, sent by this user.
            assertTrue(until { groupTexts("world_chat_room").contains(me.uid to "有人一起吗").takeIf { it } })

            // Injects a message from the other user into the world group, as if it were sent from
            // the other user's phone.
            V2TIMLocalServer.sendAs(other.uid, V2TIMManager.getMessageManager().createTextMessage("我来了"), null, "world_chat_room")
            assertEquals(listOf("有人一起吗", "我来了"), until { texts().takeIf { it.size == 2 } })
            // The other player's message is shown with their nickname.
            assertTrue(views(world).any { it.id == R.id.tv_name && (it as TextView).text == other.nickName })

            // Another player's room: its card comes on its creation and goes on its dissolving.
            val cards = { (world.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as RoomHistoryAdapter).items.mapNotNull { it.roomInfo?.name } }
            // The other user creates the room; the app's user is restored afterwards.
            val roomId = acting(other) { NetworkApiImpl.createSameScreenRoom(CreateRoomRequest(1001, "开黑房间", "", "1080P")) as ApiResult.Success }.result.roomId!!
            assertEquals(listOf("开黑房间"), until { cards().ifEmpty { null } })
            // Joined while it prepares, the room shows on the main screen's room bar, which its dissolving's card leaves gone.
            runBlocking { NetworkApiImpl.joinSameScreenRoom(JoinRoomRequest(roomId)) }
            val bar = until { main.findViewById<View>(R.id.ll_room)?.takeIf { it.visibility == View.VISIBLE } }
            // The creator dissolves the room; its card must go and the room bar must hide.
            acting(other) { NetworkApiImpl.destroySameScreenRoom(JoinRoomRequest(roomId)) }
            assertEquals(emptyList<String>(), until { cards().takeIf { it.isEmpty() } })
            idle()
            assertEquals(View.GONE, bar.visibility)
        }
    }

    @Test
    fun aRoomJoinedFromItsWorldChannelCardIsJoinedOnceNotAgainWhenTheChannelIsRebuilt() {
        val other = enter("13800008911")
        enter("13800008912")
        // Runs the identity check request for the signed-in user before the channel is opened.
        runBlocking { NetworkApiImpl.checkIdCard(UserVerifyRequest("王五", "110101199001011234")) }
        sameScreenOn {
            val main = launch(MainActivity::class.java, intent(MainActivity::class.java).putExtra("key_tab_index", 12)).get()
            fragmentView(main) { it is PCFragment }.findViewById<View>(R.id.pc_team)!!.performClick()
            fragmentView(main) { it is PcTeamFragment }.findViewById<View>(R.id.layout_tab_world)!!.performClick()
            fragmentView(main) { it is WorldChannelFragment && it.roomId == "world_chat_room" && it.isResumed }
            // The fragment itself is kept rather than its view, because detach and attach replace
            // the view.
            val world = fragments(main.supportFragmentManager).first { it is WorldChannelFragment && it.roomId == "world_chat_room" }
            acting(other) { NetworkApiImpl.createSameScreenRoom(CreateRoomRequest(1001, "来一局", "", "1080P")) }
            val list = world.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            // Takes the last card with this name, the newest one, and waits until it appears.
            val card = until { (list.adapter as RoomHistoryAdapter).items.indexOfLast { it.roomInfo?.name == "来一局" }.takeIf { it >= 0 } }
            // Scrolling first makes the card's view holder exist before it is looked up.
            list.scrollToPosition(card)
            until { list.findViewHolderForAdapterPosition(card) }.itemView.findViewById<View>(R.id.btn_join)!!.performClick()
            // Drains the started intents up to the first RoomActivity start, or gives null if
            // there is none.
            val roomOpened = { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == RoomActivity::class.java.name } }
            until(roomOpened)
            // Join count taken after the tapped join, so a join replayed on rebuild would raise
            // it.
            val joins = server.requests("/cloud/sameScreenRoom/join").size
            world.parentFragmentManager.beginTransaction().detach(world).commitNow()
            // Detach and attach rebuild the channel's view without removing the fragment.
            world.parentFragmentManager.beginTransaction().attach(world).commitNow()
            // Over 3000 ms of idling, no further RoomActivity start may appear.
            assertEquals(null, BackendTestSupport.waitFor(3000) { idle(); roomOpened() })
            assertEquals(joins, server.requests("/cloud/sameScreenRoom/join").size)
        }
    }

    @Test
    fun aUserReportedFromTheChatSettingsReachesTheStandIn() {
        val peer = BackendTestSupport.signIn(server, "13800008882")
        enter("13800008881")
        val chat = launch(C2CChatActivity::class.java, intent(C2CChatActivity::class.java,
            C2CChatActivity.EXTRA_TARGET_USER_ID to peer.uid, C2CChatActivity.EXTRA_TARGET_USER_NAME to peer.nickName)).get()
        idle()
        chat.find<View>(R.id.iv_more).performClick()
        val settings = open(C2CChatSettingsActivity::class.java, next(chat))
        settings.find<View>(R.id.ll_report).performClick()
        val form = open(GameReportActivity::class.java, next(settings))
        val reasons = form.find<RecyclerView>(R.id.rv_report)
        // The reason at position 2, the third row, is chosen; it is sent as reportType 3 together
        // with its label as reportReason.
        until { reasons.findViewHolderForAdapterPosition(2) }.itemView.performClick()
        // Reports are counted before submitting, so only the new one is checked.
        val before = server.contentReports().size
        form.find<View>(R.id.btn_confirm).performClick()
        val report = until { server.contentReports().drop(before).firstOrNull() }
        assertEquals(3, report.get("reportType").asInt)
        // The target is the peer's numeric userId, not its uid string.
        assertEquals(peer.userId, report.get("targetId").asLong)
        assertEquals("辱骂攻击", report.get("reportReason").asString)
        assertTrue(until { form.isFinishing.takeIf { it } })
    }

    @Test
    fun theOwnersGroupSettingsShowTheAdminAsSet() {
        val admin = enter("13800008892")
        enter("13800008891")
        val groupId = im<String> { V2TIMManager.getGroupManager().createGroup(V2TIMGroupInfo().apply { groupType = V2TIMManager.GROUP_TYPE_PUBLIC; groupName = "管理员群" },
            listOf(V2TIMCreateGroupMemberInfo().apply { userID = admin.uid; role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN }), it) }
        val chat = launch(GroupChatActivity::class.java, intent(GroupChatActivity::class.java, GroupChatActivity.EXTRA_GROUP_ID to groupId)).get()
        idle()
        chat.find<View>(R.id.iv_more).performClick()
        val settings = open(GroupChatSettingsActivity::class.java, next(chat))
        assertEquals("已设置", until { settings.find<TextView>(R.id.tv_admin_status).text.toString().takeIf { it == "已设置" } })
        assertEquals(View.VISIBLE, settings.find<View>(R.id.ll_admin_section).visibility)
    }

    @Test
    fun theWelcomeNoticeIsListedFromTheMessageTabAndOpensAndIsMarkedRead() {
        BackendTestSupport.signIn(server, "13800008851")
        val main = launch(MainActivity::class.java).get()
        val tabs = main.find<TabLayout>(R.id.bottom_tabs)
        // Selects the third tab from the end.
        tabs.getTabAt(tabs.tabCount - 3)!!.select()
        val official = until { views(main.window.decorView).firstOrNull { it is TextView && it.isShown && it.text == main.getString(R.string.message_official_title) } }
        // Walks up the parents to the row that sits directly under a RecyclerView, and clicks that
        // row.
        generateSequence(official) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()

        val notices = open(OfficialMessageActivity::class.java, next(main))
        val title = until { views(notices.window.decorView).firstOrNull { it.id == R.id.tv_title && (it as TextView).text == "欢迎使用云电脑" } }
        val row = generateSequence(title) { it.parent as? View }.first { it.parent is RecyclerView }
        val list = row.parent as RecyclerView
        // Re-reads child 0 on each call, so the marker checked is that of the row currently bound
        // there.
        val unread = { list.getChildAt(0).findViewById<View>(R.id.tv_no_read)!!.visibility }
        assertEquals(View.VISIBLE, unread())
        row.findViewById<View>(R.id.parent_view)!!.performClick()

        val detail = open(NewsDetailActivity::class.java, next(notices))
        assertEquals("欢迎使用云电脑", detail.find<TextView>(R.id.tv_title).text.toString())
        // The id of the first notice, which is expected in the read request.
        val noticeId = (list.adapter as OfficialMessageAdapter).data[0].id
        assertTrue(until { server.requests("/cloud/messagecenter/read").lastOrNull() }.contains("\"messageId\":$noticeId"))
        assertEquals(View.GONE, until { unread().takeIf { it == View.GONE } })
    }

    /** The computer clicks posted on the app's event bus while registered. */
    class Clicks {
        /**
         * Counts the events received while registered; it is unregistered in finally so that other
         * tests do not add to it.
         */
        var count = 0
        @Subscribe fun on(event: ClickCloudComputerEvent) { count++ }
    }

    @Test
    fun theOwnersStartOfARoomPostsOneComputerClickAlsoWhenTheRoomPageIsRebuilt() = sameScreenOn {
        val roomId = roomJoined("13800009601", "13800009602")
        server.setBalance("13800009601", 0, 3600)
        BackendTestSupport.signIn(server, "13800009601")
        // Registered before the room opens, so the start's click is counted.
        val clicks = Clicks().also { EventBus.getDefault().register(it) }
        try {
            val room = launch(RoomActivity::class.java, intent(RoomActivity::class.java).putExtra("ROOMID", roomId))
            until { room.get().findViewById<TextView>(R.id.tv_room_name)?.takeIf { it.text == "周末房间" } }
            until { room.get().findViewById<TextView>(R.id.btn_confirm)?.takeIf { it.isShown && it.isEnabled } }.performClick()
            // The owner's start posts exactly one computer click.
            assertEquals(1, until { clicks.count.takeIf { it > 0 } })
            // Rebuilt (a theme change, say), the room page keeps its view model: the start's result is not another click.
            room.recreate()
            until { room.get().findViewById<TextView>(R.id.tv_room_name)?.takeIf { it.text == "周末房间" } }
            idle()
            // The recreated page must post no second click.
            assertEquals(1, clicks.count)
        } finally {
            // Unregistered even on failure, so the bus holds no stale subscriber for other tests.
            EventBus.getDefault().unregister(clicks)
        }
    }
}
