/*
 * Drives the settings screen opened from the Mine tab of a logged-in MainActivity. About is
 * started with plain startActivity and Help for result, which is why the two are read from
 * different Robolectric queues. Logging out must finish SettingActivity with RESULT_OK. Handing
 * that result to MainActivity must return it to the first page, clear the token, and make the Mine
 * tab ask for a login again.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.showTab
import com.ixdazo.meat.startMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SettingActivityTest : AppTestBase() {

    @Test
    fun opensAboutAndHelpThenLogsOut() {
        login("13940000020")
        val main = startMain()
        showTab(main, R.id.mineFragment, 4)
        main.findViewById<View>(R.id.clMineFragmentSetting).performClick()
        val started = shadowOf(main).nextStartedActivityForResult.intent
        val setting = Robolectric.buildActivity(SettingActivity::class.java, started).setup().get()

        setting.findViewById<View>(R.id.tvSettingActivityAbout).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
        setting.findViewById<View>(R.id.tvSettingActivityHelp).performClick()
        assertEquals(HelpActivity::class.java.name, shadowOf(setting).nextStartedActivityForResult.intent.component!!.className)

        setting.findViewById<View>(R.id.tvSettingActivityLogout).performClick()
        assertTrue(setting.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(setting).resultCode)
        // Robolectric does not deliver the result itself, so it is passed to MainActivity with the
        // intent that started settings.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null)
        // The page switch follows the delivered result, so it is waited for rather than asserted
        // at once.
        waitUntil { main.findViewById<ViewPager>(R.id.vpContent).currentItem == 0 }
        // auth still holds a value after logout, with only its token null, so the !! does not
        // throw.
        assertNull(main.authStateViewModel.auth.value!!.token)
        // Mine is gated again: the tab asks for a login
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)
            .selectedItemId = R.id.mineFragment
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }
}
