/*
 * Runs a login screen that starts a WeChat authorization and exchanges the returned code for a
 * login, handing the outcome back to the caller. The caller passes a "page" int inside a "param"
 * bundle, and every exit echoes that page in a "result" bundle. The authorization response is
 * picked up from Cache under CK_WX_RESP_KEY in onResume, sent through UserRequest.wxLogin, and
 * turned into RESULT_OK with the user data. Mobile login is handed to LoginMobileActivity, whose
 * result is passed straight through.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.ixdazo.meat.BaseActivity
import com.ixdazo.meat.MeatApplication
import com.ixdazo.meat.R
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.model.ResultModel
import com.ixdazo.meat.model.WxLoginReqModel
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.UserRequest
import com.ixdazo.meat.utils.Cache
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.gyf.immersionbar.ImmersionBar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.UUID

class LoginWxActivity : BaseActivity() {
    /**
     * Stays -1 when no "param" bundle arrives, which makes onCreate cancel at once.
     */
    private var page = -1;
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_wx);

        // Immersive status bar with dark font
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true, 0.2F)
        immersionBar.init()

        val bundle = intent.getBundleExtra("param");
        when (bundle) {
            null -> {
            }
            else -> {
                // getInt gives 0 when the key is absent, so a bundle without "page" yields 0 and
                // passes the check below.
                page = bundle.getInt("page")
            }
        }

        val result = Intent();
        val resultBundle = Bundle()
        resultBundle.putInt("page", page)
        result.putExtra("result", resultBundle)

        // With no "param" extra, page is -1 and the caller gets RESULT_CANCELED with {page: -1}.
        // finish() does not return early, so the listeners below are still attached.
        if (page < 0) {
            setResult(Activity.RESULT_CANCELED, result)
            finish()
        }


        findViewById<ImageView>(R.id.ivActivityLoginClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setResult(Activity.RESULT_CANCELED, result)
                finish()
            }
        });

        findViewById<ImageView>(R.id.btnActivityLoginLogin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Drops any earlier response so the next onResume acts only on the reply to this
                // request.
                Cache.del(Cache.CK_WX_RESP_KEY)
                val api = MeatApplication.wxApi
                val req = SendAuth.Req()

                req.scope = "snsapi_userinfo"

                // Each tap stores a fresh random UUID under CK_WX_APP_STATE_KEY. Its string form
                // goes out as the request state.
                Cache.put(Cache.CK_WX_APP_STATE_KEY, UUID.randomUUID());

                req.state = Cache.get(Cache.CK_WX_APP_STATE_KEY).toString();
                api.sendReq(req)
            }
        });


        findViewById<LinearLayout>(R.id.btnToMobileLogin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The request code 1 is never checked, because onActivityResult forwards every
                // result.
                startActivityForResult(
                    Intent(this@LoginWxActivity, LoginMobileActivity::class.java).apply {
                        // Passes on the same bundle, possibly null, so the mobile screen sees the
                        // same page.
                        putExtra("param", bundle);
                    },
                    1
                )
            }
        });

        findViewById<TextView>(R.id.tvAgreement).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val uri = Uri.parse(
                    "http://portal.example/static/html/agreement.html"
                )
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        });


        findViewById<TextView>(R.id.tvPrivacy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val uri =
                    Uri.parse("http://portal.example/static/html/privacy.html")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        });

    }

    /** The mobile screen's result, login or cancel, is this screen's result too. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Whatever the mobile screen set, including a null data intent, becomes this screen's
        // result, and this screen then closes.
        setResult(resultCode, data)
        finish()
    }

    override fun onResume() {

        // These logs run on every resume at error level, including one showing whether a response
        // is waiting.
        Log.e("WX", "resume")
        Log.e("WX", "resume1")
        Log.e("WX", Cache.exist(Cache.CK_WX_RESP_KEY).toString())
        Log.e("WX", "abc")

        super.onResume()
        // The response is removed before it is handled, so each one is processed once even if the
        // screen resumes again.
        if (Cache.exist(Cache.CK_WX_RESP_KEY)) {
            val resp = Cache.get(Cache.CK_WX_RESP_KEY) as BaseResp;
            Cache.del(Cache.CK_WX_RESP_KEY);
            when (resp.type) {
                // Only type 1 reaches the SendAuth.Resp cast below. Any other type shows the
                // unknown-operation toast and keeps the screen open.
                1 -> {
                    when (resp.errCode) {

                        // On denial or cancel, only a toast is shown and no result is set, so the
                        // user can try again.
                        BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show()
                            return
                        }
                        BaseResp.ErrCode.ERR_OK -> {

                            val userRequest = ApiClient.companion.instance
                                .create(UserRequest::class.java)

                            // The cast holds because this branch only runs for type 1 with ERR_OK.
                            val code = (resp as SendAuth.Resp).code;
                            // The call runs asynchronously, and this method returns before the
                            // reply arrives.
                            userRequest.wxLogin(WxLoginReqModel(code))
                                .enqueue(object : Callback<ResultModel<LoginRespModel>>{
                                    override fun onResponse(
                                        call: Call<ResultModel<LoginRespModel>>?,
                                        response: Response<ResultModel<LoginRespModel>>?
                                    ) {
                                        // On an unsuccessful HTTP response or a nonzero status
                                        // nothing is shown, and the screen stays open.
                                        if (response != null && response.isSuccessful) {
                                            val resp = response.body()!!;
                                            if (resp.status == 0) {
                                                // A zero status without a token counts as a failed
                                                // login.
                                                if (resp.data?.token == null) {
                                                    runOnUiThread {
                                                        Toast.makeText(
                                                            this@LoginWxActivity,
                                                            "登录失败，请稍后重试",
                                                            Toast.LENGTH_LONG
                                                        ).show()
                                                    }
                                                } else {
                                                    // The result carries the original page plus the
                                                    // LoginRespModel as the serializable "userInfo",
                                                    // under RESULT_OK.
                                                    runOnUiThread {
                                                        val intent = Intent();
                                                        val bundle = Bundle()
                                                        bundle.putInt("page", page)
                                                        bundle.putSerializable(
                                                            "userInfo",
                                                            resp.data
                                                        )
                                                        intent.putExtra("result", bundle)

                                                        setResult(Activity.RESULT_OK, intent)
                                                        finish()

                                                    }

                                                }
                                            }
                                        }
                                    }

                                    override fun onFailure(
                                        call: Call<ResultModel<LoginRespModel>>?,
                                        t: Throwable?
                                    ) {
                                        // A network failure only shows a toast, so the screen
                                        // stays open for another attempt.
                                        Toast.makeText(this@LoginWxActivity, "登录失败，请稍后再试", Toast.LENGTH_LONG).show()
                                    }
                                })

                            return

                        }

                        else -> {
                            // Any other error code is treated as an authorization failure.
                            Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show()
                            return
                        }
                    }
                }
                else -> {
                    Toast.makeText(this, "未知操作，请稍后再试", Toast.LENGTH_LONG).show()
                    return
                }
            }
        }
    }
}
