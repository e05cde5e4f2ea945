/*
 * Drives the publish tab of MainActivity for a seller. One test fills in every field, adds a
 * picture through the gallery and crop flow, and checks the offer saved on the server. The other
 * checks that missing fields are refused with a toast and that nothing is posted. openPublish
 * grants the location, camera and storage permissions and sets a last known GPS fix before
 * MainActivity starts.
 */
package com.ixdazo.meat.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.activity.MainActivity
import com.ixdazo.meat.adapter.UploadProductAdapter
import com.ixdazo.meat.myOffers
import com.ixdazo.meat.seller
import com.ixdazo.meat.showTab
import com.ixdazo.meat.startMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class PublishFragmentTest : AppTestBase() {

    private fun openPublish(mobile: String): Pair<MainActivity, String> {
        val token = seller(mobile).token!!
        val app = RuntimeEnvironment.getApplication()
        // The permissions are granted before the activity starts, so no permission prompt
        // interrupts the flow.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // The position asserted on the saved offer, 39.95 and 116.35, comes from this fix.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.95; longitude = 116.35 }
        )
        val main = startMain()
        showTab(main, R.id.publishFragment, 3)
        return main to token
    }

    private fun MainActivity.text(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    private fun MainActivity.pick(id: Int, index: Int) {
        findViewById<View>(id).performClick()
        // pick taps by index in the latest AlertDialog, so the chosen value depends on the order
        // of that dialog's items.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
    }

    @Test
    fun publishesOfferWithPictureAndPosition() {
        val (main, token) = openPublish("13940000015")
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.nvPublishFragmentContent).visibility)

        // picture: the add cell, the gallery, then the cropper writes the file the fragment uploads
        val images = main.findViewById<RecyclerView>(R.id.rvPublishFragmentImages)
        // At start the image list holds only the add cell.
        waitUntil { images.childCount == 1 }
        images.getChildAt(0).findViewById<ImageView>(R.id.ivUploadPic).performClick()
        // Item 1 of the picture dialog leads to the gallery, as the ACTION_PICK check on the next
        // intent shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val gallery = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, gallery.action)
        // The gallery result carries a content URI, and the fragment answers it by starting the
        // crop intent checked next.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        val crop = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("com.android.camera.action.CROP", crop.action)
        // No cropper runs under Robolectric, so the 64-byte file the cropper would write is
        // created by hand in the external cache directory.
        File(main.externalCacheDir, "meat_crop.jpg").writeBytes(ByteArray(64) { it.toByte() })
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null)
        // The upload is asynchronous, so the test waits for the adapter to hold the picture before
        // filling in the form.
        waitUntil { (images.adapter as UploadProductAdapter).images.size == 1 }

        main.text(R.id.etPublishFragmentName, "T4冷鲜牛腩")
        main.pick(R.id.clPublishFragmentCategory, 1)
        main.text(R.id.etPublishFragmentValidityTime, "6")
        main.text(R.id.etPublishFragmentMadeIn, "内蒙古")
        main.pick(R.id.clPublishFragmentSupplyType, 1)
        main.pick(R.id.tvPublishFragmentUnit, 2)
        // Unit item 2 is 箱, and the price label follows the chosen unit.
        assertEquals("单价(元/箱)", main.findViewById<TextView>(R.id.tvPublishFragmentPriceLabel).text.toString())
        main.text(R.id.etPublishFragmentPrice, "66.5")
        main.text(R.id.etPublishFragmentLeastCount, "3")
        main.text(R.id.etPublishFragmentStock, "90")
        main.text(R.id.etPublishFragmentStockAddress, "北京顺义冷库")
        main.pick(R.id.clPublishFragmentOnlineTime, 2)
        main.text(R.id.etPublishFragmentTel, "13940000015")
        main.text(R.id.etPublishFragmentContacts, "赵六")
        main.findViewById<View>(R.id.tvPublishFragmentPublish).performClick()

        // Publishing is asynchronous, so the test polls the server until the offer shows up.
        waitUntil { myOffers(token).isNotEmpty() }
        val offer = myOffers(token).single()
        assertEquals("T4冷鲜牛腩", offer.name)
        assertEquals(2, offer.supplyType)
        assertEquals("箱", offer.unit)
        // compareTo ignores scale, so the server returning 66.50 still matches.
        assertEquals(0, offer.price.compareTo("66.5".toBigDecimal()))
        assertEquals("39.95" to "116.35", offer.lat to offer.lng)
        // The stored picture address names a file beginning with meat_, so the uploaded crop is
        // the one saved.
        assertTrue(offer.pic.contains("fileName=meat_"))
        // The form is cleared after a successful publish.
        waitUntil { main.findViewById<EditText>(R.id.etPublishFragmentName).text.isEmpty() }
    }

    @Test
    fun emptyRequiredFieldSendsNothing() {
        val (main, token) = openPublish("13940000025")
        main.findViewById<View>(R.id.tvPublishFragmentPublish).performClick()
        // With every field empty, the name is the first check to fail.
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast())

        // a name but no picture: the picture check comes next
        main.text(R.id.etPublishFragmentName, "无图商品")
        main.findViewById<View>(R.id.tvPublishFragmentPublish).performClick()
        // With the name filled in, the picture check is the next to refuse.
        assertEquals("请选择商品图片", ShadowToast.getTextOfLatestToast())
        waitUntil { true }
        // The seller still has no offers on the server, so neither refused click posted anything.
        assertTrue(myOffers(token).isEmpty())
    }
}
