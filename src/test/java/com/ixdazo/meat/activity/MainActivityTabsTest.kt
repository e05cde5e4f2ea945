/*
 * Checks how MainActivity gates its Publish (page 3) and Mine (page 4) tabs. While logged out,
 * either tab starts LoginActivity for a result with that page, and the pager stays where it was. A
 * logged-in user without a company is sent to BindCompanyActivity. A result coming back decides
 * whether the asked page opens or the pager returns to home, and it updates the stored login as
 * well. The helpers tap bottom-navigation items, read the pager and the checked item, and build
 * result intents in the same shape the login and company screens use.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.api
import com.ixdazo.meat.model.AddCompanyInfoReqModel
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.repository.request.CompanyRequest
import com.ixdazo.meat.startMain
import com.ixdazo.meat.viewmodel.AuthStateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

class MainActivityTabsTest : AppTestBase() {

    private fun MainActivity.tap(item: Int) {
        // Setting selectedItemId runs the navigation listener, just as a user's tap would.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = item
    }

    private val MainActivity.pager get() = findViewById<ViewPager>(R.id.vpContent)

    private val MainActivity.checked get() = findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId

    /** The next activity MainActivity started, checked for its class and the "page" it carries. */
    private fun MainActivity.started(cls: Class<*>, page: Int): ShadowActivity.IntentForResult {
        val next = shadowOf(this).nextStartedActivityForResult
        assertEquals(cls.name, next.intent.component!!.className)
        assertEquals(page, next.intent.getBundleExtra("param")!!.getInt("page"))
        return next
    }

    /** The result intent the login and company screens send back. */
    private fun result(page: Int, user: LoginRespModel? = null) =
        Intent().putExtra("result", bundleOf("page" to page, "userInfo" to user))

    /**
     * Creates a company for this user through the API; the server can then change its status.
     */
    private fun addCompany(mobile: String, token: String) = api<CompanyRequest>().add(
        AddCompanyInfoReqModel(null, "公司$mobile", "北京", null, "张三", mobile, "id.png", "licence.png"), token
    ).execute()

    @Test
    fun publishAndMineAskForLoginThenPublishAsksForACompany() {
        val main = startMain()
        main.tap(R.id.publishFragment)
        // Publish while logged out asks for a login with page 3.
        main.started(LoginActivity::class.java, 3)
        main.tap(R.id.mineFragment)
        main.started(LoginActivity::class.java, 4)
        // Neither gated tab moved the pager off its first page.
        assertEquals(0, main.pager.currentItem)

        login("13910000001")
        val loggedIn = startMain()
        loggedIn.tap(R.id.publishFragment)
        // Logged in but without a company, Publish asks for a company binding.
        val bind = loggedIn.started(BindCompanyActivity::class.java, 3)
        assertEquals(0, loggedIn.pager.currentItem)

        // A bound company is stored as waiting for review (0) and the page asked for opens.
        shadowOf(loggedIn).receiveResult(bind.intent, Activity.RESULT_OK, result(3))
        // A successful binding result opens the page that was asked for.
        assertEquals(3, loggedIn.pager.currentItem)
        val stored = AuthStateViewModel().auth.value!!
        assertTrue(stored.bindCompany)
        // The bound company is stored with status 0.
        assertEquals(0, stored.companyStatus)
    }

    @Test
    fun swipingPastTheGateAndCancellingTheLoginGoesBackThenALoginOpensThePage() {
        val main = startMain()
        main.tap(R.id.homeFragment)
        // Swiping straight to page 4 hits the same gate as tapping Mine.
        main.pager.currentItem = 4
        val login = main.started(LoginActivity::class.java, 4)
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, result(4))
        // A cancelled login sends the pager back to page 1 and keeps Home checked.
        assertEquals(1, main.pager.currentItem)
        assertEquals(R.id.homeFragment, main.checked)

        main.tap(R.id.mineFragment)
        val again = main.started(LoginActivity::class.java, 4)
        // The checked item only moves to Mine once a login result arrives.
        assertEquals(R.id.homeFragment, main.checked)
        val user = login("13910000002")
        // The user comes from the login result and is stored by MainActivity.
        shadowOf(main).receiveResult(again.intent, Activity.RESULT_OK, result(4, user))
        waitUntil { main.pager.currentItem == 4 && main.checked == R.id.mineFragment }
        assertEquals(user.token, AuthStateViewModel().auth.value!!.token)
        // After the login the page opens with no further screen asked for.
        assertNull(shadowOf(main).nextStartedActivityForResult)
    }

    @Test
    fun companyStatusDecidesBetweenPublishAndBinding() {
        val main = startMain()
        main.tap(R.id.publishFragment)
        val toLogin = main.started(LoginActivity::class.java, 3)

        // A login with status 2, which the tab lets publish, opens the page asked for, as the tab does.
        val mobile = "13910000003"
        addCompany(mobile, login(mobile).token!!)
        // The rejection changes the company's status on the server.
        server.rejectCompany(mobile)
        // A fresh login is passed in so the result carries the changed status.
        shadowOf(main).receiveResult(toLogin.intent, Activity.RESULT_OK, result(3, login(mobile)))
        waitUntil { main.pager.currentItem == 3 && main.checked == R.id.publishFragment }
        main.tap(R.id.newsFragment)
        // Leaving and coming back to Publish opens it directly, without any gate.
        main.tap(R.id.publishFragment)
        assertEquals(3, main.pager.currentItem)
        assertEquals(R.id.publishFragment, main.checked)
        // Only the publish page's permission request (no component) may follow.
        assertNull(shadowOf(main).nextStartedActivityForResult?.intent?.component)
    }
}
