package com.ixdazo.meat.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.ixdazo.meat.R
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.viewmodel.AuthStateViewModel

/**
 * Settings: About, Help, and logging out. Logging out returns RESULT_OK, on which MainActivity
 * reloads the auth state and shows the first page.
 */
class SettingActivity : AppCompatActivity() {

    companion object Factory {
        /**
         * The context must be an Activity, or the cast throws.
         */
        fun start(context: Context, requestCode: Int) {
            (context as Activity).startActivityForResult(
                Intent(context, SettingActivity::class.java),
                requestCode
            )
        }
    }

    lateinit var authStateViewModel: AuthStateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2F)
            .init()
        authStateViewModel = ViewModelProvider(this).get(AuthStateViewModel::class.java)

        findViewById<ImageView>(R.id.ivSettingActivityBack).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        findViewById<View>(R.id.tvSettingActivityAbout).setOnClickListener {
            AboutActivity.start(this)
        }

        findViewById<View>(R.id.tvSettingActivityHelp).setOnClickListener {
            // From Kotlin, HelpActivity.Factory names the nested class, not the Java static field.
            HelpActivity.Factory().start(this, 1)
        }

        // Logging out stores a login without token or profile, the logged-out state.
        findViewById<View>(R.id.tvSettingActivityLogout).setOnClickListener {
            authStateViewModel.auth.value = LoginRespModel(null, null, null, null, false, null, null)
            authStateViewModel.write()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
