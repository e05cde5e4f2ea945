/*
 * Fetches the info categories and publishes them as a name-to-id map in the data LiveData; get
 * starts the asynchronous request and the callback builds the map. Responses that fail at HTTP
 * level, lack a body or carry a non-zero status are ignored, as are network failures, so observers
 * keep the previous map.
 */
package com.ixdazo.meat.repository;

import com.ixdazo.meat.model.CategoryRespModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.repository.request.ApiClient;
import com.ixdazo.meat.repository.request.InfoRequest;

import androidx.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InfoCategoryRepository {

    public final MutableLiveData<Map<String, String>> data = new MutableLiveData<>();

    public final MutableLiveData<Map<String, String>> getData() {
        return data;
    }

    public final void get() {
        ApiClient.companion.getInstance().create(InfoRequest.class)
                .category()
                .enqueue(new Callback<ResultModel<List<CategoryRespModel>>>() {
                   public void onResponse(Call<ResultModel<List<CategoryRespModel>>> call, Response<ResultModel<List<CategoryRespModel>>> response) {
                       Map<String, String> map;
                       if (response != null && response.isSuccessful()) {
                           ResultModel<List<CategoryRespModel>> result = response.body();
                           if (result != null && result.getStatus() == 0) {
                               List<CategoryRespModel> data = result.getData();
                               if (data != null) {
                                   // Sizes the map to hold every entry without rehashing at a 0.75
                                   // load factor: 20 items give (int)(20 / 0.75 + 1) = 27, while 2
                                   // items give 3, which the next line raises to 16.
                                   int capacity = data.size() < 3 ? data.size() + 1 : (int) (data.size() / 0.75F + 1.0F);
                                   Map<String, String> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                                   for (CategoryRespModel item : data) {
                                       // A repeated name overwrites the earlier id but keeps its
                                       // first position in the iteration order.
                                       linkedHashMap.put(item.getName(), item.getId());
                                   }
                                   map = linkedHashMap;
                               } else {
                                   map = null;
                               }
                               InfoCategoryRepository.this.getData().setValue(map);
                           }
                       }
                   }

                    public void onFailure(Call<ResultModel<List<CategoryRespModel>>> call, Throwable t) {
                    }

                });
    }

}
