/*
 * Drives the complaint screen under Robolectric against the test server that AppTestBase provides.
 * The first test goes from an offer's detail screen to a sent complaint: the complaint entry
 * appears only once a user is logged in, and the server records the complaint with that offer's
 * id. The second test checks which contents the form stops by itself and which it sends on for the
 * server to refuse. offerId and form share the setup: they look up a seeded offer by name and open
 * the form with that id in the "param" bundle.
 */
package com.ixdazo.meat.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.api
import com.ixdazo.meat.model.MeatListReqModel
import com.ixdazo.meat.repository.request.InfoRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ComplaintActivityTest : AppTestBase() {

    /** A seeded offer's id (only read). */
    private fun offerId() =
        api<InfoRequest>().list(MeatListReqModel(name = "牛腱子")).execute().body()!!.data.list[0].id

    /** The complaint form about a seeded offer, the user [mobile] logged in. */
    private fun form(mobile: String): ComplaintActivity {
        // The session is stored before the form is built, so the screen starts already logged in.
        login(mobile)
        // The complaint screen reads the offer id from a "param" bundle extra, in the same shape
        // the detail screen puts into its intent.
        val intent = Intent().putExtra("param", Bundle().apply { putString("id", offerId()) })
        // setup() runs the lifecycle through resume, so the views are ready to be clicked.
        return Robolectric.buildActivity(ComplaintActivity::class.java, intent).setup().get()
    }

    @Test
    fun complaintFromTheOfferDetailReachesTheServer() {
        // The id is fetched once, so detail() and the final server check both refer to the same
        // offer.
        val id = offerId()
        // Each call builds a fresh detail screen, so the logged-out and logged-in states are each
        // read from a new screen.
        fun detail() = Robolectric.buildActivity(InfoDetailActivity::class.java,
            Intent().putExtra("param", Bundle().apply { putString("id", id) })).setup().get()
        // logged out, the detail offers no complaint
        assertEquals(View.GONE, detail().findViewById<View>(R.id.tvInfoDetailComplaint).visibility)

        // Only a detail built after this login shows the complaint entry.
        login("13920000041")
        val detail = detail()
        val entry = detail.findViewById<View>(R.id.tvInfoDetailComplaint)
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        // Robolectric records the started intent instead of launching it; the form is built from
        // that exact intent, so its extras are the ones the detail supplied.
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(ComplaintActivity::class.java.name, started.component!!.className)
        val form = Robolectric.buildActivity(ComplaintActivity::class.java, started).setup().get()

        // nanoTime makes the content unique, so the server filter below finds only this run's
        // complaint even if other tests have stored complaints too.
        val content = "T2投诉" + System.nanoTime()
        form.findViewById<EditText>(R.id.etComplaintActivityContent).setText(content)
        form.findViewById<View>(R.id.tvComplaintActivitySave).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "感谢您提交的信息，我们会尽快处理" }
        // Exactly one complaint with this content must exist, and its meatId must be the detail's
        // offer id.
        assertEquals(listOf(id), server.complaints().filter { it["content"] == content }.map { it["meatId"] })
    }

    @Test
    fun emptyContentIsNotSentAndBlankIsRefused() {
        val form = form("13920000042")
        // The count is taken first, so the final check is relative to whatever other tests have
        // already stored.
        val before = server.complaints().size
        form.findViewById<View>(R.id.tvComplaintActivitySave).performClick()
        // An empty field is caught on the client, so the toast is already there and no wait is
        // needed.
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast())

        // only an empty field is caught here; blank text goes out and the server refuses it
        form.findViewById<EditText>(R.id.etComplaintActivityContent).setText("   ")
        form.findViewById<View>(R.id.tvComplaintActivitySave).performClick()
        // Blank text goes out as a request, so the test waits for the failure toast to arrive.
        waitUntil { ShadowToast.getTextOfLatestToast() == "提交投诉信息错误" }
        // The server refused the blank text and stored nothing.
        assertEquals(before, server.complaints().size)
    }
}
