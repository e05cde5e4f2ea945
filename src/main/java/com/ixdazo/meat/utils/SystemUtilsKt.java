/*
 * Gathers static helpers for the running app: reading its version name, comparing dotted version
 * strings, checking and requesting runtime permissions, testing the debuggable flag and encoding a
 * Bitmap as PNG bytes. The methods share no state and can be called in any order. Each one rejects
 * a null argument first through Kotlin's Intrinsics check, which throws a NullPointerException
 * naming the parameter.
 */
package com.ixdazo.meat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.util.List;

public final class SystemUtilsKt {

    /**
     * Returns the versionName of the package's own PackageInfo rather than a numeric code, and
     * falls back to 1.0.0 when the manifest sets none.
     */
    public static final String getVersionCode(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "1.0.0" : versionName;
        } catch (Throwable thrown) {
            // getPackageInfo declares NameNotFoundException. It is rethrown unchanged but
            // unchecked, so callers need no try block.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Splits both strings on dots and compares them part by part as ints, so 1.2.10 beats 1.2.9 at
     * the third part because 10 > 9. A part that is not a number throws NumberFormatException.
     */
    public static final boolean isNewVersion(String oldVersion, String newVersion) {
        if (oldVersion == null) {
            Intrinsics.checkNotNullParameter(null, "oldVersion");
            throw null;
        } else if (newVersion == null) {
            Intrinsics.checkNotNullParameter(null, "newVersion");
            throw null;
        } else {
            List versionList = StringsKt.split(newVersion, new String[]{"."}, false, 0);
            List currentVersionList = StringsKt.split(oldVersion, new String[]{"."}, false, 0);
            int index = 0;

            // Only the new version's parts drive the loop. New 1.2 against old 1.2.1 runs out
            // after two equal parts and returns false.
            for(int size = versionList.size(); index < size; ++index) {
                // the new version has more parts than the current one
                if (index >= currentVersionList.size()) {
                    return true;
                }

                if (Integer.parseInt((String)versionList.get(index)) > Integer.parseInt((String)currentVersionList.get(index))) {
                    return true;
                }

                if (Integer.parseInt((String)versionList.get(index)) < Integer.parseInt((String)currentVersionList.get(index))) {
                    return false;
                }
            }

            // Reached when every part of the new version equals the matching old part, for example
            // 2.0 against 2.0.
            return false;
        }
    }

    /**
     * Stops at the first permission not granted. An empty array passes the loop and returns true.
     */
    public static final boolean checkPermission(Context context, String[] permissions) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (permissions == null) {
            Intrinsics.checkNotNullParameter(null, "permissions");
            throw null;
        } else {
            int count = permissions.length;

            for(int index = 0; index < count; ++index) {
                String permission = permissions[index];
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }

            return true;
        }
    }

    public static final void requestPermission(Context context, String[] permissions, int requestCode) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (permissions == null) {
            Intrinsics.checkNotNullParameter(null, "permissions");
            throw null;
        } else {
            // The cast requires an Activity, so any other Context, such as the application
            // context, throws ClassCastException. The answer arrives in that activity's
            // onRequestPermissionsResult under requestCode.
            ActivityCompat.requestPermissions((Activity)context, permissions, requestCode);
        }
    }

    public static final boolean isDebug(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else {
            // 2 is ApplicationInfo.FLAG_DEBUGGABLE
            return (context.getApplicationInfo().flags & 2) != 0;
        }
    }

    public static final byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        if (bmp == null) {
            Intrinsics.checkNotNullParameter(null, "bmp");
            throw null;
        } else {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            // Recycling happens only after the pixels are in the stream. When needRecycle is true,
            // the caller must not use bmp afterwards.
            if (needRecycle) {
                bmp.recycle();
            }

            byte[] result = output.toByteArray();
            Intrinsics.checkNotNullExpressionValue(result, "output.toByteArray()");

            try {
                // Closing a ByteArrayOutputStream has no effect, and result already holds its own
                // copy of the bytes.
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
