/*
 * Shows a list of messages from MessageViewModel: each update of its messages LiveData either puts
 * a fresh MessageAdapter on the RecyclerView or, for a null or empty list, hides the list and
 * shows the empty-state layout. The back arrow ends the screen with RESULT_CANCELED. Loading is
 * requested last in onCreate, after the list, the observer and the back arrow are wired up.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixdazo.meat.R
import com.ixdazo.meat.adapter.MessageAdapter
import com.ixdazo.meat.model.MessageRespModel
import com.ixdazo.meat.viewmodel.MessageViewModel

class MessageActivity : AppCompatActivity() {

    companion object Factory {
        /**
         * The context must be an Activity, because the result comes back to it through
         * startActivityForResult; any other context fails the cast.
         */
        fun start (context: Context, request: Int) {
            val i = Intent(context, MessageActivity::class.java)
            (context as Activity).startActivityForResult(i, request)
        }
    }

    lateinit var messageViewModel: MessageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        messageViewModel = ViewModelProvider(this).get(MessageViewModel::class.java)
        val rv = findViewById<RecyclerView>(R.id.rvMessageActivityList)
        rv.layoutManager = LinearLayoutManager(this)
        messageViewModel.messages.observe(this, object : Observer<List<MessageRespModel>> {
            override fun onChanged(messages: List<MessageRespModel>?) {
                // A null or zero-length list takes the else branch, so the empty layout and the
                // list are never visible together.
                if (messages != null && messages.isNotEmpty()) {
                    // Each update replaces the adapter outright instead of handing new data to the
                    // old one.
                    findViewById<RecyclerView>(R.id.rvMessageActivityList).adapter = MessageAdapter(this@MessageActivity, messages)
                    (findViewById<RecyclerView>(R.id.rvMessageActivityList).adapter as MessageAdapter).notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.rvMessageActivityList).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.clMessageActivityEmpty).visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.rvMessageActivityList).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.clMessageActivityEmpty).visibility = View.VISIBLE
                }
            }
        })
        findViewById<ImageView>(R.id.ivMessageActivityBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })
        messageViewModel.load("")
    }

}
