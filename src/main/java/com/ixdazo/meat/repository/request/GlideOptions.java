/*
 * Typed wrapper over Glide's RequestOptions. Each builder method calls the superclass and casts
 * the result back to GlideOptions, so chained calls keep this type. The casts hold because the
 * superclass returns either this object or a clone of it. Most static factories start a new,
 * unlocked chain on each call. Six of them build their options once, mark them for auto-cloning
 * and keep them in static fields for reuse.
 */
package com.ixdazo.meat.repository.request;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Shared presets filled on first use by the matching static factory and not replaced
     * afterwards; callers may chain on them because autoClone makes each change apply to a copy.
     */
    public static GlideOptions centerCropTransform2;
    public static GlideOptions centerInsideTransform1;
    public static GlideOptions circleCropTransform3;
    public static GlideOptions fitCenterTransform0;
    public static GlideOptions noAnimation5;
    public static GlideOptions noTransformation4;

    public GlideOptions() {
    }

    /**
     * Each call makes a fresh options object holding only this bitmap transformation.
     */
    public static GlideOptions bitmapTransform(Transformation<Bitmap> tVar) {
        return new GlideOptions().transform(tVar);
    }

    /**
     * Example: centerCropTransform().override(100) leaves the shared preset as it was and returns
     * a copy with center crop and a 100 by 100 size override.
     */
    public static GlideOptions centerCropTransform() {
        if (centerCropTransform2 == null) {
            centerCropTransform2 = (GlideOptions) new GlideOptions().centerCrop().autoClone();
        }
        return centerCropTransform2;
    }

    public static GlideOptions centerInsideTransform() {
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = (GlideOptions) new GlideOptions().centerInside().autoClone();
        }
        return centerInsideTransform1;
    }

    public static GlideOptions circleCropTransform() {
        if (circleCropTransform3 == null) {
            circleCropTransform3 = (GlideOptions) new GlideOptions().circleCrop().autoClone();
        }
        return circleCropTransform3;
    }

    /**
     * Sets the class Glide decodes the resource into, such as Bitmap.class.
     */
    public static GlideOptions decodeTypeOf(Class<?> cls) {
        return new GlideOptions().decode(cls);
    }

    public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy kVar) {
        return new GlideOptions().diskCacheStrategy(kVar);
    }

    public static GlideOptions downsampleOf(DownsampleStrategy mVar) {
        return new GlideOptions().downsample(mVar);
    }

    public static GlideOptions encodeFormatOf(Bitmap.CompressFormat compressFormat) {
        return new GlideOptions().encodeFormat(compressFormat);
    }

    /**
     * Quality for Glide's bitmap encoder when it compresses results for the disk cache; Glide
     * expects 0 to 100.
     */
    public static GlideOptions encodeQualityOf(int i) {
        return new GlideOptions().encodeQuality(i);
    }

    public static GlideOptions errorOf(int i) {
        return new GlideOptions().error(i);
    }

    public static GlideOptions errorOf(Drawable drawable) {
        return new GlideOptions().error(drawable);
    }

    public static GlideOptions fitCenterTransform() {
        if (fitCenterTransform0 == null) {
            fitCenterTransform0 = (GlideOptions) new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterTransform0;
    }

    public static GlideOptions formatOf(DecodeFormat bVar) {
        return new GlideOptions().format(bVar);
    }

    /**
     * The frame time is in microseconds and chooses which video frame is decoded.
     */
    public static GlideOptions frameOf(long j) {
        return new GlideOptions().frame(j);
    }

    public static GlideOptions noAnimation() {
        if (noAnimation5 == null) {
            noAnimation5 = (GlideOptions) new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimation5;
    }

    public static GlideOptions noTransformation() {
        if (noTransformation4 == null) {
            noTransformation4 = (GlideOptions) new GlideOptions().dontTransform().autoClone();
        }
        return noTransformation4;
    }

    /**
     * Generic over the option's value type, so the value given must match the type the Option
     * declares.
     */
    public static <T> GlideOptions option(Option<T> oVar, T t) {
        return new GlideOptions().set(oVar, t);
    }

    /**
     * One size serves for both width and height, so overrideOf(200) asks for 200 by 200.
     */
    public static GlideOptions overrideOf(int i) {
        return new GlideOptions().override(i);
    }

    public static GlideOptions overrideOf(int i, int i2) {
        return new GlideOptions().override(i, i2);
    }

    public static GlideOptions placeholderOf(int i) {
        return new GlideOptions().placeholder(i);
    }

    public static GlideOptions placeholderOf(Drawable drawable) {
        return new GlideOptions().placeholder(drawable);
    }

    public static GlideOptions priorityOf(Priority f2) {
        return new GlideOptions().priority(f2);
    }

    public static GlideOptions signatureOf(com.bumptech.glide.load.Key mVar) {
        return new GlideOptions().signature(mVar);
    }

    /**
     * Glide rejects multipliers outside 0 to 1; 0.5 loads at half the target size.
     */
    public static GlideOptions sizeMultiplierOf(float f) {
        return new GlideOptions().sizeMultiplier(f);
    }

    public static GlideOptions skipMemoryCacheOf(boolean z) {
        return new GlideOptions().skipMemoryCache(z);
    }

    /**
     * Timeout in milliseconds for Glide's HTTP loads.
     */
    public static GlideOptions timeoutOf(int i) {
        return new GlideOptions().timeout(i);
    }

    /**
     * Merges the argument's set values into this object; values set there replace the ones here.
     */
    public GlideOptions apply(BaseRequestOptions<?> aVar) {
        return (GlideOptions) super.apply(aVar);
    }

    /**
     * After this, each further builder call clones first and changes the clone, leaving this
     * instance unchanged.
     */
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    /**
     * The copy comes back unlocked and without auto-cloning, so it can be changed even when this
     * instance is locked.
     */
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    public GlideOptions decode(Class<?> cls) {
        return (GlideOptions) super.decode(cls);
    }

    public GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    public GlideOptions diskCacheStrategy(DiskCacheStrategy kVar) {
        return (GlideOptions) super.diskCacheStrategy(kVar);
    }

    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    /**
     * Removes every transformation set so far, including those added by fitCenter or centerCrop.
     */
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    public GlideOptions downsample(DownsampleStrategy mVar) {
        return (GlideOptions) super.downsample(mVar);
    }

    public GlideOptions encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (GlideOptions) super.encodeFormat(compressFormat);
    }

    public GlideOptions encodeQuality(int i) {
        return (GlideOptions) super.encodeQuality(i);
    }

    public GlideOptions error(int i) {
        return (GlideOptions) super.error(i);
    }

    public GlideOptions error(Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    public GlideOptions fallback(int i) {
        return (GlideOptions) super.fallback(i);
    }

    public GlideOptions fallback(Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    public GlideOptions format(DecodeFormat bVar) {
        return (GlideOptions) super.format(bVar);
    }

    public GlideOptions frame(long j) {
        return (GlideOptions) super.frame(j);
    }

    /**
     * Freezes the options; later builder calls throw IllegalStateException instead of changing or
     * copying them.
     */
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    public GlideOptions onlyRetrieveFromCache(boolean z) {
        return (GlideOptions) super.onlyRetrieveFromCache(z);
    }

    /**
     * Optional variants apply the transformation only to resource types that have one registered
     * and skip the others instead of failing.
     */
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    public GlideOptions optionalTransform(Transformation<Bitmap> tVar) {
        return (GlideOptions) super.optionalTransform(tVar);
    }

    public <Y> GlideOptions optionalTransform(Class<Y> cls, Transformation<Y> tVar) {
        return (GlideOptions) super.optionalTransform(cls, tVar);
    }

    public GlideOptions override(int i) {
        return (GlideOptions) super.override(i);
    }

    public GlideOptions override(int i, int i2) {
        return (GlideOptions) super.override(i, i2);
    }

    public GlideOptions placeholder(int i) {
        return (GlideOptions) super.placeholder(i);
    }

    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    public GlideOptions priority(Priority f2) {
        return (GlideOptions) super.priority(f2);
    }

    /**
     * Stores the value under the option key, replacing any earlier value for that key.
     */
    public <Y> GlideOptions set(Option<Y> oVar, Y y) {
        return (GlideOptions) super.set(oVar, y);
    }

    public GlideOptions signature(com.bumptech.glide.load.Key mVar) {
        return (GlideOptions) super.signature(mVar);
    }

    public GlideOptions sizeMultiplier(float f) {
        return (GlideOptions) super.sizeMultiplier(f);
    }

    public GlideOptions skipMemoryCache(boolean z) {
        return (GlideOptions) super.skipMemoryCache(z);
    }

    public GlideOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    public GlideOptions timeout(int i) {
        return (GlideOptions) super.timeout(i);
    }

    public GlideOptions transform(Transformation<Bitmap> tVar) {
        return (GlideOptions) super.transform(tVar);
    }

    public <Y> GlideOptions transform(Class<Y> cls, Transformation<Y> tVar) {
        return (GlideOptions) super.transform(cls, tVar);
    }

    /**
     * Several transformations are combined and run in the order given.
     */
    @SafeVarargs
    public final GlideOptions transform(Transformation<Bitmap>... tVarArr) {
        return (GlideOptions) super.transform(tVarArr);
    }

    /**
     * Deprecated; transform with the same arguments is the supported call.
     */
    @Deprecated
    @SafeVarargs
    public final GlideOptions transforms(Transformation<Bitmap>... tVarArr) {
        return (GlideOptions) super.transforms(tVarArr);
    }

    public GlideOptions useAnimationPool(boolean z) {
        return (GlideOptions) super.useAnimationPool(z);
    }

    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean z) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(z);
    }
}
