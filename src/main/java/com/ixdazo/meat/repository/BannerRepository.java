package com.ixdazo.meat.repository;

import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.model.TrendMapReqModel;
import com.ixdazo.meat.model.TrendMapRespModel;
import com.ixdazo.meat.repository.request.ApiClient;
import com.ixdazo.meat.repository.request.StatisticsRequest;

import d.n.s;

import f.p.c.g_2;

import i.b;
import i.d_2;
import i.n;

import java.util.ArrayList;
import java.util.List;

public final class BannerRepository {

    public final s<List<String>> data = new s<>();

    /**
     * The list holds each banner's picture, in server order; it stays unset until the first
     * successful fetch.
     */
    public final s<List<String>> getData() {
        return data;
    }

    public final void fetch(TrendMapReqModel param) {
        if (param == null) {
            g_2.f("param");
            throw null;
        }
        ApiClient.ApiClientInstance_2.getInstance().b(StatisticsRequest.class)
                .getTrendMap(param)
                .A(new d_2<ResultModel<List<TrendMapRespModel>>>() {
                   public void onResponse(b<ResultModel<List<TrendMapRespModel>>> call, n<ResultModel<List<TrendMapRespModel>>> response) {
                       List<String> list;
                       // Only a successful response with status 0 updates data; failures and
                       // non-zero statuses leave the last published list in place.
                       if (response != null && response.b()) {
                           ResultModel<List<TrendMapRespModel>> result = response.b;
                           if (result != null && result.getStatus() == 0) {
                               s<List<String>> sVar = BannerRepository.this.getData();
                               List<TrendMapRespModel> data = result.getData();
                               // A missing data list is published as null, not as an empty list.
                               if (data == null) {
                                   list = null;
                               } else {
                                   ArrayList<String> arrayList = new ArrayList<>(d.x.s.m(data, 10));
                                   for (TrendMapRespModel item : data) {
                                       arrayList.add(item.getPic());
                                   }
                                   list = arrayList;
                               }
                               sVar.j(list);
                           }
                       }
                   }

                    // Network failures are ignored, so observers see no change.
                    public void onFailure(b<ResultModel<List<TrendMapRespModel>>> call, Throwable t) {
                    }

                });
    }

}
