/*
 * Holds the two image views of one upload slot in a RecyclerView, the picture and its delete icon,
 * found once by id when the holder is created.
 */
package com.ixdazo.meat.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdazo.meat.R;

import org.jetbrains.annotations.NotNull;

public final class UploadProductHolder extends RecyclerView.ViewHolder {
  @NotNull
  public final ImageView ivUploadPic;

  @NotNull
  public final ImageView ivUploadDelete;

  @NotNull
  public final ImageView getIvUploadPic() {
    return this.ivUploadPic;
  }

  @NotNull
  public final ImageView getIvUploadDelete() {
    return this.ivUploadDelete;
  }

  public UploadProductHolder( @NotNull View itemView ) {
    super( itemView );
    // Both lookups are cast to ImageView, so the item layout must use ImageView, or a subclass of
    // it, for these ids.
    View child = itemView.findViewById( R.id.ivUploadPic );
    this.ivUploadPic = ( ImageView ) child;
    child = itemView.findViewById( R.id.ivUploadDelete );
    this.ivUploadDelete = ( ImageView ) child;
  }
}
