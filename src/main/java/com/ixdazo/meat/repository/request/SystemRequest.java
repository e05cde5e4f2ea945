/*
 * Retrofit interface for app-level calls: version, system messages, suggestions and settings. Each
 * response is wrapped in ResultModel. Only suggestion carries the authorization header.
 */
package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.model.AppVersionRespModel;
import com.ixdazo.meat.model.MessageReqModel;
import com.ixdazo.meat.model.MessageRespModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.model.SuggestionReqModel;
import com.ixdazo.meat.model.SystemSettingRespModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.List;

public interface SystemRequest {

  /**
   * Posts with no body.
   */
  @POST("/system/appVersion")
  Call<ResultModel<AppVersionRespModel>> appVersion();

  @POST("/sysmessage/load")
  Call<ResultModel<List<MessageRespModel>>> getMessages(@Body MessageReqModel reqModel);

  @POST("/suggestion/submit")
  Call<ResultModel<Boolean>> suggestion(@Body SuggestionReqModel reqModel, @Header("authorization") String authorization);

  /**
   * The only GET here; it takes no arguments.
   */
  @GET("/system/setting")
  Call<ResultModel<SystemSettingRespModel>> getSystemSetting();
}
