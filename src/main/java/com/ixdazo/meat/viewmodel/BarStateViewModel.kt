package com.ixdazo.meat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 底部导航状态
 */
class BarStateViewModel : ViewModel() {
    /**
     * Index of the bottom tab to switch to.
     */
    val bottomBarSelect: MutableLiveData<Int> = MutableLiveData()

    /**
     * 隐藏标题栏. No host screen observes a bar state, so this changes nothing.
     */
    fun hide() {
    }
}
