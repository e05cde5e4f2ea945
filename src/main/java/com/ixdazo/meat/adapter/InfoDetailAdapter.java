/*
 * Shows a list of title and value pairs as rows of item_info_detail, putting the first element of
 * each pair in the holder's title and the second in its value. Rows are separated by a divider
 * that is hidden on the last row; the list can be replaced through setInfo, and the item count
 * follows whichever list is held.
 */
package com.ixdazo.meat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdazo.meat.R;
import com.ixdazo.meat.holder.InfoDetailHolder;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class InfoDetailAdapter extends RecyclerView.Adapter<InfoDetailHolder> {

    @NonNull
    public final Context context;
    @NonNull
    public List<Pair<String, String>> info;

    public InfoDetailAdapter(@NonNull Context context, @NonNull List<Pair<String, String>> info) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
        }

        if (info == null) {
            Intrinsics.checkNotNullParameter(null, "info");
        }

        this.context = context;
        this.info = info;
    }

    @NonNull
    public final Context getContext() {
        return this.context;
    }

    @NonNull
    public final List<Pair<String, String>> getInfo() {
        return this.info;
    }

    public final void setInfo(@NonNull List<Pair<String, String>> info) {
        if (info == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
        }

        this.info = info;
    }

    public int getItemCount() {
        return this.info.size();
    }

    public void onBindViewHolder(@NonNull InfoDetailHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
        }

        holder.getTitle().setText(this.info.get(position).getFirst());
        holder.getValue().setText(this.info.get(position).getSecond());
        // 0 is View.VISIBLE and 8 is View.GONE: with three pairs, positions 0 and 1 show the
        // divider and position 2 hides it, so no line sits under the last row.
        holder.getDivider().setVisibility(position < this.getItemCount() - 1 ? 0 : 8);
    }

    @NonNull
    @Override
    public InfoDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
        }

        // The parent supplies layout params only; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View inflate = LayoutInflater.from(this.context)
                .inflate(R.layout.item_info_detail, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(cont…fo_detail, parent, false)");
        return new InfoDetailHolder(inflate);
    }
}
