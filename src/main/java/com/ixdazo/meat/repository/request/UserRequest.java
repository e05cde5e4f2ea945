package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.model.LoginReqModel;
import com.ixdazo.meat.model.LoginRespModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.model.UpdateNicknameReqModel;
import com.ixdazo.meat.model.UpdatePicReqModel;
import com.ixdazo.meat.model.WxLoginReqModel;

import i.b;
import i.s.a;
import i.s.e_2;
import i.s.h_2;
import i.s.m;
import i.s.q;

public interface UserRequest {

  /**
   * login and wxLogin take no authorization value and return the same LoginRespModel as info.
   */
  @m("/login/account")
  b<ResultModel<LoginRespModel>> login(@a LoginReqModel model);

  @m("/login/wx")
  b<ResultModel<LoginRespModel>> wxLogin(@a WxLoginReqModel model);

  @m("/user/my")
  b<ResultModel<LoginRespModel>> info(@h_2("authorization") String authorization);

  @m("/user/updatePic")
  b<ResultModel<Boolean>> updatePic(@a UpdatePicReqModel picReqModel, @h_2("authorization") String authorization);

  /**
   * The argument is bound by the name identifyingCode, which matches the placeholder in the path
   * string. The two must stay identical.
   */
  @e_2("/user/identifyingCode/{identifyingCode}")
  b<ResultModel<String>> sendIdentifyingCode(@q("identifyingCode") String identifyingCode);

  @m("/user/updateNickname")
  b<ResultModel<Boolean>> updateNickname(@a UpdateNicknameReqModel nicknameReqModel, @h_2("authorization") String authorization);
}
