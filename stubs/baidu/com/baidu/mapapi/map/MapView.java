// Stand-in for the Baidu map SDK (no registry serves it): a plain view that hands out its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** A plain view draws no scale control. */
    public void showScaleControl(boolean show) {
    }

    /** A plain view draws no zoom controls. */
    public void showZoomControls(boolean show) {
    }

    /** Nothing renders, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing renders, so there is nothing to pause. */
    public void onPause() {
    }

    /** Releases the map's overlays. */
    public void onDestroy() {
        map.clear();
    }
}
