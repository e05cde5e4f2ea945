/*
 * Checks the feedback screen for a logged-in user. Text that gets through is stored by the test
 * server, and the screen then finishes with RESULT_OK. Empty and whitespace-only text is stopped
 * before any request by a toast, and the screen stays open.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HelpActivityTest : AppTestBase() {

    @Test
    fun feedbackReachesServer() {
        login("13940000022")
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        help.findViewById<EditText>(R.id.etHelpActivityContent).setText("T4: 希望增加冻品分类")
        help.findViewById<View>(R.id.tvHelpActivitySave).performClick()
        // Finishing is the sign that the request has been answered.
        waitUntil { help.isFinishing }
        // RESULT_OK is the result the caller receives.
        assertEquals(Activity.RESULT_OK, shadowOf(help).resultCode)
        assertTrue(server.suggestions().any { it["content"] == "T4: 希望增加冻品分类" })
    }

    @Test
    fun emptyFeedbackSendsNothing() {
        login("13940000032")
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val before = server.suggestions().size
        // Unlike the complaint form, this screen also catches whitespace-only text on the client,
        // with the same toast as for an empty field.
        for (content in listOf("", "   ")) {
            help.findViewById<EditText>(R.id.etHelpActivityContent).setText(content)
            help.findViewById<View>(R.id.tvHelpActivitySave).performClick()
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        }
        waitUntil { true }
        // No request was made, so the screen stays open.
        assertFalse(help.isFinishing)
        // The server's suggestion count is unchanged.
        assertEquals(before, server.suggestions().size)
    }
}
