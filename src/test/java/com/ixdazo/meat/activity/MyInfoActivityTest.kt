/*
 * Checks the seller's own offers screen end to end. Eleven offers are posted for one seller,
 * MyInfoActivity is started, and the test waits until both pages have loaded. The first row's info
 * and modify buttons must start InfoDetailActivity and PublishActivity for result, each with that
 * row's id in the "param" bundle. Its delete button must hide the row and remove the offer on the
 * server.
 */
package com.ixdazo.meat.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.adapter.MyInfoListPageAdapter
import com.ixdazo.meat.addOffer
import com.ixdazo.meat.holder.MyInfoListItemHolder
import com.ixdazo.meat.myOffers
import com.ixdazo.meat.seller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MyInfoActivityTest : AppTestBase() {

    @Test
    fun pagesOpensEditsAndDeletesMyOffers() {
        val token = seller("13940000017").token!!
        repeat(11) { addOffer(token, "T4我的$it") }
        val mine = Robolectric.buildActivity(MyInfoActivity::class.java).setup().get()
        val list = mine.findViewById<RecyclerView>(R.id.rvMyInfoActivityInfo)
        // the first page holds 10, the second page brings the 11th
        waitUntil { list.adapter!!.itemCount == 11 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0) as MyInfoListItemHolder
        // The id comes from the adapter's paged list at position 0, so it belongs to the same
        // offer the first row shows.
        val id = (list.adapter as MyInfoListPageAdapter).currentList!![0]!!.id
        assertEquals(myOffers(token).first().name, row.title.text.toString())

        // Reading nextStartedActivityForResult takes the intent off Robolectric's queue, so the
        // modify check below sees only what its own click started.
        row.info.performClick()
        val detail = shadowOf(mine).nextStartedActivityForResult.intent
        assertEquals(InfoDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(id, detail.getBundleExtra("param")!!.getString("id"))

        row.modify.performClick()
        val edit = shadowOf(mine).nextStartedActivityForResult.intent
        assertEquals(PublishActivity::class.java.name, edit.component!!.className)
        assertEquals(id, edit.getBundleExtra("param")!!.getString("id"))

        row.delete.performClick()
        waitUntil { row.itemView.visibility == View.GONE }
        val left = myOffers(token)
        // Eleven posted minus the one deleted leaves ten.
        assertEquals(10, left.size)
        assertFalse(left.any { it.id == id })
    }
}
