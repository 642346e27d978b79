/*
 * Drives the app's account screens under Robolectric against the shared backend: each test signs a
 * phone number in through BackendTestSupport, then acts on the screens. Each screen is opened from
 * the intent that the screen before it started. The tests check what the screens show, and what
 * the backend stored or received. Waits are written as blocks that return null until a text, a
 * finishing flag or a request count reaches the expected value, so loads and saves can settle
 * first. Each test uses its own number, since the backend's users and request log last for the
 * whole test JVM.
 */
package com.privilin.cloudpc.android

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.android.ui.CancelAccountActivity
import com.privilin.cloudpc.android.ui.EditBirthdayActivity
import com.privilin.cloudpc.android.ui.EditGenderActivity
import com.privilin.cloudpc.android.ui.EditNameActivity
import com.privilin.cloudpc.android.ui.EditNicknameActivity
import com.privilin.cloudpc.android.ui.EditProfileActivity
import com.privilin.cloudpc.android.ui.EditSchoolActivity
import com.privilin.cloudpc.android.ui.EditSignatureActivity
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.SettingActivity
import com.privilin.cloudpc.android.ui.UserInfoActivity
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.privilin.cloudpc.android.manager.IMManager
import com.tencent.imsdk.v2.V2TIMManager

/** Login-state routing, the phone check, profile edits, settings and logout, through the app's screens. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : ScreenTest() {
    @Test
    fun loginStateChoosesTheScreenAndThePhoneCheckRefusesBadNumbers() {
        // Before any sign-in, the mine tab is expected to start the phone login, and the login
        // screen is built from that intent.
        val guest = mineTab()
        val login = open(LoginPhoneActivity::class.java, next(guest))
        // The input is looked up again until it is non-null.
        val input = until { login.findViewById<EditText>(R.id.et_phone_number) }
        val nextButton = login.find<View>(R.id.tv_next)
        val error = login.find<TextView>(R.id.phone_number_error)
        // The empty string and a seven-digit number must each leave Next disabled and show the
        // no-match error; the number is the assertion's message.
        for (bad in listOf("", "1380000")) {
            // The field gains and then loses focus around each change, so the error is judged
            // after focus leaves and not only on the text change.
            input.requestFocus()
            input.setText(bad)
            input.clearFocus()
            idle()
            assertFalse(bad, nextButton.isEnabled)
            assertEquals(View.VISIBLE, error.visibility)
            assertEquals(login.getString(R.string.phone_number_no_match), error.text.toString())
        }
        // An eleven-digit number enables Next; the error view is not checked for this case.
        input.setText("13800001101")
        idle()
        assertTrue(nextButton.isEnabled)

        // The sign-in stores the user and token, so the next mine tab opens as a member.
        val user = BackendTestSupport.signIn(server, "13800001101")
        val member = mineTab()
        // Waits until the shown nickname equals the one the backend returned at sign-in.
        until { member.findViewById<TextView>(R.id.tv_user_nickname)?.text?.toString()?.takeIf { it == user.nickname } }
        // Drains every intent the member tab started, until none is left; none may target the
        // phone login.
        generateSequence { shadowOf(member).nextStartedActivity }.forEach {
            assertFalse(it.component?.className == LoginPhoneActivity::class.java.name)
        }
    }

    @Test
    fun eachProfileEditIsSavedAndShown() {
        // Each test has its own number, so its edits never meet another test's user.
        val phone = "13800001102"
        BackendTestSupport.signIn(server, phone)
        val main = mineTab()
        val nickname = server.userByPhone(phone).nickName
        until { main.findViewById<TextView>(R.id.tv_user_nickname)?.text?.toString()?.takeIf { it == nickname } }
        // The user id is shown as the decimal text of the backend's userId.
        until { main.findViewById<TextView>(R.id.tv_user_id)?.text?.toString()?.takeIf { it == server.userByPhone(phone).userId.toString() } }
        main.find<View>(R.id.tv_edit).performClick()
        // launch keeps the controller, so the profile can be paused and resumed later in the loop.
        val profileController = launch(EditProfileActivity::class.java, next(main))
        val profile = profileController.get()
        idle()
        assertEquals(nickname, profile.find<TextView>(R.id.tv_nickname).text.toString())

        // One profile row: the item to click, the editor it must start, the change made there, a
        // reader of the stored backend field with the value it must hold, and the profile view
        // with the text it must show. The stored and shown values can differ: gender is stored as
        // F and shown as its label.
        class Edit(val item: Int, val screen: Class<out Activity>, val edit: (Activity) -> Unit,
                   val stored: () -> String, val saved: String, val shown: Int, val expected: String)
        // Reads the backend user again on each call, so stored() sees the value after the save.
        val user = { server.userByPhone(phone) }
        val edits = listOf(
            Edit(R.id.nickname_item, EditNicknameActivity::class.java,
                { it.find<EditText>(R.id.et_nickname).setText("新的昵称") },
                { user().nickName }, "新的昵称", R.id.tv_nickname, "新的昵称"),
            Edit(R.id.signature_item, EditSignatureActivity::class.java,
                { it.find<EditText>(R.id.et_signature).setText("一起云游戏") },
                { user().signature }, "一起云游戏", R.id.tv_signature, "一起云游戏"),
            Edit(R.id.gender_item, EditGenderActivity::class.java,
                { it.find<View>(R.id.ll_female).performClick() },
                { user().gender }, "F", R.id.tv_gender, "女"),
            Edit(R.id.age_item, EditBirthdayActivity::class.java, {
                it.find<View>(R.id.ll_birthday_selection).performClick()
                // The selection row opens a date picker, taken as the latest dialog.
                val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
                // DatePickerDialog months count from zero, so (1999, 8, 9) is 9 September, stored
                // and shown as 1999-09-09.
                picker.updateDate(1999, 8, 9)
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                it.find<View>(R.id.ll_birthday_display).performClick()
            }, { user().birthDate }, "1999-09-09", R.id.tv_age, "1999-09-09"),
            Edit(R.id.school_item, EditSchoolActivity::class.java,
                { it.find<EditText>(R.id.et_school_name).setText("云端大学") },
                { user().schoolName }, "云端大学", R.id.tv_school, "云端大学"),
        )
        // Every edit takes the same round trip: open the row's editor, change it, and save with
        // the header's sub-title. Then the result goes back to the profile, and the backend and
        // the screen are checked.
        for (e in edits) {
            profile.find<View>(e.item).performClick()
            idle()
            // The started intent is kept, because receiveResult must get the same intent that
            // started the editor.
            val started = next(profile)
            val editor = open(e.screen, started)
            e.edit(editor)
            idle()
            editor.find<View>(R.id.tv_header_sub_title).performClick()
            // The editor finishes once saving is done; until then the block returns null.
            until { editor.takeIf { it.isFinishing } }
            val result = shadowOf(editor).resultIntent
            // The editor's result is handed to the profile by hand, and only when the editor set
            // one.
            if (result != null) shadowOf(profile).receiveResult(started, shadowOf(editor).resultCode, result)
            // The editor's simple name labels a failure, so it tells which edit was not stored.
            assertEquals(e.screen.simpleName, e.saved, e.stored())
            // A pause and resume cycle is given, so a profile that refreshes its rows on resume
            // shows the stored value too.
            profileController.pause().resume()
            until { profile.find<TextView>(e.shown).text.toString().takeIf { it == e.expected } }
        }
        // The mine tab shows the new nickname without a pull to refresh.
        until { main.find<TextView>(R.id.tv_user_nickname).text.toString().takeIf { it == "新的昵称" } }
    }

    @Test
    fun theNicknameEditorShowsTheChangesLeftThisMonth() {
        BackendTestSupport.signIn(server, "13800001105")
        val first = launch(EditNicknameActivity::class.java).get()
        // A user who has not changed the nickname sees the full monthly count in the hint.
        until { first.find<TextView>(R.id.tv_hint).text.toString().takeIf { it == "*每月可修改3次，当前还可修改3次" } }
        first.find<EditText>(R.id.et_nickname).setText("改过一次")
        // One saved change must lower the remaining count in the next editor's hint from 3 to 2.
        first.find<View>(R.id.tv_header_sub_title).performClick()
        until { first.takeIf { it.isFinishing } }
        // A new editor is launched rather than the first reused, so its hint is built anew.
        val second = launch(EditNicknameActivity::class.java).get()
        until { second.find<TextView>(R.id.tv_hint).text.toString().takeIf { it == "*每月可修改3次，当前还可修改2次" } }
    }

    @Test
    fun anEmptyNameIsRefusedUnsentOnBothNameEditors() {
        BackendTestSupport.signIn(server, "13800001106")
        // Counts the requests to both update endpoints, so a send from either editor would raise
        // the sum.
        val sent = { server.requests("/cloud/user/profile/update").size + server.requests("/cloud/user/updateUserInfo").size }
        val before = sent()
        val nickname = launch(EditNicknameActivity::class.java).get()
        // Two spaces count as empty: the nickname editor answers with a toast and sends nothing.
        nickname.find<EditText>(R.id.et_nickname).setText("  ")
        nickname.find<View>(R.id.tv_header_sub_title).performClick()
        idle()
        assertEquals("昵称不能为空", BackendTestSupport.toastText())
        val name = launch(EditNameActivity::class.java).get()
        // Save opens disabled on the empty field, on the grey fill.
        assertFalse(name.find<View>(R.id.tv_right).isEnabled)
        // The disabled fill is kept for the comparisons below; readableFill also asserts the
        // label's contrast.
        val disabled = BackendTestSupport.readableFill(name.find(R.id.tv_right))
        name.find<View>(R.id.tv_right).performClick()
        idle()
        assertEquals(View.VISIBLE, name.find<View>(R.id.tv_error).visibility)
        // Neither editor has finished, which would have meant a save.
        assertFalse(nickname.isFinishing || name.isFinishing)
        // Both refusals together left the request count unchanged.
        assertEquals(before, sent())
        // A name of spaces alone is refused the same.
        name.find<EditText>(R.id.et_code).setText("   ")
        name.find<View>(R.id.tv_right).performClick()
        idle()
        assertEquals(View.VISIBLE, name.find<View>(R.id.tv_error).visibility)
        // Typing hides the error and enables Save; emptying the field disables Save again, on a fill apart, its label readable on both.
        name.find<EditText>(R.id.et_code).setText("新名")
        assertTrue(name.find<View>(R.id.tv_error).visibility != View.VISIBLE && name.find<View>(R.id.tv_right).isEnabled)
        val enabled = BackendTestSupport.readableFill(name.find(R.id.tv_right))
        // Enabled and disabled Save must differ in fill, not only in the enabled flag.
        assertNotEquals(disabled, enabled)
        name.find<EditText>(R.id.et_code).setText("")
        assertFalse(name.find<View>(R.id.tv_right).isEnabled)
        // Emptying the field brings back a fill that differs from the enabled one.
        assertNotEquals(enabled, BackendTestSupport.readableFill(name.find(R.id.tv_right)))
    }

    @Test
    fun theMainScreenChecksTheTokenOfASignedInUser() {
        BackendTestSupport.signIn(server, "13800001107")
        // The count is taken first, so checktoken requests from earlier tests can't satisfy the
        // wait.
        val before = server.requests("/cloud/user/checktoken").size
        launch(MainActivity::class.java)
        until { server.requests("/cloud/user/checktoken").size.takeIf { it > before } }
    }

    @Test
    fun settingsOpenTheAccountScreensWithTheirDataAndLogoutReturnsToLogin() {
        val phone = "13800001103"
        val user = BackendTestSupport.signIn(server, phone)
        val main = mineTab()
        until { main.findViewById<TextView>(R.id.tv_user_id)?.text?.toString()?.takeIf { it == server.userByPhone(phone).userId.toString() } }
        main.find<View>(R.id.iv_app_setting).performClick()
        val settings = open(SettingActivity::class.java, next(main))
        // Settings shows the signed-in number exactly as given.
        assertEquals(phone, settings.find<TextView>(R.id.tv_mobile_num).text.toString())

        settings.find<View>(R.id.item_personal_info_list).performClick()
        val info = open(UserInfoActivity::class.java, next(settings))
        // The info screen fills in the nickname asynchronously.
        until { info.find<TextView>(R.id.tv_nick_name).text.toString().takeIf { it == user.nickname } }
        info.find<View>(R.id.item_user_name).performClick()
        val name = open(EditNameActivity::class.java, next(info))
        name.find<EditText>(R.id.et_code).setText("改过的名字")
        name.find<View>(R.id.tv_right).performClick()
        until { name.takeIf { it.isFinishing } }
        // The name editor writes the backend's nickName field.
        assertEquals("改过的名字", server.userByPhone(phone).nickName)
        // Both the open info screen and the mine tab must show the new name without being
        // reopened.
        until { info.find<TextView>(R.id.tv_nick_name).text.toString().takeIf { it == "改过的名字" } }
        until { main.find<TextView>(R.id.tv_user_nickname).text.toString().takeIf { it == "改过的名字" } }

        settings.find<View>(R.id.item_close_account).performClick()
        val cancel = open(CancelAccountActivity::class.java, next(settings))
        // The cancellation terms must contain the first section's title from resources.
        val terms = cancel.find<TextView>(R.id.tv_content).text.toString()
        assertTrue(terms.contains(cancel.getString(R.string.cancel_account_content_1_title)))

        // The main screen's message page signs in to IM too: its login, if still running, would register again after the logout.
        until { if (IMManager.getInstance().isLoggingIn) null else true }
        // IM is logged out and in again, and the wait below confirms that the logged-in IM user is
        // this account's uid before logout is tested.
        IMManager.getInstance().logout2(null)
        idle()
        IMManager.getInstance().loginIM(null, null)
        until { V2TIMManager.getInstance().loginUser?.takeIf { it == user.uid } }
        settings.find<View>(R.id.btn_logout).performClick()
        // Logout asks with a dialog, whose right button confirms.
        ShadowDialog.getLatestDialog().find<View>(R.id.tv_right).performClick()
        // Waits until IM reports no logged-in user.
        until { if (V2TIMManager.getInstance().loginUser == null) true else null }
        // After logout, settings starts the phone login.
        assertEquals(LoginPhoneActivity::class.java.name, next(settings).component?.className)
        // Locally the user id falls back to -1 and the token to empty; the backend clears the
        // user's token too.
        assertEquals(-1L, UserManager.getUserId())
        assertEquals("", UserManager.getToken())
        assertNull(server.userByPhone(phone).token)
    }
}
