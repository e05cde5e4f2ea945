/*
 * Hosts the publish screen for an item id passed in the starting intent and shares that id through
 * a ModifyInfoViewModel scoped to this activity. The activity stores the id in data, resets back
 * to NORMAL and then observes back. When anything holding the same view model sets back to CANCEL
 * or OK, the activity finishes with RESULT_CANCELED or RESULT_OK.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.ixdazo.meat.R
import com.ixdazo.meat.viewmodel.ModifyInfoViewModel

class PublishActivity : AppCompatActivity() {

    companion object Factory {
        fun start (context: Context, id: String, request: Int) {
            val i = Intent(context, PublishActivity::class.java)
            // The id travels inside a nested Bundle under "param", and onCreate unpacks it with
            // the same two keys.
            i.putExtra("param", bundleOf("id" to id))
            (context as Activity).startActivityForResult(i, request)
        }
    }

    lateinit var modifyInfoViewModel: ModifyInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish)
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2F)
                .init()
        // A missing "param" extra makes this cast fail, so the activity has to be started through
        // start.
        val id = intent.extras?.get("param") as Bundle
        modifyInfoViewModel = ViewModelProvider(this).get(ModifyInfoViewModel::class.java)
        modifyInfoViewModel.data.value = id.getString("id")
        // Set before observing, so the first delivery is NORMAL, which falls to the empty else
        // branch instead of finishing the screen.
        modifyInfoViewModel.back.value = ModifyInfoViewModel.BACK.NORMAL
        modifyInfoViewModel.back.observe(this, object : Observer<ModifyInfoViewModel.BACK> {
            override fun onChanged(t: ModifyInfoViewModel.BACK?) {
                when (t) {
                    ModifyInfoViewModel.BACK.CANCEL -> {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                    ModifyInfoViewModel.BACK.OK -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The hosted PublishFragment asks for its permissions through this activity, so the
        // results are handed on to it, as MainActivity does for its pages.
        for (fragment in supportFragmentManager.fragments) {
            // Every fragment receives every result, and none of them is filtered by request code
            // here.
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

}
