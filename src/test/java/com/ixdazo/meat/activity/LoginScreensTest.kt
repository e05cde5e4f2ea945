/*
 * Covers the two standalone login screens, LoginMobileActivity and LoginWxActivity, using the
 * shared helpers from LoginActivityTest. Each screen's own login returns a user whose token the
 * server accepts. Each screen can also start the other one for a result and pass on a login made
 * there unchanged, finishing itself.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.api
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.repository.request.UserRequest
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The activity-based login screens, LoginMobileActivity and LoginWxActivity. */
class LoginScreensTest : AppTestBase() {

    @Test
    fun mobileOnLoginMobileActivity() {
        val mobile = "13930000011"
        // The page value is carried along in the result and is not checked here.
        val login = Robolectric.buildActivity(LoginMobileActivity::class.java, loginIntent(LoginMobileActivity::class.java, 1)).setup().get()
        smsLogin(login, mobile)
        val user = userInfo(login)
        // The returned token is checked against the server, which must report the same mobile.
        assertEquals(mobile, api<UserRequest>().info(user.token!!).execute().body()!!.data.mobile)
    }

    @Test
    fun weChatAnswerOnLoginWxActivity() {
        // setup() keeps the controller, because the WeChat answer needs a pause and a resume
        // around it.
        val login = Robolectric.buildActivity(LoginWxActivity::class.java, loginIntent(LoginWxActivity::class.java, 1)).setup()
        login.get().findViewById<View>(R.id.btnActivityLoginLogin).performClick()
        login.pause()
        wxAnswer(BaseResp.ErrCode.ERR_OK, "wx-13930000012")
        login.resume()
        waitUntil { login.get().isFinishing }
        val user = userInfo(login.get())
        assertEquals(user.nickname, api<UserRequest>().info(user.token!!).execute().body()!!.data.nickname)
    }

    @Test
    fun eachScreenHandsOnTheLoginMadeOnTheOther() {
        // A fixed user stands for the login made on the other screen; no server call is involved.
        val user = LoginRespModel("token", "nickname", "13930000013", null, false, null, null)
        // Each triple is a screen, the view that switches away from it, and the class it must
        // start.
        for ((screen, to, other) in listOf(
            Triple(LoginWxActivity::class.java, R.id.btnToMobileLogin, LoginMobileActivity::class.java),
            Triple(LoginMobileActivity::class.java, R.id.ivActivityLoginWxLogin, LoginWxActivity::class.java)
        )) {
            val login = Robolectric.buildActivity(screen, loginIntent(screen, 1)).setup().get()
            // Switching starts the other screen but keeps this one open until a result arrives.
            login.findViewById<View>(to).performClick()
            assertFalse(login.isFinishing)
            val next = shadowOf(login).nextStartedActivityForResult.intent
            assertEquals(other.name, next.component!!.className)
            // Delivers a successful result from the other screen, with the user in its "result"
            // bundle.
            shadowOf(login).receiveResult(next, Activity.RESULT_OK, Intent().putExtra("result", bundleOf("page" to 1, "userInfo" to user)))
            assertTrue(login.isFinishing)
            // The screen finishes and returns exactly the user it received.
            assertEquals(user, userInfo(login))
        }
    }
}
