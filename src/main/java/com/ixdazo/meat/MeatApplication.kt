package com.ixdazo.meat

import android.app.Application
import android.content.pm.PackageManager
import com.baidu.mapapi.SDKInitializer
import com.ixdazo.meat.utils.Cache
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 应用入口
 *
 * Fills Cache with the settings of the manifest's meta-data (under the names Cache gives them)
 * before any screen or ApiClient reads them, and registers the WeChat and Baidu SDKs.
 */
class MeatApplication : Application() {
    companion object {
        lateinit var wxApi: IWXAPI
            private set
    }

    override fun onCreate() {
        super.onCreate()
        Cache.init(this)

        val metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        Cache.put(Cache.CK_BASE_URL, metaData.getString(Cache.CK_BASE_URL))
        // A channel made of digits comes back as a number, so it is read as any value.
        Cache.put(Cache.CK_CHANNEL, metaData.get(Cache.CK_CHANNEL)?.toString())

        val wxAppId = metaData.getString(Cache.CK_WX_APP_KEY)
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true)
        wxApi.registerApp(wxAppId)

        SDKInitializer.initialize(this)
    }
}
