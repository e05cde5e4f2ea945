package com.ixdazo.meat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 发布/修改信息, shared by PublishActivity and PublishFragment.
 */
class ModifyInfoViewModel : ViewModel() {
    enum class BACK { NORMAL, CANCEL, OK }

    /**
     * Id of the offer being edited; null means a new offer.
     */
    val data: MutableLiveData<String?> = MutableLiveData()
    val back: MutableLiveData<BACK> = MutableLiveData()
}
