/*
 * Exercises the app's network layer against a BackendServer that is started once for the whole
 * class. Before each test the app is pointed at that server, and one call is made so the lazily
 * built clients exist. After each test the app is pointed back, provideApi() is called and the
 * user is cleared, because some tests sign in or store another base URL. Failures arrive as
 * ApiResult.Failure, and the tests read its code and message. One test only round-trips entity
 * objects through Java serialization.
 */
package com.privilin.cloudpc.android

import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.privilin.cloudpc.android.network.ApiDataRepository
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.NetworkServiceProvider
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CloudComputer
import com.privilin.cloudpc.android.network.entity.CloudComputerGroup
import com.privilin.cloudpc.android.network.entity.Resolution
import com.privilin.cloudpc.android.network.entity.ResolutionList
import com.privilin.cloudpc.android.network.entity.ResourceInfo
import com.privilin.cloudpc.android.network.entity.Rule
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.ServerSocket

/** The app's client (NetworkServiceProvider, NetworkApiImpl, ApiResult call adapter) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() { server = BackendTestSupport.start() }
    }

    /** The app's lazily built clients (NetworkApiImpl, ApiDataRepository) settle on the shared stand-in first. */
    @Before fun pointAtBackend() {
        BackendTestSupport.pointAt(server)
        runBlocking { NetworkApiImpl.getUserStatus(CommonRequest()) }
        ApiDataRepository.api
    }

    /** Tests below point the provider elsewhere; the shared client goes back to the shared stand-in, signed out. */
    @After fun restoreClient() {
        BackendTestSupport.pointAt(server)
        NetworkServiceProvider.provideApi()
        UserManager.clearUser()
    }

    private fun str(id: Int) = ApplicationProvider.getApplicationContext<android.app.Application>().getString(id)

    @Test
    fun anExpiredTokenSendsTheUserToLogin() = runBlocking {
        // Logging out right after signing in makes the next token check fail. The cast makes any
        // Success fail the test.
        BackendTestSupport.signIn(server, "13800002203")
        assertTrue(NetworkApiImpl.logoutPhone(CommonRequest()) is ApiResult.Success)
        val expired = NetworkApiImpl.checkToken(CommonRequest()) as ApiResult.Failure
        assertEquals(401, expired.code)
        // Pops the next intent the application started, so it is the launch triggered by the 401.
        val login = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("com.privilin.cloudpc.android.ui.LoginPhoneActivity", login.component!!.className)
        assertEquals(str(R.string.toke_invalid), login.getStringExtra("KEY_DIALOG_TITLE"))
    }

    @Test
    fun aMaintenanceAnswerEndsTheCallWithItsCode() = runBlocking {
        server.setMaintenance(true)
        try {
            // withTimeout makes a hung call fail after 10 seconds instead of blocking the test.
            val result = withTimeout(10_000) { NetworkApiImpl.getUserStatus(CommonRequest()) } as ApiResult.Failure
            assertEquals(403, result.code)
        } finally {
            // Maintenance is switched off in finally because the server is shared by every test in
            // the class.
            server.setMaintenance(false)
        }
    }

    @Test
    fun anUnreachableServerGivesTheNetworkOffFailure() = runBlocking {
        // Binding port 0 gets a free port, and use closes the socket, so a connection there is
        // most likely refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        SpHelper.getInstance("spInfo").putString("sp_base_url", "http://127.0.0.1:$closedPort", true)

        // This client is built after the new base URL is stored; restoreClient rebuilds one for
        // the shared server afterwards.
        val result = NetworkServiceProvider.provideApi().getUserStatus(CommonRequest()) as ApiResult.Failure
        assertEquals(-10001, result.code)
        assertEquals(str(R.string.network_off), result.msg)
    }

    @Test
    fun aComputerGroupWithItsComputersSurvivesJavaSerialization() {
        val computer = CloudComputer(id = "1", name = "pc", list = mutableListOf(ResolutionList("1080P", mutableListOf(Resolution(name = "1080P")))),
            resourceMap = ResourceInfo(icon_s = "s"), ruleRespList = mutableListOf(Rule(cloudComputerId = 1, end = 2, id = 3, num = 4, originalNum = 4, start = 1)))
        val group = CloudComputerGroup(arrayListOf(computer), "g", "title", 1)
        // ObjectOutputStream is closed by use before toByteArray, so its buffered bytes are
        // flushed into the array.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(group) } }.toByteArray()
        // assertEquals compares with equals, so the group, its computers and their nested lists
        // must all compare equal after readObject.
        assertEquals(group, ObjectInputStream(ByteArrayInputStream(bytes)).readObject())
    }
}
