/*
 * Exercises the offer list tab of MainActivity against the test server: search, paging, pull to
 * refresh, category tabs, price sort and the filter dialog. Each test posts its own offers under a
 * key made unique by System.nanoTime, so other offers on the shared server never match its search.
 * listSearching opens the tab and submits the key through the IME search action. titles reads only
 * rows that have a view holder, so the assertions see what is laid out.
 */
package com.ixdazo.meat.fragment

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.api
import com.ixdazo.meat.model.AddMeatReqModel
import com.ixdazo.meat.repository.request.InfoRequest
import com.ixdazo.meat.seller
import com.ixdazo.meat.showTab
import com.ixdazo.meat.startMain
import com.ixdazo.meat.viewmodel.InfoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import java.math.BigDecimal

// tall enough for the filter test's three rows
@Config(qualifiers = "h1280dp")
class InfoListFragmentTest : AppTestBase() {

    /**
     * Posts one offer through the add API and returns its server id. Only the fields the tests
     * vary are parameters; every other field is fixed.
     */
    private fun offer(
        token: String, name: String, category: String = "猪肉", price: String = "20.00",
        supplyType: Int = 1, madein: String = "河北", stockAddress: String = "北京冷库"
    ) = api<InfoRequest>().add(
        AddMeatReqModel(
            null, name, category, 12, supplyType, "公斤", BigDecimal(price), 1, 100, stockAddress, 3, madein,
            "116.1", "39.1", "", null, null, null, null, "13900000000", "王五", null
        ), token
    ).execute().body()!!.data.id

    /** The list tab of a started MainActivity, with [key] searched through the IME action. */
    private fun listSearching(key: String): View {
        val main = startMain()
        showTab(main, R.id.infoListFragment, 2)
        val view = main.supportFragmentManager.fragments.filterIsInstance<InfoListFragment>().single().requireView()
        view.findViewById<EditText>(R.id.etInfoListSearchKey).apply {
            setText(key)
            // IME_ACTION_SEARCH goes through the same editor-action path as the keyboard's search
            // key.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        return view
    }

    /** Titles of the rows laid out in the list, top down (rows on their way out left aside). */
    private fun titles(rv: RecyclerView) = (0 until rv.adapter!!.itemCount)
        .mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tvTitle)?.text?.toString() }

    @Test
    fun searchPagesAndPullToRefresh() {
        val key = "T2翻页" + System.nanoTime()
        val token = seller("13920000011").token!!
        // 21 offers is one more than the first page of 20, so the last one appears only once
        // paging works.
        repeat(21) { offer(token, "$key-$it") }

        val view = listSearching(key)
        val rv = view.findViewById<RecyclerView>(R.id.rvInfo)
        // The condition is at least 20 rather than exactly 20, because the second page may already
        // be in by the time the wait checks.
        waitUntil { rv.adapter!!.itemCount >= 20 && titles(rv).isNotEmpty() }
        // Every laid-out row carries the key, so the search excludes every other offer on the
        // server.
        assertTrue(titles(rv).all { it.startsWith(key) })
        // the second page (one row) comes in when the list reaches the end of the first
        rv.scrollToPosition(19)
        waitUntil { rv.adapter!!.itemCount == 21 }

        // pull to refresh asks again and shows what was added meanwhile
        offer(token, "$key-new")
        val swipe = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshInfoList)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Time order puts the newest offer first, so the added one rises to the top once the
        // refresh is answered.
        waitUntil { titles(rv).firstOrNull() == "$key-new" }
        rv.scrollToPosition(19)
        // The refresh starts again from page one, so reaching row 19 loads the rest: 21 plus the
        // new one makes 22.
        waitUntil { rv.adapter!!.itemCount == 22 }
    }

    @Test
    fun categoryTabsSortAndFilter() {
        val key = "T2筛选" + System.nanoTime()
        val token = seller("13920000012").token!!
        offer(token, "$key-a", price = "30.00")
        offer(token, "$key-b", price = "10.00", supplyType = 2, madein = "山东", stockAddress = "天津港")
        // Each step keeps a different subset: c is the only beef, b is the only futures offer from
        // 山东 stored at 天津港, and the prices 10, 20 and 30 sort as b, c, a.
        offer(token, "$key-c", category = "牛肉", price = "20.00", supplyType = 2, madein = "山东")

        val view = listSearching(key)
        val rv = view.findViewById<RecyclerView>(R.id.rvInfo)
        waitUntil { titles(rv).size == 3 }

        view.findViewById<View>(R.id.tvPrice).performClick()
        // Ascending by price: 10 for b, 20 for c, 30 for a.
        waitUntil { titles(rv) == listOf("$key-b", "$key-c", "$key-a") }

        view.findViewById<View>(R.id.tvInfoDetailCategoryCattle).performClick()
        waitUntil { titles(rv) == listOf("$key-c") }
        view.findViewById<View>(R.id.tvInfoDetailCategoryAll).performClick()
        waitUntil { titles(rv).size == 3 }

        // filter dialog: futures from 山东 stored at 天津
        view.findViewById<View>(R.id.clInfoDetailFilter).performClick()
        // Opening the filter shows the mask over the list, and OK hides it again.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.clMask).visibility)
        view.findViewById<View>(R.id.tvInfoDetailSupplyTypeFutures).performClick()
        view.findViewById<EditText>(R.id.etInfoDetailMadeIn).setText("山东")
        view.findViewById<EditText>(R.id.etInfoDetailStockAddress).setText("天津")
        view.findViewById<View>(R.id.tvInfoDetailOk).performClick()
        assertEquals(View.GONE, view.findViewById<View>(R.id.clMask).visibility)
        // The filter 天津 matches the stored 天津港, so a part of the stock address is enough to match.
        waitUntil { titles(rv) == listOf("$key-b") }

        // Reset goes back to time order (and clears the key); then the price tab sorts by price again,
        // and the list of the query before is no longer observed.
        view.findViewById<View>(R.id.clInfoDetailFilter).performClick()
        view.findViewById<View>(R.id.tvInfoDetailReset).performClick()
        view.findViewById<EditText>(R.id.etInfoListSearchKey).apply {
            setText(key)
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        // Posted in the order a, b, c, the offers come back newest first as c, b, a.
        waitUntil { titles(rv) == listOf("$key-c", "$key-b", "$key-a") }
        val query = InfoListFragment::class.java.getDeclaredField("infoViewModel").apply { isAccessible = true }
        // The view model in use before the price tab is clicked is kept, so the test can check
        // that it has been left behind.
        val before = query.get(FragmentManager.findFragment(view)) as InfoViewModel
        view.findViewById<View>(R.id.tvPrice).performClick()
        // The check runs right after the click, so the fragment must remove its observer from the
        // old query's LiveData at once, not on a later frame.
        assertFalse(before.info().hasObservers())
        waitUntil { titles(rv) == listOf("$key-b", "$key-c", "$key-a") }
    }
}
