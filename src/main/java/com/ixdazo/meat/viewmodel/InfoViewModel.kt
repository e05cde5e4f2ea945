/*
 * Holds the paged offer list for one fixed request, read from a MeatListDataSource in pages of 20.
 */
package com.ixdazo.meat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ixdazo.meat.model.MeatListReqModel
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.repository.datasource.MeatListDataSource

/**
 * 信息列表
 */
class InfoViewModel(meatListReqModel: MeatListReqModel) : ViewModel() {
    /**
     * Built once at construction, so the request cannot change for this instance.
     */
    private val list: LiveData<PagedList<MeatListRespModel>> = pagedOffers(MeatListDataSource(meatListReqModel), 20)

    fun info(): LiveData<PagedList<MeatListRespModel>> {
        return list
    }
}
