// Stand-in for the Baidu map SDK (no registry serves it): only what this app calls.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    private boolean visible;
    private final Bundle extraInfo;

    Overlay(boolean visible, Bundle extraInfo) {
        this.visible = visible;
        this.extraInfo = extraInfo;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
