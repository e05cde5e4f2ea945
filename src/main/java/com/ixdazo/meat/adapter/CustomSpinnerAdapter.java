/*
 * Feeds a spinner one text row per string in a list, inflating item_spinner_item for each position
 * and putting the string at that position into it. Count, emptiness and row text all read the list
 * held by reference, so edits to that list show up the next time the spinner asks for them.
 */
package com.ixdazo.meat.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ixdazo.meat.R;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class CustomSpinnerAdapter implements SpinnerAdapter {

    @NotNull public final List<String> data;
    @NotNull public final Context context;

    /**
     * Each check hands a literal null to Kotlin's parameter check, which throws, so a null context
     * or list fails at construction rather than at first use.
     */
    public CustomSpinnerAdapter(@NotNull Context context, @NotNull List<String> data) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
        }

        if (data == null) {
            Intrinsics.checkNotNullParameter(null, "data");
        }

        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return this.data.size();
    }

    /**
     * The id is the position itself, so an entry's id changes if the list is reordered;
     * hasStableIds returns false to match.
     */
    public long getItemId(int position) {
        return position;
    }

    public boolean hasStableIds() {
        return false;
    }

    @NotNull
    public View getView(int position, @Nullable View convertView, @Nullable ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored; parent supplies layout
        // params only, since attachToRoot is false and the spinner adds the row itself.
        View viewByLayout = LayoutInflater
                .from(this.context)
                .inflate(R.layout.item_spinner_item, parent, false);
        // The row layout is a single TextView, which shows the entry at this position.
        ((TextView) viewByLayout).setText(data.get(position));

        return viewByLayout;
    }

    public void registerDataSetObserver(@Nullable DataSetObserver observer) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    public void unregisterDataSetObserver(@Nullable DataSetObserver observer) {
    }

    @Nullable
    public View getDropDownView(int position, @Nullable View convertView, @Nullable ViewGroup parent) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    public int getItemViewType(int position) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    public int getViewTypeCount() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    public boolean isEmpty() {
        return this.data.isEmpty();
    }

    @Nullable
    public Object getItem(int position) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
