/*
 * Caches the views of one listing row in a RecyclerView. These are a top spacer, a thumbnail
 * image, and text fields for type, title, stock, madeIn, price, unit, stock address and least
 * count. The constructor resolves each view once from the inflated item by id. The getters hand
 * those same references to the adapter that binds data into them.
 */
package com.ixdazo.meat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdazo.meat.R;

import org.jetbrains.annotations.NotNull;

public final class InfoListItemHolder extends RecyclerView.ViewHolder {
  @NotNull
  public final View vTopFill;
  @NotNull
  public final ImageView thumbnail;
  @NotNull
  public final TextView type;
  @NotNull
  public final TextView title;
  @NotNull
  public final TextView stock;
  @NotNull
  public final TextView madeIn;
  @NotNull
  public final TextView price;
  @NotNull
  public final TextView unit;
  @NotNull
  public final TextView stockAddress;
  @NotNull
  public final TextView leastCount;

  @NotNull
  public final View getVTopFill() {
    return this.vTopFill;
  }

  @NotNull
  public final ImageView getThumbnail() {
    return this.thumbnail;
  }

  @NotNull
  public final TextView getType() {
    return this.type;
  }

  @NotNull
  public final TextView getTitle() {
    return this.title;
  }

  @NotNull
  public final TextView getStock() {
    return this.stock;
  }

  @NotNull
  public final TextView getMadeIn() {
    return this.madeIn;
  }

  @NotNull
  public final TextView getPrice() {
    return this.price;
  }

  @NotNull
  public final TextView getUnit() {
    return this.unit;
  }

  @NotNull
  public final TextView getStockAddress() {
    return this.stockAddress;
  }

  @NotNull
  public final TextView getLeastCount() {
    return this.leastCount;
  }

  public InfoListItemHolder( @NotNull View itemView ) {
    super( itemView );
    // Each lookup is cast to the expected widget type. A layout that uses a different widget for
    // one of these ids throws ClassCastException while the holder is built, and a missing id
    // leaves that field null.
    View child = itemView.findViewById( R.id.vTopFill );
    // vTopFill is stored without a cast, so any view type works for this id.
    this.vTopFill = child;
    child = itemView.findViewById( R.id.ivThumbnail );
    this.thumbnail = ( ImageView ) child;
    child = itemView.findViewById( R.id.tvType );
    this.type = ( TextView ) child;
    child = itemView.findViewById( R.id.tvTitle );
    this.title = ( TextView ) child;
    child = itemView.findViewById( R.id.tvStock );
    this.stock = ( TextView ) child;
    child = itemView.findViewById( R.id.tvMadeIn );
    this.madeIn = ( TextView ) child;
    child = itemView.findViewById( R.id.tvPrice );
    this.price = ( TextView ) child;
    child = itemView.findViewById( R.id.tvUnit );
    this.unit = ( TextView ) child;
    child = itemView.findViewById( R.id.tvStockAddress );
    this.stockAddress = ( TextView ) child;
    child = itemView.findViewById( R.id.tvLeastCount );
    this.leastCount = ( TextView ) child;
  }
}
