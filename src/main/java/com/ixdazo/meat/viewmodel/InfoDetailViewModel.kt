/*
 * Loads one offer's details. one passes the id and the optional login token to its repository, and
 * the answer, which may be null, arrives through infoDetail.
 */
package com.ixdazo.meat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixdazo.meat.model.MeatRespModel
import com.ixdazo.meat.repository.InfoDetailRepository

/**
 * 信息详情
 */
class InfoDetailViewModel : ViewModel() {
    private val infoDetailRepository = InfoDetailRepository()

    val infoDetail: LiveData<MeatRespModel?> = infoDetailRepository.data

    fun one(id: String, token: String?) {
        infoDetailRepository.get(id, token)
    }
}
