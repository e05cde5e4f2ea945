/*
 * Shows an update prompt. The update button opens the given url through an ACTION_VIEW intent, and
 * the close icon dismisses the dialog; when forceUpdate is true that icon is hidden, so the update
 * button is the only control in the layout.
 */
package com.ixdazo.meat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdazo.meat.R;

/**
 * 类描述：更新弹窗
 */
public final class UpdateDialog extends Dialog {
    public final boolean forceUpdate;
    @NonNull public final String url;

    public UpdateDialog(@NonNull Context context, boolean forceUpdate, @NonNull String url) {
        super(context);
        this.forceUpdate = forceUpdate;
        this.url = url;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_update);

        ImageView ivUpdateDialogClose = findViewById(R.id.ivUpdateDialogClose);
        // For example, forceUpdate true gives GONE, which removes the icon and frees its layout
        // space; false leaves the icon visible and clickable.
        ivUpdateDialogClose.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        ivUpdateDialogClose.setOnClickListener(v -> dismiss());

        TextView tvUpdateDialogUpdate = findViewById(R.id.tvUpdateDialogUpdate);
        tvUpdateDialogUpdate.setOnClickListener(v -> {
            // The url is parsed on each click, and the dialog is not dismissed here, so it is
            // still showing after the launched activity.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        });
    }
}
