/*
 * Holds the views of one list row, looked up once from the item view when the holder is built. It
 * also lets the row be hidden by collapsing its size.
 */
package com.ixdazo.meat.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdazo.meat.R

class MyInfoListItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val vTopFill: View = itemView.findViewById(R.id.vTopFill)
    val thumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
    val type: TextView = itemView.findViewById(R.id.tvType)
    val title: TextView = itemView.findViewById(R.id.tvTitle)
    val stock: TextView = itemView.findViewById(R.id.tvStock)
    val madeIn: TextView = itemView.findViewById(R.id.tvMadeIn)
    val price: TextView = itemView.findViewById(R.id.tvPrice)
    val unit: TextView = itemView.findViewById(R.id.tvUnit)
    val stockAddress: TextView = itemView.findViewById(R.id.tvStockAddress)
    val leastCount: TextView = itemView.findViewById(R.id.tvLeastCount)
    val modify: ImageView = itemView.findViewById(R.id.ivModify)
    val delete: ImageView = itemView.findViewById(R.id.ivDelete)
    val info: ConstraintLayout = itemView.findViewById(R.id.clInfo)

    /**
     * Hiding sets GONE and zeroes the width and height, so the row takes no space in the list.
     * Showing restores wrap-content height and full parent width, which overrides any size set in
     * the layout file.
     */
    fun setVisibility(visible: Boolean) {
        // The cast assumes the item view's params are RecyclerView.LayoutParams; params of any
        // other type throw ClassCastException.
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        if (visible) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT
            params.width = RecyclerView.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
            params.width = 0
            params.height = 0
        }
        // Assigning the params back makes the view request a new layout with the changed size.
        itemView.layoutParams = params
    }
}
