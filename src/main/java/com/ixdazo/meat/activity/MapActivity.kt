/*
 * Shows a Baidu map centred on the device's position with nearby MeatListRespModel entries as
 * markers, next to a ViewPager of the same entries that stays in step with the markers. onCreate
 * checks location permission and calls location(), which starts a LocationClient. On each fix,
 * LocationListener clears the map, asks InfoRequest.lbs for entries near the fix, and draws the
 * own-position marker and range circle. Each entry gets two overlays keyed by its id, one in
 * normalMarkers and one in selectedMarkers, and paging and marker clicks both swap which one of a
 * pair shows. A SystemSettingRespModel must already be cached under Cache.CK_SYSTEM_SETTING,
 * because it is cast without a check.
 */
package com.ixdazo.meat.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.viewpager.widget.ViewPager
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.ixdazo.meat.R
import com.ixdazo.meat.adapter.MapInfoViewPagerAdapter
import com.ixdazo.meat.model.LbsReqModel
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.model.ResultModel
import com.ixdazo.meat.model.SystemSettingRespModel
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.InfoRequest
import com.ixdazo.meat.utils.Cache
import com.ixdazo.meat.utils.checkPermission
import com.ixdazo.meat.utils.checkPermissionResult
import com.ixdazo.meat.utils.requestPermission
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MapActivity : AppCompatActivity() {

    /**
     * The context is cast to Activity, so callers must pass an Activity. The result comes back
     * under requestCode, and the back button is the only path here that sets a result,
     * RESULT_CANCELED.
     */
    companion object Factory {
        fun start(context: Context, requestCode: Int) {
            (context as Activity).startActivityForResult(
                Intent(context, MapActivity::class.java),
                requestCode
            )
        }
    }

    /**
     * Both location permissions are checked and requested together, here and again when
     * onRequestPermissionsResult asks a second time.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Assigned only from a non-empty lbs response. The marker-click handler reaches it only after
     * finding an id, and only overlays built from this list carry one.
     */
    private lateinit var meats: List<MeatListRespModel>
    /**
     * Null until the first non-empty response. Each value is an entry's normal-icon overlay, keyed
     * by the entry id.
     */
    private var normalMarkers: Map<String, Overlay>? = null
    /**
     * Same keys as normalMarkers, but each overlay uses the active icon and starts hidden. For
     * every key, one overlay of the pair is visible.
     */
    private var selectedMarkers: Map<String, Overlay>? = null
    /**
     * Created only in location(), which runs only once permission is held, so onDestroy checks
     * isInitialized before stopping it.
     */
    private lateinit var locationClient: LocationClient

    /**
     * A nested class that holds the activity explicitly and reaches views and fields through it.
     */
    class LocationListener(private val activity: MapActivity) : BDAbstractLocationListener() {
        @SuppressLint("SetTextI18n")
        override fun onReceiveLocation(location: BDLocation?) {
            // A null fix is ignored, so the map keeps whatever it already shows.
            location?.run {
                activity.findViewById<MapView>(R.id.mapView).map.run {

                    // Wipes every overlay from the previous fix, including entry markers, before
                    // this fix redraws them.
                    clear()

                    // Sends the fix as latitude and longitude strings. The call is asynchronous,
                    // so the own-position marker and circle below are added before the entry
                    // markers arrive.
                    ApiClient.companion.instance.create(InfoRequest::class.java).lbs(
                        LbsReqModel(latitude.toString(), longitude.toString())
                    ).enqueue(object : Callback<ResultModel<List<MeatListRespModel>>> {
                        override fun onResponse(
                            call: Call<ResultModel<List<MeatListRespModel>>>,
                            response: Response<ResultModel<List<MeatListRespModel>>>?
                        ) {
                            // A null response, a non-successful HTTP code, a status other than 0
                            // or null data all end here without any visible change.
                            response?.run {
                                if (this.isSuccessful) {
                                    this.body()!!.run {
                                        if (status == 0) {
                                            data?.run {
                                                if (isNotEmpty()) {
                                                    activity.meats = this

                                                    // Each meat gets a normal marker and a hidden selected marker, keyed by id
                                                    activity.normalMarkers = activity.meats.map {
                                                        // associateBy keeps the last overlay for a repeated
                                                        // id. With two entries that share id "7", only the
                                                        // second overlay stays reachable through the map,
                                                        // while the first is still drawn.
                                                        activity.findViewById<MapView>(R.id.mapView).map.addOverlay(
                                                            MarkerOptions()
                                                                .position(
                                                                    LatLng(
                                                                        it.lat.toDouble(),
                                                                        it.lng.toDouble()
                                                                    )
                                                                )
                                                                .icon(
                                                                    BitmapDescriptorFactory.fromResource(
                                                                        R.drawable.ic_map_normal
                                                                    )
                                                                )
                                                                .extraInfo(Bundle().apply {
                                                                    putString("id", it.id)
                                                                })
                                                        )
                                                    }.associateBy { it.extraInfo.get("id").toString() }

                                                    activity.selectedMarkers = activity.meats.map {
                                                        activity.findViewById<MapView>(R.id.mapView).map.addOverlay(
                                                            MarkerOptions()
                                                                .position(
                                                                    LatLng(
                                                                        it.lat.toDouble(),
                                                                        it.lng.toDouble()
                                                                    )
                                                                )
                                                                .icon(
                                                                    BitmapDescriptorFactory.fromResource(
                                                                        R.drawable.ic_map_active
                                                                    )
                                                                )
                                                                .visible(false)
                                                                .extraInfo(Bundle().apply {
                                                                    putString("id", it.id)
                                                                })
                                                        )
                                                    }.associateBy { it.extraInfo.get("id").toString() }

                                                    // Preselects the first entry so the markers match
                                                    // ViewPager page 0, which the new adapter shows
                                                    // first.
                                                    activity.normalMarkers?.get(activity.meats[0].id)
                                                        ?.setVisible(false)
                                                    activity.selectedMarkers?.get(activity.meats[0].id)
                                                        ?.setVisible(true)

                                                    // The counter is 1-based, so five entries show "1"
                                                    // with a total of "/5".
                                                    activity.findViewById<TextView>(R.id.tvMapActivityNumber).text =
                                                        (1).toString()
                                                    activity.findViewById<TextView>(R.id.tvMapActivityTotal).text =
                                                        "/${activity.meats.size}"
                                                    activity.findViewById<ViewPager>(R.id.vpMapActivityInfoList).adapter =
                                                        MapInfoViewPagerAdapter(
                                                            activity, activity.layoutInflater,
                                                            activity.meats
                                                        )
                                                    // Paging here drives the markers, and a marker click
                                                    // drives paging through setCurrentItem, so both
                                                    // paths end in the same swap.
                                                    activity.findViewById<ViewPager>(R.id.vpMapActivityInfoList)
                                                        .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                                                            override fun onPageScrolled(
                                                                position: Int,
                                                                positionOffset: Float,
                                                                positionOffsetPixels: Int
                                                            ) {

                                                            }

                                                            // Position 2 shows "3". Every visible selected
                                                            // overlay is first put back to its normal icon, then
                                                            // the pair for meats[position] is swapped.
                                                            override fun onPageSelected(position: Int) {
                                                                activity.findViewById<TextView>(R.id.tvMapActivityNumber).text =
                                                                    (position + 1).toString()

                                                                // Filtering by visibility touches only the currently
                                                                // selected pair, not every entry.
                                                                activity.selectedMarkers?.filter {
                                                                    it.value.isVisible
                                                                }?.forEach {
                                                                    it.value.setVisible(false)
                                                                    activity.normalMarkers!![it.key]?.setVisible(
                                                                        true
                                                                    )
                                                                }

                                                                val meatId = activity.meats[position].id

                                                                activity.normalMarkers?.get(meatId)
                                                                    ?.setVisible(false)
                                                                activity.selectedMarkers?.get(meatId)
                                                                    ?.setVisible(true)
                                                            }

                                                            override fun onPageScrollStateChanged(
                                                                state: Int
                                                            ) {

                                                            }
                                                        })
                                                } else {
                                                    // An empty list sets the counter to "0" and the
                                                    // total to "/0", and leaves the adapter and markers
                                                    // as they were.
                                                    activity.findViewById<TextView>(R.id.tvMapActivityNumber).text =
                                                        (0).toString()
                                                    activity.findViewById<TextView>(R.id.tvMapActivityTotal).text =
                                                        "/0"
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        override fun onFailure(
                            call: Call<ResultModel<List<MeatListRespModel>>>,
                            t: Throwable?
                        ) {
                            // Only transport failures land here. HTTP errors and a non-zero status
                            // go through onResponse.
                            Toast.makeText(activity, "获取附近报价失败，请稍后再试", Toast.LENGTH_LONG).show()
                        }
                    })

                    // The fix is in bd09ll coordinates, the type set in location(), so it can be
                    // placed on the map as it is.
                    val center =
                        LatLng(latitude, longitude)

                    val setting = (Cache.get(Cache.CK_SYSTEM_SETTING) as SystemSettingRespModel)

                    // This marker has no extraInfo, so a click on it leaves the marker-click
                    // handler before any selection is made.
                    addOverlay(
                        MarkerOptions()
                            .position(center)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location))
                    )

                    // Moves only the target, so the zoom set in onCreate from mapZoom stays.
                    animateMapStatus(
                        MapStatusUpdateFactory.newMapStatus(
                            MapStatus.Builder().target(center).build()
                        )
                    )

                    // lbsRange sets the circle radius in metres, and the same value gives the
                    // title its kilometre figure. For example, 5000 draws a 5 km circle.
                    addOverlay(
                        CircleOptions()
                            .fillColor(0x1F165B93).center(center)
                            .stroke(
                                Stroke(
                                    1,
                                    0
                                )
                            )
                            .radius(setting.lbsRange)
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        // location() runs right away only when permission is already held. Otherwise it waits for
        // the answer to request code 123.
        if (checkPermission(this, permissions)) {
            location()
        } else {
            requestPermission(this, permissions, 123)
        }

        (
                "附近${(Cache.get(Cache.CK_SYSTEM_SETTING) as SystemSettingRespModel).lbsRange / 1000}公里报价单"
                ).run {
            // The same range title is put on both the map header and the info header.
            findViewById<TextView>(R.id.tvMapActivityTitle).text = this
            findViewById<TextView>(R.id.tvMapActivityInfoTitle).text = this
        }

        findViewById<MapView>(R.id.mapView).map.run {

            MapStatus.Builder().run {

                // Sets the zoom at once, before any fix arrives, so the later camera move only
                // changes the target.
                setMapStatus(
                    MapStatusUpdateFactory.newMapStatus(
                        zoom((Cache.get(
                            Cache.CK_SYSTEM_SETTING
                        ) as SystemSettingRespModel).mapZoom.toFloat()).build()
                    )
                )
            }
            uiSettings.run {
                isCompassEnabled = false //指南针图层
                isOverlookingGesturesEnabled = false //俯视手势
            }
        }

        // Hides the SDK's scale and zoom buttons.
        findViewById<MapView>(R.id.mapView).showScaleControl(false)
        findViewById<MapView>(R.id.mapView).showZoomControls(false)

        findViewById<MapView>(R.id.mapView).map.setOnMarkerClickListener(object :
            BaiduMap.OnMarkerClickListener {
            // Every visible selected overlay is reset before the id check. So a click on the
            // own-position marker leaves no entry selected while the pager stays on its page.
            override fun onMarkerClick(marker: Marker): Boolean {

                selectedMarkers?.filter {
                    it.value.isVisible
                }?.forEach {
                    it.value.setVisible(false)
                    normalMarkers!![it.key]?.setVisible(true)
                }

                // The own-location marker carries no id
                val id = marker.extraInfo?.get("id") ?: return false

                // The swap is done here as well as in onPageSelected. setCurrentItem on the page
                // already shown does not fire onPageSelected.
                normalMarkers?.get(id)?.setVisible(false)
                selectedMarkers?.get(id)?.setVisible(true)

                // Looks through the list for the first entry with the clicked id and moves the
                // pager to it. Moving to a new page triggers onPageSelected, which repeats the
                // same swap.
                for (i in 0 until meats.size) {
                    if (meats[i].id == id) {
                        findViewById<ViewPager>(R.id.vpMapActivityInfoList).setCurrentItem(i)
                        break
                    }
                }

                return false
            }
        })

        findViewById<ImageView>(R.id.ivMapActivityBack).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {

                // Leaves with RESULT_CANCELED. No path in this activity returns RESULT_OK.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })
    }

    /**
     * Stops location updates only if location() ever ran, then passes destroy to the MapView, as
     * the SDK expects for its views.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (::locationClient.isInitialized) {
            locationClient.stop()
        }
        findViewById<MapView>(R.id.mapView).onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // MapView needs the host's pause and resume forwarded to it.
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onResume() {
        super.onResume()

        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            123 -> {
                // When checkPermissionResult accepts the grants, the location flow starts the same
                // way it does from onCreate.
                if (grantResults.checkPermissionResult()) {
                    location()
                } else {
                    // A denial asks again with the same code, so this branch runs again on the
                    // next answer.
                    // Once the user has chosen not to be asked again, it stops there with a message.
                    if (permissions.none { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
                        Toast.makeText(this, "此功能需要您授权允许应用使用定位", Toast.LENGTH_LONG).show()
                        return
                    }
                    // Asks again with the field's full permission list rather than the permissions
                    // given in the callback.
                    requestPermission(this, this.permissions, 123)
                }
            }
        }
    }

    private fun location() {
        // Turns on GPS and asks for bd09ll coordinates, which match the map's coordinate system
        // used in LocationListener.
        locationClient = LocationClient(this).apply {

            setLocOption(LocationClientOption().apply {
                openGps = true
                coorType = "bd09ll"
            })

        }

        locationClient.run {
            // The listener is registered before start() so that the first fix reaches it. Each
            // call to location() builds a new client and a new listener.
            registerLocationListener(LocationListener(this@MapActivity))
            start()
        }
    }
}
