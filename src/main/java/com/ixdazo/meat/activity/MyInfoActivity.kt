/*
 * Shows a paged list of MeatListRespModel items for the signed-in user. bindDataSource reads the
 * token from AuthStateViewModel, builds a MyInfoListViewModel through MyInfoViewModelFactory and
 * observes its paged data. Each PagedList it receives goes to the MyInfoListPageAdapter that
 * onCreate sets. bindDataSource runs once in onCreate and again whenever a started activity
 * returns, so each time the list is rebuilt from a new view model.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixdazo.meat.R
import com.ixdazo.meat.adapter.MyInfoListPageAdapter
import com.ixdazo.meat.model.MeatListReqModel
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.viewmodel.AuthStateViewModel
import com.ixdazo.meat.viewmodel.MyInfoListViewModel
import com.ixdazo.meat.viewmodel.MyInfoViewModelFactory

class MyInfoActivity : AppCompatActivity() {

    companion object Factory {
        fun start (context: Context, request: Int) {
            val i = Intent(context, MyInfoActivity::class.java)
            (context as Activity).startActivityForResult(i, request)
        }
    }

    lateinit var myInfoListViewModel: MyInfoListViewModel
    lateinit var authStateViewModel: AuthStateViewModel

    fun bindDataSource() {
        val reqModel = MeatListReqModel()
        val respModel = authStateViewModel.auth.value
        // The list built by an earlier call is no longer observed, so it can't replace the new one.
        if (::myInfoListViewModel.isInitialized) myInfoListViewModel.data.removeObservers(this)
        // A missing auth value or token throws NullPointerException here, before any observer is
        // attached.
        myInfoListViewModel = MyInfoViewModelFactory(reqModel, respModel?.token
                ?: throw NullPointerException()).create(MyInfoListViewModel::class.java)
        myInfoListViewModel.data.observe(this, object : Observer<PagedList<MeatListRespModel>> {
            override fun onChanged(it: PagedList<MeatListRespModel>?) {
                // This works even though onCreate calls bindDataSource before it sets the adapter,
                // because LiveData only delivers to an observer once the activity is started.
                findViewById<RecyclerView>(R.id.rvMyInfoActivityInfo).adapter.let { adapter ->
                    (adapter as MyInfoListPageAdapter).submitList(it)
                }
            }
        })
    }

    /**
     * Every returning activity triggers a reload, whatever its request code or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        bindDataSource()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_info)
        authStateViewModel = ViewModelProvider(this).get(AuthStateViewModel::class.java)
        findViewById<ImageView>(R.id.ivMyInfoActivityBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })
        bindDataSource()
        findViewById<RecyclerView>(R.id.rvMyInfoActivityInfo).layoutManager = LinearLayoutManager(this)
        // The adapter takes the same token, so it also needs a signed-in state and throws the same
        // way without one.
        findViewById<RecyclerView>(R.id.rvMyInfoActivityInfo).adapter = MyInfoListPageAdapter(this, authStateViewModel.auth.value?.token
                ?: throw NullPointerException(), object : DiffUtil.ItemCallback<MeatListRespModel>() {
            // Rows count as the same item when their ids match. Their content is then compared
            // with ==, which uses equals, to decide whether the row needs rebinding.
            override fun areItemsTheSame(oldItem: MeatListRespModel, newItem: MeatListRespModel): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MeatListRespModel, newItem: MeatListRespModel): Boolean {
                return oldItem == newItem
            }
        })
    }

}
