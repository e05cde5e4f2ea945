/*
 * Retrofit service for company records: each method POSTs a Gson-converted request body with an
 * authorization header and returns an unstarted Call wrapped in ResultModel.
 */
package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.model.AddCompanyInfoReqModel;
import com.ixdazo.meat.model.CompanyInfoRespModel;
import com.ixdazo.meat.model.GetCompanyInfoReqModel;
import com.ixdazo.meat.model.ResultModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CompanyRequest {



    /**
     * A leading slash makes Retrofit resolve the path from the host root, dropping any path part
     * of the base URL.
     */
    @POST("/company/get")
    Call<ResultModel<CompanyInfoRespModel>> get(@Body GetCompanyInfoReqModel mode, @Header("authorization") String token);

    @POST("/company/add")
     Call<ResultModel<CompanyInfoRespModel>> add(@Body AddCompanyInfoReqModel model, @Header("authorization") String token);

    @POST("/company/update")
     Call<ResultModel<CompanyInfoRespModel>> update(@Body AddCompanyInfoReqModel model, @Header("authorization") String token);
}
