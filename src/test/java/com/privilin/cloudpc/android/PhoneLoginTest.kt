package com.privilin.cloudpc.android

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.LoginRequest
import com.privilin.cloudpc.android.network.request.SendCodeRequest
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.privilin.cloudpc.android.ui.H5PayInterface
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.VerificationCodeView
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Phone login through the app's network client and its login screen: a code is sent, and only that code signs in. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest : ScreenTest() {

    @Test
    fun theSentCodeSignsInAndAnyOtherIsRefused() = runBlocking {
        val phone = "13800000001"
        assertTrue(NetworkApiImpl.sendPhoneCode(SendCodeRequest(phone = phone)) is ApiResult.Success)
        val code = server.issuedCode(phone)
        assertNotNull(code)

        val wrong = if (code == "000000") "111111" else "000000"
        assertTrue(NetworkApiImpl.loginByPhone(LoginRequest(phone, wrong)) is ApiResult.Failure)
        assertTrue(NetworkApiImpl.loginByPhone(LoginRequest(phone, code)) is ApiResult.Success)
    }

    @Test
    fun theMineTabSignsInWithTheTypedPhoneAndCodeAndThenShowsTheProfile() {
        val phone = "13800009902"
        val main = mineTab()
        val login = open(LoginPhoneActivity::class.java, next(main))
        until { login.findViewById<EditText>(R.id.et_phone_number) }.setText(phone)
        login.find<View>(R.id.iv_check).performClick()
        login.find<View>(R.id.tv_next).performClick()
        idle()
        val captcha = login.supportFragmentManager.findFragmentByTag("webview_dialog") as DialogFragment
        val web = until { captcha.view?.let { webViewIn(it) } }
        (shadowOf(web).getJavascriptInterface("Android") as H5PayInterface).captcha_success("""{"id":"captcha-9902"}""")
        val code = until { login.supportFragmentManager.findFragmentByTag("SmsCodeFragment")?.view?.findViewById<VerificationCodeView>(R.id.view_code) }
        code.setText(server.issuedCode(phone)!!)
        until { login.takeIf { it.isFinishing } }
        assertEquals(server.userByPhone(phone).token, UserManager.getToken())
        until { main.findViewById<TextView>(R.id.tv_user_nickname)?.text?.toString()?.takeIf { it == server.userByPhone(phone).nickName } }
    }

    private fun webViewIn(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }
}
