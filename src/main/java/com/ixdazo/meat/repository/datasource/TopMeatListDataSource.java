/*
 * Loads one unpaged batch of MeatListRespModel items from the InfoRequest list endpoint for the
 * Paging library. loadInitial sends a newly built request model and hands Paging null for both the
 * previous and next keys, so no further pages are requested. loadAfter and loadBefore only check
 * their arguments and fetch nothing.
 */
package com.ixdazo.meat.repository.datasource;

import com.ixdazo.meat.model.MeatListReqModel;
import com.ixdazo.meat.model.MeatListRespModel;
import com.ixdazo.meat.model.PageModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.repository.request.ApiClient;
import com.ixdazo.meat.repository.request.InfoRequest;

import androidx.paging.PageKeyedDataSource;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TopMeatListDataSource extends PageKeyedDataSource<Integer, MeatListRespModel> {

    public TopMeatListDataSource() {
    }

    @Override
    public void loadAfter(LoadParams<Integer> params,
                          LoadCallback<Integer, MeatListRespModel> callback) {
        // A null argument is reported through Kotlin's parameter check, which throws and names the
        // parameter.
        if (params==null){
            Intrinsics.checkNotNullParameter(null, "params");
            throw null;
        }
        if (callback==null){
            Intrinsics.checkNotNullParameter(null, "callback");
            throw null;
        }
    }

    @Override
    public void loadBefore(LoadParams<Integer> params,
                           LoadCallback<Integer, MeatListRespModel> callback) {
        if (params==null){
            Intrinsics.checkNotNullParameter(null, "params");
            throw null;
        }
        if (callback==null){
            Intrinsics.checkNotNullParameter(null, "callback");
            throw null;
        }
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params,
                            final LoadInitialCallback<Integer, MeatListRespModel> callback) {
        if (params==null){
            Intrinsics.checkNotNullParameter(null, "params");
            throw null;
        }
        if (callback==null){
            Intrinsics.checkNotNullParameter(null, "callback");
            throw null;
        }
        // A fresh request model is built for this call, so no page size or index is set and its
        // fields keep whatever defaults MeatListReqModel gives them.
        ApiClient.companion.getInstance().create(InfoRequest.class)
                .list(new MeatListReqModel())
                .enqueue(new Callback<ResultModel<PageModel<MeatListRespModel>>>() {
                    @Override
                    public void onResponse(Call<ResultModel<PageModel<MeatListRespModel>>> call,
                                           Response<ResultModel<PageModel<MeatListRespModel>>> response) {
                        // Items are passed on only for an HTTP success with a present body whose
                        // status is 0.
                        if (response != null && response.isSuccessful() && response.body() != null
                                && response.body().getStatus() == 0) {

                            // Both keys are null, marking the list as complete in both directions
                            // after this single batch.
                            callback.onResult(response.body().getData().getList(), null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultModel<PageModel<MeatListRespModel>>> call,
                                          Throwable t) {

                    }
                });

    }
}
