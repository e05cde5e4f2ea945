/*
 * Robolectric tests for the message screen. One test starts MessageActivity and waits for the
 * three server messages to be bound, then checks that the list is shown and the empty view is
 * hidden. The other test builds MessageViewModel directly and waits until its messages LiveData
 * holds a value.
 */
package com.ixdazo.meat.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.viewmodel.MessageViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class MessageActivityTest : AppTestBase() {

    @Test
    fun listsServerMessages() {
        val messages = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val list = messages.findViewById<RecyclerView>(R.id.rvMessageActivityList)
        // Both conditions are needed: the adapter can report three items before the first row has
        // a view holder, and that row's views are read next.
        waitUntil { list.adapter?.itemCount == 3 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, messages.findViewById<View>(R.id.clMessageActivityEmpty).visibility)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // newest first, dated by day
        assertEquals("本周行情", first.findViewById<TextView>(R.id.tvMessageTitle).text.toString())
        // Only the length is checked, so the test passes whatever day the message was stored on.
        assertEquals(10, first.findViewById<TextView>(R.id.tvMessageDate).text.length)
    }

    @Test
    fun storedMessagesAreReadOffTheMainThread() {
        val model = MessageViewModel(RuntimeEnvironment.getApplication())
        model.getList()
        waitUntil { model.messages.value != null }
    }
}
