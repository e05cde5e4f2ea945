/*
 * Starts TrendMapActivity and checks that its list shows every trend row the test server holds,
 * and that the first row has the expected title and a day-cycle time label.
 */
package com.ixdazo.meat.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class TrendMapActivityTest : AppTestBase() {

    @Test
    fun rowsFromTheServer() {
        val activity = Robolectric.buildActivity(TrendMapActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rvTrendMapActivityList)
        // the server holds 16: four categories, day and week, two indexes each
        waitUntil { rv.adapter?.itemCount == 16 && rv.childCount > 0 }
        val first = rv.getChildAt(0)
        assertEquals("全国 猪肉 价格指数", first.findViewById<TextView>(R.id.tvTrendMapTitle).text.toString())
        // A time text beginning with 日 and a space marks a day-cycle row, so the first row must be
        // a day row.
        assertEquals(true, first.findViewById<TextView>(R.id.tvTrendMapTime).text.startsWith("日 "))
    }
}
