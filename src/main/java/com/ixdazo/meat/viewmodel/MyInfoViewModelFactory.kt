/*
 * Supplies the request and token that MyInfoListViewModel's constructor needs. Every requested
 * class gets that ViewModel, built from the stored arguments.
 */
package com.ixdazo.meat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixdazo.meat.model.MeatListReqModel

class MyInfoViewModelFactory(private val meatListReqModel: MeatListReqModel, private val token: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return MyInfoListViewModel(meatListReqModel, token) as T
    }
}
