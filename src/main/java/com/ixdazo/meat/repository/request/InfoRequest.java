/*
 * Retrofit interface for meat listings, categories and complaints. Each method is a POST that
 * sends its request model as the body. Every response is wrapped in ResultModel: PageModel carries
 * the paged results of list and myInfoList, and a List carries those of lbs and category. Methods
 * with an authorization parameter send it as that header; list, lbs and category send none. Calls
 * come back unexecuted, so the caller chooses execute or enqueue.
 */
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.List;

public interface InfoRequest {

    @POST("/meat/query")
    Call<ResultModel<PageModel<MeatListRespModel>>> list(@Body MeatListReqModel reqModel);

    @POST("/meat/lbs")
    Call<ResultModel<List<MeatListRespModel>>> lbs(@Body LbsReqModel reqModel);

    /**
     * Both add and update send an AddMeatReqModel; add returns an AddMeatRespModel, while update
     * returns only a Boolean.
     */
    @POST("/meat/add")
    Call<ResultModel<AddMeatRespModel>> add(@Body AddMeatReqModel reqModel, @Header("authorization")String authorization);

    @POST("/meat/update")
    Call<ResultModel<Boolean>> update(@Body AddMeatReqModel reqModel, @Header("authorization")String authorization);

    /**
     * Posts with no body and no authorization header.
     */
    @POST("/category/getList")
    Call<ResultModel<List<CategoryRespModel>>> category();

    @POST("/meat/get")
    Call<ResultModel<MeatRespModel>> one(@Body MeatReqModel reqModel, @Header("authorization")String authorization);

    @POST("/complaint/submit")
    Call<ResultModel<Boolean>> complaint(@Body ComplaintReqModel reqModel, @Header("authorization")String authorization);

    @POST("/meat/myMeat")
    Call<ResultModel<PageModel<MeatListRespModel>>> myInfoList(@Body MeatListReqModel reqModel, @Header("authorization")String authorization);

    @POST("/meat/remove")
    Call<ResultModel<Boolean>> remove(@Body RemoveInfoReqModel reqModel, @Header("authorization") String authorization);

}
