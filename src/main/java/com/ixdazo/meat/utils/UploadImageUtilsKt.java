/*
 * Drives an image pick-and-prepare flow from a Fragment. Callers check or request the camera and
 * storage permissions, open the camera or the gallery, hand the returned image to a crop activity,
 * and then recompress an image URI into a JPEG file. Each activity step starts with
 * startActivityForResult and one of the codes 10002 to 10004, so the hosting fragment's
 * onActivityResult must dispatch on those codes and start the next step itself. The camera and
 * crop steps reuse fixed file names in cache directories, so each new shot or crop replaces the
 * last one.
 */
package com.ixdazo.meat.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UploadImageUtilsKt {

    /**
     * All five request codes are distinct, so result callbacks can tell the flows apart. The two
     * permission codes are not referenced here, because requestPermissionFragment takes its code
     * as a parameter.
     */
    public static final int requestCamera = 10002;

    public static final int requestCameraPermission = 10000;

    public static final int requestCrop = 10004;

    public static final int requestImageLibrary = 10003;

    public static final int requestImageLibraryPermission = 10001;

    /**
     * These are always checked and requested as one group. Both checkPermission and
     * requestPermissionFragment use all three, whichever flow is starting.
     */
    public static final String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Returns false at the first permission in the list that is not granted.
     */
    public static final boolean checkPermission(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else {
            String[] required = permissions;
            int count = required.length;

            for(int index = 0; index < count; ++index) {
                String permission = required[index];
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Each entry must equal 0, which is PackageManager.PERMISSION_GRANTED. One denial gives false,
     * and an empty array gives true.
     */
    public static final boolean checkPermissionResult(int[] grantResults) {
        if (grantResults == null) {
            Intrinsics.checkNotNullParameter(null, "grantResults");
            throw null;
        } else {
            int count = grantResults.length;

            for(int index = 0; index < count; ++index) {
                int value = grantResults[index];
                if (value != 0) {
                    return false;
                }
            }

            return true;
        }
    }

    public static final Uri getUri(Context context, File file) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (file == null) {
            Intrinsics.checkNotNullParameter(null, "file");
            throw null;
        } else {
            Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, "com.ixdazo.meat.fileprovider", file) : Uri.fromFile(file);
            // The message text appears only in the exception thrown when the URI is null.
            Intrinsics.checkNotNullExpressionValue(uri, Build.VERSION.SDK_INT >= 24 ? "FileProvider.getUriForFi… + \".fileprovider\", file)" : "Uri.fromFile(file)");
            return uri;
        }
    }

    public static final void requestPermissionFragment(Fragment fragment, int requestCode) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(null, "fragment");
            throw null;
        } else {
            // A fragment not attached to an activity has none, which throws NullPointerException
            // here. The permission answer goes to the activity's callback, not the fragment's.
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }
    }

    public static final void openCamera(Context context, Fragment fragment) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (fragment == null) {
            Intrinsics.checkNotNullParameter(null, "fragment");
            throw null;
        } else {
            // The camera app writes the full-size photo to this fixed cache file and replaces any
            // earlier shot. When the requestCamera result arrives, the image is at this path, not
            // in the result intent.
            Uri uri = getUri(context, new File(context.getCacheDir().toString() + "/meat_shot.jpg"));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // output is the MediaStore.EXTRA_OUTPUT key.
            intent.putExtra("output", uri);
            fragment.startActivityForResult(intent, requestCamera);
        }
    }

    public static final void openImageLibrary(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(null, "fragment");
            throw null;
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            // The picked image's URI comes back as the result intent's data under
            // requestImageLibrary.
            fragment.startActivityForResult(intent, requestImageLibrary);
        }
    }

    /**
     * Extracts the value after fileName= from a URL. For x?fileName=a_b.jpg&t=9 the result is
     * a_b.jpg. The group allows only word characters and dots, so x?fileName=a-b.jpg yields just
     * a, and input without fileName= yields null.
     */
    public static final String getFileName(String url) {
        if (url == null) {
            Intrinsics.checkNotNullParameter(null, "url");
            throw null;
        } else {
            Pattern pattern = Pattern.compile(".*fileName=([\\w.]*)(&t=.*)?");
            Matcher matcher = pattern.matcher(url);
            // The pattern always has two groups, so groupCount() > 1 always holds and the result
            // depends on find alone. Group 1 is empty when nothing valid follows the equals sign.
            return matcher.find() && matcher.groupCount() > 1 ? matcher.group(1) : null;
        }
    }

    public static final void openImageZoom(Fragment fragment, Uri uri, int width, int height) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(null, "fragment");
            throw null;
        } else if (uri == null) {
            Intrinsics.checkNotNullParameter(null, "uri");
            throw null;
        } else {
            StringBuilder builder = new StringBuilder();
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                try {
                    Intrinsics.checkNotNullExpressionValue(activity, "fragment.activity!!");
                    String saveFilePath = builder.append(String.valueOf(activity.getExternalCacheDir())).append("/meat_crop.jpg").toString();
                    File saveFile = new File(saveFilePath);
                    // Any earlier crop is deleted, then an empty file is created for the crop app
                    // to write into. An IOException from createNewFile is rethrown unchecked
                    // below.
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }

                    saveFile.createNewFile();
                    Intent intent = new Intent();
                    intent.setAction("com.android.camera.action.CROP");
                    Uri outUri = Uri.fromFile(saveFile);
                    if (Build.VERSION.SDK_INT >= 24) {
                        // FLAG_GRANT_READ_URI_PERMISSION
                        intent.addFlags(1);
                    }

                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");
                    // Aspect ratio and output size both come from width and height, so 300 and 300
                    // ask for a square crop scaled to 300 by 300 pixels.
                    intent.putExtra("aspectX", width);
                    intent.putExtra("aspectY", height);
                    intent.putExtra("outputX", width);
                    intent.putExtra("outputY", height);
                    intent.putExtra("scale", true);
                    // With return-data false, the cropped image goes to the output file instead of
                    // coming back as a Bitmap extra in the result intent.
                    intent.putExtra("return-data", false);
                    intent.putExtra("output", outUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    // The crop result returns to this fragment under requestCrop.
                    fragment.startActivityForResult(intent, requestCrop);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }
        }
    }

    /**
     * Decodes the whole image at uri into memory, re-encodes it as JPEG at quality 80, and writes
     * the bytes to the path dscFileName, replacing any file already there.
     */
    public static final void qualityCompress(Context context, Uri uri, String dscFileName) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (uri == null) {
            Intrinsics.checkNotNullParameter(null, "uri");
            throw null;
        } else if (dscFileName == null) {
            Intrinsics.checkNotNullParameter(null, "dscFileName");
            throw null;
        } else {
            try {
                ContentResolver resolver = context.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(resolver, "context.contentResolver");
                Bitmap bitmap;
                // Try-with-resources closes the input stream before compression starts. If the URI
                // cannot be opened, the exception leaves the method through the outer catch.
                try (InputStream input = resolver.openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(input);
                }
                // Content that is no image is reported like a failed write.
                if (bitmap == null) {
                    Toast.makeText(context, "图片压缩失败", 1).show();
                    return;
                }
                ByteArrayOutputStream bot = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bot);

                // Only a failed write is caught here, and it is reported with a toast. The caller
                // gets no other signal, because the method returns nothing.
                try {
                    FileOutputStream fos = new FileOutputStream(new File(dscFileName));
                    fos.write(bot.toByteArray());
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    Toast.makeText(context, "图片压缩失败", 1).show();
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    /**
     * These getters return the same values as the public constants above.
     */
    public static final int getRequestCamera() {
        return requestCamera;
    }

    public static final int getRequestCameraPermission() {
        return requestCameraPermission;
    }

    public static final int getRequestCrop() {
        return requestCrop;
    }

    public static final int getRequestImageLibrary() {
        return requestImageLibrary;
    }

    public static final int getRequestImageLibraryPermission() {
        return requestImageLibraryPermission;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
