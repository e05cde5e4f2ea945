/*
 * Shows a form for registering or editing a company: name, address, company phone, contact person,
 * contact phone, and two pictures (an ID card photo and a business license). Each picture comes
 * from the camera or the gallery, and every permission request and activity launch carries a
 * RequestEnum ordinal as its request code; onRequestPermissionsResult and onActivityResult map
 * that code back, and uploadFile sends the image and keeps the returned server file name for the
 * matching slot. An observer on the auth LiveData decides whether the form is editable and, when
 * the login carries a companyId, fetches the stored company to fill the fields. The save button
 * validates the fields, calls add or update depending on whether a companyId exists, and returns
 * the launch page and company id to the caller, which starts the screen through Factory.start.
 */
package com.ixdazo.meat.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdazo.meat.R;
import com.ixdazo.meat.model.AddCompanyInfoReqModel;
import com.ixdazo.meat.model.CompanyInfoRespModel;
import com.ixdazo.meat.model.GetCompanyInfoReqModel;
import com.ixdazo.meat.model.LoginRespModel;
import com.ixdazo.meat.model.ResultModel;
import com.ixdazo.meat.repository.request.ApiClient;
import com.ixdazo.meat.repository.request.CompanyRequest;
import com.ixdazo.meat.repository.request.UtilsRequest;
import com.ixdazo.meat.utils.UIUtilsKt;
import com.ixdazo.meat.utils.UploadImageUtilsKt;
import com.ixdazo.meat.viewmodel.AuthStateViewModel;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;

/**
 * The two image file-name fields link the asynchronous upload callbacks to the later save click:
 * uploads write them, and save reads whatever they hold at that moment.
 */
public final class BindCompanyActivity extends AppCompatActivity {

    /**
     * Static launcher instance, so callers start the screen with
     * BindCompanyActivity.Factory.start(...) and no instance of the activity is needed.
     */
    public static final Factory Factory = new Factory();
    /**
     * Assigned in onCreate before anything reads it; uploadFile throws an uninitialized-property
     * exception if it is still null, and the save click reads the token and companyId from its
     * current auth value.
     */
    public AuthStateViewModel authStateViewModel;
    /**
     * Stays -1 until onCreate reads it from the launch bundle; every result intent, whether
     * canceled or OK, echoes it back under the key "page" so the caller can tell which page asked.
     */
    public int page = -1;
    /**
     * All three permissions are always requested together, and checkPermission requires every one
     * of them, so even picking from the gallery needs the camera grant.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Server-side name of the ID card image; empty until an upload succeeds or stored company info
     * is loaded, and sent as idPhoto when saving.
     */
    public String idCardImageFileName = "";
    /**
     * Server-side name of the license image; same lifecycle as idCardImageFileName, and sent as
     * businessLicense when saving.
     */
    public String licenseImageFileName = "";

    /**
     * Request codes here are ordinals of the four *Permission constants sent by requestPermission;
     * on a full grant each maps to its capture constant, e.g. requestCameraLicensePermission
     * (ordinal 1) leads to openCamera(requestCameraLicense), whose request code is 5.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Kotlin-style non-null check: a null array throws at once instead of failing later inside
        // the loop.
        if (permissions == null) {
            Intrinsics.checkNotNullParameter(null, "permissions");
            throw null;
        }
        if (grantResults == null) {
            Intrinsics.checkNotNullParameter(null, "grantResults");
            throw null;
        }
        // Camera route for either image slot (codes 0 and 1); codes 2 and 3 go to the gallery
        // branch below, and any other code is ignored.
        if (requestCode == RequestEnum.requestCameraIdCardPermission.ordinal()
                || requestCode == RequestEnum.requestCameraLicensePermission.ordinal()) {
            // Any single denied entry sends the user to the toast instead of the camera, because
            // all three permissions were requested as one group.
            if (checkPermissionResult(grantResults)) {
                // Picks the capture constant that matches the slot, so the later activity result
                // and upload land in the ID card or license slot that asked for the permission.
                openCamera(requestCode == RequestEnum.requestCameraIdCardPermission.ordinal() ? RequestEnum.requestCameraIdCard : requestCode == RequestEnum.requestCameraLicensePermission.ordinal() ? RequestEnum.requestCameraLicense : RequestEnum.requestCameraIdCard);
            } else
                Toast.makeText(BindCompanyActivity.this, "此功能需要您授权允许应用使用相机", Toast.LENGTH_LONG).show();
        } else if (requestCode == RequestEnum.requestImageLibraryIdCardPermission.ordinal()
                || requestCode == RequestEnum.requestImageLibraryLicensePermission.ordinal()) {
            // Same all-granted rule for the gallery route; a denial shows a toast that asks for
            // photo album access.
            if (checkPermissionResult(grantResults)) {
                // Maps the gallery permission code to the gallery pick code for the same slot,
                // e.g. requestImageLibraryIdCardPermission (2) becomes requestImageLibraryIdCard
                // (6).
                openImageLibrary(requestCode == RequestEnum.requestImageLibraryIdCardPermission.ordinal() ? RequestEnum.requestImageLibraryIdCard : requestCode == RequestEnum.requestImageLibraryLicensePermission.ordinal() ? RequestEnum.requestImageLibraryLicense : RequestEnum.requestCameraIdCard);
            } else
                Toast.makeText(BindCompanyActivity.this, "此功能需要您授权允许应用使用相册", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when every entry of the permissions field is already granted; the chooser
     * dialogs call it to decide between opening the camera or gallery directly and asking for
     * permissions first.
     */
    final boolean checkPermission() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(BindCompanyActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false on the first entry that is not PERMISSION_GRANTED; an empty array returns true
     * because the loop body never runs.
     */
    private boolean checkPermissionResult(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // 将文件转换成Uri
    private Uri getUri(File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(BindCompanyActivity.this, "com.ixdazo.meat.fileprovider", file);//通过FileProvider创建一个content类型的Uri
        } else {
            fileUri = Uri.fromFile(file);
        }
        // Kotlin non-null assertion on the resulting Uri; the string only becomes the exception
        // message.
        Intrinsics.checkNotNullExpressionValue(fileUri, Build.VERSION.SDK_INT >= 24 ? "FileProvider.getUriForFi… + \".fileprovider\", file)" : "Uri.fromFile(file)");
        // The camera route calls this both when launching the camera and when its result arrives,
        // so both sides resolve to the same Uri for the same file.
        return fileUri;
    }

    /**
     * The camera app writes the full-size photo into meat_shot.jpg in the internal cache; both
     * slots share this one path, so each shot overwrites the last, and onActivityResult rebuilds
     * the Uri instead of reading it from the result intent.
     */
    final void openCamera(RequestEnum request) {
        Uri imageUri = getUri(new File(getCacheDir() + "/meat_shot.jpg"));
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The request code is the constant's ordinal, e.g. requestCameraIdCard gives 4, which
        // onActivityResult matches to route the image to the ID card slot.
        startActivityForResult(cameraIntent, request.ordinal());
    }

    final void openImageLibrary(RequestEnum request) {
        Intent libraryIntent = new Intent();
        libraryIntent.setAction(Intent.ACTION_PICK);
        libraryIntent.setType("image/*");
        startActivityForResult(libraryIntent, request.ordinal());
    }

    /**
     * Starts the system crop action on imageUri with a 16:9 frame and a 1280x720 output written to
     * meat_crop.jpg in the external cache, the same path uploadFile compresses into; the result
     * comes back under the given constant's ordinal.
     */
    private void openImageZoom(Uri imageUri, RequestEnum request) throws IOException {
        File cropImageFile = new File(getExternalCacheDir() + "/meat_crop.jpg");
        // The old crop file is deleted and an empty one created, so the crop app writes into a
        // fresh file; createNewFile is the call that can throw the declared IOException.
        if (cropImageFile.exists()) cropImageFile.delete();
        cropImageFile.createNewFile();
        Uri cropImageUri = Uri.fromFile(cropImageFile);
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            // Grants the crop app temporary read access to imageUri, which it needs for a content
            // Uri from FileProvider on API 24 and later.
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加临时读取权限
        }
        cropIntent.setDataAndType(imageUri, "image/*");
        cropIntent.putExtra("crop", "true");//允许裁剪
        cropIntent.putExtra("aspectX", 16);//裁剪框宽高比例
        cropIntent.putExtra("aspectY", 9);
        cropIntent.putExtra("outputX", 1280);//输出图片大小
        cropIntent.putExtra("outputY", 720);

        cropIntent.putExtra("scale", true);
        // With return-data false the cropped bitmap is not placed in the result intent; the
        // picture has to be read from the EXTRA_OUTPUT file set just below.
        cropIntent.putExtra("return-data", false); //不返回数据
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);//输出到文件
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true);

        startActivityForResult(cropIntent, request.ordinal());
    }

    /**
     * Asks for all three permissions under the ordinal of a *Permission constant (0 to 3), which
     * onRequestPermissionsResult maps back to the right camera or gallery launch.
     */
    final void requestPermission(RequestEnum request) {
        ActivityCompat.requestPermissions(BindCompanyActivity.this, permissions, request.ordinal());
    }

    /**
     * Compresses the chosen image into meat_crop.jpg, shows the clMask overlay, and posts the file
     * to the upload endpoint with the login token; on app status 0 the returned file name goes
     * into the slot chosen by requestCode and the image is shown from the server URL.
     */
    private void uploadFile(Uri imageUri, int requestCode) {
        // The next line opens the file at this same path, so the upload sends whatever this call
        // left in meat_crop.jpg.
        UploadImageUtilsKt.qualityCompress(BindCompanyActivity.this, imageUri, getExternalCacheDir() + "/meat_crop.jpg");
        File file = new File(getExternalCacheDir() + "/meat_crop.jpg");
        ConstraintLayout clMask = findViewById(R.id.clMask);
        Intrinsics.checkNotNullExpressionValue(clMask, "clMask");
        // The overlay stays visible while the request is in flight; both callbacks hide it again.
        clMask.setVisibility(View.VISIBLE);
        // Builds a Retrofit service for the upload endpoints from the shared ApiClient instance.
        UtilsRequest utilsRequest = ApiClient.companion.getInstance().create(UtilsRequest.class);
        UtilsRequest.FOLDER folder = UtilsRequest.FOLDER.company;
        String fileName01 = file.getName();
        Intrinsics.checkNotNullExpressionValue(fileName01, "file.name");
        MultipartBody.Part file01 = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        Intrinsics.checkNotNullExpressionValue(file01, "MultipartBody.Part.creat…      )\n                )");
        // Throws if onCreate has not yet assigned the view model.
        AuthStateViewModel authStateViewModel = this.authStateViewModel;
        if (authStateViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authStateViewModel");
            throw null;
        }
        LoginRespModel value = authStateViewModel.getAuth().getValue();
        // A missing login value or a null token throws here, before any request is enqueued.
        String token01 = value != null ? value.getToken() : null;
        if (token01 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // enqueue runs the call on a background thread; Retrofit on Android delivers these
        // callbacks on the main thread, so the view updates inside them are allowed.
        utilsRequest.uploadFile("company", fileName01, file01, token01).enqueue(new Callback<ResultModel<String>>() {
            @Override
            public void onResponse(Call<ResultModel<String>> call, Response<ResultModel<String>> response) {
                ConstraintLayout clMask = findViewById(R.id.clMask);
                Intrinsics.checkNotNullExpressionValue(clMask, "clMask");
                // The overlay is hidden first, so it goes away for every response whatever its
                // content.
                clMask.setVisibility(View.GONE);
                if (response == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (response.isSuccessful()) {
                    ResultModel<String> result = response.body();
                    if (result.getStatus() == 0) {
                        // Camera and gallery codes for the ID card (4 and 6) fill the ID slot and
                        // codes 5 and 7 fill the license slot; any other code leaves both slots
                        // unchanged.
                        if (requestCode == RequestEnum.requestCameraIdCard.ordinal()
                                || requestCode == RequestEnum.requestImageLibraryIdCard.ordinal()) {
                            String data = result.getData();
                            if (data == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            // The stored value is the name the server returned, not the local file
                            // name; save sends it as idPhoto.
                            idCardImageFileName = data;
                            ImageView ivBindCompanyActivityIdCardUpload = findViewById(R.id.ivBindCompanyActivityIdCardUpload);
                            Intrinsics.checkNotNullExpressionValue(ivBindCompanyActivityIdCardUpload, "ivBindCompanyActivityIdCardUpload");
                            // Hides the upload placeholder icon so the loaded picture is visible.
                            ivBindCompanyActivityIdCardUpload.setVisibility(View.GONE);
                            // The image URL is built from the company folder and the returned
                            // name, and Glide resizes it to 306x190 pixels before showing it.
                            Glide.with(BindCompanyActivity.this).load(ApiClient.companion.getImageUrl(UtilsRequest.FOLDER.company, result.getData())).apply(RequestOptions.overrideOf(306, 190)).into((ImageView) findViewById(R.id.ivBindCompanyActivityIdCard));
                        } else if (requestCode == RequestEnum.requestCameraLicense.ordinal()
                                || requestCode == RequestEnum.requestImageLibraryLicense.ordinal()) {
                            String data = result.getData();
                            if (data == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            // Same handling as the ID card slot, for the license; save sends this
                            // name as businessLicense.
                            licenseImageFileName = data;
                            ImageView ivBindCompanyActivityLicenseUpload = findViewById(R.id.ivBindCompanyActivityLicenseUpload);
                            Intrinsics.checkNotNullExpressionValue(ivBindCompanyActivityLicenseUpload, "ivBindCompanyActivityLicenseUpload");
                            ivBindCompanyActivityLicenseUpload.setVisibility(View.GONE);
                            Glide.with(BindCompanyActivity.this).load(ApiClient.companion.getImageUrl(UtilsRequest.FOLDER.company, result.getData())).apply(RequestOptions.overrideOf(306, 190)).into((ImageView) findViewById(R.id.ivBindCompanyActivityLicense));
                        }
                    } else {
                        Toast.makeText(BindCompanyActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Non-2xx HTTP status: nothing is stored, and an upload-failed toast is shown.
                    Toast.makeText(BindCompanyActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResultModel<String>> call, Throwable t) {
                ConstraintLayout clMask = findViewById(R.id.clMask);
                Intrinsics.checkNotNullExpressionValue(clMask, "clMask");
                clMask.setVisibility(View.GONE);
                Toast.makeText(BindCompanyActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Turns a finished camera or gallery activity into an image Uri and hands it to uploadFile; a
     * result other than RESULT_OK, or any code outside the four capture codes 4 to 7, returns
     * without uploading.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call must stay, because the base activity uses it to pass results on to any
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);
        Uri imageUri;
        if (requestCode == RequestEnum.requestCameraIdCard.ordinal()) {
            if (resultCode != RESULT_OK) return;
            // Because EXTRA_OUTPUT was set, the camera returns no data Uri; the photo sits at the
            // fixed cache path, and getUri rebuilds the same content or file Uri that was given to
            // the camera.
            imageUri = getUri(new File(getCacheDir() + "/meat_shot.jpg"));
        } else if (requestCode == RequestEnum.requestCameraLicense.ordinal()) {
            if (resultCode != RESULT_OK) return;
            imageUri = getUri(new File(getCacheDir() + "/meat_shot.jpg"));
        } else if (requestCode == RequestEnum.requestImageLibraryIdCard.ordinal()) {
            if (resultCode != RESULT_OK) return;
            // For a gallery pick a missing result intent, or one without data, throws rather than
            // uploading nothing.
            if (data == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The gallery's content Uri is passed on as it is; uploadFile reads it through
            // qualityCompress.
            imageUri = data.getData();
            if (imageUri == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(imageUri, "data!!.data!!");
        } else if (requestCode == RequestEnum.requestImageLibraryLicense.ordinal()) {
            if (resultCode != RESULT_OK) return;
            if (data == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            imageUri = data.getData();
            if (imageUri == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(imageUri, "data!!.data!!");
        } else {
            // Permission codes 0 to 3 and the crop codes 8 and 9 end here with no upload.
            return;
        }
        // requestCode goes along so the upload callback knows which slot receives the returned
        // file name.
        uploadFile(imageUri, requestCode);
    }

    /**
     * Order matters: the layout must be set before any findViewById, the view model before the
     * observer, and result is built before the back listener that captures it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_company);
        // ImmersionBar styles the status bar for this window; init applies the settings set before
        // it.
        ImmersionBar immersionBar = ImmersionBar.with(BindCompanyActivity.this);
        immersionBar.statusBarDarkFont(false, 0.2f);
        immersionBar.init();

        // The view model is scoped to this activity, so it lives across configuration changes for
        // this screen.
        authStateViewModel = new ViewModelProvider(BindCompanyActivity.this).get(AuthStateViewModel.class);
        // The observer runs each time the auth value changes while the screen is started; each run
        // reapplies the editable or read-only state and fetches the company again when an id
        // exists.
        authStateViewModel.getAuth().observe(BindCompanyActivity.this, new Observer<LoginRespModel>() {
            @Override
            public final void onChanged(LoginRespModel loginRespModel) {
                // The status may be null; the check below tests for null before the comparisons
                // unbox it.
                Integer companyStatus = loginRespModel.getCompanyStatus();
                // 公司未提交或未处于状态0/1时允许编辑
                if (companyStatus == null || (companyStatus != 0 && companyStatus != 1)) {
                    // Shows the required-field markers beside the six mandatory inputs.
                    ImageView ivBindCompanyNameMust = findViewById(R.id.ivBindCompanyNameMust);
                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyNameMust, "ivBindCompanyNameMust");
                    ivBindCompanyNameMust.setVisibility(View.VISIBLE);
                    ImageView ivBindCompanyAddressMust = findViewById(R.id.ivBindCompanyAddressMust);
                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyAddressMust, "ivBindCompanyAddressMust");
                    ivBindCompanyAddressMust.setVisibility(View.VISIBLE);
                    ImageView ivBindCompanyLinkmanMust = findViewById(R.id.ivBindCompanyLinkmanMust);
                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyLinkmanMust, "ivBindCompanyLinkmanMust");
                    ivBindCompanyLinkmanMust.setVisibility(View.VISIBLE);
                    ImageView ivBindCompanyIdCardMust = findViewById(R.id.ivBindCompanyIdCardMust);
                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyIdCardMust, "ivBindCompanyIdCardMust");
                    ivBindCompanyIdCardMust.setVisibility(View.VISIBLE);
                    ImageView ivBindCompanyTelMust = findViewById(R.id.ivBindCompanyTelMust);
                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyTelMust, "ivBindCompanyTelMust");
                    ivBindCompanyTelMust.setVisibility(View.VISIBLE);
                    ImageView ivBindCompanyLicenseMust = findViewById(R.id.ivBindCompanyLicenseMust);
                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyLicenseMust, "ivBindCompanyLicenseMust");
                    ivBindCompanyLicenseMust.setVisibility(View.VISIBLE);
                    EditText etBindCompanyActivityName = findViewById(R.id.etBindCompanyActivityName);
                    Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityName, "etBindCompanyActivityName");
                    // Enables all five text fields for input.
                    etBindCompanyActivityName.setEnabled(true);
                    EditText etBindCompanyActivityAddress = findViewById(R.id.etBindCompanyActivityAddress);
                    Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityAddress, "etBindCompanyActivityAddress");
                    etBindCompanyActivityAddress.setEnabled(true);
                    EditText etBindCompanyActivityCompanyTel = findViewById(R.id.etBindCompanyActivityCompanyTel);
                    Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityCompanyTel, "etBindCompanyActivityCompanyTel");
                    etBindCompanyActivityCompanyTel.setEnabled(true);
                    EditText etBindCompanyActivityLinkman = findViewById(R.id.etBindCompanyActivityLinkman);
                    Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityLinkman, "etBindCompanyActivityLinkman");
                    etBindCompanyActivityLinkman.setEnabled(true);
                    EditText etBindCompanyActivityTel = findViewById(R.id.etBindCompanyActivityTel);
                    Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityTel, "etBindCompanyActivityTel");
                    etBindCompanyActivityTel.setEnabled(true);
                    TextView tvBindCompanyActivitySave = findViewById(R.id.tvBindCompanyActivitySave);
                    Intrinsics.checkNotNullExpressionValue(tvBindCompanyActivitySave, "tvBindCompanyActivitySave");
                    // The save button appears only in the editable state.
                    tvBindCompanyActivitySave.setVisibility(View.VISIBLE);
                    TextView tvBindCompanyActivityIdCard = findViewById(R.id.tvBindCompanyActivityIdCard);
                    Intrinsics.checkNotNullExpressionValue(tvBindCompanyActivityIdCard, "tvBindCompanyActivityIdCard");
                    // Label texts switch to ones that ask the user to upload the ID card and the
                    // stamped business license.
                    tvBindCompanyActivityIdCard.setText("上传身份证");
                    TextView tvBindCompanyActivityLicense = findViewById(R.id.tvBindCompanyActivityLicense);
                    Intrinsics.checkNotNullExpressionValue(tvBindCompanyActivityLicense, "tvBindCompanyActivityLicense");
                    tvBindCompanyActivityLicense.setText("上传企业营业执照（带有印章）");
                    // Tapping the ID card image opens a chooser built from R.array.select_image;
                    // these listeners are set only in the editable branch.
                    findViewById(R.id.ivBindCompanyActivityIdCard).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BindCompanyActivity.this);
                            // The position of the chosen list entry arrives as which: 0 leads to
                            // the camera and 1 to the gallery, per the switch below.
                            builder.setAdapter(ArrayAdapter.createFromResource(BindCompanyActivity.this, R.array.select_image, R.layout.item_spinner_item), new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    // When all permissions are already held the capture starts at
                                    // once; otherwise the matching *Permission code is requested
                                    // so that onRequestPermissionsResult can continue the same
                                    // action.
                                    if (checkPermission()) {
                                        // A which value other than 0 or 1 opens nothing here.
                                        switch (which) {
                                            case 0:
                                                openCamera(RequestEnum.requestCameraIdCard);
                                                break;
                                            case 1:
                                                openImageLibrary(RequestEnum.requestImageLibraryIdCard);
                                                break;
                                        }
                                    } else {
                                        // Position 0 maps to the camera permission code and 1 to
                                        // the gallery code; any other value falls back to the
                                        // camera code.
                                        requestPermission(which == 0 ? RequestEnum.requestCameraIdCardPermission : which == 1 ? RequestEnum.requestImageLibraryIdCardPermission : RequestEnum.requestCameraIdCardPermission);
                                    }
                                }
                            });
                            builder.show();
                        }
                    });
                    // Same chooser for the license image, using the license constants so the
                    // result fills the license slot.
                    findViewById(R.id.ivBindCompanyActivityLicense).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BindCompanyActivity.this);
                            builder.setAdapter(ArrayAdapter.createFromResource(BindCompanyActivity.this, R.array.select_image, R.layout.item_spinner_item), new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    if (checkPermission()) {
                                        switch (which) {
                                            case 0:
                                                openCamera(RequestEnum.requestCameraLicense);
                                                break;
                                            case 1:
                                                openImageLibrary(RequestEnum.requestImageLibraryLicense);
                                                break;
                                        }
                                    } else {
                                        requestPermission(which == 0 ? RequestEnum.requestCameraLicensePermission : which == 1 ? RequestEnum.requestImageLibraryLicensePermission : RequestEnum.requestCameraLicensePermission);
                                    }
                                }
                            });
                            builder.show();
                        }
                    });
                } else {
                    // Read-only branch: hides the markers and the save button, disables the
                    // fields, and shows plain labels; no image click listeners are set here.
                    ImageView ivBindCompanyNameMust = findViewById(R.id.ivBindCompanyNameMust);
                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyNameMust, "ivBindCompanyNameMust");
                    ivBindCompanyNameMust.setVisibility(View.GONE);
                    ImageView ivBindCompanyAddressMust = findViewById(R.id.ivBindCompanyAddressMust);
                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyAddressMust, "ivBindCompanyAddressMust");
                    ivBindCompanyAddressMust.setVisibility(View.GONE);
                    ImageView ivBindCompanyLinkmanMust = findViewById(R.id.ivBindCompanyLinkmanMust);
                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyLinkmanMust, "ivBindCompanyLinkmanMust");
                    ivBindCompanyLinkmanMust.setVisibility(View.GONE);
                    ImageView ivBindCompanyIdCardMust = findViewById(R.id.ivBindCompanyIdCardMust);
                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyIdCardMust, "ivBindCompanyIdCardMust");
                    ivBindCompanyIdCardMust.setVisibility(View.GONE);
                    ImageView ivBindCompanyTelMust = findViewById(R.id.ivBindCompanyTelMust);
                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyTelMust, "ivBindCompanyTelMust");
                    ivBindCompanyTelMust.setVisibility(View.GONE);
                    ImageView ivBindCompanyLicenseMust = findViewById(R.id.ivBindCompanyLicenseMust);
                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyLicenseMust, "ivBindCompanyLicenseMust");
                    ivBindCompanyLicenseMust.setVisibility(View.GONE);
                    EditText etBindCompanyActivityName = findViewById(R.id.etBindCompanyActivityName);
                    Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityName, "etBindCompanyActivityName");
                    etBindCompanyActivityName.setEnabled(false);
                    EditText etBindCompanyActivityAddress = findViewById(R.id.etBindCompanyActivityAddress);
                    Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityAddress, "etBindCompanyActivityAddress");
                    etBindCompanyActivityAddress.setEnabled(false);
                    EditText etBindCompanyActivityCompanyTel = findViewById(R.id.etBindCompanyActivityCompanyTel);
                    Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityCompanyTel, "etBindCompanyActivityCompanyTel");
                    etBindCompanyActivityCompanyTel.setEnabled(false);
                    EditText etBindCompanyActivityLinkman = findViewById(R.id.etBindCompanyActivityLinkman);
                    Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityLinkman, "etBindCompanyActivityLinkman");
                    etBindCompanyActivityLinkman.setEnabled(false);
                    EditText etBindCompanyActivityTel = findViewById(R.id.etBindCompanyActivityTel);
                    Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityTel, "etBindCompanyActivityTel");
                    etBindCompanyActivityTel.setEnabled(false);
                    TextView tvBindCompanyActivitySave = findViewById(R.id.tvBindCompanyActivitySave);
                    Intrinsics.checkNotNullExpressionValue(tvBindCompanyActivitySave, "tvBindCompanyActivitySave");
                    tvBindCompanyActivitySave.setVisibility(View.GONE);
                    TextView tvBindCompanyActivityIdCard = findViewById(R.id.tvBindCompanyActivityIdCard);
                    Intrinsics.checkNotNullExpressionValue(tvBindCompanyActivityIdCard, "tvBindCompanyActivityIdCard");
                    tvBindCompanyActivityIdCard.setText("身份证");
                    TextView tvBindCompanyActivityLicense = findViewById(R.id.tvBindCompanyActivityLicense);
                    Intrinsics.checkNotNullExpressionValue(tvBindCompanyActivityLicense, "tvBindCompanyActivityLicense");
                    tvBindCompanyActivityLicense.setText("企业营业执照（带有印章）");
                }
                // Only an existing company is fetched; with a null companyId the form stays empty
                // for a new entry.
                if (loginRespModel.getCompanyId() != null) {
                    CompanyRequest companyRequest = ApiClient.companion.getInstance().create(CompanyRequest.class);
                    GetCompanyInfoReqModel p1 = new GetCompanyInfoReqModel(loginRespModel.getCompanyId());
                    // Reads the token from the LiveData's current value; a null value or token
                    // throws before the request is made.
                    LoginRespModel value = authStateViewModel.getAuth().getValue();
                    if (value == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    String token = value.getToken();
                    if (token == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Fetches the company by id; the callback fills the fields whether the form is
                    // editable or read-only.
                    companyRequest.get(p1, token).enqueue(new Callback<ResultModel<CompanyInfoRespModel>>() {
                        @Override
                        public void onResponse(Call<ResultModel<CompanyInfoRespModel>> call, Response<ResultModel<CompanyInfoRespModel>> response) {
                            Toast toast;
                            // A null response or a non-2xx status shows the fetch-failed toast and
                            // changes no field.
                            if (response == null || !response.isSuccessful()) {
                                Toast.makeText(BindCompanyActivity.this, "获取公司信息失败，请稍后再试", Toast.LENGTH_LONG).show();
                            } else {
                                ResultModel<CompanyInfoRespModel> result = response.body();
                                // Status 0 copies each field from the data; a null data or a null
                                // field leads to setText(null), which an EditText shows as empty
                                // text.
                                if (result.getStatus() == 0) {
                                    EditText etBindCompanyActivityName = findViewById(R.id.etBindCompanyActivityName);
                                    CompanyInfoRespModel data = result.getData();
                                    etBindCompanyActivityName.setText(data != null ? data.getName() : null);
                                    EditText etBindCompanyActivityAddress = findViewById(R.id.etBindCompanyActivityAddress);
                                    CompanyInfoRespModel data2 = result.getData();
                                    etBindCompanyActivityAddress.setText(data2 != null ? data2.getAddress() : null);
                                    EditText etBindCompanyActivityCompanyTel = findViewById(R.id.etBindCompanyActivityCompanyTel);
                                    CompanyInfoRespModel data3 = result.getData();
                                    etBindCompanyActivityCompanyTel.setText(data3 != null ? data3.getContactUs() : null);
                                    EditText etBindCompanyActivityLinkman = findViewById(R.id.etBindCompanyActivityLinkman);
                                    CompanyInfoRespModel data4 = result.getData();
                                    etBindCompanyActivityLinkman.setText(data4 != null ? data4.getLinkman() : null);
                                    EditText etBindCompanyActivityTel = findViewById(R.id.etBindCompanyActivityTel);
                                    CompanyInfoRespModel data5 = result.getData();
                                    etBindCompanyActivityTel.setText(data5 != null ? data5.getLinkmanTel() : null);
                                    CompanyInfoRespModel data6 = result.getData();
                                    String idPhoto = data6 != null ? data6.getIdPhoto() : null;
                                    // A missing stored photo becomes an empty string, so a save
                                    // without a new upload sends an empty idPhoto.
                                    idCardImageFileName = idPhoto != null ? idPhoto : "";
                                    ImageView ivBindCompanyActivityIdCardUpload = findViewById(R.id.ivBindCompanyActivityIdCardUpload);
                                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyActivityIdCardUpload, "ivBindCompanyActivityIdCardUpload");
                                    // The upload placeholder is hidden even when no photo is
                                    // stored.
                                    ivBindCompanyActivityIdCardUpload.setVisibility(View.GONE);
                                    // Here the image URL is built from the stored name, just as
                                    // fresh uploads build the URL with getImageUrl.
                                    Glide.with(BindCompanyActivity.this).load(idPhoto != null ? ApiClient.companion.getImageUrl(UtilsRequest.FOLDER.company, idPhoto) : null).into((ImageView) findViewById(R.id.ivBindCompanyActivityIdCard));
                                    // Same handling for the license as for the ID photo.
                                    CompanyInfoRespModel data7 = result.getData();
                                    String businessLicense = data7 != null ? data7.getBusinessLicense() : null;
                                    licenseImageFileName = businessLicense != null ? businessLicense : "";
                                    ImageView ivBindCompanyActivityLicenseUpload = findViewById(R.id.ivBindCompanyActivityLicenseUpload);
                                    Intrinsics.checkNotNullExpressionValue(ivBindCompanyActivityLicenseUpload, "ivBindCompanyActivityLicenseUpload");
                                    ivBindCompanyActivityLicenseUpload.setVisibility(View.GONE);
                                    // Unlike a fresh upload, no 306x190 override size is applied
                                    // to these stored images.
                                    Glide.with(BindCompanyActivity.this).load(businessLicense != null ? ApiClient.companion.getImageUrl(UtilsRequest.FOLDER.company, businessLicense) : null).into((ImageView) findViewById(R.id.ivBindCompanyActivityLicense));
                                    // Returning here skips the error toast that follows, which
                                    // runs only for a nonzero status.
                                    return;
                                }
                                // A nonzero status shows the server's own message.
                                BindCompanyActivity bindCompanyActivity = BindCompanyActivity.this;
                                toast = Toast.makeText(bindCompanyActivity, result.getMessage(), Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultModel<CompanyInfoRespModel>> call, Throwable t) {
                            // Network or conversion failure shows the same fetch-failed toast as a
                            // bad HTTP status.
                            Toast.makeText(BindCompanyActivity.this, "获取公司信息失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });

        // Each of the five fields is paired with its own hint TextView through bindEditTextHint;
        // the pairing is made once, outside the observer.
        EditText etBindCompanyActivityName = findViewById(R.id.etBindCompanyActivityName);
        Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityName, "etBindCompanyActivityName");
        TextView tvBindCompanyActivityNameHint = findViewById(R.id.tvBindCompanyActivityNameHint);
        Intrinsics.checkNotNullExpressionValue(tvBindCompanyActivityNameHint, "tvBindCompanyActivityNameHint");
        UIUtilsKt.bindEditTextHint(etBindCompanyActivityName, tvBindCompanyActivityNameHint);

        EditText etBindCompanyActivityAddress = findViewById(R.id.etBindCompanyActivityAddress);
        Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityAddress, "etBindCompanyActivityAddress");
        TextView tvBindCompanyActivityAddressHint = findViewById(R.id.tvBindCompanyActivityAddressHint);
        Intrinsics.checkNotNullExpressionValue(tvBindCompanyActivityAddressHint, "tvBindCompanyActivityAddressHint");
        UIUtilsKt.bindEditTextHint(etBindCompanyActivityAddress, tvBindCompanyActivityAddressHint);

        EditText etBindCompanyActivityCompanyTel = findViewById(R.id.etBindCompanyActivityCompanyTel);
        Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityCompanyTel, "etBindCompanyActivityCompanyTel");
        TextView tvBindCompanyActivityCompanyTelHint = findViewById(R.id.tvBindCompanyActivityCompanyTelHint);
        Intrinsics.checkNotNullExpressionValue(tvBindCompanyActivityCompanyTelHint, "tvBindCompanyActivityCompanyTelHint");
        UIUtilsKt.bindEditTextHint(etBindCompanyActivityCompanyTel, tvBindCompanyActivityCompanyTelHint);

        EditText etBindCompanyActivityLinkman = findViewById(R.id.etBindCompanyActivityLinkman);
        Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityLinkman, "etBindCompanyActivityLinkman");
        TextView tvBindCompanyActivityLinkManHint = findViewById(R.id.tvBindCompanyActivityLinkManHint);
        Intrinsics.checkNotNullExpressionValue(tvBindCompanyActivityLinkManHint, "tvBindCompanyActivityLinkManHint");
        UIUtilsKt.bindEditTextHint(etBindCompanyActivityLinkman, tvBindCompanyActivityLinkManHint);

        EditText etBindCompanyActivityTel = findViewById(R.id.etBindCompanyActivityTel);
        Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityTel, "etBindCompanyActivityTel");
        TextView tvBindCompanyActivityTelHint = findViewById(R.id.tvBindCompanyActivityTelHint);
        Intrinsics.checkNotNullExpressionValue(tvBindCompanyActivityTelHint, "tvBindCompanyActivityTelHint");
        UIUtilsKt.bindEditTextHint(etBindCompanyActivityTel, tvBindCompanyActivityTelHint);

        // The page comes from the "param" bundle that Factory.start puts in; with no bundle the
        // page is -1, and a bundle without the key gives getInt's default of 0.
        Bundle bundle = getIntent().getBundleExtra("param");
        page = bundle != null ? bundle.getInt("page") : -1;
        // One result intent holding the page is built here and reused by the back button.
        Intent result = new Intent();
        Bundle returnBundle = new Bundle();
        returnBundle.putInt("page", page);
        result.putExtra("result", returnBundle);
        // A negative page cancels the screen; finish only schedules closing, so the rest of
        // onCreate still runs.
        if (page < 0) {
            setResult(RESULT_CANCELED, result);
            finish();
        }

        // Back always returns RESULT_CANCELED with the page, whatever was edited or uploaded.
        findViewById(R.id.ivBindCompanyActivityBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setResult(RESULT_CANCELED, result);
                finish();
            }
        });
        // Builds the request from the current fields and the two stored image names, validates it,
        // and sends add or update depending on whether the login already has a companyId.
        findViewById(R.id.tvBindCompanyActivitySave).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A null companyId, from a missing login value or a user without a company, is
                // passed as is into the request.
                LoginRespModel value = authStateViewModel.getAuth().getValue();
                String companyId = value != null ? value.getCompanyId() : null;
                // textOf throws if the view is missing and otherwise returns the field's current
                // text, which may be empty.
                String name = textOf((EditText) findViewById(R.id.etBindCompanyActivityName), "etBindCompanyActivityName");
                String address = textOf((EditText) findViewById(R.id.etBindCompanyActivityAddress), "etBindCompanyActivityAddress");
                EditText etBindCompanyActivityCompanyTel = findViewById(R.id.etBindCompanyActivityCompanyTel);
                Intrinsics.checkNotNullExpressionValue(etBindCompanyActivityCompanyTel, "etBindCompanyActivityCompanyTel");
                CharSequence text = etBindCompanyActivityCompanyTel.getText();
                Intrinsics.checkNotNullExpressionValue(text, "etBindCompanyActivityCompanyTel.text");
                // The company phone is optional: an empty field becomes a null contactUs and is
                // not among the checked fields below.
                boolean isEmpty = text.length() == 0;
                String contactUs = isEmpty ? null : textOf((EditText) findViewById(R.id.etBindCompanyActivityCompanyTel), "etBindCompanyActivityCompanyTel");
                String linkman = textOf((EditText) findViewById(R.id.etBindCompanyActivityLinkman), "etBindCompanyActivityLinkman");
                String linkmanTel = textOf((EditText) findViewById(R.id.etBindCompanyActivityTel), "etBindCompanyActivityTel");
                String file01 = idCardImageFileName;
                String file02 = licenseImageFileName;
                // Argument order: companyId, name, address, contactUs, linkman, linkmanTel,
                // idPhoto, businessLicense; the two image values are the server file names from
                // the slot fields.
                final AddCompanyInfoReqModel pAddCompanyInfoReqModel = new AddCompanyInfoReqModel(companyId, name, address, contactUs, linkman, linkmanTel, file01, file02);

                // && stops at the first checkMust that returns false, so only the first failing
                // field is reported, in the order name, address, contact person, ID photo, contact
                // phone, license.
                if (UIUtilsKt.checkMust(BindCompanyActivity.this, pAddCompanyInfoReqModel.getName(), "请输入公司名称") &&
                        UIUtilsKt.checkMust(BindCompanyActivity.this, pAddCompanyInfoReqModel.getAddress(), "请输入公司地址") &&
                        UIUtilsKt.checkMust(BindCompanyActivity.this, pAddCompanyInfoReqModel.getLinkman(), "请输入联系人") &&
                        UIUtilsKt.checkMust(BindCompanyActivity.this, pAddCompanyInfoReqModel.getIdPhoto(), "请上传手持身份证照片") &&
                        UIUtilsKt.checkMust(BindCompanyActivity.this, pAddCompanyInfoReqModel.getLinkmanTel(), "请输入联系人手机号") &&
                        UIUtilsKt.checkMust(BindCompanyActivity.this, pAddCompanyInfoReqModel.getBusinessLicense(), "请上传公司营业执照")
                ) {
                    LoginRespModel value2 = authStateViewModel.getAuth().getValue();
                    // The companyId is read again at click time: with none the company is added,
                    // otherwise updated.
                    if ((value2 != null ? value2.getCompanyId() : null) == null) {
                        CompanyRequest companyRequest = ApiClient.companion.getInstance().create(CompanyRequest.class);
                        LoginRespModel value3 = authStateViewModel.getAuth().getValue();
                        // A missing login value or token is sent as an empty string rather than
                        // throwing.
                        String token = "";
                        if (value3 != null) {
                            String token2 = value3.getToken();
                            if (token2 != null) token = token2;
                        }
                        // Creates a new company; on success the new id comes back in the response
                        // data.
                        companyRequest.add(pAddCompanyInfoReqModel, token).enqueue(new Callback<ResultModel<CompanyInfoRespModel>>() {
                            @Override
                            public void onResponse(Call<ResultModel<CompanyInfoRespModel>> call, Response<ResultModel<CompanyInfoRespModel>> response) {
                                Toast toast;
                                if (response == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                } else if (response.isSuccessful()) {
                                    ResultModel<CompanyInfoRespModel> result = response.body();
                                    // App status 0 returns RESULT_OK with the page and the company
                                    // id in a "result" bundle, then closes; the id is null if the
                                    // response has no data.
                                    if (result.getStatus() == 0) {
                                        int page = BindCompanyActivity.this.page;
                                        BindCompanyActivity pBindCompanyActivity = BindCompanyActivity.this;
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("page", page);
                                        CompanyInfoRespModel data = result.getData();
                                        bundle.putString("companyId", data != null ? data.getId() : null);
                                        intent.putExtra("result", bundle);
                                        pBindCompanyActivity.setResult(RESULT_OK, intent);
                                        BindCompanyActivity.this.finish();
                                        return;
                                    }
                                    // A nonzero status keeps the screen open and shows the server
                                    // message, so the user can fix the input and save again.
                                    toast = Toast.makeText(BindCompanyActivity.this, result.getMessage(), Toast.LENGTH_LONG);
                                    toast.show();
                                } else {
                                    // Non-2xx HTTP status: a save-failed toast is shown and the
                                    // screen stays open.
                                    Toast.makeText(BindCompanyActivity.this, "保存公司信息失败", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResultModel<CompanyInfoRespModel>> call, Throwable t) {
                                // Network or conversion failure shows the same save-failed toast
                                // as a bad HTTP status.
                                Toast.makeText(BindCompanyActivity.this, "保存公司信息失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // Update path for an existing company; the request carries the same model,
                        // whose companyId is set.
                        CompanyRequest companyRequest = ApiClient.companion.getInstance().create(CompanyRequest.class);
                        LoginRespModel value3 = authStateViewModel.getAuth().getValue();
                        String token = "";
                        if (value3 != null) {
                            String token2 = value3.getToken();
                            if (token2 != null) token = token2;
                        }
                        // Same response handling as add: status 0 returns RESULT_OK with the page
                        // and company id and closes, other outcomes show a toast.
                        companyRequest.update(pAddCompanyInfoReqModel, token).enqueue(new Callback<ResultModel<CompanyInfoRespModel>>() {
                            @Override
                            public void onResponse(Call<ResultModel<CompanyInfoRespModel>> call, Response<ResultModel<CompanyInfoRespModel>> response) {
                                Toast toast;
                                if (response == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                } else if (response.isSuccessful()) {
                                    ResultModel<CompanyInfoRespModel> result = response.body();
                                    if (result.getStatus() == 0) {
                                        int page = BindCompanyActivity.this.page;
                                        BindCompanyActivity pBindCompanyActivity = BindCompanyActivity.this;
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("page", page);
                                        CompanyInfoRespModel data = result.getData();
                                        bundle.putString("companyId", data != null ? data.getId() : null);
                                        intent.putExtra("result", bundle);
                                        pBindCompanyActivity.setResult(RESULT_OK, intent);
                                        BindCompanyActivity.this.finish();
                                        return;
                                    }
                                    toast = Toast.makeText(BindCompanyActivity.this, result.getMessage(), Toast.LENGTH_LONG);
                                    toast.show();
                                } else {
                                    Toast.makeText(BindCompanyActivity.this, "保存公司信息失败", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResultModel<CompanyInfoRespModel>> call, Throwable t) {
                                Toast.makeText(BindCompanyActivity.this, "保存公司信息失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The text of a field found by id; name is the field's id, named in the null check.
     */
    private static String textOf(EditText editText, String name) {
        // A null view throws, with name as the message, before getText is reached.
        Intrinsics.checkNotNullExpressionValue(editText, name);
        return editText.getText().toString();
    }

    /**
     * Ordinals serve as request codes, so both sides of each exchange use the same number: 0 to 3
     * for permission requests, 4 to 7 for camera and gallery results, 8 and 9 for crop; inserting
     * or reordering constants renumbers every code.
     */
    public enum RequestEnum {
        requestCameraIdCardPermission,
        requestCameraLicensePermission,
        requestImageLibraryIdCardPermission,
        requestImageLibraryLicensePermission,
        requestCameraIdCard,
        requestCameraLicense,
        requestImageLibraryIdCard,
        requestImageLibraryLicense,
        requestImageCropIdCard,
        requestImageCropLicense
    }

    /**
     * Launcher that wraps the page into the "param" bundle this activity reads in onCreate.
     */
    public static final class Factory {
        public Factory() {
        }
        /**
         * context must be an Activity, or the cast below throws ClassCastException; the caller
         * receives the result in onActivityResult under the given request code, with a "result"
         * bundle holding "page" and, after a save, "companyId".
         */
        public void start(Context context, int page, int request) {
            // A null context throws at once through the Kotlin parameter check.
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            // A negative page makes the activity cancel itself at once, so callers must pass 0 or
            // more.
            Bundle bundle = new Bundle();
            bundle.putInt("page", page);
            Intent intent = new Intent(context, BindCompanyActivity.class);
            intent.putExtra("param", bundle);//传递参数
            ((Activity) context).startActivityForResult(intent, request);
        }
    }

}
