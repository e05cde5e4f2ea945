package com.ixdazo.meat.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ixdazo.meat.MeatApplication
import com.ixdazo.meat.utils.Cache
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信回调
 *
 * WeChat answers through this activity. The answer is handed on in memory under
 * Cache.CK_WX_RESP_KEY (not persisted, the readers cast it to BaseResp), and the screen that asked
 * reads it when it resumes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!MeatApplication.wxApi.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!MeatApplication.wxApi.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        Cache.put(Cache.CK_WX_RESP_KEY, resp)
        finish()
    }
}
