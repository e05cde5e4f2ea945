package com.ixdazo.meat.repository;

import com.ixdazo.meat.model.CategoryRespModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.repository.request.ApiClient;
import com.ixdazo.meat.repository.request.InfoRequest;

import d.n.s;

import i.b;
import i.d_2;
import i.n;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InfoCategoryRepository {

    public final s<Map<String, String>> data = new s<>();

    /**
     * Maps category name to id, keeping server order.
     */
    public final s<Map<String, String>> getData() {
        return data;
    }

    public final void get() {
        ApiClient.ApiClientInstance_2.getInstance().b(InfoRequest.class)
                .category()
                .A(new d_2<ResultModel<List<CategoryRespModel>>>() {
                   public void onResponse(b<ResultModel<List<CategoryRespModel>>> call, n<ResultModel<List<CategoryRespModel>>> response) {
                       Map<String, String> map;
                       if (response != null && response.b()) {
                           ResultModel<List<CategoryRespModel>> result = response.b;
                           // Only status 0 publishes; any other outcome leaves the previous map
                           // unchanged.
                           if (result != null && result.getStatus() == 0) {
                               s<Map<String, String>> sVar = InfoCategoryRepository.this.getData();
                               List<CategoryRespModel> data = result.getData();
                               if (data != null) {
                                   int capacity = d.x.s.z0(d.x.s.m(data, 10));
                                   // The map's initial capacity never goes below 16.
                                   Map<String, String> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                                   for (CategoryRespModel item : data) {
                                       // Duplicate names keep their first position but take the id
                                       // of the last entry with that name.
                                       linkedHashMap.put(item.getName(), item.getId());
                                   }
                                   map = linkedHashMap;
                               } else {
                                   // A missing list is published as null, not as an empty map.
                                   map = null;
                               }
                               sVar.j(map);
                           }
                       }
                   }

                    public void onFailure(b<ResultModel<List<CategoryRespModel>>> call, Throwable t) {
                    }

                });
    }

}
