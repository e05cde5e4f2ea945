/*
 * Exposes the trend-map picture URLs from a BannerRepository it creates. fetch hands the request
 * to the repository, and the results arrive through banneres.
 */
package com.ixdazo.meat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixdazo.meat.model.TrendMapReqModel
import com.ixdazo.meat.repository.BannerRepository

/**
 * 首页走势图横幅
 */
class BannerViewModel : ViewModel() {
    private val bannerRepository = BannerRepository()

    /**
     * Picture URLs of the trend maps.
     */
    val banneres: LiveData<List<String>> = bannerRepository.data

    fun fetch(param: TrendMapReqModel) {
        bannerRepository.fetch(param)
    }
}
