/*
 * Exercises LoginActivity's two ways in, an SMS code and a WeChat authorisation, together with the
 * shared helpers that the other login tests use. wxAnswer imitates WeChat: it sends a SendAuth
 * response through the OpenSDK channel and runs the WXEntryActivity that the channel starts. For
 * WeChat, the test clicks the login button, pauses the screen, sends the answer and resumes, so
 * that LoginActivity picks up the answer WXEntryActivity handled. userInfo reads the
 * LoginRespModel that a finished login screen returns. The countdown test drives the code-resend
 * timer's view model directly on the main looper.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.api
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.model.WxLoginReqModel
import com.ixdazo.meat.repository.request.UserRequest
import com.ixdazo.meat.startMain
import com.ixdazo.meat.utils.Cache
import com.ixdazo.meat.viewmodel.AuthStateViewModel
import com.ixdazo.meat.viewmodel.SendIdentifyingCodeCountDownViewModel
import com.ixdazo.meat.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Answers as WeChat does: the OpenSDK's own channel (MMessageActV2) builds the intent, with the
 * resp's bundle, the token and the checksum, to <package>.wxapi.WXEntryActivity, which is started.
 */
fun wxAnswer(errCode: Int, code: String?) {
    // The application context is the sender, and its package is the target.
    val app = RuntimeEnvironment.getApplication()
    val resp = SendAuth.Resp().also {
        it.errCode = errCode
        it.code = code
        // The state is copied from the Cache entry that the login screen wrote when it asked
        // WeChat, so the answer matches that request.
        it.state = Cache[Cache.CK_WX_APP_STATE_KEY]?.toString()
    }
    MMessageActV2.send(app, MMessageActV2.Args().apply {
        targetPkgName = app.packageName
        content = "weixin://sendresp"
        bundle = Bundle().also {
            resp.toBundle(it)
            // The WeChat token entry is put into the bundle next to the response's own fields.
            it.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        }
    })
    // The channel's start is recorded on the application's shadow instead of being run.
    val intent = shadowOf(app).nextStartedActivity
    assertEquals(WXEntryActivity::class.java.name, intent.component!!.className)
    // WXEntryActivity handles the answer in its lifecycle and closes at once.
    assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get().isFinishing)
}

/**
 * Builds a login screen intent with the "page" in a "param" bundle, the same shape MainActivity
 * sends.
 */
fun loginIntent(cls: Class<out Activity>, page: Int): Intent =
    Intent(RuntimeEnvironment.getApplication(), cls).putExtra("param", bundleOf("page" to page))

fun userInfo(activity: Activity): LoginRespModel {
    // Asserts RESULT_OK first, then reads the user from the "userInfo" entry of the "result"
    // bundle; the !! and cast fail the test if either is absent.
    assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    return shadowOf(activity).resultIntent.getBundleExtra("result")!!.getSerializable("userInfo") as LoginRespModel
}

/** On a screen with the mobile login views: asks for the SMS code, types the one the server sent, logs in and waits for the screen to close. */
fun AppTestBase.smsLogin(login: Activity, mobile: String) {
    login.findViewById<EditText>(R.id.etActivityLoginMobile).setText(mobile)
    val send = login.findViewById<TextView>(R.id.tvActivityLoginSendIdentifyingCode)
    send.performClick()
    // The send control switches to the 60-second countdown text once the request has gone out.
    waitUntil { send.text == "60s" }
    // The server instance comes from AppTestBase's companion, because this is an extension
    // function outside the test class.
    login.findViewById<EditText>(R.id.etActivityLoginIdentifyingCode).setText(AppTestBase.server.codeFor(mobile))
    login.findViewById<View>(R.id.btnActivityLoginMobileLogin).performClick()
    waitUntil { login.isFinishing }
}

class LoginActivityTest : AppTestBase() {

    /**
     * The view type is inferred from the caller's type argument.
     */
    private fun <T : View> LoginActivity.view(id: Int): T = findViewById(id)

    /** LoginActivity from MainActivity's Mine tab, on the mobile fragment reached from the WeChat one. */
    private fun mobileLogin(activity: LoginActivity) {
        // The screen opens on the WeChat fragment, and this button swaps in the mobile one.
        activity.view<View>(R.id.btnToMobileLogin).performClick()
        // The fragment's views exist only after the swap has run.
        waitUntil { activity.findViewById<View>(R.id.etActivityLoginMobile) != null }
    }

    @Test
    fun mobileAndSmsCode() {
        val mobile = "13930000001"
        val main = startMain()
        // Selecting Mine while logged out makes MainActivity start the login for a result.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.mineFragment
        val started = shadowOf(main).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
        mobileLogin(login)

        smsLogin(login, mobile)

        val user = userInfo(login)
        assertEquals(mobile, user.mobile)
        shadowOf(main).receiveResult(started.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        // Page 4 is the Mine page that the login was asked for.
        waitUntil { main.findViewById<ViewPager>(R.id.vpContent).currentItem == 4 }
        // A new AuthStateViewModel reads the stored login, which proves the token was persisted.
        assertEquals(user.token, AuthStateViewModel().auth.value!!.token)
    }

    @Test
    fun weChat() {
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent(LoginActivity::class.java, 4)).setup()
        login.get().findViewById<View>(R.id.btnActivityLoginLogin).performClick()
        // Tapping login stores a state in Cache before WeChat is asked.
        assertNotNull(Cache[Cache.CK_WX_APP_STATE_KEY])

        // The screen is paused while WeChat answers and picks the answer up when it resumes.
        login.pause()
        wxAnswer(BaseResp.ErrCode.ERR_OK, "wx-13930000002")
        login.resume()
        waitUntil { login.get().isFinishing }

        // The server made the user for that WeChat code: logging in with it again names the same user.
        val user = userInfo(login.get())
        // Logging in again with the same WeChat code gives back the same nickname, so the server
        // made one user for that code.
        val again = api<UserRequest>().wxLogin(WxLoginReqModel("wx-13930000002")).execute().body()!!.data
        assertEquals(again.nickname, user.nickname)
        assertEquals(user.nickname, api<UserRequest>().info(user.token!!).execute().body()!!.data.nickname)
    }

    @Test
    fun refusedLogins() {
        // A wrong SMS code: the failure toast, no result, nothing stored.
        val mobile = "13930000003"
        api<UserRequest>().sendIdentifyingCode(mobile).execute()
        // Picks a six-digit code that is guaranteed to differ from the one the server sent.
        val wrong = if (server.codeFor(mobile) == "000000") "111111" else "000000"
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent(LoginActivity::class.java, 4)).setup()
        mobileLogin(login.get())
        login.get().view<EditText>(R.id.etActivityLoginMobile).setText(mobile)
        login.get().view<EditText>(R.id.etActivityLoginIdentifyingCode).setText(wrong)
        login.get().view<View>(R.id.btnActivityLoginMobileLogin).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "登录失败，请稍后再试" }
        // A failed login keeps the screen open.
        assertFalse(login.get().isFinishing)

        // WeChat denying the authorisation: its toast, and no login.
        login.pause()
        wxAnswer(BaseResp.ErrCode.ERR_AUTH_DENIED, null)
        login.resume()
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast())
        // A denied answer leaves no WeChat response stored in the cache.
        assertFalse(Cache.exist(Cache.CK_WX_RESP_KEY))
        assertFalse(login.get().isFinishing)
        // No token was stored.
        assertNull(AuthStateViewModel().auth.value!!.token)

        // A refusal that comes after the screen is gone is dropped.
        login.get().view<View>(R.id.btnActivityLoginMobileLogin).performClick()
        callsAnswered()
        login.pause().stop().destroy()
        // Idling runs the answer's callback after the destroy, and the test passes only if that
        // causes no failure.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCodeCountdownRunsOnceAndStops() {
        // The view model is created directly and runs on the main looper's clock.
        val countdown = SendIdentifyingCodeCountDownViewModel()
        val looper = shadowOf(Looper.getMainLooper())
        countdown.start()
        // A second start while running must not add a second timer; after one second the value is
        // 59, not 58.
        countdown.start()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(59, countdown.timer.value)
        // Stopping resets the value to 60, keeps it there while time passes, and clears bStart.
        countdown.stop()
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(60, countdown.timer.value)
        assertEquals(false, countdown.bStart.value)
    }
}
