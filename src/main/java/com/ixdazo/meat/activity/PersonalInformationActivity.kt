/*
 * Two flows feed the same state. The avatar flow runs from the picture dialog, through a
 * permission request if needed, to the camera or the gallery, then through onActivityResult to
 * upload, updatePic and updated. The nickname flow runs from the save button to updateNickname and
 * updated. Both end in changed(), which puts a fresh login into authStateViewModel.auth, and the
 * observer set in onCreate redraws the screen from it. Every request reads its token from that
 * same LiveData value, so a login with a token must be held before any change is sent. The camera
 * shot and the compressed copy use fixed file names, so each attempt overwrites the last one.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.ixdazo.meat.R
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.model.ResultModel
import com.ixdazo.meat.model.UpdateNicknameReqModel
import com.ixdazo.meat.model.UpdatePicReqModel
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.UserRequest
import com.ixdazo.meat.repository.request.UtilsRequest
import com.ixdazo.meat.utils.UIUtilsKt
import com.ixdazo.meat.utils.UploadImageUtilsKt
import com.ixdazo.meat.viewmodel.AuthStateViewModel

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File

/**
 * Shows and changes the avatar and the nickname. After a change the profile is read back from the
 * server into the stored login, and RESULT_OK tells MainActivity to reload it.
 */
class PersonalInformationActivity : AppCompatActivity() {

    companion object Factory {
        /**
         * The context must be an Activity, or the cast throws.
         */
        fun start(context: Context, requestCode: Int) {
            (context as Activity).startActivityForResult(
                Intent(context, PersonalInformationActivity::class.java),
                requestCode
            )
        }
    }

    lateinit var authStateViewModel: AuthStateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_information)
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2F)
            .init()
        authStateViewModel = ViewModelProvider(this).get(AuthStateViewModel::class.java)

        // The observer runs whenever auth gets a value, including the one changed() sets, so the
        // avatar and nickname are redrawn after each accepted change without further code.
        authStateViewModel.auth.observe(this, Observer { show(it) })

        findViewById<ImageView>(R.id.ivPersonalInformationActivityBack).setOnClickListener {
            finish()
        }

        // Choice 0 is the camera and choice 1 the gallery, in the order of select_image.
        findViewById<ImageView>(R.id.ivPersonalInformationActivityAvatar).setOnClickListener {
            AlertDialog.Builder(this).apply {
                setAdapter(
                    ArrayAdapter.createFromResource(
                        context,
                        R.array.select_image,
                        R.layout.item_spinner_item
                    )
                ) { _, which ->
                    if (UploadImageUtilsKt.checkPermission(this@PersonalInformationActivity)) {
                        // Any other index does nothing, since this when has no else branch.
                        when (which) {
                            0 -> openCamera()
                            1 -> openImageLibrary()
                        }
                    } else {
                        // The request code records which source was chosen, so
                        // onRequestPermissionsResult can open that same source once the grant
                        // arrives.
                        ActivityCompat.requestPermissions(
                            this@PersonalInformationActivity,
                            UploadImageUtilsKt.permissions,
                            if (which == 0) UploadImageUtilsKt.requestCameraPermission else UploadImageUtilsKt.requestImageLibraryPermission
                        )
                    }
                }

                show()
            }
        }

        findViewById<TextView>(R.id.tvPersonalInformationActivitySave).setOnClickListener {
            val nickname = findViewById<EditText>(R.id.etPersonalInformationActivityNickname).text.toString()
            // The save stops here when checkMust rejects the nickname, so no request is sent for
            // it.
            if (!UIUtilsKt.checkMust(this, nickname, "请输入昵称")) {
                return@setOnClickListener
            }
            // The !! throws when auth holds no token, so this screen relies on being opened only
            // while logged in.
            ApiClient.companion.instance.create(UserRequest::class.java)
                .updateNickname(UpdateNicknameReqModel(nickname), authStateViewModel.auth.value?.token!!)
                .enqueue(updated("昵称"))
        }
    }

    private fun show(auth: LoginRespModel?) {
        val avatar = findViewById<ImageView>(R.id.ivPersonalInformationActivityAvatar)
        // A missing photo shows the bundled head image, as Mine does.
        if (auth?.photo.isNullOrBlank()) {
            Glide.with(this).load(R.drawable.head_image).into(avatar)
        } else {
            // CircleCrop is applied only to a server photo, while the bundled head image is shown
            // as it is.
            Glide.with(this).load(auth?.photo).apply(RequestOptions.bitmapTransform(CircleCrop())).into(avatar)
        }
        // With a null login the field is cleared instead of keeping older text.
        findViewById<EditText>(R.id.etPersonalInformationActivityNickname).setText(auth?.nickname ?: "")
    }

    private fun openCamera() {
        // The shot goes to a fixed cache file, read back when the result arrives.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With EXTRA_OUTPUT the camera writes the full picture to this URI, and the result intent
        // need not carry it, which is why the camera branch of onActivityResult ignores data.
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            UploadImageUtilsKt.getUri(this, File("$cacheDir/meat_shot.jpg"))
        )
        startActivityForResult(intent, UploadImageUtilsKt.requestCamera)
    }

    private fun openImageLibrary() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, UploadImageUtilsKt.requestImageLibrary)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request codes other than these two are ignored.
        when (requestCode) {
            UploadImageUtilsKt.requestCameraPermission -> {
                if (UploadImageUtilsKt.checkPermissionResult(grantResults)) {
                    openCamera()
                } else {
                    Toast.makeText(this, "此功能需要您授权允许应用使用相机", Toast.LENGTH_LONG).show()
                }
            }
            UploadImageUtilsKt.requestImageLibraryPermission -> {
                if (UploadImageUtilsKt.checkPermissionResult(grantResults)) {
                    openImageLibrary()
                } else {
                    Toast.makeText(this, "此功能需要您授权允许应用使用相册", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or shot returns here, so the !! on data below is reached only for
        // RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // The URI is rebuilt from the same meat_shot.jpg path that openCamera passed, and the
            // two paths must stay identical.
            UploadImageUtilsKt.requestCamera -> upload(UploadImageUtilsKt.getUri(this, File("$cacheDir/meat_shot.jpg")))
            // For the gallery, the picked image is data.data, and this throws if the picker
            // returns none.
            UploadImageUtilsKt.requestImageLibrary -> upload(data!!.data!!)
        }
    }

    /**
     * Compresses the picture into the external cache, uploads it to the user folder, then sets the
     * stored file name as the avatar.
     */
    private fun upload(uri: Uri) {
        // The compressed copy always has this one name, so the uploaded file name is always
        // meat_crop.jpg.
        val path = "$externalCacheDir/meat_crop.jpg"
        UploadImageUtilsKt.qualityCompress(this, uri, path)
        val file = File(path)
        // The token is read once and reused for updatePic, so both requests carry the same login.
        val token = authStateViewModel.auth.value?.token!!
        ApiClient.companion.instance.create(UtilsRequest::class.java)
            .uploadFile(
                UtilsRequest.FOLDER.user.name, file.name,
                MultipartBody.Part.createFormData(
                    "file", file.name, RequestBody.create(MediaType.parse("image/*"), file)
                ),
                token
            ).enqueue(object : Callback<ResultModel<String>> {
                override fun onResponse(call: Call<ResultModel<String>>, response: Response<ResultModel<String>>) {
                    // Success needs both an HTTP success and status 0. For example, a 200 response
                    // with status 0 leads to updatePic, while a 200 with any other status shows
                    // the failure toast. A successful response without a body throws at body()!!.
                    if (response.isSuccessful && response.body()!!.status == 0) {
                        // data is the file name under which the server stored the upload, and it
                        // becomes the avatar reference.
                        updatePic(response.body()!!.data, token)
                    } else {
                        Toast.makeText(this@PersonalInformationActivity, "图片上传失败", Toast.LENGTH_LONG).show()
                    }
                }

                override fun onFailure(call: Call<ResultModel<String>>, t: Throwable) {
                    Toast.makeText(this@PersonalInformationActivity, "图片上传失败", Toast.LENGTH_LONG).show()
                }
            })
    }

    /** Toasts "修改[what]成功" and reloads the profile when the server accepts, else "修改[what]失败". */
    private fun updated(what: String) = object : Callback<ResultModel<Boolean>> {
        override fun onResponse(call: Call<ResultModel<Boolean>>, response: Response<ResultModel<Boolean>>) {
            if (response.isSuccessful && response.body()!!.status == 0) {
                Toast.makeText(this@PersonalInformationActivity, "修改${what}成功", Toast.LENGTH_LONG).show()
                // changed() runs only on an accepted change, so a rejected or failed request
                // leaves both the result and the stored login as they were.
                changed()
            } else {
                Toast.makeText(this@PersonalInformationActivity, "修改${what}失败", Toast.LENGTH_LONG).show()
            }
        }

        override fun onFailure(call: Call<ResultModel<Boolean>>, t: Throwable) {
            Toast.makeText(this@PersonalInformationActivity, "修改${what}失败", Toast.LENGTH_LONG).show()
        }
    }

    private fun updatePic(fileName: String, token: String) {
        ApiClient.companion.instance.create(UserRequest::class.java)
            .updatePic(UpdatePicReqModel(fileName), token)
            .enqueue(updated("头像"))
    }

    /**
     * Reads the profile back from the server, keeps the token held, stores it, and reports the
     * change to the caller.
     */
    private fun changed() {
        // The result is set before the read-back, so the caller gets RESULT_OK even if the info
        // request then fails.
        setResult(Activity.RESULT_OK)
        val token = authStateViewModel.auth.value?.token
        ApiClient.companion.instance.create(UserRequest::class.java)
            .info(token!!)
            .enqueue(object : Callback<ResultModel<LoginRespModel>> {
                override fun onResponse(call: Call<ResultModel<LoginRespModel>>, response: Response<ResultModel<LoginRespModel>>) {
                    if (response.isSuccessful && response.body()!!.status == 0) {
                        val data = response.body()!!.data
                        // The login is rebuilt field by field with the token held here, so any
                        // token in the response is not used. Setting value also triggers the
                        // observer in onCreate.
                        authStateViewModel.auth.value = LoginRespModel(
                            token,
                            data.nickname,
                            data.mobile,
                            data.photo,
                            data.bindCompany,
                            data.companyId,
                            data.companyStatus
                        )
                        // write() is called only after the new value is set, so it receives the
                        // refreshed login.
                        authStateViewModel.write()
                    }
                }

                // A failed read-back is silent: the screen and the stored login keep the old
                // profile, although RESULT_OK is already set.
                override fun onFailure(call: Call<ResultModel<LoginRespModel>>, t: Throwable) {
                }
            })
    }
}
