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
import org.robolectric.shadows.ShadowToast

class ComplaintActivityTest : AppTestBase() {

    /** The complaint form about a seeded offer (only read), the user [mobile] logged in. */
    private fun form(mobile: String): ComplaintActivity {
        login(mobile)
        val id = api<InfoRequest>().list(MeatListReqModel(name = "牛腱子")).execute().body()!!.data.list[0].id
        val intent = Intent().putExtra("param", Bundle().apply { putString("id", id) })
        return Robolectric.buildActivity(ComplaintActivity::class.java, intent).setup().get()
    }

    @Test
    fun complaintReachesTheServer() {
        val content = "T2投诉" + System.nanoTime()
        val form = form("13920000041")
        form.findViewById<EditText>(R.id.etComplaintActivityContent).setText(content)
        form.findViewById<View>(R.id.tvComplaintActivitySave).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "感谢您提交的信息，我们会尽快处理" }
        assertEquals(1, server.complaints().count { it["content"] == content })
    }

    @Test
    fun emptyContentIsNotSentAndBlankIsRefused() {
        val form = form("13920000042")
        val before = server.complaints().size
        form.findViewById<View>(R.id.tvComplaintActivitySave).performClick()
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast())

        // only an empty field is caught here; blank text goes out and the server refuses it
        form.findViewById<EditText>(R.id.etComplaintActivityContent).setText("   ")
        form.findViewById<View>(R.id.tvComplaintActivitySave).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "提交投诉信息错误" }
        assertEquals(before, server.complaints().size)
    }
}
