/*
 * Static helpers that animate the map to a new status built from only the given values: a new
 * centre, a new centre at zoom 15.5, or zoom 15.5 alone. Each builds a MapStatus and passes it to
 * animateMapStatus.
 */
package com.calrelix.pcp.parent.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

public class MapUtil {

    /**
     * Only the target is set, so the map moves to the point without a set zoom level.
     */
    public static void anim2Center(BaiduMap pBaiduMap, LatLng pLatLng) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(pLatLng);
        pBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public static void anim2CenterAndZoom(BaiduMap pBaiduMap, LatLng pLatLng) {
        MapStatus.Builder builder = new MapStatus.Builder();
        // 15.5 is the fixed zoom level used here and in anim2Zoom.
        builder.target(pLatLng).zoom(15.5F);
        pBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public static void anim2Zoom(BaiduMap pBaiduMap) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(15.5F);
        pBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

}
