/*
 * Loads banner picture addresses. fetch sends the request through the shared API client's
 * StatisticsRequest service, and the asynchronous callback reduces each returned item to its
 * picture string and posts that list into the data LiveData that observers read. Only an HTTP
 * success whose body has status 0 updates the value. Anything else, including a network failure,
 * leaves the last value in place.
 */
package com.ixdazo.meat.repository;

import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.model.TrendMapReqModel;
import com.ixdazo.meat.model.TrendMapRespModel;
import com.ixdazo.meat.repository.request.ApiClient;
import com.ixdazo.meat.repository.request.StatisticsRequest;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public final class BannerRepository {

    /**
     * Holds the latest picture list; it stays unset until the first accepted response, and it
     * becomes null when an accepted response carries no data.
     */
    public final MutableLiveData<List<String>> data = new MutableLiveData<>();

    public final MutableLiveData<List<String>> getData() {
        return data;
    }

    public final void fetch(TrendMapReqModel param) {
        if (param == null) {
            Intrinsics.checkNotNullParameter(null, "param");
            throw null;
        }
        // The call is asynchronous, so fetch returns before data changes.
        ApiClient.companion.getInstance().create(StatisticsRequest.class)
                .getTrendMap(param)
                .enqueue(new Callback<ResultModel<List<TrendMapRespModel>>>() {
                   public void onResponse(Call<ResultModel<List<TrendMapRespModel>>> call, Response<ResultModel<List<TrendMapRespModel>>> response) {
                       List<String> list;
                       if (response != null && response.isSuccessful()) {
                           ResultModel<List<TrendMapRespModel>> result = response.body();
                           if (result != null && result.getStatus() == 0) {
                               List<TrendMapRespModel> data = result.getData();
                               if (data == null) {
                                   list = null;
                               } else {
                                   // Keeps response order with one entry per item: three items
                                   // give a three-element list of their pic values.
                                   ArrayList<String> arrayList = new ArrayList<>(data.size());
                                   for (TrendMapRespModel item : data) {
                                       arrayList.add(item.getPic());
                                   }
                                   list = arrayList;
                               }
                               BannerRepository.this.getData().setValue(list);
                           }
                       }
                   }

                    public void onFailure(Call<ResultModel<List<TrendMapRespModel>>> call, Throwable t) {
                    }

                });
    }

}
