package com.ixdazo.meat.repository.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.net.URL;

/**
 * The Object-returning load_N forwarders that GlideRequests and GlideRequest declare, one for each
 * typed load overload.
 */
interface GlideLoadForwarders {

  Object load_2(Bitmap bitmap);

  Object load_3(Drawable drawable);

  Object load_4(Uri uri);

  Object load_5(File file);

  Object load_6(Integer resourceId);

  Object load_7(Object model);

  Object load_8(String string);

  @Deprecated
  Object load_9(URL url);

  Object load_10(byte[] model);
}
