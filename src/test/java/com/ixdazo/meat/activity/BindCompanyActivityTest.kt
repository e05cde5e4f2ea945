/*
 * Drives the bind-company form against the stub server. The tests fill the fields, pick the two
 * pictures by gallery and by camera, save, and then read back through the API what the server
 * stored. The helpers keep an order: open grants permissions before setup, pick waits for each
 * upload to finish, and save waits for the activity to finish and returns the company id. Each
 * test uses its own mobile number because the server keeps its data for the whole run.
 */
package com.ixdazo.meat.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.api
import com.ixdazo.meat.model.GetCompanyInfoReqModel
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.repository.request.CompanyRequest
import com.ixdazo.meat.repository.request.UserRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class BindCompanyActivityTest : AppTestBase() {

    /**
     * Builds a fresh activity on each call, so the form starts from the login stored most
     * recently.
     */
    private fun open(): BindCompanyActivity {
        val app = RuntimeEnvironment.getApplication()
        // Granted before setup, so no permission request stands between a picture tap and the
        // chooser dialog that pick expects.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The form receives its arguments as a bundle under the "param" extra.
        val intent = Intent(app, BindCompanyActivity::class.java).putExtra("param", bundleOf("page" to 3))
        return Robolectric.buildActivity(BindCompanyActivity::class.java, intent).setup().get()
    }

    /**
     * Sets the text directly on the field, with no key events.
     */
    private fun BindCompanyActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Taps the picture and chooses 拍照 (the camera writes a JPEG to cacheDir/meat_shot.jpg) or the gallery (a small PNG); waits for the upload. */
    private fun BindCompanyActivity.pick(picture: Int, uploadMark: Int, camera: Boolean = false) {
        findViewById<View>(picture).performClick()
        // The tap opens an AlertDialog list in which item 0 starts the camera and item 1 the
        // gallery.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val which = if (camera) 0 else 1
        // performItemClick needs a view, so one is made from the adapter for the chosen position.
        list.performItemClick(list.adapter.getView(which, null, list), which, which.toLong())
        // The choice must have started an activity for result. Its intent is checked here and then
        // answered as the camera or gallery would.
        val started = shadowOf(this).nextStartedActivityForResult
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
            // Writes a 1x1 JPEG where the camera is expected to save its shot, because the capture
            // result itself carries no data.
            ImageIO.write(BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "jpg", File(cacheDir, "meat_shot.jpg"))
            shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        } else {
            assertEquals(Intent.ACTION_PICK, started.intent.action)
            // The gallery result carries the picture's location as the intent's data: here, a file
            // URI in cacheDir.
            val png = File(cacheDir, "pick.png")
            png.writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0))
            shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        }
        // The upload mark turns GONE once its upload has answered. Waiting here keeps the next
        // pick or the save from running while a picture is still being sent.
        waitUntil { findViewById<View>(uploadMark).visibility == View.GONE }
    }

    private fun BindCompanyActivity.save(): String {
        findViewById<View>(R.id.tvBindCompanyActivitySave).performClick()
        // Finishing does not happen at once on the click, so the looper is run until it does.
        waitUntil { isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        // The company id comes back in the "result" bundle extra. The !! fail the test if the
        // bundle or the id is missing.
        return shadowOf(this).resultIntent.getBundleExtra("result")!!.getString("companyId")!!
    }

    /**
     * Reads the user's profile from the server, to check companyStatus and companyId.
     */
    private fun my(token: String): LoginRespModel = api<UserRequest>().info(token).execute().body()!!.data

    @Test
    fun addThenEdit() {
        // A number no other test uses, because the server's data outlives each test.
        val mobile = "13930000021"
        val token = login(mobile).token!!
        val form = open()
        form.type(R.id.etBindCompanyActivityName, "鲜肉公司$mobile")
        form.type(R.id.etBindCompanyActivityAddress, "北京市")
        form.type(R.id.etBindCompanyActivityLinkman, "王五")
        form.type(R.id.etBindCompanyActivityTel, mobile)
        form.pick(R.id.ivBindCompanyActivityIdCard, R.id.ivBindCompanyActivityIdCardUpload)
        // The ID card is picked from the gallery and the licence by camera, so both pick paths are
        // covered.
        form.pick(R.id.ivBindCompanyActivityLicense, R.id.ivBindCompanyActivityLicenseUpload, camera = true)
        val id = form.save()

        val companies = api<CompanyRequest>()
        val added = companies.get(GetCompanyInfoReqModel(id), token).execute().body()!!.data
        assertEquals("鲜肉公司$mobile", added.name)
        // Both photos hold names the server gave on upload, each starting with company_.
        assertTrue(added.idPhoto.startsWith("company_") && added.businessLicense.startsWith("company_"))
        // Status 0 right after adding: the company awaits review.
        assertEquals(0, my(token).companyStatus)
        // Under review the form is read-only.
        login(mobile)
        // Read-only is shown by the save button being GONE.
        assertEquals(View.GONE, open().findViewById<View>(R.id.tvBindCompanyActivitySave).visibility)

        // Rejected: the form loads the company, and the edit goes back for review.
        server.rejectCompany(mobile)
        // Logging in again stores a login that carries the rejected state before the form is
        // opened.
        login(mobile)
        val edit = open()
        // The name arrives asynchronously, so the test waits until it matches the company it
        // added.
        waitUntil { edit.findViewById<EditText>(R.id.etBindCompanyActivityName).text.toString() == added.name }
        // the stored photos are fetched from the server by their names
        waitUntil { listOf(R.id.ivBindCompanyActivityIdCard, R.id.ivBindCompanyActivityLicense).all { edit.findViewById<ImageView>(it).drawable != null } }
        edit.type(R.id.etBindCompanyActivityAddress, "上海市")
        // The edit returns the same id, so the company was updated rather than added again.
        assertEquals(id, edit.save())
        val updated = companies.get(GetCompanyInfoReqModel(id), token).execute().body()!!.data
        assertEquals("上海市", updated.address)
        // The photos were not picked again, so they keep their stored names.
        assertEquals(added.idPhoto, updated.idPhoto)
        assertEquals(0, my(token).companyStatus)
    }

    @Test
    fun emptyRequiredFieldSendsNothing() {
        val token = login("13930000022").token!!
        val form = open()
        form.findViewById<View>(R.id.tvBindCompanyActivitySave).performClick()
        // Validation stops at the first gap: with nothing filled in, the company name is reported
        // and its hint is shown.
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.tvBindCompanyActivityNameHint).visibility)

        form.type(R.id.etBindCompanyActivityName, "公司")
        form.type(R.id.etBindCompanyActivityAddress, "北京市")
        form.type(R.id.etBindCompanyActivityLinkman, "王五")
        form.type(R.id.etBindCompanyActivityTel, "13930000022")
        form.findViewById<View>(R.id.tvBindCompanyActivitySave).performClick()
        // Once all text fields are filled, the first gap is the ID-card photo, and the name hint
        // hides again.
        assertEquals("请上传手持身份证照片", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, form.findViewById<View>(R.id.tvBindCompanyActivityNameHint).visibility)

        assertFalse(form.isFinishing)
        // The form stayed open and the user still has no company, so neither click sent a request
        // to add one.
        assertNull(my(token).companyId)
    }
}
