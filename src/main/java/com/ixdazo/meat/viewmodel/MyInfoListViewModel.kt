package com.ixdazo.meat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.ixdazo.meat.model.MeatListReqModel
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.repository.datasource.MyMeatListDataSource
import com.ixdazo.meat.repository.datasource.PageDataSourceFactory

/**
 * 我的信息列表
 *
 * The first load must be exactly one page, because MyMeatListDataSource offers page 2 after it.
 */
class MyInfoListViewModel(meatListReqModel: MeatListReqModel, token: String) : ViewModel() {
    val data: LiveData<PagedList<MeatListRespModel>> = LivePagedListBuilder(
        PageDataSourceFactory(MyMeatListDataSource(meatListReqModel, token)),
        PagedList.Config.Builder()
            .setPageSize(10)
            .setInitialLoadSizeHint(10)
            .build()
    ).build()
}
