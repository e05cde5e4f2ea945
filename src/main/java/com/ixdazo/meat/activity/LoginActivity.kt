/*
 * Runs as a for-result screen that completes a WeChat SDK login, echoing the caller's "page"
 * number back in every result so the caller knows which page asked. The SDK's authorization
 * response arrives through Cache under CK_WX_RESP_KEY and is read and removed in onResume. A
 * successful SendAuth code is exchanged with the server via wxLogin. A response holding a token is
 * stored in AuthStateViewModel, and LoginControllerViewModel's state is then set to RESULT_OK. The
 * state observer registered in onCreate turns that state into the activity result and finishes.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.ixdazo.meat.BaseActivity
import com.ixdazo.meat.R
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.model.ResultModel
import com.ixdazo.meat.model.WxLoginReqModel
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.UserRequest
import com.ixdazo.meat.utils.Cache
import com.ixdazo.meat.viewmodel.AuthStateViewModel
import com.ixdazo.meat.viewmodel.LoginControllerViewModel
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : BaseActivity() {

    /**
     * Caller-supplied page number, or -1 when it is absent; it is returned unchanged under "page"
     * in every result bundle.
     */
    private var page = -1

    private lateinit var loginControllerViewModel: LoginControllerViewModel
    private lateinit var authStateViewModel: AuthStateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2F)
            .init()

        // The caller must pass a Bundle extra named "param" holding an int "page". getInt gives 0
        // for a missing key in a present bundle, so only a missing bundle yields -1 and the
        // immediate cancel.
        val bundle = intent.getBundleExtra("param")
        page = bundle?.getInt("page") ?: -1
        // Prebuilt cancel result, reused by the RESULT_CANCLE branch below so that every cancel
        // reports the same page.
        val result = Intent()
        val resultBundle = Bundle()
        resultBundle.putInt("page", page)
        result.putExtra("result", resultBundle)
        if(page < 0) {
            setResult(Activity.RESULT_CANCELED, result)
            finish()
        }

        // Both ViewModels are scoped to this activity, so the network callback and the state
        // observer share the same auth and state objects.
        loginControllerViewModel = ViewModelProvider(this).get(LoginControllerViewModel::class.java)
        authStateViewModel = ViewModelProvider(this).get(AuthStateViewModel::class.java)

        // Null states are ignored, and each non-null state ends the activity. Example: page 2 plus
        // a successful login returns RESULT_OK with the bundle {page=2, userInfo=the stored
        // LoginRespModel}.
        loginControllerViewModel.state.observe(this, Observer { state ->
            if(state != null) {
                when(state) {
                        LoginControllerViewModel.State.RESULT_OK -> {
                            val result2 = Intent()
                            val resultBundle2 = Bundle()
                            resultBundle2.putInt("page", page)
                            // The value is already set here, because the token branch assigns auth
                            // before it posts RESULT_OK.
                            resultBundle2.putSerializable("userInfo", authStateViewModel.auth.value)
                            result2.putExtra("result", resultBundle2)
                            setResult(Activity.RESULT_OK, result2)
                            finish()
                        }
                    LoginControllerViewModel.State.RESULT_CANCLE -> {
                        setResult(Activity.RESULT_CANCELED, result)
                        finish()
                    }
                }
            }
        })
    }

    /**
     * Checked on each resume because the authorization flow leaves this screen and comes back. The
     * key is deleted right after reading, so a single response is handled only once.
     */
    override fun onResume() {
        super.onResume()
        if(Cache.exist(Cache.CK_WX_RESP_KEY)) {
            val wxResp = Cache.get(Cache.CK_WX_RESP_KEY) as BaseResp
            Cache.del(Cache.CK_WX_RESP_KEY)
            // Only SendAuth responses are handled. Denied, cancelled and any other error code each
            // show an authorization failure toast, and other response types show an
            // unknown-operation toast.
            if(wxResp.type == ConstantsAPI.COMMAND_SENDAUTH) {
                when (wxResp.errCode) {
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show()
                    BaseResp.ErrCode.ERR_USER_CANCEL -> Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show()
                    BaseResp.ErrCode.ERR_OK -> {
                        // The cast matches the COMMAND_SENDAUTH type checked above, and the code
                        // from the response is what the server login request carries.
                        val code = (wxResp as SendAuth.Resp).code
                        ApiClient.companion.instance.create(UserRequest::class.java).wxLogin(WxLoginReqModel(code))
                            .enqueue(object : Callback<ResultModel<LoginRespModel>> {
                                override fun onFailure(call: Call<ResultModel<LoginRespModel>>, t: Throwable) {
                                    Toast.makeText(this@LoginActivity, "登录失败，请稍后重试", Toast.LENGTH_LONG).show()
                                }

                                override fun onResponse(call: Call<ResultModel<LoginRespModel>>, response: Response<ResultModel<LoginRespModel>>?) {
                                    // A non-successful response and a null token both show the
                                    // generic retry toast, while a non-zero status shows the
                                    // server's own message.
                                    if(response != null && response.isSuccessful) {
                                        val res = response.body()!!
                                        // Status 0 is not enough: data must also carry a non-null
                                        // token before the login counts as done.
                                        if(res.status == 0) {
                                            if(res.data?.token != null) {
                                                (authStateViewModel.auth as MutableLiveData<LoginRespModel>).value = res.data
                                                loginControllerViewModel.state.value = LoginControllerViewModel.State.RESULT_OK
                                                return
                                            } else {
                                                runOnUiThread(Runnable {
                                                    Toast.makeText(this@LoginActivity, "登录失败，请稍后重试", Toast.LENGTH_LONG).show()
                                                })
                                            }
                                        } else {
                                            runOnUiThread(Runnable {
                                                Toast.makeText(this@LoginActivity, res.message, Toast.LENGTH_LONG).show()
                                            })
                                        }
                                    } else {
                                        runOnUiThread(Runnable {
                                            Toast.makeText(this@LoginActivity, "登录失败，请稍后重试", Toast.LENGTH_LONG).show()
                                        })
                                    }
                                }
                            })
                    }
                    else -> Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show()
                }
            } else {
                Toast.makeText(this, "未知操作，请稍后再试", Toast.LENGTH_LONG).show()
            }
        }
    }
}
