/*
 * Follows a nickname change from the Mine tab through PersonalInformationActivity to the server
 * and back to the tab. The activity is built from the very intent that the Mine row started. The
 * new name is saved, and the test waits for the shared auth state before checking the server's
 * user info. Handing the personal screen's result code back to MainActivity must make the Mine tab
 * show the new name.
 */
package com.ixdazo.meat.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.api
import com.ixdazo.meat.repository.request.UserRequest
import com.ixdazo.meat.showTab
import com.ixdazo.meat.startMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PersonalInformationActivityTest : AppTestBase() {

    @Test
    fun nicknameChangeReachesServerAndMine() {
        val token = login("13940000019").token
        val main = startMain()
        showTab(main, R.id.mineFragment, 4)
        main.findViewById<View>(R.id.clMineFragmentPersonal).performClick()
        val started = shadowOf(main).nextStartedActivityForResult.intent
        val personal = Robolectric.buildActivity(PersonalInformationActivity::class.java, started).setup().get()

        val nickname = personal.findViewById<EditText>(R.id.etPersonalInformationActivityNickname)
        // The expected default nickname ends in the same four digits as the mobile number used to
        // log in.
        assertEquals("用户0019", nickname.text.toString())
        nickname.setText("T4新昵称")
        personal.findViewById<View>(R.id.tvPersonalInformationActivitySave).performClick()
        waitUntil { personal.authStateViewModel.auth.value?.nickname == "T4新昵称" }
        assertEquals("T4新昵称", api<UserRequest>().info(token).execute().body()!!.data.nickname)

        // Robolectric does not pass results between activities by itself, so the result is
        // delivered by hand with the intent that started the screen.
        shadowOf(main).receiveResult(started, shadowOf(personal).resultCode, null)
        waitUntil { main.findViewById<TextView>(R.id.tvMineFragmentName).text.toString() == "T4新昵称" }
    }
}
