/*
 * Caches the title, date and content text views of one message row for a RecyclerView adapter. It
 * resolves them once by id in the constructor and exposes them through getters, together with the
 * row's root view.
 */
package com.ixdazo.meat.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdazo.meat.R;

import org.jetbrains.annotations.NotNull;

public final class MessageHolder extends RecyclerView.ViewHolder {
  @NotNull
  public final View view;
  @NotNull
  public final TextView title;
  @NotNull
  public final TextView content;
  @NotNull
  public final TextView date;
  
  @NotNull
  public final View getView() {
    return this.view;
  }
  
  @NotNull
  public final TextView getTitle() {
    return this.title;
  }
  
  @NotNull
  public final TextView getContent() {
    return this.content;
  }
  
  @NotNull
  public final TextView getDate() {
    return this.date;
  }
  
  public MessageHolder( @NotNull View view ) {
    super( view );
    // The root view is stored in its own field as well as in itemView, which gives the adapter a
    // typed getter for the whole row, for example to attach a click listener.
    this.view = view;
    View child = this.view.findViewById( R.id.tvMessageTitle );
    this.title = ( TextView ) child;
    child = this.view.findViewById( R.id.tvMessageDate );
    this.date = ( TextView ) child;
    child = this.view.findViewById( R.id.tvMessageContent );
    this.content = ( TextView ) child;
  }
}
