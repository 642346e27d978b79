package com.privilin.cloudpc.android

import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import backend.BackendServer
import com.luck.picture.lib.utils.DoubleUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.UserBean
import com.privilin.cloudpc.android.network.request.LoginRequest
import com.privilin.cloudpc.android.network.request.SendCodeRequest
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast

/**
 * One backend stand-in for the whole test JVM (the app keeps the API clients it built for the first base URL),
 * and a way to point each test's app at it (SpHelper "spInfo"/"sp_base_url").
 */
object BackendTestSupport {
    private val shared by lazy { BackendServer.start() }

    fun start(): BackendServer = shared

    /**
     * SpHelper caches one SharedPreferences per name for the process; each test's app gets fresh ones.
     * The app's one-second double-tap guard (FormatUtils, wall clock) is static too: a tap in the test
     * before must not drop this test's first tap. So is the picker library's 600 ms guard on starting it
     * (DoubleUtils, elapsedRealtime, which each test restarts): set as if its last start were that long ago.
     */
    fun pointAt(server: BackendServer) {
        SpHelper.instances.clear()
        FormatUtils.lastClickTime = 0L
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, SystemClock.elapsedRealtime() - 600)
        SpHelper.getInstance("spInfo").putString("sp_base_url", server.baseUrl(), true)
    }

    /** Signs [phone] in as the app's SMS login does: code from the stand-in, login, user and token stored. */
    fun signIn(server: BackendServer, phone: String): UserBean = runBlocking {
        NetworkApiImpl.sendPhoneCode(SendCodeRequest(phone = phone))
        val user = (NetworkApiImpl.loginByPhone(LoginRequest(phone, server.issuedCode(phone)!!)) as ApiResult.Success).result
        UserManager.setUserInfo(user)
        SpHelper.getInstance("spInfo").putLong("sp_user_id", user.userId)
        SpHelper.getInstance("spInfo").putString("sp_user_token", user.token, false)
        user
    }

    /** The latest toast's text: the app's toasts go through utilcode's ToastUtils, which shows the text in its own view. */
    fun toastText(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The fill [row]'s background draws in its current state, checked to carry its label (row itself, or its first text) at 4.5:1. */
    fun readableFill(row: View): Int {
        fun label(v: View): TextView? = v as? TextView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { label(g.getChildAt(it)) } }
        val text = label(row)!!
        return (row.background.current as GradientDrawable).color!!.getColorForState(row.drawableState, 0).also {
            assertTrue(text.text.toString(), ColorUtils.calculateContrast(text.currentTextColor, it) >= 4.5)
        }
    }

    fun <T> waitFor(timeoutMs: Long = 20000, read: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            read()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
