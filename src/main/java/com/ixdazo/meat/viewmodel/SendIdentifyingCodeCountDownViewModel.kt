package com.ixdazo.meat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 验证码发送倒数计时
 */
class SendIdentifyingCodeCountDownViewModel : ViewModel() {
    val timer: MutableLiveData<Int> = MutableLiveData<Int>().apply{
        value = 60
    }
    val bStart : MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply{
        value = false
    }

    /** The running countdown; start and stop cancel it, so only one loop ever counts. */
    private var countDown: Job? = null

    fun start() {
        countDown?.cancel()
        countDown = viewModelScope.launch {
            timer.value = 60
            bStart.value = true
            // The loop counts down to 0 from 60, set just above, so every send gets the full countdown.
            while (timer.value!! > 0) {
                delay(1000L)
                timer.value = timer.value!! - 1
            }
            bStart.value = false
        }
    }
    fun stop() {
        countDown?.cancel()
        bStart.value = false
        timer.value = 60
    }
}
