/*
 * Holds the views of one title/value row in a RecyclerView so an adapter can fill them without
 * repeated lookups. The constructor finds the title, value and divider views once by id, and the
 * getters return those cached references.
 */
package com.ixdazo.meat.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdazo.meat.R;

import org.jetbrains.annotations.NotNull;

public final class InfoDetailHolder extends RecyclerView.ViewHolder {
  @NotNull
  public final View view;
  @NotNull
  public final TextView title;
  @NotNull
  public final TextView value;
  @NotNull
  public final View divider;
  
  @NotNull
  public final View getView() {
    return this.view;
  }
  
  @NotNull
  public final TextView getTitle() {
    return this.title;
  }
  
  @NotNull
  public final TextView getValue() {
    return this.value;
  }
  
  @NotNull
  public final View getDivider() {
    return this.divider;
  }
  
  public InfoDetailHolder( @NotNull View view ) {
    super( view );
    this.view = view;
    View child = this.view.findViewById( R.id.tvHolderTitle );
    this.title = ( TextView ) child;
    child = this.view.findViewById( R.id.tvHolderValue );
    this.value = ( TextView ) child;
    // The divider is kept as a plain View without a cast, so any widget type works for it and an
    // adapter can change its visibility per row.
    child = this.view.findViewById( R.id.divider );
    this.divider = child;
  }
}
