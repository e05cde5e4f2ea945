/*
 * Binds paged MeatListRespModel entries into item_info cards, with the DiffUtil callback given to
 * the constructor deciding how list updates are applied. Each bind fills title, supply label,
 * stock, origin, price, unit, warehouse, minimum order and thumbnail from the entry, falling back
 * where the entry is null, and sets a click listener that opens InfoDetailActivity for the entry's
 * id. The context passed in is used for image loading and the detail launch, so it must be
 * non-null by bind time.
 */
package com.ixdazo.meat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.Glide;
import com.ixdazo.meat.R;
import com.ixdazo.meat.activity.InfoDetailActivity;
import com.ixdazo.meat.holder.InfoListItemHolder;
import com.ixdazo.meat.model.MeatListRespModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InfoListPageAdapter extends PagedListAdapter<MeatListRespModel, InfoListItemHolder> {
    @Nullable
    public final Context context;

    public InfoListPageAdapter(Context context, @NotNull DiffUtil.ItemCallback<MeatListRespModel> diffCallback) {
        super(diffCallback);
        if (diffCallback == null) {
            Intrinsics.checkNotNullParameter(null, "diffCallback");
        }

        this.context = context;
    }

    @Nullable
    public final Context getContext() {
        return this.context;
    }

    @NotNull
    public InfoListItemHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
        }

        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_info, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…item_info, parent, false)");
        return new InfoListItemHolder(inflate);
    }

    public void onBindViewHolder(InfoListItemHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
        }

        // The top spacer is GONE only for the first row; every later row shows it.
        holder.getVTopFill().setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // getItem returns null for a placeholder position not yet loaded, which is why every read
        // below checks item first.
        MeatListRespModel item = getItem(position);
        TextView textView = holder.getTitle();
        String name = item != null ? item.getName() : null;
        if (name == null) {
            name = "";
        }

        textView.setText(name);
        textView = holder.getType();
        String supplyText;
        if (item != null) {
                // Supply types 1 and 2 each get their own label; any other value, and a null item,
                // get the third.
                switch(item.getSupplyType()) {
                    case 1:
                        supplyText = "现货";
                        break;
                    case 2:
                        supplyText = "期货";
                        break;
                    default:
                        supplyText = "待定";
                }
        } else {
            supplyText = "待定";
        }

        textView.setText((CharSequence)supplyText);
        // For stock 20 and unit kg this line reads the stock label followed by 20kg; the minimum
        // order line below is built the same way.
        holder.getStock().setText((CharSequence)("库存 : " + (item != null ? item.getStock() : null) + (item != null ? item.getUnit() : null)));
        holder.getMadeIn().setText((CharSequence)("产地 : " + (item != null ? item.getMadein() : null)));
        holder.getPrice().setText((CharSequence)String.valueOf(item != null ? item.getPrice() : null));
        holder.getUnit().setText((CharSequence)("/" + (item != null ? item.getUnit() : null)));
        holder.getStockAddress().setText((CharSequence)("仓库 : " + (item != null ? item.getStockAddress() : null)));
        holder.getLeastCount().setText((CharSequence)("起购 : " + (item != null ? item.getLeastCount() : null) + (item != null ? item.getUnit() : null)));
        // Glide needs a context, so a null one throws here on every bind.
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwNpe();
        }
        Glide.with(context).load(item != null ? item.getPic() : null).into(holder.getThumbnail());
        holder.itemView.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                InfoDetailActivity.Factory factory = InfoDetailActivity.Factory;
                Context clickContext = InfoListPageAdapter.this.getContext();
                String id;
                if (item != null) {
                    id = item.getId();
                } else {
                    id = null;
                }

                // A click on a row whose item or id is null throws before the detail screen
                // starts; the listener captures the item from this bind, so a rebound row gets a
                // fresh listener.
                if (id == null) {
                    Intrinsics.throwNpe();
                }

                factory.start(clickContext, id);
            }
        }));
    }
}
