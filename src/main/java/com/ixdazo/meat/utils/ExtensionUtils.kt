package com.ixdazo.meat.utils

import android.content.Context
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.io.File

/*
 * The extension-call forms of the utilities in SystemUtilsKt, UIUtilsKt and UploadImageUtilsKt
 * (Java classes), for Kotlin callers; the plain-call forms are in TopLevelUtils.kt. Each one only
 * forwards to the Java static, with the receiver as its first argument.
 */

fun Context.checkPermission(permissions: Array<String>): Boolean =
    SystemUtilsKt.checkPermission(this, permissions)

fun Context.requestPermission(permissions: Array<String>, requestCode: Int) =
    SystemUtilsKt.requestPermission(this, permissions, requestCode)

fun IntArray.checkPermissionResult(): Boolean = UploadImageUtilsKt.checkPermissionResult(this)

fun EditText.bindEditTextHint(hint: TextView) = UIUtilsKt.bindEditTextHint(this, hint)

fun Context.checkMust(value: String, msg: String): Boolean = UIUtilsKt.checkMust(this, value, msg)

fun Context.checkSize(value: Int, size: Int, msg: String): Boolean =
    UIUtilsKt.checkSize(this, value, size, msg)

fun String.getFileName(): String? = UploadImageUtilsKt.getFileName(this)

fun Context.getUri(file: File): Uri = UploadImageUtilsKt.getUri(this, file)

fun Context.openCamera(fragment: Fragment) = UploadImageUtilsKt.openCamera(this, fragment)
