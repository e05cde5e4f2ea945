package com.ixdazo.meat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 登录结果, sent by the login fragments to their activity.
 */
class LoginControllerViewModel : ViewModel() {
    enum class State { RESULT_OK, RESULT_CANCLE }

    val state: MutableLiveData<State> = MutableLiveData()
}
