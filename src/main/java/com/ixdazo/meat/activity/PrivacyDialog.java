/*
 * Modal consent dialog with a confirm button and a cancel button, each of which forwards its tap
 * to a listener supplied by the caller. The dialog takes no action of its own on either tap, so
 * dismissing it is up to the listener.
 */
package com.ixdazo.meat.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixdazo.meat.R;

public final class PrivacyDialog extends Dialog {
    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        void onNegtiveClick();
    }

    public OnClickBottomListener onClickBottomListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Returns this so the listener can be set in a chain right after construction. The listener
     * must be set before either button is tapped, because the click handlers call it without a
     * null check.
     */
    public final PrivacyDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    private final void initEvent() {
        ((Button) findViewById(R.id.positive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onClickBottomListener.onPositiveClick();
            }
        });
        ((Button) findViewById(R.id.negtive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog);
        setCanceledOnTouchOutside(false);
        // Listeners are attached after setContentView, because the buttons exist only once the
        // layout has been inflated.
        initEvent();
    }
}
