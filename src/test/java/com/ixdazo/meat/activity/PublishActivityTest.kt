/*
 * Tests PublishActivity in edit mode, reached through PublishActivity.start with an offer id and a
 * request code. One test edits and saves an offer and checks the server copy. Another lets an
 * answer arrive just before the screen is destroyed. The third denies the location permission.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.addOffer
import com.ixdazo.meat.api
import com.ixdazo.meat.model.MeatReqModel
import com.ixdazo.meat.repository.request.InfoRequest
import com.ixdazo.meat.seller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

class PublishActivityTest : AppTestBase() {

    /** PublishActivity as my offers start it, for the offer [id]. */
    private fun editing(id: String): ActivityController<PublishActivity> {
        // A plain Activity is enough as host, because only the intent it records as started for
        // result is used.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PublishActivity.start(host, id, 1)
        // Rebuilding from the started intent gives PublishActivity the same extras a real caller
        // would pass.
        return Robolectric.buildActivity(PublishActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup()
    }

    @Test
    fun editsMyOfferAndReturnsOk() {
        val token = seller("13940000016").token!!
        val id = addOffer(token, "T4待改猪蹄")
        val edit = editing(id).get()

        val price = edit.findViewById<EditText>(R.id.etPublishFragmentPrice)
        // The form is filled from the server after setup, so the test waits for the price before
        // reading the other fields.
        waitUntil { price.text.toString() == "20.00" }
        assertEquals("T4待改猪蹄", edit.findViewById<EditText>(R.id.etPublishFragmentName).text.toString())
        assertEquals("猪肉", edit.findViewById<TextView>(R.id.tvPublishFragmentCategory).text.toString())
        assertEquals("1个月", edit.findViewById<TextView>(R.id.tvPublishFragmentOnlineTime).text.toString())
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.ivPublishFragmentBack).visibility)

        price.setText("23.8")
        // a decimal where a whole number goes is refused before anything is sent
        val stock = edit.findViewById<EditText>(R.id.etPublishFragmentStock)
        stock.setText("1.5")
        edit.findViewById<View>(R.id.tvPublishFragmentPublish).performClick()
        // The toast appears on the click itself, with no wait, so the refusal happens before any
        // server call.
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast())
        stock.setText("100")
        edit.findViewById<View>(R.id.tvPublishFragmentPublish).performClick()
        waitUntil { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        val saved = api<InfoRequest>().one(MeatReqModel(id), token).execute().body()!!.data
        // compareTo is used rather than equals, because BigDecimal equals also compares scale, and
        // 23.80 would not equal 23.8.
        assertEquals(0, saved.price.compareTo("23.8".toBigDecimal()))
        assertEquals("T4待改猪蹄", saved.name)
        // No picture was touched on the form, yet the saved offer still has exactly one.
        assertEquals(1, saved.listPic.size)
    }

    @Test
    fun anAnswerAfterTheScreenIsGoneIsDropped() {
        val id = addOffer(seller("13940000026").token!!, "T4先走")
        val edit = editing(id)
        waitUntil { edit.get().findViewById<EditText>(R.id.etPublishFragmentName).text.toString() == "T4先走" }
        // the offer is asked for again, and its answer is in before the screen goes
        edit.get().modifyInfoViewModel.data.value = id
        callsAnswered()
        edit.pause().stop().destroy()
        // The main looper is drained only after destroy, so queued work runs against a destroyed
        // activity; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aLocationRefusedForGoodIsNotAskedForAgain() {
        val edit = editing(addOffer(seller("13940000027").token!!, "T4定位")).get()
        // The permission request made during setup is captured, so the denial can be answered with
        // its own request code and permissions.
        val asked = shadowOf(edit).lastRequestedPermission
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // assertSame shows that no new request was made after the denial: the last requested
        // permission is still the same object.
        assertSame(asked, shadowOf(edit).lastRequestedPermission)
        assertEquals("此功能需要您授权允许应用使用定位", ShadowToast.getTextOfLatestToast())
    }
}
