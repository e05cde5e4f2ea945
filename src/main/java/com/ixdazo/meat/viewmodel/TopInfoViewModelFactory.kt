package com.ixdazo.meat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixdazo.meat.model.MeatListReqModel

/**
 * The top list's data source builds its own request, so the model is not passed on.
 */
class TopInfoViewModelFactory(meatListReqModel: MeatListReqModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return TopInfoViewModel() as T
    }
}
