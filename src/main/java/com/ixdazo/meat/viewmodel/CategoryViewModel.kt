/*
 * Republishes the category name-to-id map of its own InfoCategoryRepository. get asks the
 * repository to load, and the map arrives through infoDetail.
 */
package com.ixdazo.meat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixdazo.meat.repository.InfoCategoryRepository

/**
 * 信息分类
 */
class CategoryViewModel : ViewModel() {
    private val infoCategoryRepository = InfoCategoryRepository()

    /**
     * Category name to id.
     */
    val infoDetail: LiveData<Map<String, String>> = infoCategoryRepository.data

    fun get() {
        infoCategoryRepository.get()
    }
}
