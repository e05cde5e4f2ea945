package com.ixdazo.meat.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment

/*
 * Kotlin callers use the utilities of SystemUtilsKt, UIUtilsKt and UploadImageUtilsKt (Java
 * classes) as top-level functions of this package. These are the plain-call forms; the
 * extension forms are in ExtensionUtils.kt. Each one only forwards to the Java static.
 */

/** Request codes of UploadImageUtilsKt, as PublishFragment matches its results against them. */
val requestCamera: Int = UploadImageUtilsKt.requestCamera
val requestCameraPermission: Int = UploadImageUtilsKt.requestCameraPermission
val requestCrop: Int = UploadImageUtilsKt.requestCrop
val requestImageLibrary: Int = UploadImageUtilsKt.requestImageLibrary
val requestImageLibraryPermission: Int = UploadImageUtilsKt.requestImageLibraryPermission

fun getVersionCode(context: Context): String = SystemUtilsKt.getVersionCode(context)

fun isNewVersion(oldVersion: String, newVersion: String): Boolean =
    SystemUtilsKt.isNewVersion(oldVersion, newVersion)

fun checkPermission(context: Context, permissions: Array<String>): Boolean =
    SystemUtilsKt.checkPermission(context, permissions)

fun requestPermission(context: Context, permissions: Array<String>, requestCode: Int) =
    SystemUtilsKt.requestPermission(context, permissions, requestCode)

fun isDebug(context: Context): Boolean = SystemUtilsKt.isDebug(context)

fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray =
    SystemUtilsKt.bmpToByteArray(bmp, needRecycle)

fun checkPermissionResult(grantResults: IntArray): Boolean =
    UploadImageUtilsKt.checkPermissionResult(grantResults)

fun openImageLibrary(fragment: Fragment) = UploadImageUtilsKt.openImageLibrary(fragment)

fun openImageZoom(fragment: Fragment, uri: Uri, width: Int, height: Int) =
    UploadImageUtilsKt.openImageZoom(fragment, uri, width, height)
