/*
 * Loads one detail record by id: get wraps the id in a MeatReqModel, sends it with the
 * authorization value through InfoRequest, and the asynchronous callback stores the record in the
 * data LiveData. Only a successful HTTP response with status 0 updates the value, and failures
 * leave it unchanged.
 */
package com.ixdazo.meat.repository;

import com.ixdazo.meat.model.MeatReqModel;
import com.ixdazo.meat.model.MeatRespModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.repository.request.ApiClient;
import com.ixdazo.meat.repository.request.InfoRequest;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InfoDetailRepository {

    public final MutableLiveData<MeatRespModel> data = new MutableLiveData<>();

    public final MutableLiveData<MeatRespModel> getData() {
        return data;
    }

    public final void get(String id, String authorization) {
        // id must be non-null; a null id fails here before any request is made.
        if (id == null) {
            Intrinsics.checkNotNullParameter(null, "id");
            throw null;
        }
        ApiClient.companion.getInstance().create(InfoRequest.class)
                .one(new MeatReqModel(id), authorization)
                .enqueue(new Callback<ResultModel<MeatRespModel>>() {
                    public void onResponse(Call<ResultModel<MeatRespModel>> call, Response<ResultModel<MeatRespModel>> response) {
                        if (response != null && response.isSuccessful()) {
                            ResultModel<MeatRespModel> result = response.body();
                            if (result != null && result.getStatus() == 0) {
                                // The record is published as returned, so a null data field sets
                                // the LiveData to null.
                                InfoDetailRepository.this.getData().setValue(result.getData());
                            }
                        }
                    }

                    public void onFailure(Call<ResultModel<MeatRespModel>> call, Throwable t) {
                    }

                });
    }

}
