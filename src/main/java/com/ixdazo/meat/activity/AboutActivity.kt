/*
 * Shows an About screen: the contact text comes from the cached system setting and the version
 * text comes from getVersionCode. Tapping the version row asks the server for the latest app
 * version through Retrofit. When isNewVersion reports the server's version as newer, it opens an
 * UpdateDialog carrying the force-update flag and download URL; otherwise it shows a toast. The
 * agreement and privacy rows hand fixed web pages to whatever app handles ACTION_VIEW, and
 * Factory.start opens the screen.
 */
package com.ixdazo.meat.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import com.ixdazo.meat.BaseActivity
import com.ixdazo.meat.R
import com.ixdazo.meat.dialog.UpdateDialog
import com.ixdazo.meat.model.AppVersionRespModel
import com.ixdazo.meat.model.ResultModel
import com.ixdazo.meat.model.SystemSettingRespModel
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.SystemRequest
import com.ixdazo.meat.utils.Cache
import com.ixdazo.meat.utils.getVersionCode
import com.ixdazo.meat.utils.isNewVersion

import kotlinx.android.synthetic.main.activity_about.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AboutActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        // Expects a SystemSettingRespModel to be in Cache under CK_SYSTEM_SETTING before this
        // screen is created, because the value is cast straight to that type.
        val systemSetting = Cache.get(Cache.CK_SYSTEM_SETTING) as SystemSettingRespModel
        tvAboutActivityTel.text = systemSetting.contactUs

        tvAboutActivityVersion.text = getVersionCode(this)

        ivAboutActivityBack.setOnClickListener {
            finish()
        }

        // The version check runs only on tap. A transport failure, a non-successful response, a
        // status other than 0 or null data ends without any dialog or toast.
        clAboutActivityVersion.setOnClickListener {
            ApiClient.companion.instance.create(SystemRequest::class.java).appVersion()
                .enqueue(object : Callback<ResultModel<AppVersionRespModel>> {
                    override fun onFailure(call: Call<ResultModel<AppVersionRespModel>>, t: Throwable) {}
                    override fun onResponse(call: Call<ResultModel<AppVersionRespModel>>, response: Response<ResultModel<AppVersionRespModel>>?) {
                        if (response != null && response.isSuccessful) {
                            val resultModel = response.body()!!
                            // Status 0 with data present is the only case that reaches the version
                            // comparison.
                            if (resultModel.status == 0 && resultModel.data != null) {
                                if(isNewVersion(getVersionCode(this@AboutActivity), resultModel.data.version)) {
                                    val dialog = UpdateDialog(this@AboutActivity, resultModel.data.forceUdpate, resultModel.data.downloadUrl)
                                    // The transparent window background leaves only the dialog
                                    // layout visible, and outside touches cannot dismiss the
                                    // dialog, so closing it is left to UpdateDialog.
                                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent);
                                    dialog.setCanceledOnTouchOutside(false)
                                    dialog.show()
                                } else {
                                    Toast.makeText(this@AboutActivity, "已经是最新版", Toast.LENGTH_LONG).show()
                                }
                                return
                            }
                        }
                    }
                })
        }

        tvAboutActivityAgreement.setOnClickListener {
            val url = "http://www.portal.example/static/html/agreement.html"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }

        tvAboutActivityPrivacy.setOnClickListener {
            val url = "http://www.portal.example/static/html/privacy.html"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }

    companion object Factory {
        /**
         * Opens the screen with an explicit intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }
    
}
