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
 * Pages are requested by page index and page size through one shared, mutable request model.
 */
public final class MeatListDataSource extends f_2<Integer, MeatListRespModel> {

    public final MeatListReqModel meatListReqModel;

    public MeatListDataSource(MeatListReqModel meatListReqModel) {
        // throw null raises a NullPointerException, so a missing request model fails at
        // construction.
        if (meatListReqModel==null){
            g_2.f("meatListReqModel");
            throw null;
        }
        this.meatListReqModel = meatListReqModel;
    }


    /**
     * params.a is sent as the page index and params.b as the page size.
     */
    @Override
    public void loadAfter(f_3<Integer> params,
                          final a<Integer, MeatListRespModel> callback) {
        if (params==null){
            g_2.f("params");
            throw null;
        }
        if (callback==null){
            g_2.f("callback");
            throw null;
        }
        meatListReqModel.setPageSize(params.b);
        meatListReqModel.setPageIndex(params.a);
        // Each call overwrites size and index on the caller's model before sending it.
        ApiClient.ApiClientInstance_2.getInstance().b(InfoRequest.class)
                .list(meatListReqModel)
                .A(new d_2<ResultModel<PageModel<MeatListRespModel>>>() {
                    @Override
                    public void onResponse(i.b<ResultModel<PageModel<MeatListRespModel>>> call,
                                           n<ResultModel<PageModel<MeatListRespModel>>> response) {
                        if (response != null && response.b != null
                                && response.b.getStatus() == 0) {
                            // A next index is passed only while items remain past this page. With
                            // index 2, size 20 and total 50, 50 > 40 gives 3. With total 40 it
                            // gives null.
                            callback.a(response.b.getData().getList(),
                                    response.b.getData().getTotal() > params.a * params.b
                                            ? params.a + 1 : null);
                        }
                    }

                    @Override
                    public void onFailure(i.b<ResultModel<PageModel<MeatListRespModel>>> call,
                                          Throwable t) {

                    }
                });
    }

    /**
     * Checks arguments only and sends no request, so no earlier page is ever fetched.
     */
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
        // Only the size is set here, so the page index is whatever the model already holds.
        meatListReqModel.setPageSize(params.a );
        ApiClient.ApiClientInstance_2.getInstance().b(InfoRequest.class)
                .list(meatListReqModel)
                .A(new d_2<ResultModel<PageModel<MeatListRespModel>>>() {
                    @Override
                    public void onResponse(i.b<ResultModel<PageModel<MeatListRespModel>>> call,
                                           n<ResultModel<PageModel<MeatListRespModel>>> response) {
                        if (response != null && response.b() && response.b != null
                                && response.b.getStatus() == 0) {
                            // params.a is the page size here. With size 20, total 25 offers index
                            // 2 next and total 20 offers null.
                            callback.a(response.b.getData().getList(), null,
                                    response.b.getData().getTotal() > params.a
                                    ?2:null);
                        }
                    }

                    @Override
                    public void onFailure(i.b<ResultModel<PageModel<MeatListRespModel>>> call,
                                          Throwable t) {

                    }
                });

    }

}
