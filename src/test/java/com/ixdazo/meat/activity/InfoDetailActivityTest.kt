/*
 * Covers the offer detail screen. The first test creates a fresh offer, logs out, and checks the
 * shown properties and the hidden contact. It then logs in through LoginActivity, hands that
 * result back to the detail, and expects the contact to appear and the share tap not to fail. The
 * second test traps uncaught exceptions from every thread while an offer whose picture cannot be
 * fetched is shown. It expects no exception and a null thumb.
 */
package com.ixdazo.meat.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.addOffer
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.seller
import com.ixdazo.meat.viewmodel.AuthStateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class InfoDetailActivityTest : AppTestBase() {

    @Test
    fun propertiesThenContactAfterLoginThenShare() {
        val name = "T2详情" + System.nanoTime()
        // The unique name identifies this offer on the screen; the price, origin and properties
        // checked below are those this offer was created with.
        val id = addOffer(seller("13920000031").token!!, name)
        // logged out again, as Settings does
        AuthStateViewModel().apply {
            auth.value = LoginRespModel(null, null, null, null, false, null, null)
            write()
        }

        val intent = Intent().putExtra("param", Bundle().apply { putString("id", id) })
        // The offer id travels in the "param" bundle.
        val detail = Robolectric.buildActivity(InfoDetailActivity::class.java, intent).setup().get()
        fun text(res: Int) = detail.findViewById<TextView>(res).text.toString()
        // The detail loads its data asynchronously, so the title is awaited before anything else
        // is read.
        waitUntil { text(R.id.tvInfoDetailTitle) == name }
        assertEquals("￥20.00", text(R.id.tvInfoDetailPrice))
        assertEquals("产地 : 河北", text(R.id.tvInfoDetailMadeIn))
        val props = detail.findViewById<RecyclerView>(R.id.rvProperties)
        // The property list is bound after the data arrives, so the test waits for three laid-out
        // rows.
        waitUntil { props.childCount == 3 }
        assertEquals(listOf("100公斤", "12月", "现货"),
            (0 until 3).map { props.getChildAt(it).findViewById<TextView>(R.id.tvHolderValue).text.toString() })
        // While logged out, the contact area shows this label instead of the mobile number.
        assertEquals("登录后即可查看联系方式", text(R.id.tvInfoDetailTelLabel))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tvInfoDetailMobile).visibility)

        // log in from the detail with the mobile number and the server's code; the result comes back to it
        detail.findViewById<View>(R.id.tvInfoDetailLogin).performClick()
        // The detail starts the login for a result, so the login's answer can be delivered back to
        // it below.
        val started = shadowOf(detail).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
        val mobile = "13920000032"
        login.findViewById<View>(R.id.btnToMobileLogin).performClick()
        // The mobile fragment is added after the click, so its field may not exist at once.
        waitUntil { login.findViewById<EditText>(R.id.etActivityLoginMobile) != null }
        login.findViewById<EditText>(R.id.etActivityLoginMobile).setText(mobile)
        login.findViewById<View>(R.id.tvActivityLoginSendIdentifyingCode).performClick()
        // codeFor returns null until the server has received the request for a code.
        waitUntil { server.codeFor(mobile) != null }
        login.findViewById<EditText>(R.id.etActivityLoginIdentifyingCode).setText(server.codeFor(mobile))
        login.findViewById<View>(R.id.btnActivityLoginMobileLogin).performClick()
        waitUntil { login.isFinishing }
        // The login's result is delivered by hand, as the framework would do on return.
        shadowOf(detail).receiveResult(started.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)

        // The contact is filled in only after the result arrives and the detail updates.
        waitUntil { text(R.id.tvInfoDetailMobile) == "13900000000" }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.tvInfoDetailMobile).visibility)
        assertEquals("(王五)", text(R.id.tvInfoDetailLinkman))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tvInfoDetailLogin).visibility)

        // WeChat isn't installed here, so the SDK sends nothing observable: the tap must just not fail
        detail.findViewById<View>(R.id.clInfoDetailShare).performClick()
        // The only requirement for the share tap is that the screen is still alive afterwards.
        assertFalse(detail.isFinishing)
    }

    @Test
    fun aPictureThatCannotBeFetchedLeavesTheShareWithoutThumb() {
        // Exceptions thrown on background threads would otherwise be lost, so they are collected
        // here and checked below.
        val failures = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures += e }
        try {
            // The picture name refers to no file on the server, so fetching the thumbnail fails.
            val id = addOffer(seller("13920000033").token!!, "T2无图", picture = "missing.png")
            val intent = Intent().putExtra("param", Bundle().apply { putString("id", id) })
            val detail = Robolectric.buildActivity(InfoDetailActivity::class.java, intent).setup().get()
            waitUntil { detail.findViewById<TextView>(R.id.tvInfoDetailTitle).text.toString() == "T2无图" }
            // There is no positive condition to wait for, so a fixed pause gives the background
            // fetch time to fail.
            Thread.sleep(1000)
            assertEquals(emptyList<Throwable>(), failures)
            // A failed fetch leaves the share without a thumbnail.
            assertNull(detail.thumb)
        } finally {
            // The previous handler is restored even if an assertion fails, so later tests are
            // unaffected.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
