/*
 * A single unfiltered request is sent from onCreate. On success the returned list is handed to a
 * new TrendMapAdapter, and on an error status or failure a toast is shown instead. The list is
 * fixed once set, with no paging or refresh. Each row inflates item_trend_map, TrendMapHolder
 * looks up its three views, and onBindViewHolder fills them from the model at that position.
 */
package com.ixdazo.meat.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.ixdazo.meat.R
import com.ixdazo.meat.model.ResultModel
import com.ixdazo.meat.model.TrendMapReqModel
import com.ixdazo.meat.model.TrendMapRespModel
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.StatisticsRequest

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the trend maps the server holds: each picture with its area, category, index, cycle and
 * time span.
 */
class TrendMapActivity : AppCompatActivity() {

    companion object Factory {
        fun start(context: Context) {
            context.startActivity(Intent(context, TrendMapActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trend_map)
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2F)
            .init()

        findViewById<ImageView>(R.id.ivTrendMapActivityBack).setOnClickListener {
            finish()
        }
        // The layout manager is set before any data arrives. The adapter is attached only on
        // success, so after a failure the list stays empty.
        findViewById<RecyclerView>(R.id.rvTrendMapActivityList).layoutManager = LinearLayoutManager(this)

        // Cycle 0 and empty strings set no filter, so every trend map comes back.
        ApiClient.companion.instance.create(StatisticsRequest::class.java)
            .getTrendMap(TrendMapReqModel(0, "", "", ""))
            .enqueue(object : Callback<ResultModel<List<TrendMapRespModel>>> {
                override fun onResponse(
                    call: Call<ResultModel<List<TrendMapRespModel>>>,
                    response: Response<ResultModel<List<TrendMapRespModel>>>
                ) {
                    // Status 0 in the body marks success. A successful HTTP response with no body
                    // throws at body()!!.
                    if (response.isSuccessful && response.body()!!.status == 0) {
                        findViewById<RecyclerView>(R.id.rvTrendMapActivityList).adapter =
                            TrendMapAdapter(this@TrendMapActivity, response.body()!!.data)
                    } else {
                        Toast.makeText(this@TrendMapActivity, "获取趋势图失败", Toast.LENGTH_LONG).show()
                    }
                }

                override fun onFailure(call: Call<ResultModel<List<TrendMapRespModel>>>, t: Throwable) {
                    Toast.makeText(this@TrendMapActivity, "获取趋势图失败", Toast.LENGTH_LONG).show()
                }
            })
    }

    /**
     * The views are looked up once per inflated row, so binding a recycled row does not search the
     * layout again.
     */
    class TrendMapHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pic: ImageView = itemView.findViewById(R.id.ivTrendMapPic)
        val title: TextView = itemView.findViewById(R.id.tvTrendMapTitle)
        val time: TextView = itemView.findViewById(R.id.tvTrendMapTime)
    }

    class TrendMapAdapter(val context: Context, val trendMaps: List<TrendMapRespModel>) :
        RecyclerView.Adapter<TrendMapHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendMapHolder {
            // The row is inflated against parent without attaching it, so it gets RecyclerView
            // layout params while the RecyclerView adds it itself.
            return TrendMapHolder(LayoutInflater.from(context).inflate(R.layout.item_trend_map, parent, false))
        }

        override fun onBindViewHolder(holder: TrendMapHolder, position: Int) {
            val trendMap = trendMaps[position]
            Glide.with(context).load(trendMap.pic).into(holder.pic)
            // The three names are joined with spaces. For example, area "A", category "B" and
            // index "C" give "A B C", and a null name prints as "null".
            holder.title.text = "${trendMap.areaName} ${trendMap.categoryName} ${trendMap.indexTypeName}"
            // Cycle 1 is the daily and 2 the weekly trend, as the Home tabs ask for them.
            val cycle = when (trendMap.cycleType) {
                1 -> "日"
                2 -> "周"
                else -> ""
            }
            // For example, cycleType 1 with start "S" and end "E" gives "日 S ~ E". Any other cycle
            // gives an empty label, so the text starts with a space.
            holder.time.text = "$cycle ${trendMap.startTime} ~ ${trendMap.endTime}"
        }

        override fun getItemCount() = trendMaps.size
    }
}
