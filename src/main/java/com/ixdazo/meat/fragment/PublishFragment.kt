/*
 * Runs a screen where a company user fills in a meat product and either publishes it as new or
 * saves changes to an existing one. When the shared edit view model holds a product id, the screen
 * fetches that product and fills the form, and the publish button then sends an update instead of
 * an add. Product photos arrive through the camera or the gallery, then go through a crop step and
 * an upload. Each uploaded image's URL is added to the grid adapter's list, and the request reads
 * photo file names from that list. Location updates fill the longitude and latitude fields, which
 * go out with every request. The form is shown only once the account's company status is approved.
 */
package com.ixdazo.meat.fragment

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.ixdazo.meat.R
import com.ixdazo.meat.adapter.UploadProductAdapter
import com.ixdazo.meat.model.AddMeatReqModel
import com.ixdazo.meat.model.AddMeatRespModel
import com.ixdazo.meat.model.MeatReqModel
import com.ixdazo.meat.model.MeatRespModel
import com.ixdazo.meat.model.ResultModel
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.InfoRequest
import com.ixdazo.meat.repository.request.UtilsRequest
import com.ixdazo.meat.utils.checkPermission
import com.ixdazo.meat.utils.requestPermission
import com.ixdazo.meat.utils.bindEditTextHint
import com.ixdazo.meat.utils.checkMust
import com.ixdazo.meat.utils.checkSize
import com.ixdazo.meat.utils.checkPermissionResult
import com.ixdazo.meat.utils.getFileName
import com.ixdazo.meat.utils.getUri
import com.ixdazo.meat.utils.openCamera
import com.ixdazo.meat.utils.openImageLibrary
import com.ixdazo.meat.utils.openImageZoom
import com.ixdazo.meat.utils.requestCamera
import com.ixdazo.meat.utils.requestCameraPermission
import com.ixdazo.meat.utils.requestCrop
import com.ixdazo.meat.utils.requestImageLibrary
import com.ixdazo.meat.utils.requestImageLibraryPermission
import com.ixdazo.meat.viewmodel.AuthStateViewModel
import com.ixdazo.meat.viewmodel.ModifyInfoViewModel

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File
import java.math.BigDecimal

/**
 * 发布商品界面
 */
class PublishFragment : Fragment() {

    /**
     * Shared with the host activity, so login state is the same across screens. It supplies the
     * token for every request and the company status that decides whether the form is visible.
     */
    private val authStateViewModel: AuthStateViewModel by activityViewModels()

    /**
     * Shared with the host activity. Its data holds the id of the product being edited, or null or
     * blank for a new one. Its back value is set when this screen should be left.
     */
    private val modifyInfoViewModel: ModifyInfoViewModel by activityViewModels()

    /**
     * Set to a new client on each call to location() and stopped in onDestroy. It stays null until
     * location permission has been granted once.
     */
    private var locationClient: LocationClient? = null
    //所需权限
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    )
    //获取到的经度
    private var lng = "0.0"
    //获取到的纬度
    private var lat = "0.0"

    //操作，添加 或者 修改
    private var op = "添加"

    /**
     * Only inflates the layout. Every view is looked up later through requireView(), so no view
     * references are kept in fields.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_publish, container, false)
    }

    /**
     * Routes the result of each permission request by its request code: camera, gallery, or 123,
     * which is the code that onResume and this method use when asking for location.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An unknown request code falls through every branch and is ignored.
        when (requestCode) {
            requestCameraPermission -> {
                if (checkPermissionResult(grantResults)) {
                    // On a grant, the action the user asked for is repeated, so one tap both asks
                    // for permission and opens the camera.
                    context!!.openCamera(this)
                } else {
                    Toast.makeText(context, "此功能需要您授权允许应用使用相机", Toast.LENGTH_LONG).show()
                }
            }
            requestImageLibraryPermission -> {
                if (checkPermissionResult(grantResults)) {
                    openImageLibrary(this)
                } else {
                    Toast.makeText(context, "此功能需要您授权允许应用使用相册", Toast.LENGTH_LONG).show()
                }
            }
            // Location permission result. Here the permissions parameter shadows the field of the
            // same name.
            123 -> {
                if (checkPermissionResult(grantResults)) {
                    // A grant starts location updates at once, rather than waiting for the next
                    // resume.
                    location()
                } else {
                    // Once the user has chosen not to be asked again, it stops there with a message.
                    if (permissions.none { shouldShowRequestPermissionRationale(it) }) {
                        Toast.makeText(context, "此功能需要您授权允许应用使用定位", Toast.LENGTH_LONG).show()
                        return
                    }
                    // After a plain denial the field's permission list is requested again. If the
                    // user keeps denying without choosing never to be asked, the dialog keeps
                    // returning.
                    context!!.requestPermission(this.permissions, 123)
                }
            }
        }
    }

    /**
     * Wires up the whole form: the edit-mode loader, hint bindings, approval gating, the four
     * choice dialogs, publish handling and the image grid. The grid adapter is set last, but
     * LiveData delivers observed values only once the lifecycle is started, and network callbacks
     * arrive later still, so callbacks that cast the adapter find it already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for each id posted to the shared view model. A null id means a fresh product, and
        // the form is left as it is.
        modifyInfoViewModel.data.observe(viewLifecycleOwner, t@{
            //商品id
            if (it != null) {
                // Switches the wording of every later result message from add to modify. Nothing
                // sets it back, so it stays for the life of this fragment instance.
                op = "修改"
                // Fetches the product by id. The token is passed as it is, so a missing login
                // sends null instead of throwing.
                ApiClient.companion.instance.create(InfoRequest::class.java)
                    .one(MeatReqModel(it), authStateViewModel.auth.value?.token)
                    .enqueue(object : Callback<ResultModel<MeatRespModel?>> {
                        override fun onResponse(
                            call: Call<ResultModel<MeatRespModel?>>,
                            response: Response<ResultModel<MeatRespModel?>>
                        ) {
                            // A screen left meanwhile has no view to fill.
                            this@PublishFragment.view ?: return
                            // A status of 0 in the body means success. Any other status, or an
                            // HTTP error, gives the same failure message.
                            if (response.isSuccessful && response.body()!!.status == 0) {
                                val info = response.body()!!.data
                                // A successful reply with no product data leaves the form
                                // untouched and shows nothing.
                                info ?: return
                                requireView().findViewById<EditText>(R.id.etPublishFragmentName)
                                    .setText(info.name)
                                requireView().findViewById<TextView>(R.id.tvPublishFragmentCategory)
                                    .text = info.category
                                requireView().findViewById<EditText>(R.id.etPublishFragmentValidityTime)
                                    .setText(info.validityTime)
                                // Supply type arrives as text. "2" shows 期货 and any other value
                                // shows 现货, which matches the submit mapping, where 期货 sends 2 and
                                // anything else sends 1.
                                requireView().findViewById<TextView>(R.id.tvPublishFragmentSupplyType)
                                    .text = when (info.supplyType) {
                                    "2" -> "期货"
                                    else -> "现货"
                                }
                                // Only the unit text is set here. The price, least count and stock
                                // labels keep whatever they showed before, because only the unit
                                // dialog rewrites them.
                                requireView().findViewById<TextView>(R.id.tvPublishFragmentUnit).text = info.unit
                                requireView().findViewById<EditText>(R.id.etPublishFragmentPrice).setText(
                                    info.price.toString()
                                )
                                requireView().findViewById<EditText>(R.id.etPublishFragmentLeastCount)
                                    .setText(info.leastCount.toString())
                                // A missing stock is shown as 0, so the required stock check on
                                // submit will pass.
                                requireView().findViewById<EditText>(R.id.etPublishFragmentStock).setText(
                                    (info.stock ?: 0).toString()
                                )
                                requireView().findViewById<EditText>(R.id.etPublishFragmentStockAddress)
                                    .setText(info.stockAddress)
                                requireView().findViewById<TextView>(R.id.tvPublishFragmentOnlineTime).text =
                                    when (info.onlineValue) {
                                        2 -> "3周"
                                        3 -> "1个月"
                                        4 -> "2个月"
                                        5 -> "1个季度"
                                        6 -> "2个季度"
                                        7 -> "半年"
                                        8 -> "1年"
                                        else -> "2周"
                                    }
                                requireView().findViewById<EditText>(R.id.etPublishFragmentMadeIn)
                                    .setText(info.madein)
                                (requireView().findViewById<RecyclerView>(R.id.rvPublishFragmentImages).adapter as UploadProductAdapter).images.let { images ->
                                    images.clear()
                                    // Only non-blank pictures are kept, in order, so gaps close
                                    // up. With pic1 = a, pic2 blank and pic3 = c, the list becomes
                                    // [a, c], and a later save sends c as pic2.
                                    info.pic1?.let {
                                        if (!it.isBlank()) {
                                            images.add(info.pic1!!)
                                        }
                                    }
                                    info.pic2?.let {
                                        if (!it.isBlank()) {
                                            images.add(info.pic2!!)
                                        }
                                    }
                                    info.pic3?.let {
                                        if (!it.isBlank()) {
                                            images.add(info.pic3!!)
                                        }
                                    }
                                    info.pic4?.let {
                                        if (!it.isBlank()) {
                                            images.add(info.pic4!!)
                                        }
                                    }
                                    info.pic5?.let {
                                        if (!it.isBlank()) {
                                            images.add(info.pic5!!)
                                        }
                                    }
                                    // The grid is told about the change once, after the list has
                                    // been cleared and refilled.
                                    requireView().findViewById<RecyclerView>(R.id.rvPublishFragmentImages).adapter!!.notifyDataSetChanged()
                                }
                                requireView().findViewById<EditText>(R.id.etPublishFragmentTel)
                                    .setText(info.tel)
                                requireView().findViewById<EditText>(R.id.etPublishFragmentContacts)
                                    .setText(info.linkman)
                                requireView().findViewById<EditText>(R.id.etPublishFragmentMemo).setText(info.mark)
                            } else {
                                // Also reached when the body is absent on an HTTP error, since the
                                // success test short-circuits before the body is read.
                                Toast.makeText(context, "获取肉品信息失败", Toast.LENGTH_LONG).show()
                            }
                        }

                        override fun onFailure(call: Call<ResultModel<MeatRespModel?>>, e: Throwable) {
                            this@PublishFragment.view ?: return
                            Toast.makeText(context, "获取肉品信息失败", Toast.LENGTH_LONG).show()
                        }

                    })
            }
        })

        // Evaluated once, when the view is created: the back arrow appears only when a non-empty
        // product id is already present, that is, in edit mode. An id that arrives later does not
        // change it.
        requireView().findViewById<ImageView>(R.id.ivPublishFragmentBack).setVisibility(if (modifyInfoViewModel.data.value == null || modifyInfoViewModel.data.value!!.isEmpty()) View.GONE else View.VISIBLE)

        // Each of these bindings pairs an input with its separate hint label, for the eight fields
        // whose hints live outside the EditText.
        requireView().findViewById<EditText>(R.id.etPublishFragmentValidityTime).bindEditTextHint(
            requireView().findViewById(R.id.tvFragmentPublishValidityTimeHint)
        )

        requireView().findViewById<EditText>(R.id.etPublishFragmentMadeIn).bindEditTextHint(
            requireView().findViewById(R.id.tvFragmentPublishMadeInHint)
        )

        requireView().findViewById<EditText>(R.id.etPublishFragmentPrice).bindEditTextHint(
            requireView().findViewById(R.id.tvFragmentPublishPriceHint)
        )

        requireView().findViewById<EditText>(R.id.etPublishFragmentLeastCount).bindEditTextHint(
            requireView().findViewById(R.id.tvFragmentPublishLeastCountHint)
        )

        requireView().findViewById<EditText>(R.id.etPublishFragmentStock).bindEditTextHint(
            requireView().findViewById(R.id.tvFragmentPublishStockHint)
        )

        requireView().findViewById<EditText>(R.id.etPublishFragmentStockAddress).bindEditTextHint(
            requireView().findViewById(R.id.tvFragmentPublishStockAddressHint)
        )

        requireView().findViewById<EditText>(R.id.etPublishFragmentTel).bindEditTextHint(
            requireView().findViewById(R.id.tvFragmentPublishTelHint)
        )

        requireView().findViewById<EditText>(R.id.etPublishFragmentContacts).bindEditTextHint(
            requireView().findViewById(R.id.tvFragmentPublishContactsHint)
        )

        // Re-evaluated on every auth change, so the form appears as soon as the company becomes
        // approved.
        authStateViewModel.auth.observe(viewLifecycleOwner, t@{
            // Only a company status of exactly 1 shows the title bar and form. A null or any other
            // value shows the waiting panel instead.
            if (it.companyStatus != null && it.companyStatus!! == 1) {
                requireView().findViewById<ViewGroup>(R.id.clPublishFragmentTitle).setVisibility(View.VISIBLE)
                requireView().findViewById<NestedScrollView>(R.id.nvPublishFragmentContent)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<ViewGroup>(R.id.clPublishFragmentWaiting).setVisibility(View.GONE)
            } else {
                requireView().findViewById<ViewGroup>(R.id.clPublishFragmentTitle).setVisibility(View.GONE)
                requireView().findViewById<NestedScrollView>(R.id.nvPublishFragmentContent)
                    .setVisibility(View.GONE)
                requireView().findViewById<ViewGroup>(R.id.clPublishFragmentWaiting)
                    .setVisibility(View.VISIBLE)
            }
        })

        requireView().findViewById<ImageView>(R.id.ivPublishFragmentBack).setOnClickListener {
            // Leaves edit mode without saving. The screen that observes back decides what happens
            // next.
            modifyInfoViewModel.back.value = ModifyInfoViewModel.BACK.CANCEL
        }

        //选择分类
        requireView().findViewById<ConstraintLayout>(R.id.clPublishFragmentCategory)
            .apply {
                setOnClickListener {
                    AlertDialog.Builder(this@PublishFragment.context).apply {
                        // The list and the text set on tap both come from R.array.category, so the
                        // index which always names the item the user tapped.
                        setAdapter(
                            ArrayAdapter.createFromResource(
                                context,
                                R.array.category,
                                R.layout.item_spinner_item
                            )
                        ) { _, which ->
                            requireView().findViewById<TextView>(R.id.tvPublishFragmentCategory).text =
                                context.resources.getStringArray(R.array.category)[which]
                        }

                        show()
                    }
                }
            }


        //选择供货类型
        requireView().findViewById<ConstraintLayout>(R.id.clPublishFragmentSupplyType)
            .apply {
                setOnClickListener {
                    AlertDialog.Builder(this@PublishFragment.context).apply {
                        // Same pattern as the category dialog, backed by R.array.supply_type. The
                        // chosen text is mapped to a number only on submit.
                        setAdapter(
                            ArrayAdapter.createFromResource(
                                context,
                                R.array.supply_type,
                                R.layout.item_spinner_item
                            )
                        ) { _, which ->
                            requireView().findViewById<TextView>(R.id.tvPublishFragmentSupplyType).text =
                                context.resources.getStringArray(R.array.supply_type)[which]
                        }

                        show()
                    }
                }
            }

        //选择计量单位
        requireView().findViewById<TextView>(R.id.tvPublishFragmentUnit).apply {
            setOnClickListener {
                AlertDialog.Builder(this@PublishFragment.context).apply {
                    setAdapter(
                        ArrayAdapter.createFromResource(
                            context,
                            R.array.unit,
                            R.layout.item_spinner_item
                        )
                    ) { _, which ->
                        val unit = context.resources.getStringArray(R.array.unit)[which]
                        // The chosen unit is also written into three labels. For a unit U the
                        // price label becomes 单价(元/U), and the least count and stock labels end in
                        // (U).
                        requireView().findViewById<TextView>(R.id.tvPublishFragmentUnit).text = unit
                        requireView().findViewById<TextView>(R.id.tvPublishFragmentPriceLabel).text =
                            "单价(元/$unit)"
                        requireView().findViewById<TextView>(R.id.tvPublishFragmentLeastCountLabel).text =
                            "最低购买数量($unit)"
                        requireView().findViewById<TextView>(R.id.tvPublishFragmentStockLabel).text =
                            "库存数量($unit)"
                    }

                    show()
                }
            }
        }

        //选择上架周期
        requireView().findViewById<ConstraintLayout>(R.id.clPublishFragmentOnlineTime)
            .apply {
                setOnClickListener {
                    AlertDialog.Builder(this@PublishFragment.context).apply {
                        // Backed by R.array.online_time. The chosen text becomes a number only
                        // through the mapping on submit.
                        setAdapter(
                            ArrayAdapter.createFromResource(
                                context,
                                R.array.online_time,
                                R.layout.item_spinner_item
                            )
                        ) { _, which ->
                            requireView().findViewById<TextView>(R.id.tvPublishFragmentOnlineTime).text =
                                context.resources.getStringArray(R.array.online_time)[which]
                        }

                        show()
                    }
                }
            }

        //发布商品
        requireView().findViewById<TextView>(R.id.tvPublishFragmentPublish).setOnClickListener {
            // The adapter's own list, not a copy. Uploads and loads add to it, and the pictures
            // are read from it below.
            val images =
                (requireView().findViewById<RecyclerView>(R.id.rvPublishFragmentImages).adapter as UploadProductAdapter).images

            // The || chain runs the checks in form order and stops at the first one that returns
            // false, so later fields are not checked on that tap. Images must number at least 1.
            // The memo is the one field left optional.
            if (!context!!.checkMust(
                    requireView().findViewById<EditText>(R.id.etPublishFragmentName).text.toString(),
                    "请输入商品名称"
                )
                || !context!!.checkSize(images.size, 1, "请选择商品图片")
                || !context!!.checkMust(
                    requireView().findViewById<TextView>(R.id.tvPublishFragmentCategory).text.toString(),
                    "请输入商品分类"
                )
                || !context!!.checkMust(
                    requireView().findViewById<EditText>(R.id.etPublishFragmentValidityTime).text.toString(),
                    "请输入保质期"
                )
                || !context!!.checkMust(
                    requireView().findViewById<EditText>(R.id.etPublishFragmentMadeIn).text.toString(),
                    "请输入产地"
                )
                || !context!!.checkMust(
                    requireView().findViewById<TextView>(R.id.tvPublishFragmentSupplyType).text.toString(),
                    "请输入供货类型"
                )
                || !context!!.checkMust(
                    requireView().findViewById<TextView>(R.id.tvPublishFragmentUnit).text.toString(),
                    "请输入计量单位"
                )
                || !context!!.checkMust(
                    requireView().findViewById<EditText>(R.id.etPublishFragmentPrice).text.toString(),
                    "请输入单价"
                )
                || !context!!.checkMust(
                    requireView().findViewById<EditText>(R.id.etPublishFragmentLeastCount).text.toString(),
                    "请输入最低购买数量"
                )
                || !context!!.checkMust(
                    requireView().findViewById<EditText>(R.id.etPublishFragmentStock).text.toString(),
                    "请输入库存数量"
                )
                || !context!!.checkMust(
                    requireView().findViewById<TextView>(R.id.tvPublishFragmentOnlineTime).text.toString(),
                    "请输入发布周期"
                )
                || !context!!.checkMust(
                    requireView().findViewById<EditText>(R.id.etPublishFragmentStockAddress).text.toString(),
                    "请输入仓库地址"
                )
                || !context!!.checkMust(
                    requireView().findViewById<EditText>(R.id.etPublishFragmentTel).text.toString(),
                    "请输入联系电话"
                )
                || !context!!.checkMust(
                    requireView().findViewById<EditText>(R.id.etPublishFragmentContacts).text.toString(),
                    "请输入联系人"
                )
            ) {
                // Nothing is sent while any required field fails its check.
                return@setOnClickListener
            }

            // Validity, least count and stock must be whole numbers and the price a number, or the
            // parsing below would throw.
            if (listOf(R.id.etPublishFragmentValidityTime, R.id.etPublishFragmentLeastCount, R.id.etPublishFragmentStock)
                    .any { requireView().findViewById<EditText>(it).text.toString().toIntOrNull() == null }
                || requireView().findViewById<EditText>(R.id.etPublishFragmentPrice).text.toString().toBigDecimalOrNull() == null
            ) {
                // For example, a price of 12.5 passes, but a stock of 3.0 fails, because
                // toIntOrNull does not accept decimals.
                Toast.makeText(context, "请输入正确的数字", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // Builds one request model that is used for both add and update. Only the id tells the
            // two apart.
            val data = AddMeatReqModel(
                id = modifyInfoViewModel.data.value,
                cname = requireView().findViewById<EditText>(R.id.etPublishFragmentName).text.toString(),
                category = requireView().findViewById<TextView>(R.id.tvPublishFragmentCategory).text.toString(),
                validityTime = requireView().findViewById<EditText>(R.id.etPublishFragmentValidityTime).text.toString()
                    .toInt(),
                supplyType = when (requireView().findViewById<TextView>(R.id.tvPublishFragmentSupplyType).text.toString()) {
                    "期货" -> 2
                    else -> 1
                },
                unit = requireView().findViewById<TextView>(R.id.tvPublishFragmentUnit).text.toString(),
                price = BigDecimal(
                    requireView().findViewById<EditText>(R.id.etPublishFragmentPrice).text.toString()
                ),
                leastCount = requireView().findViewById<EditText>(R.id.etPublishFragmentLeastCount).text.toString()
                    .toInt(),
                stock = requireView().findViewById<EditText>(R.id.etPublishFragmentStock).text.toString()
                    .toInt(),
                stockAddress = requireView().findViewById<EditText>(R.id.etPublishFragmentStockAddress).text.toString(),
                onlineValue = when (requireView().findViewById<TextView>(R.id.tvPublishFragmentOnlineTime).text.toString()) {
                    "2周" -> 1
                    "3周" -> 2
                    "1个月" -> 3
                    "2个月" -> 4
                    "1个季度" -> 5
                    "2个季度" -> 6
                    "半年" -> 7
                    "1年" -> 8
                    else -> 1
                },
                madein = requireView().findViewById<EditText>(R.id.etPublishFragmentMadeIn).text.toString(),
                uploadLongitude = lng,
                uploadLatitude = lat,
                pic1 = when (images.size) {
                    // pic1 is always a string: an empty one when there are no images, or when the
                    // first entry has no file name. pic2 to pic5 are null when absent. With 3
                    // images, pic1 to pic3 carry file names and pic4 and pic5 are null.
                    0 -> ""
                    else -> images[0].getFileName() ?: ""
                },
                pic2 = when (images.size) {
                    0, 1 -> null
                    else -> images[1].getFileName()
                },
                pic3 = when (images.size) {
                    0, 1, 2 -> null
                    else -> images[2].getFileName()
                },
                pic4 = when (images.size) {
                    0, 1, 2, 3 -> null
                    else -> images[3].getFileName()
                },
                pic5 = when (images.size) {
                    0, 1, 2, 3, 4 -> null
                    else -> images[4].getFileName()
                },
                tel = requireView().findViewById<EditText>(R.id.etPublishFragmentTel).text.toString(),
                linkman = requireView().findViewById<EditText>(R.id.etPublishFragmentContacts).text.toString(),
                mark = when (requireView().findViewById<EditText>(R.id.etPublishFragmentMemo).text.isEmpty()) {
                    // An empty memo is sent as null, not as an empty string.
                    true -> null
                    else -> requireView().findViewById<EditText>(R.id.etPublishFragmentMemo).text.toString()
                }
            )

            // A null or blank id means a new product, so it is added. Any other id updates that
            // product.
            if (modifyInfoViewModel.data.value == null || modifyInfoViewModel.data.value!!.isBlank()) {
                ApiClient.companion.instance.create(InfoRequest::class.java)
                    .add(data, authStateViewModel.auth.value!!.token!!)
                    .enqueue(object : Callback<ResultModel<AddMeatRespModel?>> {
                        override fun onResponse(
                            call: Call<ResultModel<AddMeatRespModel?>>,
                            response: Response<ResultModel<AddMeatRespModel?>>
                        ) {
                            this@PublishFragment.view ?: return
                            // Non-zero status shows the server's own message. An HTTP error shows
                            // a local failure text built from op.
                            if (!(response.isSuccessful && response.body()!!.status == 0)) {
                                if (response.isSuccessful && response.body()!!.status != 0) {
                                    Toast.makeText(context, response.body()!!.message, Toast.LENGTH_LONG).show()
                                } else {
                                    Toast.makeText(context, "${op}肉品信息失败", Toast.LENGTH_LONG).show()
                                }
                            } else {
                                Toast.makeText(context, "${op}肉品信息成功", Toast.LENGTH_LONG).show()
                                // After a successful add the form is cleared, so another product
                                // can be entered. The id and op stay as they were.
                                init()
                            }
                        }

                        override fun onFailure(call: Call<ResultModel<AddMeatRespModel?>>, e: Throwable) {
                            this@PublishFragment.view ?: return
                            Toast.makeText(context, "${op}肉品信息失败", Toast.LENGTH_LONG).show()
                        }
                    })
            } else {
                // Update path. The token is asserted non-null here, so a submit without a login
                // throws instead of sending.
                ApiClient.companion.instance.create(InfoRequest::class.java)
                    .update(data, authStateViewModel.auth.value!!.token!!)
                    .enqueue(object : Callback<ResultModel<Boolean?>> {
                        override fun onResponse(call: Call<ResultModel<Boolean?>>, response: Response<ResultModel<Boolean?>>) {
                            this@PublishFragment.view ?: return
                            if (!(response.isSuccessful && response.body()!!.status == 0)) {
                                if (response.isSuccessful && response.body()!!.status != 0) {
                                    Toast.makeText(context, response.body()!!.message, Toast.LENGTH_LONG).show()
                                } else {
                                    Toast.makeText(context, "${op}保存肉品信息失败", Toast.LENGTH_LONG).show()
                                }
                            } else {
                                Toast.makeText(context, "${op}肉品信息成功", Toast.LENGTH_LONG).show()
                                // Signals the observing screen that the edit was saved, instead of
                                // clearing the form.
                                modifyInfoViewModel.back.value = ModifyInfoViewModel.BACK.OK
                            }
                        }

                        override fun onFailure(call: Call<ResultModel<Boolean?>>, e: Throwable) {
                            this@PublishFragment.view ?: return
                            Toast.makeText(context, "${op}肉品信息失败", Toast.LENGTH_LONG).show()
                        }
                    })
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvPublishFragmentImages).apply {
            // Four columns in a staggered vertical grid of photo thumbnails.
            layoutManager =
                StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)

            // Starts with an empty image list. The loader, the uploader and init() cast this
            // adapter to UploadProductAdapter, so it must stay that type.
            adapter = UploadProductAdapter(this@PublishFragment.context!!, this@PublishFragment, mutableListOf())
        }
    }

    /**
     * Empties every field and the image list, but does not reset the unit-dependent labels, the id
     * or op.
     */
    internal fun init() {
        requireView().findViewById<EditText>(R.id.etPublishFragmentName).setText("")
        (requireView().findViewById<RecyclerView>(R.id.rvPublishFragmentImages).adapter as UploadProductAdapter).images.let { images ->
            images.clear()
            requireView().findViewById<RecyclerView>(R.id.rvPublishFragmentImages).adapter!!.notifyDataSetChanged()
        }
        requireView().findViewById<TextView>(R.id.tvPublishFragmentCategory).text = ""
        requireView().findViewById<EditText>(R.id.etPublishFragmentValidityTime).setText("")
        requireView().findViewById<EditText>(R.id.etPublishFragmentMadeIn).setText("")
        requireView().findViewById<TextView>(R.id.tvPublishFragmentSupplyType).text = ""
        requireView().findViewById<TextView>(R.id.tvPublishFragmentUnit).text = ""
        requireView().findViewById<EditText>(R.id.etPublishFragmentPrice).setText("")
        requireView().findViewById<EditText>(R.id.etPublishFragmentLeastCount).setText("")
        requireView().findViewById<EditText>(R.id.etPublishFragmentStock).setText("")
        requireView().findViewById<TextView>(R.id.tvPublishFragmentOnlineTime).text = ""
        requireView().findViewById<EditText>(R.id.etPublishFragmentStockAddress).setText("")
        requireView().findViewById<EditText>(R.id.etPublishFragmentTel).setText("")
        requireView().findViewById<EditText>(R.id.etPublishFragmentContacts).setText("")
        requireView().findViewById<EditText>(R.id.etPublishFragmentMemo).setText("")
    }

    /**
     * 开启定位
     */
    private fun location() {
        // The client of an earlier resume is stopped first, so only one runs.
        locationClient?.stop()
        // Uses GPS with coordinates of type bd09ll. A new client is built on every call because
        // onResume calls this method each time.
        locationClient = LocationClient(context).apply {
            val option = LocationClientOption()
            option.openGps = true // 打开gps
            option.coorType = "bd09ll" // 设置坐标类型
            setLocOption(option)
        }

        // Each fix overwrites lng and lat as decimal strings. Until the first fix they stay "0.0",
        // and that value is what a quick submit sends. A null location is skipped.
        locationClient?.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                if (location != null) {
                    lng = location.longitude.toString()
                    lat = location.latitude.toString()
                }
            }
        })

        // Updates continue until the client is stopped by the next call or by onDestroy.
        locationClient?.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Camera and gallery results both resolve to an image uri and go on to the zoom step at
        // the end. A crop result uploads the file and returns early. A cancelled result or an
        // unknown code returns without doing anything.
        val uri = when (requestCode) {
            requestCamera -> {
                if (resultCode != RESULT_OK) {
                    return
                }
                // The camera result carries no data, so the uri is rebuilt from the fixed cache
                // file meat_shot.jpg, which the camera is expected to have written.
                context!!.getUri(
                    File("${activity!!.cacheDir}/meat_shot.jpg")
                )
            }
            requestImageLibrary -> {
                if (resultCode != RESULT_OK) {
                    return
                }
                // A gallery pick must carry a data uri. An intent without one throws here.
                intent!!.data!!
            }
            requestCrop -> {
                if (resultCode == RESULT_OK) {
                    // Reads the cropped picture from the fixed file meat_crop.jpg in the external
                    // cache and uploads it as the multipart field "file" under its own file name,
                    // into the meat folder.
                    File("${activity!!.externalCacheDir}/meat_crop.jpg").apply {
                        ApiClient.companion.instance.create(UtilsRequest::class.java)
                            .uploadFile(
                                UtilsRequest.FOLDER.meat.name, name, MultipartBody.Part.createFormData(
                                    "file", name, RequestBody.create(
                                        MediaType.parse("image/*"), this
                                    )
                                ),
                                authStateViewModel.auth.value!!.token!!
                            ).enqueue(object :
                                Callback<ResultModel<String?>> {
                                override fun onResponse(call: Call<ResultModel<String?>>, response: Response<ResultModel<String?>>) {
                                    this@PublishFragment.view ?: return
                                    // On success the returned value is turned into an image URL
                                    // for the meat folder and appended to the grid's list. A
                                    // non-zero status adds nothing and shows no message.
                                    if (response.isSuccessful && response.body()!!.status == 0) {
                                        requireView().findViewById<RecyclerView>(
                                            R.id.rvPublishFragmentImages
                                        ).let { recyclerView ->
                                            (recyclerView.adapter as UploadProductAdapter).images.add(
                                                ApiClient.companion.getImageUrl(
                                                    UtilsRequest.FOLDER.meat, response.body()!!.data!!
                                                )
                                            )
                                            recyclerView.adapter!!.notifyDataSetChanged()
                                        }
                                    }
                                }

                                override fun onFailure(call: Call<ResultModel<String?>>, e: Throwable) {
                                    this@PublishFragment.view ?: return
                                    Toast.makeText(context, "图片上传失败", Toast.LENGTH_LONG).show()
                                }
                            })
                    }
                }
                // Returns whether or not the crop succeeded, so a crop result never reaches the
                // zoom step below.
                return
            }
            else -> return
        }
        // Hands the chosen image to openImageZoom with 800 and 600. Its crop result comes back to
        // this method under requestCrop.
        openImageZoom(this, uri, 800, 600)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the last client started by location(). Clients replaced earlier were already
        // stopped inside location().
        locationClient?.stop()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. With permission granted a fresh client is started; otherwise
        // permission is asked for with code 123, and the result comes back to
        // onRequestPermissionsResult.
        if (context!!.checkPermission(permissions)) {
            location()
        } else {
            context!!.requestPermission(permissions, 123)
        }
    }
}
