/*
 * Retrofit interface for account login, login through the wx endpoint, profile lookup and profile
 * edits. Each response is wrapped in ResultModel. info, updatePic and updateNickname need the
 * authorization header, while both login calls and sendIdentifyingCode go without it.
 */
package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.model.LoginReqModel;
import com.ixdazo.meat.model.LoginRespModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.model.UpdateNicknameReqModel;
import com.ixdazo.meat.model.UpdatePicReqModel;
import com.ixdazo.meat.model.WxLoginReqModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserRequest {

  @POST("/login/account")
  Call<ResultModel<LoginRespModel>> login(@Body LoginReqModel model);

  @POST("/login/wx")
  Call<ResultModel<LoginRespModel>> wxLogin(@Body WxLoginReqModel model);

  @POST("/user/my")
  Call<ResultModel<LoginRespModel>> info(@Header("authorization") String authorization);

  @POST("/user/updatePic")
  Call<ResultModel<Boolean>> updatePic(@Body UpdatePicReqModel picReqModel, @Header("authorization") String authorization);

  /**
   * identifyingCode goes into the URL path and Retrofit URL-encodes it, so "a/b" is sent as a%2Fb
   * and does not add a path segment.
   */
  @GET("/user/identifyingCode/{identifyingCode}")
  Call<ResultModel<String>> sendIdentifyingCode(@Path("identifyingCode") String identifyingCode);

  @POST("/user/updateNickname")
  Call<ResultModel<Boolean>> updateNickname(@Body UpdateNicknameReqModel nicknameReqModel, @Header("authorization") String authorization);
}
