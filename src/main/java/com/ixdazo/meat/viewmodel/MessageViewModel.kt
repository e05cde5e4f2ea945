package com.ixdazo.meat.viewmodel

import android.app.Application
import androidx.room.Room

import c.a.j0

import com.ixdazo.meat.model.MessageReqModel
import com.ixdazo.meat.model.MessageRespModel
import com.ixdazo.meat.model.ResultModel
import com.ixdazo.meat.repository.datasource.AppDatabase
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.SystemRequest

import d.a.d_2
import d.n.a
import d.n.s

import i.b
import i.n

class MessageViewModel(application: Application): a(application) {
    /**
     * Each view model builds its own database instance named "meat-info".
     */
    private val db: AppDatabase = Room.databaseBuilder(application, AppDatabase::class.java, "meat-info").build()

    val messages: s<List<MessageRespModel>> = s()
    val done: s<Boolean> = s<Boolean>().apply {
        j(false)
    }
    fun getList() {
        d.x.s.t0(d_2.S(this), j0.b_3) {
            messages.j(db.messageDao().getList())
        }
    }
    fun insert(_messages: MessageRespModel){
        d.x.s.t0(d_2.S(this), j0.b_3) {
            db.messageDao().insertAll(_messages)
        }
    }

    fun load(startTime: String) {
        // 请求网络数据
        ApiClient.ApiClientInstance.getInstance()
            .b(SystemRequest::class.java)
            .getMessages(MessageReqModel(startTime)).A(object : i.d<ResultModel<List<MessageRespModel>>> {
                override fun onFailure(call: b<ResultModel<List<MessageRespModel>>>, t: Throwable) {
                }

                override fun onResponse(call: b<ResultModel<List<MessageRespModel>>>, response: n<ResultModel<List<MessageRespModel>>>?) {
                    // Messages are updated only when b() holds and the status is 0. Any other
                    // response leaves messages unchanged.
                    if (response != null && response.b()) {
                        val ms = response.b as ResultModel<List<MessageRespModel>>

                        if (ms.status == 0) {
                            // The server list replaces messages here and is not written to the
                            // database.
                            messages.j(ms.data)
                        }
                    }
                }

            })
    }
}
