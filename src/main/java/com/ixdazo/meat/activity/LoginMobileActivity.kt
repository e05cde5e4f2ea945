/*
 * Runs a login screen that signs the user in by mobile number and SMS code, or through WeChat, and
 * reports the outcome to the screen that started it. The caller passes a "param" bundle whose
 * "page" int is echoed back in a "result" bundle, along with "userInfo" on success, so the caller
 * can tell which page asked for login. Sending a code and logging in are Retrofit calls made
 * through UserRequest. A successful send starts a countdown in
 * SendIdentifyingCodeCountDownViewModel, and its bStart and timer LiveData drive the send button's
 * label. WeChat login either runs through LoginWxActivity, whose result is passed straight on, or
 * is completed in onResume from a response held in Cache.
 */
package com.ixdazo.meat.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.ixdazo.meat.BaseActivity
import com.ixdazo.meat.R
import com.ixdazo.meat.model.LoginReqModel
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.model.ResultModel
import com.ixdazo.meat.model.WxLoginReqModel
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.UserRequest
import com.ixdazo.meat.utils.Cache
import com.ixdazo.meat.viewmodel.SendIdentifyingCodeCountDownViewModel
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginMobileActivity : BaseActivity() {

    /**
     * Caller's page tag, echoed back in every result; a negative value makes the screen cancel as
     * soon as it opens.
     */
    private var page = -1
    /**
     * Holds the countdown state; because it comes from ViewModelProvider, a running countdown
     * survives configuration changes such as rotation.
     */
    private lateinit var sendIdentifyingCodeCountDownViewModel: SendIdentifyingCodeCountDownViewModel

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_mobile)

        sendIdentifyingCodeCountDownViewModel =
            ViewModelProvider(this).get(SendIdentifyingCodeCountDownViewModel::class.java)

        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()

        val param = intent.getBundleExtra("param")
        // A missing bundle gives -1, but Bundle.getInt returns 0 for an absent key, so a bundle
        // without "page" yields 0 and the screen stays open.
        page = param?.getInt("page") ?: -1

        //初始化返回结果
        val result = Intent()
        val resultBundle = Bundle()
        resultBundle.putInt("page", page)
        result.putExtra("result", resultBundle)
        // With no valid page the screen cancels with the page-only result; finish() only schedules
        // the close, so the rest of onCreate still runs.
        if (page < 0) {
            setResult(Activity.RESULT_CANCELED, result)
            finish()
        }

        findViewById<ImageView>(R.id.ivActivityLoginClose).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The close button reuses the result built above, so even a cancel hands the
                // caller its page back.
                setResult(Activity.RESULT_CANCELED, result)
                this@LoginMobileActivity.finish()
            }
        })

        findViewById<TextView>(R.id.tvActivityLoginSendIdentifyingCode).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Only an explicit false lets a request go out: while a countdown runs, or before
                // bStart holds any value, the tap does nothing, which blocks repeat sends.
                if (sendIdentifyingCodeCountDownViewModel.bStart.value == false) {
                    val loginMobile = findViewById<EditText>(R.id.etActivityLoginMobile)
                    val mobile = loginMobile.text.toString()

                    val client =
                        ApiClient.companion.instance.create(UserRequest::class.java).sendIdentifyingCode(mobile)

                    client.enqueue(object : Callback<ResultModel<String>> {
                        @SuppressLint("CheckResult")
                        override fun onResponse(call: Call<ResultModel<String>>, response: Response<ResultModel<String>>?) {
                            // Success needs both an HTTP success code and a body status of 0; only
                            // then does the countdown start, so a failed send leaves the button
                            // ready for another try.
                            if (response?.isSuccessful == true && response.body()!!.status == 0) {
                                sendIdentifyingCodeCountDownViewModel.start()
                            } else {
                                Toast.makeText(
                                    this@LoginMobileActivity,
                                    "验证码发送失败，请稍后再试",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                        override fun onFailure(call: Call<ResultModel<String>>, t: Throwable) {
                            // A network or conversion error shows the same toast as a rejected
                            // send, and the countdown is not started.
                            Toast.makeText(this@LoginMobileActivity, "验证码发送失败，请稍后再试", Toast.LENGTH_LONG)
                                .show()
                        }
                    })
                }
            }
        })

        findViewById<ImageView>(R.id.ivActivityLoginWxLogin).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@LoginMobileActivity, LoginWxActivity::class.java)
                // Forwards the same param bundle so LoginWxActivity receives the caller's page;
                // onActivityResult does not look at request code 1.
                intent.putExtra("param", param)
                startActivityForResult(intent, 1)
                // This screen stays open, and onActivityResult hands on the result that the WeChat
                // flow returns.
            }
        })

        sendIdentifyingCodeCountDownViewModel.bStart.observe(this, object : Observer<Boolean> {
            override fun onChanged(bStart: Boolean?) {
                // When the countdown stops, the label goes back to the send prompt; when it
                // starts, the label shows the current timer at once, so timer 60 gives "60s" even
                // before the next tick.
                if (bStart == false) {
                    findViewById<TextView>(R.id.tvActivityLoginSendIdentifyingCode).text =
                        "获取验证码"
                } else {
                    findViewById<TextView>(R.id.tvActivityLoginSendIdentifyingCode).text =
                        "${sendIdentifyingCodeCountDownViewModel.timer.value}s"
                }
            }
        })
        sendIdentifyingCodeCountDownViewModel.timer.observe(this, object : Observer<Int> {
            override fun onChanged(timer: Int?) {
                // Ticks are shown only while bStart is true, so a tick that lands after the stop
                // cannot overwrite the reset label.
                if (sendIdentifyingCodeCountDownViewModel.bStart.value == true) {
                    findViewById<TextView>(R.id.tvActivityLoginSendIdentifyingCode).text =
                        "${timer}s"
                }
            }
        })

        findViewById<TextView>(R.id.tvActivityLoginMobileAgreement).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                val uri =
                    Uri.parse("http://app.example/static/html/agreement.html")
                // Opens the agreement page in whatever app handles a view intent, normally a
                // browser, leaving this screen on the back stack.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        })

        findViewById<TextView>(R.id.tvActivityLoginMobilePrivacy).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                val uri =
                    Uri.parse("http://app.example/static/html/privacy.html")
                // Same as the agreement link, but for the privacy page.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        })

        findViewById<TextView>(R.id.btnActivityLoginMobileLogin).setOnClickListener(object :
            View.OnClickListener {
            @SuppressLint("CheckResult")
            override fun onClick(p0: View?) {
                // Both fields are read when the button is tapped and sent exactly as typed, empty
                // strings included.
                val loginMobile = findViewById<EditText>(R.id.etActivityLoginMobile)
                val mobile = loginMobile.text.toString()
                val loginIdentifyingCode = findViewById<EditText>(R.id.etActivityLoginIdentifyingCode)
                val identifyingCode = loginIdentifyingCode.text.toString()

                val client = ApiClient.companion.instance.create(UserRequest::class.java).login(
                    LoginReqModel(
                        mobile,
                        identifyingCode
                    )
                )
                client.enqueue(object : Callback<ResultModel<LoginRespModel>> {
                    override fun onResponse(call: Call<ResultModel<LoginRespModel>>, response: Response<ResultModel<LoginRespModel>>?) {
                        // Login counts as successful only with an HTTP success code and a body
                        // status of 0, the same test used for sending the code.
                        if (response?.isSuccessful == true && response.body()!!.status == 0) {
                            runOnUiThread {
                                setResult(Activity.RESULT_OK, Intent().apply {
                                    putExtra("result", Bundle().apply {
                                        putInt("page", page)
                                        // The data is stored with putSerializable, so
                                        // LoginRespModel has to be Serializable for this to
                                        // compile.
                                        putSerializable("userInfo", response.body()!!.data)
                                    })
                                })
                                this@LoginMobileActivity.finish()
                            }
                        } else {
                            // On failure the screen stays open with its fields intact, so the user
                            // can try again.
                            Toast.makeText(this@LoginMobileActivity, "登录失败，请稍后再试", Toast.LENGTH_LONG)
                                .show()
                        }
                    }

                    override fun onFailure(call: Call<ResultModel<LoginRespModel>>, t: Throwable) {
                        Toast.makeText(this@LoginMobileActivity, "登录失败，请稍后再试", Toast.LENGTH_LONG).show()
                    }
                })
            }
        })

    }

    /** The WeChat screen's result, login or cancel, is this screen's result too. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode, data)
        finish()
    }

    override fun onResume() {
        super.onResume()

        // Each return to the front checks Cache for a stored WeChat response; deleting it straight
        // away means each response is handled once, even if onResume runs again.
        if (Cache.exist(Cache.CK_WX_RESP_KEY)) {
            val resp = Cache.get(Cache.CK_WX_RESP_KEY) as BaseResp
            Cache.del(Cache.CK_WX_RESP_KEY)

            // Only an auth response of type COMMAND_SENDAUTH can lead to login; any other type
            // just shows a toast.
            when (resp.type) {
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    // User cancel, denial, unsupported and any other unlisted code all show the
                    // same authorization-failed toast; only ERR_OK goes on to the server.
                    when (resp.errCode) {
                        BaseResp.ErrCode.ERR_USER_CANCEL -> Toast.makeText(this, "授权失败", Toast.LENGTH_LONG)
                            .show()
                        BaseResp.ErrCode.ERR_AUTH_DENIED -> Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show()
                        BaseResp.ErrCode.ERR_UNSUPPORT -> Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show()
                        BaseResp.ErrCode.ERR_OK -> {
                            val client = ApiClient.companion.instance.create(UserRequest::class.java)
                                .wxLogin(WxLoginReqModel(((resp) as SendAuth.Resp).code))
                            client.enqueue(object : Callback<ResultModel<LoginRespModel>> {
                                override fun onResponse(call: Call<ResultModel<LoginRespModel>>, response: Response<ResultModel<LoginRespModel>>?) {
                                    if (response?.isSuccessful == true && response.body()!!.status == 0) {
                                        // Unlike mobile login, a status of 0 is not enough here: a
                                        // response whose data or token is null is also treated as
                                        // a failure.
                                        if (response.body()?.data?.token == null) {
                                            runOnUiThread {
                                                Toast.makeText(
                                                    this@LoginMobileActivity,
                                                    "登录失败，请稍后重试",
                                                    Toast.LENGTH_LONG
                                                ).show()
                                            }
                                        } else {
                                            runOnUiThread {
                                                // Builds the same result shape as mobile login, with
                                                // page and "userInfo", so the caller handles both
                                                // paths alike.
                                                setResult(Activity.RESULT_OK, Intent().apply {
                                                    putExtra("result", Bundle().apply {
                                                        putInt("page", page)
                                                        putSerializable("userInfo", response.body()!!.data)
                                                    })
                                                })
                                                this@LoginMobileActivity.finish()
                                            }
                                        }
                                    } else {
                                        Toast.makeText(this@LoginMobileActivity, "登录失败，请稍后再试", Toast.LENGTH_LONG).show()
                                    }
                                }

                                override fun onFailure(call: Call<ResultModel<LoginRespModel>>, t: Throwable) {
                                    // Network failure leaves the screen open; the WeChat response
                                    // was already deleted from Cache, so it is not retried on the
                                    // next resume.
                                    Toast.makeText(this@LoginMobileActivity, "登录失败，请稍后再试", Toast.LENGTH_LONG).show()
                                }

                            })
                        }
                        else -> Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show()
                    }
                }
                else -> Toast.makeText(this, "未知操作，请稍后再试", Toast.LENGTH_LONG).show()
            }
        }
    }
}
