package com.ixdazo.meat.repository.datasource;

import com.ixdazo.meat.model.MeatListReqModel;
import com.ixdazo.meat.model.MeatListRespModel;
import com.ixdazo.meat.model.PageModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.repository.request.ApiClient;
import com.ixdazo.meat.repository.request.InfoRequest;

import d.r.f_2;

import f.p.c.g_2;

import i.d_2;
import i.n;

/**
 * Loads one unpaged list from a fresh default request model and never asks for more.
 */
public final class TopMeatListDataSource extends f_2<Integer, MeatListRespModel> {

    public TopMeatListDataSource() {
    }

    @Override
    public void loadAfter(f_3<Integer> params,
                          a<Integer, MeatListRespModel> callback) {
        // Validates arguments only, so no page after the first is ever requested.
        if (params==null){
            g_2.f("params");
            throw null;
        }
        if (callback==null){
            g_2.f("callback");
            throw null;
        }
    }

    @Override
    public void loadBefore(f_3<Integer> params,
                           a<Integer, MeatListRespModel> callback) {
        if (params==null){
            g_2.f("params");
            throw null;
        }
        if (callback==null){
            g_2.f("callback");
            throw null;
        }
    }

    @Override
    public void loadInitial(f_2.e_2<Integer> params,
                            final c_2<Integer, MeatListRespModel> callback) {
        if (params==null){
            g_2.f("params");
            throw null;
        }
        if (callback==null){
            g_2.f("callback");
            throw null;
        }
        // A new MeatListReqModel is built on each call, so params sets no size or index for this
        // request.
        ApiClient.ApiClientInstance_2.getInstance().b(InfoRequest.class)
                .list(new MeatListReqModel())
                .A(new d_2<ResultModel<PageModel<MeatListRespModel>>>() {
                    @Override
                    public void onResponse(i.b<ResultModel<PageModel<MeatListRespModel>>> call,
                                           n<ResultModel<PageModel<MeatListRespModel>>> response) {
                        if (response != null && response.b() && response.b != null
                                && response.b.getStatus() == 0) {

                            // Both adjacent keys are null, so together with the empty loadAfter,
                            // the first response is the whole list.
                            callback.a(response.b.getData().getList(), null, null);
                        }
                    }

                    @Override
                    public void onFailure(i.b<ResultModel<PageModel<MeatListRespModel>>> call,
                                          Throwable t) {

                    }
                });

    }
}
