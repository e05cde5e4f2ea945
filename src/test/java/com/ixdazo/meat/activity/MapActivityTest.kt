/*
 * Tests MapActivity against a simulated GPS fix and the server's nearby-offer list for the same
 * point. The first test opens the map from Home's map link and checks that there is one marker and
 * one pager card per nearby offer. It also checks the own-position marker and the range circle,
 * and that tapping a marker moves the pager and highlights that marker alone. The second test
 * refuses the location permission twice. A refusal that still allows a rationale is asked again,
 * while a refusal that does not ends with a toast and no new request.
 */
package com.ixdazo.meat.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.baidu.mapapi.map.Circle
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.api
import com.ixdazo.meat.fragment.HomeFragment
import com.ixdazo.meat.model.LbsReqModel
import com.ixdazo.meat.repository.request.InfoRequest
import com.ixdazo.meat.startMain
import com.ixdazo.meat.utils.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MapActivityTest : AppTestBase() {

    @Test
    fun nearbyOffersAsMarkersInStepWithTheCards() {
        val app = RuntimeEnvironment.getApplication()
        // With both location permissions granted, the map can read the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9087; longitude = 116.3975 })
        // The expected ids come from the same endpoint, called with the same coordinates, in the
        // order the cards are expected to follow.
        val near = api<InfoRequest>().lbs(LbsReqModel("39.9087", "116.3975")).execute().body()!!.data.map { it.id }
        // More than one offer is needed, so that the last card differs from the first.
        assertTrue(near.size > 1)

        // from Home's map link
        val main = startMain()
        // Home's map link is used only after the system settings have reached the cache.
        waitUntil { Cache.exist(Cache.CK_SYSTEM_SETTING) }
        // Exactly one HomeFragment must be attached.
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().requireView()
            .findViewById<View>(R.id.ivHomeFragmentToMap).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        val map = Robolectric.buildActivity(MapActivity::class.java, started.intent).setup().get()
        val baiduMap = map.findViewById<MapView>(R.id.mapView).map
        val pager = map.findViewById<ViewPager>(R.id.vpMapActivityInfoList)
        // Offer markers carry an id in extraInfo, which separates them from the own-position
        // marker.
        fun markers() = baiduMap.overlays.filterIsInstance<Marker>().filter { it.extraInfo?.getString("id") != null }
        fun shown() = markers().filter { it.isVisible }.map { it.extraInfo.getString("id") }
        // Active means visible and drawn with the active icon.
        fun active() = markers().filter { it.isVisible && it.icon.resourceId == R.drawable.ic_map_active }.map { it.extraInfo.getString("id") }

        // own position and range circle, then one shown marker and one card per nearby offer
        waitUntil { pager.adapter?.count == near.size }
        assertEquals(near.sorted(), shown().sorted())
        // The own-position marker has no extraInfo and sits at the simulated latitude.
        assertEquals(1, baiduMap.overlays.filterIsInstance<Marker>().count { it.extraInfo == null && it.position.latitude == 39.9087 })
        assertEquals(50000, baiduMap.overlays.filterIsInstance<Circle>().single().radius)
        // The total label shows "/" followed by the number of offers.
        assertEquals("/${near.size}", map.findViewById<TextView>(R.id.tvMapActivityTotal).text.toString())
        // At first the marker of the first card is the only active one.
        assertEquals(listOf(near[0]), active())

        // tapping the last offer's marker moves the pager to its card and highlights it
        val last = near.last()
        baiduMap.performMarkerClick(markers().first { it.isVisible && it.extraInfo.getString("id") == last })
        // The pager moves to the tapped offer's index, and the number label shows that index plus
        // one.
        assertEquals(near.size - 1, pager.currentItem)
        assertEquals("${near.size}", map.findViewById<TextView>(R.id.tvMapActivityNumber).text.toString())
        assertEquals(listOf(last), active())
        // Highlighting changes icons only; every offer marker stays shown.
        assertEquals(near.sorted(), shown().sorted())
    }

    @Test
    fun aRefusedLocationIsAskedForAgainUntilTheUserSaysNeverAsk() {
        val main = startMain()
        waitUntil { Cache.exist(Cache.CK_SYSTEM_SETTING) }
        val map = Robolectric.buildActivity(MapActivity::class.java, Intent(main, MapActivity::class.java)).setup().get()
        // The permission request made when the map was created.
        val asked = shadowOf(map).lastRequestedPermission
        // A denial for each permission that was asked for.
        val refused = IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        val packages = shadowOf(map.packageManager)

        // While a rationale may still be shown, a refusal leads to a new request.
        asked.requestedPermissions.forEach { packages.setShouldShowRequestPermissionRationale(it, true) }
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused)
        val again = shadowOf(map).lastRequestedPermission
        // A new request object shows that the map asked again.
        assertNotSame(asked, again)

        asked.requestedPermissions.forEach { packages.setShouldShowRequestPermissionRationale(it, false) }
        // Once the rationale is off, a refusal makes no new request and shows the toast instead.
        map.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, refused)
        assertSame(again, shadowOf(map).lastRequestedPermission)
        assertEquals("此功能需要您授权允许应用使用定位", ShadowToast.getTextOfLatestToast())
    }
}
