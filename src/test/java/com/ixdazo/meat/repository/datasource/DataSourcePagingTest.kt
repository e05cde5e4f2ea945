/*
 * Checks the page keys that the three list data sources hand to the paging library, using six
 * offers this test posts under one seller. The server's newest-first order for those offers is
 * fetched once, and every expected page is a slice of it. The helpers initial and adjacent call
 * loadInitial, loadAfter or loadBefore with a hand-made callback, turn its result into a Page, and
 * use waitUntil to wait until a callback has set it.
 */
package com.ixdazo.meat.repository.datasource

import androidx.paging.PageKeyedDataSource
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.addOffer
import com.ixdazo.meat.api
import com.ixdazo.meat.model.MeatListReqModel
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.repository.request.InfoRequest
import com.ixdazo.meat.seller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DataSourcePagingTest : AppTestBase() {

    /** What a load handed back: the page's names, and the previous and next keys. */
    private data class Page(val names: List<String>, val prev: Int?, val next: Int?)

    /**
     * Both onResult overloads record the same Page, since a source may call either; position and
     * total count are dropped.
     */
    private fun initial(source: PageKeyedDataSource<Int, MeatListRespModel>, size: Int): Page {
        var page: Page? = null
        source.loadInitial(LoadInitialParams(size, false), object : PageKeyedDataSource.LoadInitialCallback<Int, MeatListRespModel>() {
            override fun onResult(data: List<MeatListRespModel>, position: Int, totalCount: Int, previousPageKey: Int?, nextPageKey: Int?) {
                page = Page(data.map { it.name }, previousPageKey, nextPageKey)
            }

            override fun onResult(data: List<MeatListRespModel>, previousPageKey: Int?, nextPageKey: Int?) {
                page = Page(data.map { it.name }, previousPageKey, nextPageKey)
            }
        })
        waitUntil { page != null }
        return page!!
    }

    /** A page after (or, with [before], before) [key]; null when the source hands nothing back. */
    private fun adjacent(source: PageKeyedDataSource<Int, MeatListRespModel>, key: Int, size: Int, before: Boolean = false): Page? {
        var page: Page? = null
        val callback = object : PageKeyedDataSource.LoadCallback<Int, MeatListRespModel>() {
            override fun onResult(data: List<MeatListRespModel>, adjacentPageKey: Int?) {
                // The one key a load after or before hands back goes into next, and prev stays
                // null.
                page = Page(data.map { it.name }, null, adjacentPageKey)
            }
        }
        // No page before is expected, so there is no wait: the result is null unless the callback
        // ran during the call.
        if (before) {
            source.loadBefore(LoadParams(key, size), callback)
            return page
        }
        source.loadAfter(LoadParams(key, size), callback)
        waitUntil { page != null }
        return page
    }

    @Test
    fun pageKeysOfTheThreeSources() {
        // The nanoTime suffix keeps the name filter from matching offers from other runs.
        val key = "T2页键" + System.nanoTime()
        val token = seller("13920000051").token!!
        val names = (1..6).map { "$key-$it" }.onEach { addOffer(token, it) }
        val newestFirst = api<InfoRequest>().list(MeatListReqModel(name = key, pageSize = 6)).execute()
            .body()!!.data.list.map { it.name }
        // Compared sorted, this checks only that the filter finds these six offers and no others.
        assertEquals(names.sorted(), newestFirst.sorted())

        // the list: first page, next key 2, 3, then none after an exactly full last page; nothing before
        val all = MeatListDataSource(MeatListReqModel(name = key))
        // Keys are page numbers: the first page of 2 points to page 2, and page 2 points to page
        // 3.
        assertEquals(Page(newestFirst.subList(0, 2), null, 2), initial(all, 2))
        assertEquals(Page(newestFirst.subList(2, 4), null, 3), adjacent(all, 2, 2))
        assertEquals(Page(newestFirst.subList(4, 6), null, null), adjacent(all, 3, 2))
        assertNull(adjacent(all, 2, 2, before = true))

        // my offers: one full page is the last; a short last page ends the paging
        assertEquals(Page(newestFirst, null, null), initial(MyMeatListDataSource(MeatListReqModel(), token), 6))
        // The request has no name filter, so these pages match newestFirst only while this seller
        // owns no other offers; size 4 splits the six offers into pages of 4 and 2.
        val mine = MyMeatListDataSource(MeatListReqModel(), token)
        assertEquals(Page(newestFirst.subList(0, 4), null, 2), initial(mine, 4))
        assertEquals(Page(newestFirst.subList(4, 6), null, null), adjacent(mine, 2, 4))
        assertNull(adjacent(mine, 2, 4, before = true))

        // the top list: the server's first page whatever size is asked, and no page before or after
        val topNames = api<InfoRequest>().list(MeatListReqModel()).execute().body()!!.data.list.map { it.name }
        val top = TopMeatListDataSource()
        assertEquals(Page(topNames, null, null), initial(top, 3))
        assertNull(adjacent(top, 2, 3, before = true))
        var after = false
        top.loadAfter(LoadParams(2, 3), object : PageKeyedDataSource.LoadCallback<Int, MeatListRespModel>() {
            override fun onResult(data: List<MeatListRespModel>, adjacentPageKey: Int?) {
                after = true
            }
        })
        // The flag is read straight after loadAfter returns, so it shows only that no result came
        // during the call.
        assertEquals(false, after)
    }
}
