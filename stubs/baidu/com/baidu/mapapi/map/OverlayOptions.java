// Stand-in for the Baidu map SDK (no registry serves it): only what this app calls.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Builds the overlay that BaiduMap.addOverlay puts on the map. */
    abstract Overlay newOverlay();
}
