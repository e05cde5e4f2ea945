package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.model.AppVersionRespModel;
import com.ixdazo.meat.model.MessageReqModel;
import com.ixdazo.meat.model.MessageRespModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.model.SuggestionReqModel;
import com.ixdazo.meat.model.SystemSettingRespModel;

import i.b;
import i.s.a;
import i.s.e_2;
import i.s.h_2;
import i.s.m;

import java.util.List;

public interface SystemRequest {

  @m("/system/appVersion")
  b<ResultModel<AppVersionRespModel>> appVersion();

  @m("/sysmessage/load")
  b<ResultModel<List<MessageRespModel>>> getMessages(@a MessageReqModel reqModel);

  /**
   * Within this interface, only suggestion requires the authorization value.
   */
  @m("/suggestion/submit")
  b<ResultModel<Boolean>> suggestion(@a SuggestionReqModel reqModel, @h_2("authorization") String authorization);

  /**
   * Uses a different method annotation from the other calls and takes no arguments.
   */
  @e_2("/system/setting")
  b<ResultModel<SystemSettingRespModel>> getSystemSetting();
}
