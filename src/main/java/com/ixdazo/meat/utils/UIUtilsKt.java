/*
 * Provides form helpers. One keeps a hint label's visibility in step with whether an EditText
 * holds text. Two validators show a long Toast with the given message and return false when a
 * string is empty or a count is too small. None of them keep state.
 */
package com.ixdazo.meat.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class UIUtilsKt {
    public static final void bindEditTextHint(EditText input, final TextView hint) {
        if (input == null) {
            Intrinsics.checkNotNullParameter(null, "input");
            throw null;
        } else if (hint == null) {
            Intrinsics.checkNotNullParameter(null, "hint");
            throw null;
        } else {
            // The listener stays attached and keeps a reference to hint. The hint's visibility is
            // not changed until the first edit.
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        // hide the hint (GONE) while there is text, show it (VISIBLE) otherwise
                        hint.setVisibility(editable.length() > 0 ? 8 : 0);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
            });
        }
    }

    /**
     * Only a zero-length string fails; a single space counts as filled. Toast duration 1 is
     * LENGTH_LONG. A null msg is reported under the name message.
     */
    public static final boolean checkMust(Context context, String value, String msg) {

        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (value == null) {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        } else if (msg == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        } else if(value.length()==0) {
            Toast.makeText(context, msg, 1).show();
            return false;
        }else
        {
            return true;
        }
    }

    public static final boolean checkSize(Context context, int value, int size, String msg) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (msg == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        } else if (value < size) {
            Toast.makeText(context, msg, 1).show();
            return false;
        } else {
            return true;
        }
    }
}
