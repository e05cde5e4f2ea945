package com.ixdazo.meat.fragment

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.adapter.ImagePageAdapter
import com.ixdazo.meat.addOffer
import com.ixdazo.meat.api
import com.ixdazo.meat.model.MeatListReqModel
import com.ixdazo.meat.model.TrendMapReqModel
import com.ixdazo.meat.repository.request.InfoRequest
import com.ixdazo.meat.repository.request.StatisticsRequest
import com.ixdazo.meat.seller
import com.ixdazo.meat.startMain
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeFragmentTest : AppTestBase() {

    private fun trendPics(cycle: Int): List<String> {
        val pork = api<InfoRequest>().category().execute().body()!!.data.first { it.name == "猪肉" }.id
        return api<StatisticsRequest>().getTrendMap(TrendMapReqModel(cycle, "全国", pork, ""))
            .execute().body()!!.data.map { it.pic }
    }

    /** Titles of the rows laid out in the list, top down (rows on their way out left aside). */
    private fun titles(rv: RecyclerView) = (0 until rv.adapter!!.itemCount)
        .mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tvTitle)?.text?.toString() }

    @Test
    fun bannerTopOffersAndSearchIntoTheList() {
        val key = "T2首页" + System.nanoTime()
        addOffer(seller("13920000001").token!!, key)

        val main = startMain()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().requireView()

        // the week banner (the default tab) from the server, then the day banner on tapping the day tab
        val banner = home.findViewById<ViewPager>(R.id.vpBanner)
        val week = trendPics(2)
        waitUntil { (banner.adapter as ImagePageAdapter?)?.images == week }
        assertEquals(View.VISIBLE, banner.visibility)
        home.findViewById<View>(R.id.clHomeFragmentDay).performClick()
        val day = trendPics(1)
        waitUntil { (banner.adapter as ImagePageAdapter?)?.images == day }

        // the server's top offers, newest (ours) first
        val top = api<InfoRequest>().list(MeatListReqModel()).execute().body()!!.data.list.map { it.name }
        val rvTop = home.findViewById<RecyclerView>(R.id.rvTopInfo)
        waitUntil { rvTop.adapter!!.itemCount == top.size && titles(rvTop).let { it.isNotEmpty() && it == top.take(it.size) } }
        assertEquals(key, top[0])

        // IME search: the list tab opens with the key and shows only the matching offer
        val search = home.findViewById<EditText>(R.id.etToSearchKey)
        search.setText(key)
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { main.findViewById<ViewPager>(R.id.vpContent).currentItem == 2 }
        assertEquals("", search.text.toString())
        val list = main.supportFragmentManager.fragments.filterIsInstance<InfoListFragment>().single().requireView()
        assertEquals(key, list.findViewById<EditText>(R.id.etInfoListSearchKey).text.toString())
        val rvInfo = list.findViewById<RecyclerView>(R.id.rvInfo)
        waitUntil { titles(rvInfo) == listOf(key) }

        // one auto-advance loop, for the latest banner list; none while the view is gone, one again with a new view
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        fun loops(): Int {
            shadowOf(Looper.getMainLooper()).idle()
            return fragment.mainScope.coroutineContext[Job]!!.children.count { it.isActive }
        }
        assertEquals(1, loops())
        main.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        assertEquals(0, loops())
        main.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        waitUntil { loops() == 1 }
    }
}
