package com.ixdazo.meat

import android.os.Looper
import com.ixdazo.meat.model.LoginReqModel
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.UserRequest
import com.ixdazo.meat.stubserver.StubServer
import com.ixdazo.meat.viewmodel.AuthStateViewModel
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Base of the tests: the stub server on the manifest's port (started once for the whole run), a wait
 * that runs the main looper while the app's network answers come in, and a login through the server.
 * The server's data lives for the whole run, so each test uses its own mobile numbers.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    companion object {
        val server: StubServer by lazy { StubServer.start(8090) }

        /** The seeded trader, whose company is accepted and who owns the seeded offers. */
        const val TRADER = "13800000000"
    }

    init {
        server
    }

    private val calls get() = (ApiClient.companion.instance.callFactory() as OkHttpClient).dispatcher()

    /** Lets the app's calls still under way answer within this test, not into the next one's Cache. */
    @After
    fun finishCalls() {
        waitUntil { calls.runningCallsCount() == 0 }
    }

    /** Waits for the app's calls to be answered, without running their callbacks on the main looper. */
    fun callsAnswered() {
        while (calls.runningCallsCount() > 0) Thread.sleep(20)
    }

    /** Runs the main looper until [done] holds, failing after [seconds]. */
    fun waitUntil(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting")
            Thread.sleep(20)
        }
    }

    /** Logs in with the SMS code the server made, and stores the login as the app does. */
    fun login(mobile: String): LoginRespModel {
        val users = ApiClient.companion.instance.create(UserRequest::class.java)
        users.sendIdentifyingCode(mobile).execute()
        val user = users.login(LoginReqModel(mobile, server.codeFor(mobile))).execute().body()!!.data
        AuthStateViewModel().apply {
            auth.value = user
            write()
        }
        return user
    }
}
