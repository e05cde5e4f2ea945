/*
 * RequestManager subclass that makes every request it starts a GlideRequest. It does this by
 * overriding as, which the superclass's asBitmap, asDrawable, asFile, asGif and load overloads go
 * through, so the casts in those methods hold. It also keeps default options typed as GlideOptions
 * and forwards the load_2 through load_10 methods to the typed load overloads.
 */
package com.ixdazo.meat.repository.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager implements GlideLoadForwarders {

  public GlideRequests(com.bumptech.glide.Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode requestManagerTreeNode, Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  /**
   * The listener is added to each request this manager starts afterwards.
   */
  @SuppressWarnings("unchecked") 
  @Override
  public GlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
    return (GlideRequests) super.addDefaultRequestListener(listener);
  }

  /**
   * Merges into the existing defaults, while setDefaultRequestOptions replaces them.
   */
  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(
      com.bumptech.glide.request.RequestOptions requestOptions) {
    return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
  }

  /**
   * The single point where this manager creates builders; the casts in the other methods depend on
   * it returning GlideRequest.
   */
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(
      Class<ResourceType> resourceClass) {
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  /**
   * Options that are not already GlideOptions are copied into a new GlideOptions, so both branches
   * hand the superclass a GlideOptions.
   */
  @Override
  public void setRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }

  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @Override
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }

  /**
   * Returns a File request for model built with the download-only options.
   */
  @Override
  public GlideRequest<File> download(Object model) {
    return (GlideRequest<File>) super.download(model);
  }

  @Override
  public GlideRequest<File> downloadOnly() {
    return (GlideRequest<File>) super.downloadOnly();
  }

  /**
   * Each load overload starts a Drawable request, because the superclass's load goes through
   * asDrawable.
   */
  @Override 
  public GlideRequest<Drawable> load(Bitmap bitmap) {
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @Override 
  public GlideRequest<Drawable> load(Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @Override 
  public GlideRequest<Drawable> load(Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @Override 
  public GlideRequest<Drawable> load(File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @SuppressWarnings("unchecked") 
  @Override 
  public GlideRequest<Drawable> load(Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Override 
  public GlideRequest<Drawable> load(Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @Override 
  public GlideRequest<Drawable> load(String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override 
  @Deprecated
  public GlideRequest<Drawable> load(URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  @Override 
  public GlideRequest<Drawable> load(byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * Each load_N passes its argument to the load overload for that declared type and returns the
   * resulting GlideRequest as Object.
   */
  @Override
  public Object load_2(Bitmap bitmap) {
    return load(bitmap);
  }

  @Override
  public Object load_3(Drawable drawable) {
    return load(drawable);
  }

  @Override
  public Object load_4(Uri uri) {
    return load(uri);
  }

  @Override
  public Object load_5(File file) {
    return load(file);
  }

  @Override
  public Object load_6(Integer resourceId) {
    return load(resourceId);
  }

  @Override
  public Object load_7(Object model) {
    return load(model);
  }

  @Override
  public Object load_8(String string) {
    return load(string);
  }

  @Override
  @Deprecated
  public Object load_9(URL url) {
    return load(url);
  }

  @Override
  public Object load_10(byte[] model) {
    return load(model);
  }

  @Override
  public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
    return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
  }

  /**
   * Replaces the defaults outright; the override passes the options on to the superclass.
   */
  @Override
  public synchronized GlideRequests setDefaultRequestOptions(
      com.bumptech.glide.request.RequestOptions requestOptions) {
    return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
  }
}
