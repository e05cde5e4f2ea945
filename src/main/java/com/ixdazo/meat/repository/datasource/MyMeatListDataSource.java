/*
 * Pages through the current user's MeatListRespModel items for the Paging library, calling the
 * InfoRequest myInfoList endpoint with the request model and a token on every fetch. loadInitial
 * fetches the first page and offers key 2 when the total exceeds it. loadAfter stores the
 * requested key and size in the shared request model and derives the following key from the server
 * total. Calls run asynchronously via Retrofit's enqueue. loadBefore fetches nothing, so only
 * forward pages are loaded.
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

public final class MyMeatListDataSource extends PageKeyedDataSource<Integer, MeatListRespModel> {

    /**
     * Shared request body; loadAfter rewrites its page size and index before each fetch.
     */
    public final MeatListReqModel meatListReqModel;
    /**
     * Sent with every myInfoList call alongside the request model; fixed for the life of this
     * source.
     */
    public final String token;

    public MyMeatListDataSource(MeatListReqModel meatListReqModel, String token) {
        // Null arguments go through Kotlin's parameter check, which throws and names the
        // parameter.
        if (meatListReqModel==null){
            Intrinsics.checkNotNullParameter(null, "meatListReqModel");
            throw null;
        }
        if (token==null){
            Intrinsics.checkNotNullParameter(null, "token");
            throw null;
        }
        this.meatListReqModel = meatListReqModel;
        this.token = token;
    }

    public final String getToken() {
        return token;
    }

    @Override
    public void loadAfter(LoadParams<Integer> params,
                          final LoadCallback<Integer, MeatListRespModel> callback) {
        if (params==null){
            Intrinsics.checkNotNullParameter(null, "params");
            throw null;
        }
        if (callback==null){
            Intrinsics.checkNotNullParameter(null, "callback");
            throw null;
        }
        // Setting size and index first makes the built call carry the page key Paging requested.
        meatListReqModel.setPageSize(params.requestedLoadSize);
        meatListReqModel.setPageIndex(params.key);
        ApiClient.companion.getInstance().create(InfoRequest.class)
                .myInfoList(meatListReqModel,token)
                .enqueue(new Callback<ResultModel<PageModel<MeatListRespModel>>>() {
                    @Override
                    public void onResponse(Call<ResultModel<PageModel<MeatListRespModel>>> call,
                                           Response<ResultModel<PageModel<MeatListRespModel>>> response) {
                        // Only a present body with status 0 passes items on.
                        if (response != null && response.body() != null
                                && response.body().getStatus() == 0) {
                            // Next key is key + 1 while the total exceeds key times size: with
                            // total 50 and size 20, key 2 gives 3, and key 3 (covering 60) gives
                            // null to stop.
                            callback.onResult(response.body().getData().getList(),
                                    response.body().getData().getTotal() > params.key * params.requestedLoadSize
                                            ? params.key + 1 : null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultModel<PageModel<MeatListRespModel>>> call,
                                          Throwable t) {

                    }
                });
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
        // Only the size is written here; the page index sent is the one the model already holds.
        meatListReqModel.setPageSize(params.requestedLoadSize );
        ApiClient.companion.getInstance().create(InfoRequest.class)
                .myInfoList(meatListReqModel,token)
                .enqueue(new Callback<ResultModel<PageModel<MeatListRespModel>>>() {
                    @Override
                    public void onResponse(Call<ResultModel<PageModel<MeatListRespModel>>> call,
                                           Response<ResultModel<PageModel<MeatListRespModel>>> response) {
                        // This path additionally requires an HTTP success status.
                        if (response != null && response.isSuccessful() && response.body() != null
                                && response.body().getStatus() == 0) {
                            // Previous key is null; the next key is 2 only when the total exceeds
                            // the first page, e.g. total 50 with size 20 gives 2.
                            callback.onResult(response.body().getData().getList(), null,
                                    response.body().getData().getTotal() > params.requestedLoadSize
                                            ?2:null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultModel<PageModel<MeatListRespModel>>> call,
                                          Throwable t) {

                    }
                });

    }
}
