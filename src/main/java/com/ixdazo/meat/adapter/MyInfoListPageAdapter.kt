package com.ixdazo.meat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.bumptech.glide.Glide
import com.ixdazo.meat.R
import com.ixdazo.meat.activity.InfoDetailActivity
import com.ixdazo.meat.activity.PublishActivity
import com.ixdazo.meat.holder.MyInfoListItemHolder
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.model.RemoveInfoReqModel
import com.ixdazo.meat.model.ResultModel
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.InfoRequest

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * My offers, paged. A row opens the offer, its edit icon opens the publish form on it, and its
 * delete icon removes it on the server and hides the row.
 */
class MyInfoListPageAdapter(
    val context: Context,
    val token: String,
    diffCallback: DiffUtil.ItemCallback<MeatListRespModel>
) : PagedListAdapter<MeatListRespModel, MyInfoListItemHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyInfoListItemHolder {
        // Inflated with the RecyclerView as parent, so setVisibility finds RecyclerView params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_info, parent, false)
        return MyInfoListItemHolder(view)
    }

    override fun onBindViewHolder(holder: MyInfoListItemHolder, position: Int) {
        // A paged list gives null for a position not yet loaded.
        val item = getItem(position) ?: return
        holder.setVisibility(!item.bDelete)
        holder.vTopFill.visibility = if (position == 0) View.GONE else View.VISIBLE
        holder.title.text = item.name
        holder.type.text = when (item.supplyType) {
            1 -> "现货"
            2 -> "期货"
            else -> "待定"
        }
        holder.stock.text = "库存 : ${item.stock}${item.unit}"
        holder.madeIn.text = "产地 : ${item.madein}"
        holder.price.text = item.price.toString()
        holder.unit.text = "/${item.unit}"
        holder.stockAddress.text = "仓库 : ${item.stockAddress}"
        holder.leastCount.text = "起购 : ${item.leastCount}${item.unit}"
        Glide.with(context).load(item.pic).into(holder.thumbnail)

        holder.info.setOnClickListener {
            InfoDetailActivity.start(context, item.id)
        }

        // MyInfoActivity rebuilds the list whatever the publish form answers.
        holder.modify.setOnClickListener {
            PublishActivity.start(context, item.id, 1)
        }

        holder.delete.setOnClickListener {
            ApiClient.companion.instance.create(InfoRequest::class.java)
                .remove(RemoveInfoReqModel(item.id), token)
                .enqueue(object : Callback<ResultModel<Boolean>> {
                    override fun onResponse(call: Call<ResultModel<Boolean>>, response: Response<ResultModel<Boolean>>) {
                        if (response.isSuccessful && response.body()!!.status == 0) {
                            // The paged list keeps the item, so the flag keeps its row hidden
                            // when it is bound again.
                            item.bDelete = true
                            holder.setVisibility(false)
                        } else {
                            Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show()
                        }
                    }

                    override fun onFailure(call: Call<ResultModel<Boolean>>, t: Throwable) {
                        Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show()
                    }
                })
        }
    }
}
