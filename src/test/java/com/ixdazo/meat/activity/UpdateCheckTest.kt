/*
 * Checks the update prompt against the version the test server advertises. A forced newer version
 * must show an UpdateDialog when MainActivity starts, and the About screen's version row must
 * check on demand. The server's version is shared by all tests, so it is set back to 1.0, not
 * forced, after each one.
 */
package com.ixdazo.meat.activity

import android.view.View
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.api
import com.ixdazo.meat.dialog.UpdateDialog
import com.ixdazo.meat.repository.request.SystemRequest
import com.ixdazo.meat.startMain
import com.ixdazo.meat.utils.Cache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class UpdateCheckTest : AppTestBase() {

    @After
    fun restoreVersion() = server.setAppVersion("1.0", false)

    private fun shownUpdateDialog(): UpdateDialog {
        // The latest dialog may be of another kind or not yet shown, so the as? cast keeps the
        // wait going until an UpdateDialog is showing.
        waitUntil { (ShadowDialog.getLatestDialog() as? UpdateDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as UpdateDialog
    }

    @Test
    fun newerVersionOnTheServerOpensAForcedUpdateAtStart() {
        server.setAppVersion("1.0.1", true)
        startMain()
        val dialog = shownUpdateDialog()
        // A forced update hides the close button, so this dialog cannot be dismissed.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ivUpdateDialogClose).visibility)
    }

    @Test
    fun aboutVersionRowChecksOnDemand() {
        // AboutActivity reads the system setting from Cache, so the setting is fetched from the
        // server and stored before the screen is built.
        Cache.put(Cache.CK_SYSTEM_SETTING, api<SystemRequest>().getSystemSetting().execute().body()!!.data)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val row = about.findViewById<View>(R.id.clAboutActivityVersion)

        row.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "已经是最新版" }
        // When the versions match, only a toast appears and no dialog at all.
        assertNull(ShadowDialog.getLatestDialog())

        server.setAppVersion("1.1", false)
        row.performClick()
        val dialog = shownUpdateDialog()
        // Version 1.1 is not forced, so the close button is shown.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ivUpdateDialogClose).visibility)
    }
}
