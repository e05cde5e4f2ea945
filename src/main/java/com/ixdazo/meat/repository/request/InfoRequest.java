package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.model.AddMeatReqModel;
import com.ixdazo.meat.model.AddMeatRespModel;
import com.ixdazo.meat.model.CategoryRespModel;
import com.ixdazo.meat.model.ComplaintReqModel;
import com.ixdazo.meat.model.LbsReqModel;
import com.ixdazo.meat.model.MeatListReqModel;
import com.ixdazo.meat.model.MeatListRespModel;
import com.ixdazo.meat.model.MeatReqModel;
import com.ixdazo.meat.model.MeatRespModel;
import com.ixdazo.meat.model.PageModel;
import com.ixdazo.meat.model.RemoveInfoReqModel;
import com.ixdazo.meat.model.ResultModel;

import i.b;
import i.s.a;
import i.s.h_2;
import i.s.m;

import java.util.List;

/**
 * Calls with an "authorization" parameter need that value on every call. list, lbs and category
 * take none.
 */
public interface InfoRequest {

    @m("/meat/query")
    b<ResultModel<PageModel<MeatListRespModel>>> list(@a MeatListReqModel reqModel);

    @m("/meat/lbs")
    b<ResultModel<List<MeatListRespModel>>> lbs(@a LbsReqModel reqModel);

    /**
     * add and update share AddMeatReqModel, but update returns only a Boolean.
     */
    @m("/meat/add")
    b<ResultModel<AddMeatRespModel>> add(@a AddMeatReqModel reqModel, @h_2("authorization")String authorization);

    @m("/meat/update")
    b<ResultModel<Boolean>> update(@a AddMeatReqModel reqModel, @h_2("authorization")String authorization);

    @m("/category/getList")
    b<ResultModel<List<CategoryRespModel>>> category();

    @m("/meat/get")
    b<ResultModel<MeatRespModel>> one(@a MeatReqModel reqModel, @h_2("authorization")String authorization);

    @m("/complaint/submit")
    b<ResultModel<Boolean>> complaint(@a ComplaintReqModel reqModel, @h_2("authorization")String authorization);

    /**
     * Uses the same request model and paged result as list, but also requires the authorization
     * value.
     */
    @m("/meat/myMeat")
    b<ResultModel<PageModel<MeatListRespModel>>> myInfoList(@a MeatListReqModel reqModel, @h_2("authorization")String authorization);

    @m("/meat/remove")
    b<ResultModel<Boolean>> remove(@a RemoveInfoReqModel reqModel, @h_2("authorization") String authorization);

}
