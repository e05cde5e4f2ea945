/*
 * Feeds a paged list of MeatListRespModel items from the InfoRequest list endpoint into the Paging
 * library, keyed by an integer page index. loadInitial requests the first page and hands Paging
 * the key 2 when the server total exceeds that page. loadAfter then writes each key and size into
 * the shared request model before fetching that page. Both calls are asynchronous through
 * Retrofit's enqueue, so results reach Paging only from the response callback. loadBefore fetches
 * nothing, so the list only grows forward.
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

public final class MeatListDataSource extends PageKeyedDataSource<Integer, MeatListRespModel> {

    /**
     * One request body reused for every call; loadAfter overwrites its page size and index, so it
     * always holds the values of the last page asked for.
     */
    public final MeatListReqModel meatListReqModel;

    public MeatListDataSource(MeatListReqModel meatListReqModel) {
        // A null argument is reported through Kotlin's parameter check, which throws and names the
        // parameter.
        if (meatListReqModel==null){
            Intrinsics.checkNotNullParameter(null, "meatListReqModel");
            throw null;
        }
        this.meatListReqModel = meatListReqModel;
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
        // Size and index are written before the call is built, so the request carries the key
        // Paging asked for.
        meatListReqModel.setPageSize(params.requestedLoadSize);
        meatListReqModel.setPageIndex(params.key);
        ApiClient.companion.getInstance().create(InfoRequest.class)
                .list(meatListReqModel)
                .enqueue(new Callback<ResultModel<PageModel<MeatListRespModel>>>() {
                    @Override
                    public void onResponse(Call<ResultModel<PageModel<MeatListRespModel>>> call,
                                           Response<ResultModel<PageModel<MeatListRespModel>>> response) {
                        // Items reach the callback only when a body is present and its status is
                        // 0.
                        if (response != null && response.body() != null
                                && response.body().getStatus() == 0) {
                            // The next key comes from comparing the server total with the items
                            // covered up to this page: with total 45 and size 20, key 2 covers 40
                            // so key 3 follows, while key 3 covers 60 and gives null, which ends
                            // paging.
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
        // Only the size is set here, so the page index sent is whatever the model already holds.
        meatListReqModel.setPageSize(params.requestedLoadSize );
        ApiClient.companion.getInstance().create(InfoRequest.class)
                .list(meatListReqModel)
                .enqueue(new Callback<ResultModel<PageModel<MeatListRespModel>>>() {
                    @Override
                    public void onResponse(Call<ResultModel<PageModel<MeatListRespModel>>> call,
                                           Response<ResultModel<PageModel<MeatListRespModel>>> response) {
                        // Unlike loadAfter, this also requires an HTTP success status.
                        if (response != null && response.isSuccessful() && response.body() != null
                                && response.body().getStatus() == 0) {
                            // No previous key is given, and the next key is 2 when the total
                            // exceeds the first page size: total 45 with size 20 gives 2, total 15
                            // gives null.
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
