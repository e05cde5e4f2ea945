package com.ixdazo.meat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.ixdazo.meat.model.MeatListReqModel
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.repository.datasource.MeatListDataSource
import com.ixdazo.meat.repository.datasource.PageDataSourceFactory

/**
 * 信息列表
 *
 * The first load must be exactly one page, because MeatListDataSource offers page 2 after it.
 */
class InfoViewModel(meatListReqModel: MeatListReqModel) : ViewModel() {
    private val list: LiveData<PagedList<MeatListRespModel>> = LivePagedListBuilder(
        PageDataSourceFactory(MeatListDataSource(meatListReqModel)),
        PagedList.Config.Builder()
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .build()
    ).build()

    fun info(): LiveData<PagedList<MeatListRespModel>> {
        return list
    }
}
