/*
 * Base activity that gives every subclass a log tag equal to the fully qualified name of its
 * runtime class.
 */
package com.ixdazo.meat;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public final String TAG = getClass().getName();

    public final String getTAG() {
        return TAG;
    }
}
