package com.ixdazo.meat.activity

import android.app.Activity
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
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PublishActivityTest : AppTestBase() {

    @Test
    fun editsMyOfferAndReturnsOk() {
        val token = seller("13940000016").token!!
        val id = addOffer(token, "T4待改猪蹄")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PublishActivity.start(host, id, 1)
        val edit = Robolectric.buildActivity(PublishActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent)
            .setup().get()

        val price = edit.findViewById<EditText>(R.id.etPublishFragmentPrice)
        waitUntil { price.text.toString() == "20.00" }
        assertEquals("T4待改猪蹄", edit.findViewById<EditText>(R.id.etPublishFragmentName).text.toString())
        assertEquals("猪肉", edit.findViewById<TextView>(R.id.tvPublishFragmentCategory).text.toString())
        assertEquals("1个月", edit.findViewById<TextView>(R.id.tvPublishFragmentOnlineTime).text.toString())
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.ivPublishFragmentBack).visibility)

        price.setText("23.8")
        edit.findViewById<View>(R.id.tvPublishFragmentPublish).performClick()
        waitUntil { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        val saved = api<InfoRequest>().one(MeatReqModel(id), token).execute().body()!!.data
        assertEquals(0, saved.price.compareTo("23.8".toBigDecimal()))
        assertEquals("T4待改猪蹄", saved.name)
        assertEquals(1, saved.listPic.size)
    }
}
