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
 * Same paging as MeatListDataSource, but the list is requested through myInfoList with a token.
 */
public final class MyMeatListDataSource extends f_2<Integer, MeatListRespModel> {

    public final MeatListReqModel meatListReqModel;
    /**
     * Sent with every request alongside the model. A null token is rejected at construction with a
     * NullPointerException.
     */
    public final String token;

    public MyMeatListDataSource(MeatListReqModel meatListReqModel, String token) {
        if (meatListReqModel==null){
            g_2.f("meatListReqModel");
            throw null;
        }
        if (token==null){
            g_2.f("token");
            throw null;
        }
        this.meatListReqModel = meatListReqModel;
        this.token = token;
    }

    public final String getToken() {
        return token;
    }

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
        // params.b becomes the page size and params.a the page index, overwriting the caller's
        // shared model.
        meatListReqModel.setPageSize(params.b);
        meatListReqModel.setPageIndex(params.a);
        ApiClient.ApiClientInstance_2.getInstance().b(InfoRequest.class)
                .myInfoList(meatListReqModel,token)
                .A(new d_2<ResultModel<PageModel<MeatListRespModel>>>() {
                    @Override
                    public void onResponse(i.b<ResultModel<PageModel<MeatListRespModel>>> call,
                                           n<ResultModel<PageModel<MeatListRespModel>>> response) {
                        if (response != null && response.b != null
                                && response.b.getStatus() == 0) {
                            // Next index only while the total exceeds the items covered so far.
                            // For index 3, size 10 and total 31, 31 > 30 gives 4. With total 30 it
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
     * Validates arguments and requests nothing, so paging runs forward only.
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
        // The page index is left as the model holds it, and only the size comes from params.
        meatListReqModel.setPageSize(params.a );
        ApiClient.ApiClientInstance_2.getInstance().b(InfoRequest.class)
                .myInfoList(meatListReqModel,token)
                .A(new d_2<ResultModel<PageModel<MeatListRespModel>>>() {
                    @Override
                    public void onResponse(i.b<ResultModel<PageModel<MeatListRespModel>>> call,
                                           n<ResultModel<PageModel<MeatListRespModel>>> response) {
                        if (response != null && response.b() && response.b != null
                                && response.b.getStatus() == 0) {
                            // Compares the total with the page size alone. For size 10, total 11
                            // offers index 2 and total 10 offers null.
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
