package com.ixdazo.meat.repository;

import com.ixdazo.meat.model.MeatReqModel;
import com.ixdazo.meat.model.MeatRespModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.repository.request.ApiClient;
import com.ixdazo.meat.repository.request.InfoRequest;

import d.n.s;

import f.p.c.g_2;

import i.b;
import i.d_2;
import i.n;

public final class InfoDetailRepository {

    public final s<MeatRespModel> data = new s<>();

    public final s<MeatRespModel> getData() {
        return data;
    }

    /**
     * id must be non-null; authorization is passed through unchanged.
     */
    public final void get(String id, String authorization) {
        if (id == null) {
            g_2.f("id");
            throw null;
        }
        ApiClient.ApiClientInstance_2.getInstance().b(InfoRequest.class)
                .one(new MeatReqModel(id), authorization)
                .A(new d_2<ResultModel<MeatRespModel>>() {
                    public void onResponse(b<ResultModel<MeatRespModel>> call, n<ResultModel<MeatRespModel>> response) {
                        if (response != null && response.b()) {
                            ResultModel<MeatRespModel> result = response.b;
                            // A status-0 result is published even when its data is null; any other
                            // outcome leaves the previous value in place.
                            if (result != null && result.getStatus() == 0) {
                                InfoDetailRepository.this.getData().j(result.getData());
                            }
                        }
                    }

                    // Failures are ignored and publish nothing.
                    public void onFailure(b<ResultModel<MeatRespModel>> call, Throwable t) {
                    }

                });
    }

}
