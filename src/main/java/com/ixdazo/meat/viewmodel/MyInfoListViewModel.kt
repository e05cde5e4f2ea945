/*
 * Pages the user's own offers, ten per page, from a MyMeatListDataSource given the request and the
 * login token at construction.
 */
package com.ixdazo.meat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ixdazo.meat.model.MeatListReqModel
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.repository.datasource.MyMeatListDataSource

/**
 * 我的信息列表
 */
class MyInfoListViewModel(meatListReqModel: MeatListReqModel, token: String) : ViewModel() {
    val data: LiveData<PagedList<MeatListRespModel>> = pagedOffers(MyMeatListDataSource(meatListReqModel, token), 10)
}
