package com.ixdazo.meat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.utils.Cache

/**
 * Cache key of the stored login, kept as JSON text because Cache persists toString().
 */
private const val CK_AUTH = "com.ixdazo.meat.Auth"

/**
 * 登录状态
 *
 * Each activity gets its own instance, so the stored login is read on construction. A logged-out
 * state is a LoginRespModel with a null token, never null.
 */
class AuthStateViewModel : ViewModel() {
    val auth: MutableLiveData<LoginRespModel> = MutableLiveData()

    init {
        reload()
    }

    /**
     * 保存登录信息
     */
    fun write() {
        Cache.put(CK_AUTH, Gson().toJson(auth.value), true)
    }

    /**
     * 重新载入登录信息
     */
    fun reload() {
        val json = Cache.get(CK_AUTH) as String?
        auth.value = if (json == null) {
            LoginRespModel(null, null, null, null, false, null, null)
        } else {
            Gson().fromJson(json, LoginRespModel::class.java)
        }
    }
}
