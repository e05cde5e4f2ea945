/*
 * Turns each MeatListRespModel into a page built from the same item_info card layout, filling its
 * views by id and loading the thumbnail with Glide. The page view doubles as the key returned from
 * instantiateItem, so isViewFromObject compares by equality and destroyItem removes that view from
 * the container. Tapping a page opens InfoDetailActivity for that entry's id. Entries are read
 * without null checks, so every element of infos must be non-null.
 */
package com.ixdazo.meat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ixdazo.meat.R;
import com.ixdazo.meat.activity.InfoDetailActivity;
import com.ixdazo.meat.model.MeatListRespModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class MapInfoViewPagerAdapter extends PagerAdapter {
    @NotNull
    public final Context context;
    @NotNull
    public final LayoutInflater inflater;
    @NotNull
    public final List<MeatListRespModel> infos;

    public MapInfoViewPagerAdapter(@NotNull Context context, @NotNull LayoutInflater inflater, @NotNull List<MeatListRespModel> infos) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
        }

        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
        }

        if (infos == null) {
            Intrinsics.checkNotNullParameter(null, "infos");
        }

        this.context = context;
        this.inflater = inflater;
        this.infos = infos;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @NotNull
    public final LayoutInflater getInflater() {
        return this.inflater;
    }

    @NotNull
    public final List<MeatListRespModel> getInfos() {
        return this.infos;
    }

    public int getCount() {
        return this.infos.size();
    }

    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
        }

        if (object == null) {
            Intrinsics.checkNotNullParameter(null, "object");
        }

        return Intrinsics.areEqual(view, object);
    }

    @NotNull
    public Object instantiateItem(@NotNull ViewGroup container, final int position) {
        if (container == null) {
            Intrinsics.checkNotNullParameter(null, "container");
        }

        // Inflating with a null root drops the root layout params from item_info, so the page
        // takes the container's defaults when it is added below.
        final View layout = this.inflater.inflate(R.layout.item_info, (ViewGroup)null);
        Intrinsics.checkNotNullExpressionValue(layout, "layout");
        // The position is stored on the page view as an Integer tag.
        layout.setTag(position);
        final MeatListRespModel info = (MeatListRespModel)this.infos.get(position);
        ((TextView) layout.findViewById(R.id.tvTitle)).setText(info.getName());
        View view = layout.findViewById(R.id.tvType);
        // Each checkNotNullExpressionValue throws if the id is absent from the inflated layout, so
        // a missing view fails here instead of at setText.
        Intrinsics.checkNotNullExpressionValue(view, "layout.findViewById<TextView>(R.id.tvType)");
        TextView typeView = (TextView) view;
        String supplyText;
        // Types 1 and 2 get their own labels and every other value the third, matching the paged
        // list adapter.
        switch(info.getSupplyType()) {
            case 1:
                supplyText = "现货";
                break;
            case 2:
                supplyText = "期货";
                break;
            default:
                supplyText = "待定";
        }

        typeView.setText((CharSequence)supplyText);
        view = layout.findViewById(R.id.tvStock);
        Intrinsics.checkNotNullExpressionValue(view, "layout.findViewById<TextView>(R.id.tvStock)");
        ((TextView) view).setText((CharSequence)("库存 : " + info.getStock() + info.getUnit()));
        view = layout.findViewById(R.id.tvMadeIn);
        Intrinsics.checkNotNullExpressionValue(view, "layout.findViewById<TextView>(R.id.tvMadeIn)");
        ((TextView) view).setText((CharSequence)("产地 : " + info.getMadein()));
        view = layout.findViewById(R.id.tvPrice);
        Intrinsics.checkNotNullExpressionValue(view, "layout.findViewById<TextView>(R.id.tvPrice)");
        ((TextView) view).setText(info.getPrice().toString());
        view = layout.findViewById(R.id.tvUnit);
        Intrinsics.checkNotNullExpressionValue(view, "layout.findViewById<TextView>(R.id.tvUnit)");
        ((TextView) view).setText((CharSequence)("/" + info.getUnit()));
        view = layout.findViewById(R.id.tvStockAddress);
        Intrinsics.checkNotNullExpressionValue(view, "layout.findViewById<TextView>(R.id.tvStockAddress)");
        ((TextView) view).setText((CharSequence)("仓库 : " + info.getStockAddress()));
        view = layout.findViewById(R.id.tvLeastCount);
        Intrinsics.checkNotNullExpressionValue(view, "layout.findViewById<TextView>(R.id.tvLeastCount)");
        ((TextView) view).setText((CharSequence)("起购 : " + info.getLeastCount() + info.getUnit()));
        Glide.with(this.context).load(info.getPic()).into((ImageView)layout.findViewById(R.id.ivThumbnail));
        // The listener captures the final info from this call, so each page opens the detail for
        // the entry it was built with.
        layout.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                InfoDetailActivity.Factory.start(MapInfoViewPagerAdapter.this.getContext(), info.getId());
            }
        }));
        // The page is attached to the container here because PagerAdapter expects instantiateItem
        // to add the view it returns.
        container.addView(layout);
        return layout;
    }

    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        if (container == null) {
            Intrinsics.checkNotNullParameter(null, "container");
        }

        if (object == null) {
            Intrinsics.checkNotNullParameter(null, "object");
        }

        // The key is the page view itself, so casting it back to View and removing it undoes
        // instantiateItem.
        container.removeView((View)object);
    }
}
