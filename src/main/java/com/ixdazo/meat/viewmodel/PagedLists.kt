package com.ixdazo.meat.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.repository.datasource.PageDataSourceFactory

/**
 * The offers of [source] page by page. The first load is exactly one page, because the data
 * sources offer page 2 after it.
 */
internal fun pagedOffers(
    source: PageKeyedDataSource<Int, MeatListRespModel>,
    pageSize: Int
): LiveData<PagedList<MeatListRespModel>> = LivePagedListBuilder(
    PageDataSourceFactory(source),
    PagedList.Config.Builder()
        .setPageSize(pageSize)
        .setInitialLoadSizeHint(pageSize)
        .build()
).build()
