/*
 * Lets ViewModelProvider build an InfoViewModel, whose constructor needs a request and so cannot
 * come from the default factory.
 */
package com.ixdazo.meat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixdazo.meat.model.MeatListReqModel

class InfoViewModelFactory(private val meatListReqModel: MeatListReqModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return InfoViewModel(meatListReqModel) as T
    }
}
