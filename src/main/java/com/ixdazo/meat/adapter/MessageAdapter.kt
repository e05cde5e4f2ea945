/*
 * Shows a fixed list of message models in a RecyclerView, inflating one item layout per row and
 * filling its title, content and date text from the model at that position.
 */
package com.ixdazo.meat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdazo.meat.R
import com.ixdazo.meat.holder.MessageHolder
import com.ixdazo.meat.model.MessageRespModel

class MessageAdapter(val context: Context, val messages: List<MessageRespModel>): RecyclerView.Adapter<MessageHolder>() {
    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val model = messages[position]
        holder.title.text = model.title
        holder.content.text = model.content
        // Keeps only the first ten characters of createTime as the date, so createTime must be at
        // least ten characters long or substring throws.
        holder.date.text = model.createTime.substring(0, 10)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false)
        return MessageHolder(view)
    }

    override fun getItemCount() = messages.size
}
