/*
 * Retrofit interface with one POST that sends a TrendMapReqModel with no authorization header and
 * returns a TrendMapRespModel list in ResultModel.
 */
package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.model.TrendMapReqModel;
import com.ixdazo.meat.model.TrendMapRespModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.List;

public interface StatisticsRequest {

    @POST("/meat/index/getTrendMap")
    Call<ResultModel<List<TrendMapRespModel>>> getTrendMap(@Body TrendMapReqModel reqModel);

}
