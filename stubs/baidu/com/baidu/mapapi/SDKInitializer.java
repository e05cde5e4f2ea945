// Stand-in for the Baidu map SDK (no registry serves it): only what this app calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * The stand-in has no native engine and no key to check, so there is nothing to set up.
     */
    public static void initialize(Context context) {
    }
}
