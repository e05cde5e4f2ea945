/*
 * Tests the Mine tab of MainActivity: the profile of a logged-in user, the activity each row
 * starts, and which company badge shows for each status. started clicks a row and returns the
 * class name of the activity it started for result. shownBadges lists the visible badges among the
 * five, in a fixed order, so whole lists can be compared. The badge test sets the shared
 * authStateViewModel directly instead of logging in.
 */
package com.ixdazo.meat.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.activity.BindCompanyActivity
import com.ixdazo.meat.activity.MainActivity
import com.ixdazo.meat.activity.MessageActivity
import com.ixdazo.meat.activity.MyInfoActivity
import com.ixdazo.meat.activity.PersonalInformationActivity
import com.ixdazo.meat.activity.SettingActivity
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.showTab
import com.ixdazo.meat.startMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MineFragmentTest : AppTestBase() {

    /**
     * shownBadges reports badges in this order, so the expected lists below follow it.
     */
    private val badges = listOf(
        R.id.ivMineFragmentComapny, R.id.ivMineFragmentCertification, R.id.ivMineFragmentUnCertification,
        R.id.ivMineFragmentReject, R.id.ivMineFragmentReview
    )

    private fun MainActivity.shownBadges() = badges.filter { findViewById<View>(it).visibility == View.VISIBLE }

    private fun MainActivity.started(row: Int): String {
        findViewById<View>(row).performClick()
        // Reading nextStartedActivityForResult removes the intent from Robolectric's queue, so
        // each call sees only what its own click started.
        return shadowOf(this).nextStartedActivityForResult.intent.component!!.className
    }

    @Test
    fun showsProfileAndStartsTheRows() {
        login("13940000018")
        val main = startMain()
        showTab(main, R.id.mineFragment, 4)
        val name = main.findViewById<TextView>(R.id.tvMineFragmentName)
        waitUntil { name.text.toString() == "用户0018" && name.visibility == View.VISIBLE }
        assertEquals("13940000018", main.findViewById<TextView>(R.id.tvMineFragmentMobile).text.toString())
        // Only the uncertified badge shows for this user, and it is also the row that starts
        // BindCompanyActivity below.
        assertEquals(listOf(R.id.ivMineFragmentUnCertification), main.shownBadges())
        // The header image is set after the name, so its drawable is waited for separately.
        waitUntil { main.findViewById<ImageView>(R.id.ivMineFragmentHeader).drawable != null }

        assertEquals(PersonalInformationActivity::class.java.name, main.started(R.id.clMineFragmentPersonal))
        assertEquals(SettingActivity::class.java.name, main.started(R.id.clMineFragmentSetting))
        assertEquals(MyInfoActivity::class.java.name, main.started(R.id.clMineFragmentOrder))
        assertEquals(MessageActivity::class.java.name, main.started(R.id.clMineFragmentMessage))
        assertEquals(BindCompanyActivity::class.java.name, main.started(R.id.ivMineFragmentUnCertification))

        main.findViewById<View>(R.id.clMineFragmentShare).performClick()
        waitUntil { true }
        // For the share row, the test only checks that it does not finish MainActivity.
        assertFalse(main.isFinishing)
    }

    @Test
    fun companyBadgeFollowsStatus() {
        val main = startMain()
        // linkedMapOf keeps insertion order, which the loop below depends on.
        val expected = linkedMapOf(
            0 to listOf(R.id.ivMineFragmentReview),
            1 to listOf(R.id.ivMineFragmentComapny, R.id.ivMineFragmentCertification),
            2 to listOf(R.id.ivMineFragmentReject),
            3 to listOf(R.id.ivMineFragmentUnCertification),
            null to listOf(R.id.ivMineFragmentUnCertification)
        )
        // in this order each status follows another, so a badge left visible by the one before shows up
        for ((status, shown) in expected) {
            // Setting auth by hand triggers the fragment's observer, so each status is checked
            // without a server; both null and 3 show only the uncertified badge.
            main.authStateViewModel.auth.value = LoginRespModel("t", "n", "13940000028", null, true, "c", status)
            assertEquals("status $status", shown, main.shownBadges())
        }
    }
}
