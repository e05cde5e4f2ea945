package com.ixdazo.meat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 信息列表查询条件, shared by Home and the offer list.
 */
class SearchKeyViewModel : ViewModel() {
    val searchKey: MutableLiveData<String> = MutableLiveData()
    val reload: MutableLiveData<Boolean> = MutableLiveData()
    val filterDialogVisibility: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * "time" or "price"
     */
    val sort: MutableLiveData<String> = MutableLiveData("time")
    val category: MutableLiveData<String> = MutableLiveData("全部")
    /**
     * 1 = spot, 2 = futures, null = all
     */
    val supplyType: MutableLiveData<Int?> = MutableLiveData()
    val filterIconActive: MutableLiveData<Boolean> = MutableLiveData()
}
