package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.model.TrendMapReqModel;
import com.ixdazo.meat.model.TrendMapRespModel;

import i.b;
import i.s.a;
import i.s.m;

import java.util.List;

public interface StatisticsRequest {

    /**
     * Needs no authorization value and returns a list of TrendMapRespModel.
     */
    @m("/meat/index/getTrendMap")
    b<ResultModel<List<TrendMapRespModel>>> getTrendMap(@a TrendMapReqModel reqModel);

}
