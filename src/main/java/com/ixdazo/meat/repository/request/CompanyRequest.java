package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.model.AddCompanyInfoReqModel;
import com.ixdazo.meat.model.CompanyInfoRespModel;
import com.ixdazo.meat.model.GetCompanyInfoReqModel;
import com.ixdazo.meat.model.ResultModel;

import i.b;
import i.s.a;
import i.s.h_2;
import i.s.m;

/**
 * Each call passes its model together with a token under the name "authorization". add and update
 * share the request model, and all three return ResultModel of CompanyInfoRespModel.
 */
public interface CompanyRequest {



    @m("/company/get")
    b<ResultModel<CompanyInfoRespModel>> get(@a GetCompanyInfoReqModel mode, @h_2("authorization") String token);

    @m("/company/add")
     b<ResultModel<CompanyInfoRespModel>> add(@a AddCompanyInfoReqModel model, @h_2("authorization") String token);

    @m("/company/update")
     b<ResultModel<CompanyInfoRespModel>> update(@a AddCompanyInfoReqModel model, @h_2("authorization") String token);
}
