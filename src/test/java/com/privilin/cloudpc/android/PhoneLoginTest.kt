package com.privilin.cloudpc.android

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import com.privilin.cloudpc.android.ui.H5PayInterface
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.ui.fragment.PhoneInputFragment
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.VerificationCodeView
import com.privilin.cloudpc.mobile.R
import com.reyun.solar.engine.SolarEngineManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Phone login through the app's network client and its login screen: a code is sent, and only that code signs in. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest : ScreenTest() {

    @Test
    fun theMineTabRefusesAWrongCodeThenSignsInWithTheSentOneAndShowsTheProfile() {
        val phone = "13800009902"
        val main = mineTab()
        app.db.AccountRecordDao().insertAccount(phone)
        val login = open(LoginPhoneActivity::class.java, next(main))
        val field = until { login.findViewById<EditText>(R.id.et_phone_number) }
        field.requestFocus()
        // Next opens disabled on the empty number: a tap on it, agreement ticked, opens no captcha and sends no code request.
        val tvNext = login.find<TextView>(R.id.tv_next)
        assertFalse(tvNext.isEnabled)
        login.find<View>(R.id.iv_check).performClick()
        val codeRequests = server.requests("/cloud/user/phone/code/v2").size
        tap(tvNext)
        assertNull(login.supportFragmentManager.findFragmentByTag("webview_dialog"))
        assertEquals(codeRequests, server.requests("/cloud/user/phone/code/v2").size)
        // Next, disabled for a short number and enabled for a whole one, looks apart; its label reads on both fills (4.5:1).
        val nextFill = { (tvNext.background as GradientDrawable).color!!.getColorForState(tvNext.drawableState, 0) }
        field.setText(phone.take(5))
        val off = nextFill().also { assertFalse(tvNext.isEnabled) }
        // The number signed in before matches: its history list opens, and the history icon shows.
        val input = login.supportFragmentManager.findFragmentByTag("PhoneInputFragment") as PhoneInputFragment
        until { input.accountHistoryDialog.takeIf { it.isShowing() } }
        assertEquals(View.VISIBLE, login.find<View>(R.id.iv_logo).visibility)
        field.setText(phone)
        assertTrue(tvNext.isEnabled && nextFill() != off)
        listOf(off, nextFill()).forEach { assertTrue(ColorUtils.calculateContrast(tvNext.currentTextColor, it) >= 4.5) }
        // Clearing the number disables Next again.
        login.find<View>(R.id.iv_clear).performClick()
        assertFalse(tvNext.isEnabled)
        field.setText(phone)
        // The typed number and the hint read on the focused field's fill (4.5:1), a fill apart from the normal field's.
        val focused = (login.find<View>(R.id.ll_phone_number_layout).background as GradientDrawable).color!!.defaultColor
        listOf(field.currentTextColor, field.currentHintTextColor).forEach { assertTrue(ColorUtils.calculateContrast(it, focused) >= 4.5) }
        assertNotEquals((login.getDrawable(R.drawable.bg_1d1d1d_radius_6) as GradientDrawable).color!!.defaultColor, focused)
        // The hint reads on the normal and the error fill too (4.5:1).
        listOf(R.drawable.bg_1d1d1d_radius_6, R.drawable.bg_31314d_radius_6_red).forEach {
            assertTrue(ColorUtils.calculateContrast(field.currentHintTextColor, (login.getDrawable(it) as GradientDrawable).color!!.defaultColor) >= 4.5)
        }
        login.find<View>(R.id.tv_next).performClick()
        idle()
        val captcha = login.supportFragmentManager.findFragmentByTag("webview_dialog") as DialogFragment
        val web = until { captcha.view?.let { webViewIn(it) } }
        (shadowOf(web).getJavascriptInterface("Android") as H5PayInterface).captcha_success("""{"id":"captcha-9902"}""")
        val code = until { login.supportFragmentManager.findFragmentByTag("SmsCodeFragment")?.view?.findViewById<VerificationCodeView>(R.id.view_code) }
        val issued = server.issuedCode(phone)!!
        code.setText(if (issued == "000000") "111111" else "000000")
        until { BackendTestSupport.toastText()?.takeIf { it == "验证码错误" } }
        // The wrong code's digits read on the boxes' error fill (4.5:1).
        val box = (code.getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        val fill = { d: Drawable? -> (d as GradientDrawable).color!!.defaultColor }
        assertTrue(ColorUtils.calculateContrast(box.currentTextColor, fill(box.background)) >= 4.5)
        assertEquals(fill(login.getDrawable(R.drawable.bg_verification_code_error)), fill(box.background))
        // The 2 s clear for a new try brings the normal fill back.
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); code.takeIf { it.text.isEmpty() } }
        assertEquals(fill(login.getDrawable(R.drawable.bg_verification_code)), fill(box.background))
        assertEquals(-1L, UserManager.getUserId())
        assertEquals("", UserManager.getToken())
        assertFalse(login.isFinishing)
        val tracked = SolarEngineManager.getTrackedEvents().size
        code.setText(issued)
        until { login.takeIf { it.isFinishing } }
        assertTrue("engine:_appReg" in SolarEngineManager.getTrackedEvents().drop(tracked).map { "${it.target}:${it.name}" })
        assertEquals(server.userByPhone(phone).token, UserManager.getToken())
        until { main.findViewById<TextView>(R.id.tv_user_nickname)?.text?.toString()?.takeIf { it == server.userByPhone(phone).nickName } }
    }

    private fun webViewIn(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }
}
