package com.privilin.cloudpc.android

import backend.BackendServer
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.LoginRequest
import com.privilin.cloudpc.android.network.request.SendCodeRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Phone login through the app's network client: a code is sent, and only that code signs in. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() { server = BackendTestSupport.start() }
    }

    @Before fun pointAtBackend() = BackendTestSupport.pointAt(server)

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
}
