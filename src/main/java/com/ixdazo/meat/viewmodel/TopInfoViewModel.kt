/*
 * Holds the home page's recommended offers as one LiveData PagedList from a TopMeatListDataSource,
 * built once at construction with a page size of 20.
 */
package com.ixdazo.meat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.repository.datasource.TopMeatListDataSource

/**
 * 首页推荐信息: one unpaged list.
 */
class TopInfoViewModel : ViewModel() {
    private val list: LiveData<PagedList<MeatListRespModel>> = pagedOffers(TopMeatListDataSource(), 20)

    fun info(): LiveData<PagedList<MeatListRespModel>> {
        return list
    }
}
