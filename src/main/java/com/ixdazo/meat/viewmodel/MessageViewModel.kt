/*
 * Supplies a message list to the UI from a local Room database named "meat-info" and from a server
 * request. getList reads every stored message on the IO dispatcher and posts the result. load asks
 * the server for messages since a start time and replaces the list only on a successful reply with
 * status 0. insert stores a message without refreshing messages, so callers call getList again to
 * see it. The database lives as long as the view model.
 */
package com.ixdazo.meat.viewmodel

import android.app.Application
import androidx.room.Room

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.ixdazo.meat.model.MessageReqModel
import com.ixdazo.meat.model.MessageRespModel
import com.ixdazo.meat.model.ResultModel
import com.ixdazo.meat.repository.datasource.AppDatabase
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.SystemRequest

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MessageViewModel(application: Application): AndroidViewModel(application) {
    private val db: AppDatabase = Room.databaseBuilder(application, AppDatabase::class.java, "meat-info").build()

    val messages: MutableLiveData<List<MessageRespModel>> = MutableLiveData()
    val done: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }
    /** The database opened for this view model closes with it. */
    override fun onCleared() {
        super.onCleared()
        db.close()
    }

    fun getList() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs off the main thread, where setting value
            // directly is not allowed.
            messages.postValue(db.messageDao().getList())
        }
    }
    fun insert(_messages: MessageRespModel){
        viewModelScope.launch(Dispatchers.IO) {
            db.messageDao().insertAll(_messages)
        }
    }

    /**
     * The server result goes only to messages and is not saved to the database.
     */
    fun load(startTime: String) {
        // 请求网络数据
        ApiClient.companion.instance
            .create(SystemRequest::class.java)
            .getMessages(MessageReqModel(startTime)).enqueue(object : Callback<ResultModel<List<MessageRespModel>>> {
                // A network failure leaves messages unchanged and reports nothing.
                override fun onFailure(call: Call<ResultModel<List<MessageRespModel>>>, t: Throwable) {
                }

                override fun onResponse(call: Call<ResultModel<List<MessageRespModel>>>, response: Response<ResultModel<List<MessageRespModel>>>?) {
                    if (response != null && response.isSuccessful) {
                        val ms = response.body() as ResultModel<List<MessageRespModel>>

                        // Any other status leaves the current list in place.
                        if (ms.status == 0) {
                            messages.value = ms.data
                        }
                    }
                }

            })
    }
}
