package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for Baidu Map SDK's MapStatusUpdate (the SDK can't be had here): a change of the map's
 * status, either to a given status or to one that shows given bounds.
 */
public final class MapStatusUpdate {

    private final MapStatus mStatus;
    private final LatLngBounds mBounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        mStatus = status;
        mBounds = bounds;
    }

    MapStatus apply(MapStatus current, int width, int height) {
        if (mBounds != null) {
            float zoom = current.zoom;
            if (width > 0 && height > 0) {
                double dx = Projection.worldX(mBounds.northeast.longitude, 0) - Projection.worldX(mBounds.southwest.longitude, 0);
                double dy = Projection.worldY(mBounds.southwest.latitude, 0) - Projection.worldY(mBounds.northeast.latitude, 0);
                double zx = dx > 0 ? Math.log(width / dx) / Math.log(2) : BaiduMap.MAX_ZOOM;
                double zy = dy > 0 ? Math.log(height / dy) / Math.log(2) : BaiduMap.MAX_ZOOM;
                zoom = (float) Math.min(zx, zy);
            }
            return new MapStatus(mBounds.getCenter(), BaiduMap.clampZoom(zoom));
        }
        LatLng target = mStatus.target != null ? mStatus.target : current.target;
        float zoom = Float.isNaN(mStatus.zoom) ? current.zoom : BaiduMap.clampZoom(mStatus.zoom);
        return new MapStatus(target, zoom);
    }
}
