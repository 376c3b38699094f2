/*
 * A subclass lists overlay options. addToMap turns them into map overlays and keeps the returned
 * handles in mOverlayList, which removeFromMap and zoomToSpan then work from. Subclasses also
 * supply the marker and polyline click callbacks.
 */
package com.calrelix.pcp.parent.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖物管理基类
 * <p>
 * Draws a group of overlays on the map: a subclass gives their options, this class adds them,
 * removes them again and zooms the map to show its markers.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    protected BaiduMap mBaiduMap;
    /**
     * The overlays this manager added, in the order of getOverlayOptions.
     */
    protected List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Removes the overlays added before, then adds the current options.
     */
    public void addToMap() {
        // Clearing first means repeated calls replace the overlays rather than stacking copies.
        removeFromMap();
        for (OverlayOptions option : getOverlayOptions()) {
            // getOverlayOptions is asked again on each call, so changed options show up on the
            // next addToMap.
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        // Emptied after removing, so a second removeFromMap does nothing.
        mOverlayList.clear();
    }

    /**
     * Moves and zooms the map so every marker of this manager is shown. Without markers the map
     * stays as it is.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasMarker = false;
        for (Overlay overlay : mOverlayList) {
            // Only markers count; polylines and other overlays do not widen the bounds.
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                hasMarker = true;
            }
        }
        // The guard keeps build from running on a builder that holds no points.
        if (hasMarker) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}
