/*
 * Turns a POI search result into map marker options, one pin per place that has a position.
 * setData only stores the result. getOverlayOptions builds a new list from it on every call, so a
 * result set later replaces the pins the next time the list is built.
 */
package com.calrelix.pcp.parent.map;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.calrelix.pcp.parent.geofence.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果覆盖物
 * <p>
 * One pin per place of a POI search result, with its index in the result as "index".
 */
public class PoiOverlay extends OverlayManager {

    private PoiResult mPoiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult pPoiResult) {
        mPoiResult = pPoiResult;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> list = new ArrayList<>();
        // No result, or a result without a place list, gives an empty list rather than null.
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return list;
        }
        List<PoiInfo> pois = mPoiResult.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            // Places without a position cannot be drawn.
            if (pois.get(i).location == null) {
                continue;
            }
            Bundle bundle = new Bundle();
            // The index is the place's position in getAllPoi, not in the marker list. With places
            // [A without location, B], only B gets a pin, and that pin carries index 1.
            bundle.putInt("index", i);
            list.add(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin))
                    .extraInfo(bundle)
                    .position(pois.get(i).location));
        }
        return list;
    }

    /**
     * A tapped pin is left to the map's other marker listeners (the edit screen takes it as the
     * fence centre).
     */
    @Override
    public boolean onMarkerClick(Marker pMarker) {
        return false;
    }

    /**
     * Only markers are built here, so this overlay has no polylines of its own to handle.
     */
    @Override
    public boolean onPolylineClick(Polyline pPolyline) {
        return false;
    }
}
