package com.ixdazo.meat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixdazo.meat.utils.Cache

/**
 * Cache key that is present once the privacy consent was stored.
 */
private const val CK_RUN_STATE = "com.ixdazo.meat.RunState"

/**
 * 运行状态
 *
 * Starts at AD_FIRST (privacy consent) until writeState() stored the consent, at AD after that.
 */
class RunStateViewModel : ViewModel() {
    enum class RunState { AD, AD_FIRST, NORMAL }

    val runState: MutableLiveData<RunState> =
        MutableLiveData(if (Cache.exist(CK_RUN_STATE)) RunState.AD else RunState.AD_FIRST)

    fun writeState() {
        Cache.put(CK_RUN_STATE, runState.value, true)
    }
}
