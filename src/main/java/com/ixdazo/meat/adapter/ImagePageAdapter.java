/*
 * Pages through a list of image addresses, creating one ProportionImageView per page whose size
 * ratio comes from wWeight and hWeight and whose picture Glide loads from the address at that
 * position. Each page view is itself the key returned by instantiateItem, which is why
 * isViewFromObject compares by equality and destroyItem removes the key cast back to a View. The
 * image list can be swapped through setImages, while the weights stay fixed for the adapter's
 * lifetime.
 */
package com.ixdazo.meat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ixdazo.meat.widget.ProportionImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class ImagePageAdapter extends PagerAdapter {
    public List<String> images;
    public final Context context;
    public final int wWeight;
    public final int hWeight;

    public ImagePageAdapter(Context context, List<String> images, int wWeight, int hWeight) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
            }
            if (images == null) {
                Intrinsics.checkNotNullParameter(null, "images");
            }

            this.context = context;
            this.images = images;
            this.wWeight = wWeight;
            this.hWeight = hWeight;
        }

        // Uses the default weights 4 and 3 where the mask marks the argument as omitted.
        public ImagePageAdapter(Context context, List images, int wWeight, int hWeight, int mask, DefaultConstructorMarker marker) {
            // Bit 4 marks wWeight as omitted and bit 8 marks hWeight; for example mask 12 with
            // weights 0 and 0 yields a 4:3 ratio, while mask 4 with hWeight 9 yields 4:9.
            this(context, images, (mask & 4) != 0 ? 4 : wWeight, (mask & 8) != 0 ? 3 : hWeight);
        }

        public int getCount() {
            return this.images.size();
        }

        public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
            if (view == null) {
                Intrinsics.checkNotNullParameter(null, "view");
            }

            if (object == null) {
                Intrinsics.checkNotNullParameter(null, "object");
            }

            // Equality holds only for the view made by instantiateItem for that page, because that
            // view is also the key.
            return Intrinsics.areEqual(view, object);
        }

        @NotNull
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            if (container == null) {
                Intrinsics.checkNotNullParameter(null, "container");
            }

            // A fresh view is built per page with both weights set before Glide loads into it,
            // then added to the container and returned as the key.
            ProportionImageView imageView = new ProportionImageView(this.context);
            imageView.setWWeight(this.wWeight);
            imageView.setHWeight(this.hWeight);
            Glide.with(this.context).load(this.images.get(position)).into(imageView);
            container.addView((View)imageView);
            return imageView;
        }

        public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
            if (container == null) {
                Intrinsics.checkNotNullParameter(null, "container");
            }

            if (object == null) {
                Intrinsics.checkNotNullParameter(null, "object");
            }

            container.removeView((View)object);
        }

        @NotNull
        public final Context getContext() {
            return this.context;
        }

        public final int getWWeight() {
            return this.wWeight;
        }

        public final int getHWeight() {
            return this.hWeight;
        }

        @NotNull
        public final List<String> getImages() {
            return this.images;
        }

        public final void setImages(@NotNull List<String> images) {
            if (images == null) {
                Intrinsics.checkNotNullParameter(null, "<set-?>");
            }

            // Only the reference changes; getCount and pages instantiated afterwards read the new
            // list.
            this.images = images;
        }
 }
