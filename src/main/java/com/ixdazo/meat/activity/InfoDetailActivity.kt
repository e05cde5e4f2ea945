/*
 * Shows the detail screen for one listing, whose id arrives in the "param" bundle, and fetches it
 * through InfoDetailViewModel, which fills the labels, image pager and property list each time
 * infoDetail emits. AuthStateViewModel's auth decides whether contact fields or a login prompt are
 * shown. A logged-in auth state fetches the record again with its token. A login result is written
 * back into auth, which triggers that same path. Each loaded record starts a background download
 * of its first picture into thumb, which the share button sends inside a WeChat mini-program
 * message.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.ixdazo.meat.MeatApplication
import com.ixdazo.meat.R
import com.ixdazo.meat.adapter.ImagePageAdapter
import com.ixdazo.meat.adapter.InfoDetailAdapter
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.model.MeatRespModel
import com.ixdazo.meat.utils.bmpToByteArray
import com.ixdazo.meat.utils.isDebug
import com.ixdazo.meat.viewmodel.AuthStateViewModel
import com.ixdazo.meat.viewmodel.InfoDetailViewModel
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.net.URL

class InfoDetailActivity : AppCompatActivity() {
    /**
     * Built with toString() on a nullable value, so a missing bundle or "id" key leaves the text
     * "null" here rather than failing.
     */
    lateinit var id: String
    lateinit var infoDetailViewModel: InfoDetailViewModel
    lateinit var authStateViewModel: AuthStateViewModel
    /**
     * Written from a background coroutine and read when share is clicked; until the download
     * finishes, or if it fails, the message carries whatever value is here, at first null.
     */
    var thumb: ByteArray? = null

    /**
     * Ordinals serve as request codes, so LOGIN is request code 0, matched in onActivityResult.
     */
    enum class ToActivity {
        LOGIN
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_detail)

        val ib = ImmersionBar.with(this)
        ib.statusBarDarkFont(true, 0.2f)
        ib.init()

        // Start passes this bundle with the id as a String under "id".
        id = intent.getBundleExtra("param")?.get("id").toString()

        findViewById<ImageView>(R.id.ivInfoDetailBack).setOnClickListener { finish() }

        authStateViewModel = ViewModelProvider(this).get(AuthStateViewModel::class.java)
        // LiveData delivers to this observer only once the activity is at least started, so
        // infoDetailViewModel, assigned further down in onCreate, is set before the callback runs.
        // A blank or null token counts as logged out.
        authStateViewModel.auth.observe(this, object : Observer<LoginRespModel> {
            override fun onChanged(it: LoginRespModel?) {
                if (it!!.token.isNullOrBlank()) {
                    findViewById<TextView>(R.id.tvInfoDetailTelLabel).setText("登录后即可查看联系方式")
                    findViewById<TextView>(R.id.tvInfoDetailMobile).visibility = View.GONE
                    findViewById<TextView>(R.id.tvInfoDetailLinkman).visibility = View.GONE
                    findViewById<TextView>(R.id.tvInfoDetailLogin).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvInfoDetailComplaint).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvInfoDetailTelLabel).setText("联系电话")
                    findViewById<TextView>(R.id.tvInfoDetailMobile).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvInfoDetailLinkman).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvInfoDetailLogin).visibility = View.GONE
                    findViewById<TextView>(R.id.tvInfoDetailComplaint).visibility = View.VISIBLE

                    // Refetches with the current token whenever auth turns logged in; together
                    // with the fetch at the end of onCreate, a user who is already logged in
                    // requests the record twice.
                    infoDetailViewModel.one(id, authStateViewModel.auth.value?.token)
                }
            }
        })
        // Opens LoginActivity with page 0; the result comes back through onActivityResult under
        // request code 0.
        findViewById<TextView>(R.id.tvInfoDetailLogin).setOnClickListener {
            val param = Bundle().apply { putInt("page", 0) }
            val intent = Intent(this, LoginActivity::class.java).apply {
                putExtra("param", param)
            }
            startActivityForResult(intent, ToActivity.LOGIN.ordinal)
        }
        // Only shown to a logged-in user: the complaint is sent with the user's token.
        findViewById<TextView>(R.id.tvInfoDetailComplaint).setOnClickListener {
            ComplaintActivity.Factory().start(this, id)
        }

        infoDetailViewModel = ViewModelProvider(this).get(InfoDetailViewModel::class.java)
        // The adapter casts below rely on the adapters installed later in onCreate; that holds
        // because LiveData does not dispatch before the activity is started.
        infoDetailViewModel.infoDetail.observe(this, object : Observer<MeatRespModel?> {
            override fun onChanged(it: MeatRespModel?) {
                if (it != null) {
                    // Download the first picture as the thumbnail for sharing
                    GlobalScope.launch {
                        // Reads the ViewModel's current value when the coroutine runs rather than
                        // the emitted record, and stops if there are no pictures.
                        val url = infoDetailViewModel.infoDetail.value?.listPic?.firstOrNull() ?: return@launch
                        // A picture that can't be fetched or decoded leaves thumb as it is.
                        val bmp: Bitmap =
                            runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull() ?: return@launch
                        // Forced to 200x200 whatever the source ratio, so an 800x600 picture is
                        // stretched to a square.
                        val thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true)
                        thumb = bmpToByteArray(thumbBmp, true)
                        // Only the byte array is kept, so the scaled bitmap's memory is released
                        // at once.
                        thumbBmp.recycle()
                    }

                    findViewById<TextView>(R.id.tvInfoDetailMadeIn).setText("产地 : " + it.madein)
                    findViewById<TextView>(R.id.tvInfoDetailTitle).setText(it.name)
                    findViewById<TextView>(R.id.tvInfoDetailStockAddress).setText("仓库 : " + it.stockAddress)
                    // Stock and unit are joined with no space, so stock 500 and unit "kg" show as
                    // "库存 : 500kg".
                    findViewById<TextView>(R.id.tvInfoDetailStock).setText("库存 : " + it.stock + it.unit)
                    findViewById<TextView>(R.id.tvInfoDetailLeastCount).setText("起购 : " + it.leastCount + it.unit)
                    findViewById<TextView>(R.id.tvInfoDetailPrice).setText("￥" + it.price)
                    findViewById<TextView>(R.id.tvInfoDetailUnit).setText("/" + it.unit)
                    findViewById<TextView>(R.id.tvInfoDetailMobile).setText(it.tel)
                    findViewById<TextView>(R.id.tvInfoDetailLinkman).setText("(" + it.linkman + ")")


                    (findViewById<ViewPager>(R.id.vpInfoDetailThumbnail).adapter as ImagePageAdapter).setImages(
                        it.listPic ?: listOf()
                    )
                    (findViewById<ViewPager>(R.id.vpInfoDetailThumbnail).adapter as ImagePageAdapter).notifyDataSetChanged()
                    val size =
                        (findViewById<ViewPager>(R.id.vpInfoDetailThumbnail).adapter as ImagePageAdapter).images.size
                    // An empty picture list shows "0/0" instead of "1/0". The property list then
                    // gets three rows, where supplyType "1" and "2" get their own labels and any
                    // other value, null included, shows "-".
                    findViewById<TextView>(R.id.tvInfoDetailPicIndicator).setText(
                        if (size > 0) "1/${size}" else "0/0"
                    )

                    (findViewById<RecyclerView>(R.id.rvProperties).adapter as InfoDetailAdapter).setInfo(
                        listOf(
                            "总库存" to "${it.stock}${it.unit}",
                            "保质期" to "${it.validityTime}月",
                            "供货类型" to when (it.supplyType) {
                                "1" -> "现货"
                                "2" -> "期货"
                                else -> "-"
                            },
                        )
                    )
                    (findViewById<RecyclerView>(R.id.rvProperties).adapter as InfoDetailAdapter).notifyDataSetChanged()
                }
            }
        })
        // First fetch with whatever token is stored, which may be null before login.
        infoDetailViewModel.one(id, authStateViewModel.auth.value?.token)

        // Starts with no images; setImages fills it when the record arrives.
        findViewById<ViewPager>(R.id.vpInfoDetailThumbnail).adapter = ImagePageAdapter(this, listOf(), 4, 3)
        findViewById<ViewPager>(R.id.vpInfoDetailThumbnail).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so selecting the third of five pictures shows "3/5".
                findViewById<TextView>(R.id.tvInfoDetailPicIndicator).setText("${position + 1}/${findViewById<ViewPager>(R.id.vpInfoDetailThumbnail).adapter?.count}")
            }
        })

        val layoutManager = object : LinearLayoutManager(this) {
            // Turning off vertical scrolling keeps the short property list from scrolling inside
            // the page.
            override fun canScrollVertically(): Boolean = false
        }
        findViewById<RecyclerView>(R.id.rvProperties).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvProperties).adapter = InfoDetailAdapter(this, listOf())

        findViewById<ConstraintLayout>(R.id.clInfoDetailShare).setOnClickListener {
            // Can be pressed before the record loads: the title then falls back to a fixed name,
            // and each null field in the description is printed as "null".
            MeatApplication.wxApi.sendReq(
                SendMessageToWX.Req().apply {
                    message = WXMediaMessage(WXMiniProgramObject().apply {
                        userName = "YOUR_MINI_PROGRAM_USERNAME"
                        // 2: preview version, 0: release version
                        miniprogramType = (if (isDebug(this@InfoDetailActivity)) {
                            2
                        } else {
                            0
                        })
                        // Carries the same listing id, so the mini-program opens this listing.
                        path = "pages/offer/detail/offerDetail?id=${id}"
                        webpageUrl = "http://meat.example/"
                        withShareTicket = true
                    }).apply {
                        title = infoDetailViewModel.infoDetail.value?.name ?: "中国肉品"
                        description = "单价：${infoDetailViewModel.infoDetail.value?.price}/${infoDetailViewModel.infoDetail.value?.unit}，" +
                                "产地：${infoDetailViewModel.infoDetail.value?.madein}，" +
                                "仓库：${infoDetailViewModel.infoDetail.value?.stockAddress}"
                        thumbData = thumb
                    }
                }
            )
        }
    }

    /**
     * Start casts the context to Activity, so calling it with any other Context throws. Callers
     * receive request code 3 when this screen closes.
     */
    companion object Factory {
        fun start(context: Context, id: String) {
            val param = Bundle().apply { putString("id", id) }
            val intent = Intent(context, InfoDetailActivity::class.java).apply {
                putExtra("param", param)
            }
            (context as Activity).startActivityForResult(
                intent,
                3
            )
        }
    }

    /**
     * Only the login request is handled; any other request code or a cancelled login changes
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        when (requestCode) {
            ToActivity.LOGIN.ordinal -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The non-null cast throws if the result bundle holds no LoginRespModel under
                    // "userInfo".
                    val user = intent?.getBundleExtra("result")
                        ?.getSerializable("userInfo") as LoginRespModel
                    // Setting auth fires the auth observer above, which shows the contact fields
                    // and fetches the record again with the new token.
                    authStateViewModel.auth.value = user

                    // Stores the new auth state through the view model after it has been applied
                    // on screen.
                    authStateViewModel.write()
                }
            }
        }
    }
}
