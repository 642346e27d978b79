/*
 * Exercises avatar and background changes, several login screens and the user profile pages under
 * Robolectric, with the inherited ScreenTest helpers and the backend server. Most flows walk
 * activities in sequence, opening each from the intent the previous one started (next). The media
 * tests then check that the chosen URL reached both the server's user record and UserManager.
 * Timed behaviour, such as the QR login polling, the code countdown and the refresh, is driven by
 * advancing the main looper's virtual clock. Tests that change server config or gray mode restore
 * it in a finally block.
 */
package com.privilin.cloudpc.android

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.android.network.entity.HmConfig
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.CommentRequest
import com.privilin.cloudpc.android.ui.fragment.UserGameCareerFragment
import com.privilin.cloudpc.android.ui.fragment.UserGameReviewFragment
import com.privilin.cloudpc.android.ui.fragment.UserProfileFragment
import kotlinx.coroutines.runBlocking
import com.privilin.cloudpc.android.dialog.UninstallWechatDialog
import com.privilin.cloudpc.android.ui.BindPhoneActivity
import com.privilin.cloudpc.android.ui.ChangeAvatarActivity
import com.privilin.cloudpc.android.ui.H5PayInterface
import com.privilin.cloudpc.android.ui.ChangeBackgroundActivity
import com.privilin.cloudpc.android.ui.PreviewAvatarAndBgActivity
import com.privilin.cloudpc.android.ui.EditProfileActivity
import com.privilin.cloudpc.android.ui.EvaluateDetailActivity
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.PadLoginActivity
import com.privilin.cloudpc.android.ui.SelectOfficialAvatarActivity
import com.privilin.cloudpc.android.ui.SelectUserPhotoActivity
import com.privilin.cloudpc.android.ui.SettingActivity
import com.privilin.cloudpc.android.ui.UserInfoActivity
import com.privilin.cloudpc.android.ui.UserProfileActivity
import com.privilin.cloudpc.android.utils.AlipayLauncher
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.VerificationCodeView
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.mobile.wxapi.WXEntryActivity
import java.io.File
import java.time.Duration
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Avatar and background chosen, saved through the backend and shown; pad login, bind phone, WeChat login, the user home page. */
@RunWith(RobolectricTestRunner::class)
class ProfileMediaTest : ScreenTest() {
    /**
     * Application context for building intents when no activity is running yet.
     */
    private fun app() = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun avatarChosenFromTheOfficialListOrThePhotoListIsSavedAndShown() {
        val phone = "13800001201"
        BackendTestSupport.signIn(server, phone)
        // Two avatar files served by the backend; urls[1] is expected from the official grid's
        // second cell and urls[0] from the photo list's first row.
        val urls = listOf("${server.baseUrl()}/_files/official-1", "${server.baseUrl()}/_files/official-2")
        server.putConfig("userHeadImg", """{"data":[{"url":"${urls[0]}"},{"url":"${urls[1]}"}]}""")
        // Replaces the cached config with a fresh HmConfig, so the wait below passes only after
        // the app's own load has filled in both userHeadImg entries.
        UserManager.INSTANCE.hmConfig = HmConfig(false)
        val main = mineTab()
        until { UserManager.INSTANCE.hmConfig?.userHeadImg?.data?.size?.takeIf { it == 2 } }
        main.find<View>(R.id.tv_edit).performClick()
        // launch keeps the controller, so this activity can later be paused and resumed to reload
        // its profile.
        val profile = launch(EditProfileActivity::class.java, next(main)).also { idle() }
        profile.get().find<View>(R.id.avatar_layout).performClick()
        val change = open(ChangeAvatarActivity::class.java, next(profile.get()))
        change.find<View>(R.id.btn_official_avatar).performClick()
        val select = open(SelectOfficialAvatarActivity::class.java, next(change))
        val grid = select.find<RecyclerView>(R.id.rv_recyclerView)
        assertFalse(select.find<View>(R.id.tv_save).isEnabled) // Save starts disabled until an avatar is picked
        // Picks the second official avatar, urls[1].
        until { grid.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        select.find<View>(R.id.tv_save).also { assertTrue(it.isEnabled) }.performClick()
        // Save finishes the screen; by then both the server record and UserManager must hold the
        // new URL.
        until { select.takeIf { it.isFinishing } }
        assertEquals(urls[1], server.userByPhone(phone).headImgUrl)
        assertEquals(urls[1], UserManager.getUserInfo().headImgUrl)
        // Pausing and resuming the edit screen makes it reload, and until waits for its
        // userProfile to show the new URL.
        profile.pause().resume()
        until { profile.get().userProfile?.headImgUrl?.takeIf { it == urls[1] } }

        main.find<View>(R.id.iv_app_setting).performClick()
        val settings = open(SettingActivity::class.java, next(main))
        settings.find<View>(R.id.item_personal_info_list).performClick()
        val info = open(UserInfoActivity::class.java, next(settings))
        info.find<View>(R.id.item_photo).performClick()
        val photos = open(SelectUserPhotoActivity::class.java, next(info))
        // On the photo list a tap on row 0 alone saves and closes the screen, with no save button;
        // the row is expected to be urls[0].
        until { photos.find<RecyclerView>(R.id.rv_recyclerView).findViewHolderForAdapterPosition(0) }.itemView.performClick()
        until { photos.takeIf { it.isFinishing } }
        assertEquals(urls[0], server.userByPhone(phone).headImgUrl)
        assertEquals(urls[0], UserManager.getUserInfo().headImgUrl)
    }

    @Test
    fun backgroundPickedOnTheHomePageIsCroppedUploadedAndSaved() {
        val phone = "13800001202"
        BackendTestSupport.signIn(server, phone)
        val main = mineTab()
        main.find<View>(R.id.tv_set_background).performClick()
        val change = open(ChangeBackgroundActivity::class.java, next(main))
        // Grants the media permission up front so the picker opens without a permission request.
        shadowOf(change.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        change.find<View>(R.id.btn_change_background).performClick()
        idle()
        // A 40×20 PNG in the cache stands for the image the user picks.
        val picked = File(change.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Calls the picture selector's stored result listener directly, as if the user had chosen
        // this file.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = picked.path }))
        // Takes started activities one by one until the preview screen appears, skipping any
        // started before it.
        val preview = open(PreviewAvatarAndBgActivity::class.java, generateSequence { shadowOf(change).nextStartedActivity }
            .first { it.component?.className == PreviewAvatarAndBgActivity::class.java.name })
        until { preview.supportFragmentManager.findFragmentByTag("preview_ucrop")?.takeIf { it.isResumed } }
        preview.find<View>(R.id.tv_save).performClick()
        until { preview.takeIf { it.isFinishing } }
        val saved = server.userByPhone(phone).coverBackgroundImgUrl
        // FF D8 is the JPEG start marker, so the picked PNG was re-encoded as JPEG before upload.
        val bytes = URL(saved).readBytes()
        assertEquals(listOf(0xFF, 0xD8), bytes.take(2).map { it.toInt() and 0xFF })
        val loads = server.requests("/cloud/user/getUserProfile").size
        main.find<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // Steps the clock in 100 ms until another profile request is logged, then until the
        // refresh ends, so the edit screen opened next shows the refreshed profile.
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); server.requests("/cloud/user/getUserProfile").size.takeIf { it > loads } }
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); main.find<SmartRefreshLayout>(R.id.refreshLayout).takeIf { !it.isRefreshing } }
        main.find<View>(R.id.tv_edit).performClick()
        val profile = open(EditProfileActivity::class.java, next(main))
        assertEquals(saved, profile.userProfile?.coverBackgroundImgUrl)
    }

    @Test
    fun theCareerAndMyEvaluateTabsListTheUsersGamesAndReviewsAndTheReviewAvatarOpensTheOwnPage() {
        val phone = "13800001205"
        BackendTestSupport.signIn(server, phone)
        server.addConsumption(phone, 1001, 30, 0)
        server.addConsumption(phone, 1002, 20, 0)
        // Writes a review of game 1001 through the app's network client, blocking until it
        // completes.
        runBlocking { NetworkApiImpl.createGameReview(CommentRequest(1001, 1, "好玩")) }
        val main = mineTab()
        val children = { f: Fragment -> f.childFragmentManager.fragments }
        // The profile fragment sits two child-fragment levels below the activity's own fragments.
        val mine = until { main.supportFragmentManager.fragments.flatMap(children).flatMap(children).filterIsInstance<UserProfileFragment>().firstOrNull() }
        // The career page: a header, the list's title, then the games played, the latest first.
        val career = until { children(mine).filterIsInstance<UserGameCareerFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rv_game_list) }
        // Each position is scrolled into view before its holder is read, since a holder exists
        // only once its row is laid out.
        val games = (2..3).map { p -> until { career.scrollToPosition(p); career.findViewHolderForAdapterPosition(p)?.itemView?.findViewById<TextView>(R.id.tv_game_name) }.text.toString() }
        assertEquals(listOf("极速狂飙", "星海远征"), games)
        // Waits until tab 1 carries the my_evaluate label before selecting it.
        until { mine.mBinding.tabLayout.getTabAt(1)?.takeIf { it.text == main.getString(R.string.my_evaluate) } }.select()
        val reviews = until { children(mine).filterIsInstance<UserGameReviewFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rv_review_list) }
        val row = until { reviews.findViewHolderForAdapterPosition(0) }.itemView
        assertEquals("星海远征", row.findViewById<TextView>(R.id.tv_game_name).text.toString())
        // The content is polled because it can fill in after the row itself appears.
        until { row.findViewById<TextView>(R.id.tv_content).text.toString().takeIf { it == "好玩" } }

        // The review's avatar on its detail page opens the user's own page, whose review menu offers Delete, not Report.
        row.performClick()
        // The row click starts the detail screen from main's queue of started activities.
        val detail = open(EvaluateDetailActivity::class.java, next(main))
        until { detail.find<RecyclerView>(R.id.rv_data).findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.iv_icon).performClick()
        val own = open(UserProfileActivity::class.java, next(detail))
        val page = own.supportFragmentManager.fragments.filterIsInstance<UserProfileFragment>().first()
        until { page.mBinding.tabLayout.getTabAt(1) }.select()
        val ownReviews = until { children(page).filterIsInstance<UserGameReviewFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rv_review_list) }
        until { ownReviews.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.iv_more).performClick()
        assertEquals(own.getString(R.string.delete), ShadowDialog.getLatestDialog().find<TextView>(R.id.tv_delete).text.toString())
    }

    @Test
    fun padLoginGoesToPhoneLoginOrShowsPolledQrTabsWhenGray() {
        // Without gray mode, pad login hands straight over to phone login with KEY_IS_GRAY false,
        // and finishes itself.
        val plain = open(PadLoginActivity::class.java, Intent(app(), PadLoginActivity::class.java))
        val phone = next(plain)
        assertEquals(LoginPhoneActivity::class.java.name, phone.component?.className)
        assertFalse(phone.getBooleanExtra("KEY_IS_GRAY", true))
        assertTrue(plain.isFinishing)

        server.setGray(true)
        try {
            val pad = open(PadLoginActivity::class.java, Intent(app(), PadLoginActivity::class.java))
            val qrBodies = { server.requests("/cloud/user/login/getMaQrCode") }
            // Opening the screen must send exactly one QR request, and it must be for WEIXIN.
            until { qrBodies().singleOrNull()?.takeIf { it.contains("WEIXIN") } }
            val qrId = until { pad.qrId.takeIf { it.isNotEmpty() } }
            assertFalse(pad.isFinishing)
            val polls = { server.requests("/cloud/user/login/result").filter { it.contains(qrId) }.size }
            // 100 ms short of POLL_INTERVAL_MS no poll of this QR id has been sent; the loop then
            // steps 100 ms at a time until the second poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AlipayLauncher.POLL_INTERVAL_MS - 100))
            assertEquals(0, polls())
            until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); polls().takeIf { it == 2 } }
            // Polling reuses the QR id and asks for no new code.
            assertEquals(1, qrBodies().size)
            // Tapping the second tab asks for a new code, this time for ALIPAY.
            until { pad.find<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(1) }.itemView.performClick()
            until { qrBodies().getOrNull(1)?.takeIf { it.contains("ALIPAY") } }
            pad.find<View>(R.id.tv_login_phone).performClick()
            // In gray mode, the phone-login link passes KEY_IS_GRAY as true.
            assertTrue(next(pad).getBooleanExtra("KEY_IS_GRAY", false))
        } finally {
            server.setGray(false)
        }
    }

    /**
     * Searches the view tree depth-first and returns the first WebView, or null if there is none.
     */
    private fun webViewIn(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }

    @Test
    fun bindPhoneSendsTheCodeAfterTheCaptchaAndTheRefusedBindStoresNoUser() {
        val phone = "13800001204"
        // The WeChat state passed here must come back inside the bind request.
        val bind = open(BindPhoneActivity::class.java, Intent(app(), BindPhoneActivity::class.java).putExtra("KEY_WECHAT_STATE", "wx-state-1"))
        assertFalse(bind.find<View>(R.id.tv_next).isEnabled) // Next starts disabled until the number is whole
        bind.find<EditText>(R.id.et_phone_number).setText(phone)
        bind.find<View>(R.id.tv_next).also { assertTrue(it.isEnabled) }.performClick()
        idle()
        val captcha = bind.supportFragmentManager.findFragmentByTag("webview_dialog") as DialogFragment
        val web = until { captcha.view?.let { webViewIn(it) } }
        (shadowOf(web).getJavascriptInterface("Android") as H5PayInterface).captcha_success("""{"id":"captcha-1"}""")
        until { bind.find<View>(R.id.ll_sms_code).takeIf { it.visibility == View.VISIBLE } }
        // The code page names the number, focuses the boxes and counts 60 s down, then offers Resend.
        val time = bind.find<TextView>(R.id.tv_resend_time)
        assertTrue(bind.find<TextView>(R.id.tv_send_to).text.toString() == phone && bind.find<View>(R.id.view_code).hasFocus())
        // Both 59 and 60 are accepted, since a second may have passed before the text is read.
        assertTrue(time.isShown && time.text.toString() in listOf(59, 60).map { bind.getString(R.string.activation_code_time, it) } && !bind.find<View>(R.id.tv_resend).isShown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(bind.find<View>(R.id.tv_resend).isShown && !time.isShown)
        // Enters the code the server issued for this number; filling the boxes sends the bind
        // request without any further tap.
        bind.find<VerificationCodeView>(R.id.view_code).setText(server.issuedCode(phone)!!)
        // singleOrNull requires exactly one bind request naming this number.
        val sent = until { server.requests("/cloud/oauth/bindPhone").singleOrNull { it.contains(phone) } }
        assertTrue(sent, sent.contains("wx-state-1"))
        idle()
        // The bind is refused, so UserManager still reports -1 and the screen stays open.
        assertEquals(-1L, UserManager.getUserId())
        assertFalse(bind.isFinishing)
    }

    @Test
    fun wechatLoginWithoutTheWechatAppShowsTheInstallHintAndAsksNothing() {
        // Config offers WeChat as the only login platform; finally resets the list to empty.
        server.putConfig("oauthLoginPlatformLabel", """{"value":[{"code":"wechat","name":"微信","isDefault":true}]}""")
        try {
            val login = open(LoginPhoneActivity::class.java, Intent(app(), LoginPhoneActivity::class.java))
            until { login.supportFragmentManager.findFragmentByTag("ChooseLoginFragment")?.takeIf { it.isResumed } }
            val asked = server.requests("/cloud/oauth/wechat/native/authUrl").size
            login.find<View>(R.id.ll_wechat_login).performClick()
            idle()
            // The test environment has no WeChat app installed, so the tap shows the install-hint
            // dialog instead.
            assertTrue(ShadowDialog.getLatestDialog() is UninstallWechatDialog)
            assertEquals(asked, server.requests("/cloud/oauth/wechat/native/authUrl").size)
            // Goes through every activity the login screen started and checks none is
            // WXEntryActivity.
            assertFalse(generateSequence { shadowOf(login).nextStartedActivity }.any { it.component?.className == WXEntryActivity::class.java.name })
        } finally {
            server.putConfig("oauthLoginPlatformLabel", """{"value":[]}""")
        }
    }

    @Test
    fun aTurnedCropScreenHoldsOneCropper() {
        val picked = File(app().cacheDir, "turned.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Opens the crop preview directly on a local file, as a head image.
        val screen = launch(PreviewAvatarAndBgActivity::class.java, Intent(app(), PreviewAvatarAndBgActivity::class.java)
            .putExtra("KEY_AVATAR_PATH", picked.path).putExtra("KEY_IS_LOCAL_PATH", true).putExtra("KEY_IMAGE_TYPE", "HEAD_IMG"))
        val fm = screen.get().supportFragmentManager
        val first = until { fm.findFragmentByTag("preview_ucrop")?.takeIf { it.isResumed } }
        screen.configurationChange(android.content.res.Configuration(screen.get().resources.configuration).apply { orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE })
        // Waits for a different, resumed preview_ucrop fragment after the rotation, then checks
        // that only one fragment carries that tag.
        until { fm.findFragmentByTag("preview_ucrop")?.takeIf { it !== first && it.isResumed } }
        assertEquals(1, fm.fragments.count { it.tag == "preview_ucrop" })
    }
}
