/*
 * Draws a list of location records as a track, with one pin per record in list order and a solid
 * line through them when there are at least two. setData groups the records by address and moves
 * each later record with a repeated address onto the first one's coordinates. Its pins therefore
 * stack on one spot, and the line comes back to it. Each pin stores its list index, and a click on
 * a pin opens an info window listing every record with that pin's address. draw clears the map and
 * stores new data; reDraw repeats the drawing with the stored data.
 */
package com.calrelix.pcp.parent.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.calrelix.customview.MaxHeightListView;
import com.calrelix.pcp.parent.geofence.R;
import com.calrelix.pcp.parent.location.LocationOverlayAdapter;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildLocationTrack;
import com.calrelix.pekallandroidutility.utility.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统定位覆盖物
 * <p>
 * 位置轨迹 使用本类来绘制
 *  Marker
 */
public class LocationTrackOverlay extends OverlayManager {

    private Context mContext;

    private List<ModelChildLocationTrack.DeviceLocationsBean> mData;    //当天的位置信息

    /**
     * Keys are addresses and values are the records at that address in list order. The first
     * record in each list gives the coordinates for all of them.
     */
    private HashMap<String, List<ModelChildLocationTrack.DeviceLocationsBean>> mAddrs = new HashMap<>();    //相同地址的一个列表Map

    public LocationTrackOverlay(BaiduMap baiduMap, Context pContext) {
        super(baiduMap);
        mContext = pContext;
        // This overlay handles marker clicks for the whole map, and onMarkerClick ignores markers
        // it did not add.
        mBaiduMap.setOnMarkerClickListener(this);
    }

    public void draw(List<ModelChildLocationTrack.DeviceLocationsBean> pData) {
        mBaiduMap.clear();
        setData(pData);
        addToMap();
        zoomToSpan();
    }

    public void reDraw() {
        // With no stored records this does nothing, and the map is not even cleared.
        if (!mAddrs.isEmpty()) {
            mBaiduMap.clear();
            addToMap();
            zoomToSpan();
        }
    }

    /**
     * This changes the latitude and longitude of the caller's own record objects. For addresses A,
     * B, A, the map becomes {A: [r0, r2], B: [r1]}, and r2 takes r0's coordinates. The line then
     * runs A to B and back to A.
     */
    public void setData(List<ModelChildLocationTrack.DeviceLocationsBean> pData) {
        mData = pData;

        //根据地址绘制点
        // 如果marker相同，就会重叠，所以需要处理

        mAddrs.clear();

        // Null or empty input still replaces mData and clears the grouping, so a later
        // getOverlayOptions returns nothing.
        if(pData == null || pData.isEmpty()){
            return;
        }

        for (ModelChildLocationTrack.DeviceLocationsBean bean : mData) {
            List<ModelChildLocationTrack.DeviceLocationsBean> list;
            if (!mAddrs.containsKey(bean.address)) {
                list = new ArrayList<>();
                mAddrs.put(bean.address, list);
            } else {
                list = mAddrs.get(bean.address);
                ModelChildLocationTrack.DeviceLocationsBean first = list.get(0);
                bean.latitude = first.latitude;
                bean.longitude = first.longitude;
            }
            list.add(bean);
        }
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> list = new ArrayList<>();
        if (mData == null || mData.isEmpty()) {
            return list;
        }

        List<LatLng> points = new ArrayList<>();

        List<OverlayOptions> markerList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            LatLng point = new LatLng(mData.get(i).latitude, mData.get(i).longitude);
            Bundle bundle = new Bundle();
            // The index ties a clicked pin back to its record in mData. It is only valid while
            // mData stays the list the pins were built from.
            bundle.putInt("index", i);
            OverlayOptions ooMarker = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin))
                    .extraInfo(bundle)
                    .position(point);
            markerList.add(ooMarker);
            points.add(point);
        }
        // A polyline needs at least two points, so a single record gets only its pin.
        if (points.size() >= 2) {
            OverlayOptions ooPolyline = new PolylineOptions()
                    .width(5)
                    .color(mContext.getResources().getColor(R.color.map_overlay))
                    .points(points);
            list.add(ooPolyline);
        }
        list.addAll(markerList);
        return list;
    }

    @Override
    public boolean onMarkerClick(Marker pMarker) {
        // mOverlayList is inherited. The check keeps clicks on other overlays' markers from being
        // read as track pins.
        if (!mOverlayList.contains(pMarker)) {
            return false;
        }
        if (pMarker.getExtraInfo() != null) {
            int index = pMarker.getExtraInfo().getInt("index");
            return onPointClick(index);
        }
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline pPolyline) {
        return false;
    }

    // ----------------------------------------点击事件

    public boolean onPointClick(int pIndex) {
        // pIndex must lie inside mData; it comes from the pin's stored index.
        ModelChildLocationTrack.DeviceLocationsBean bean = mData.get(pIndex);
        LatLng position = new LatLng(bean.latitude, bean.longitude);

        MapUtil.anim2Center(mBaiduMap, position);       //Marker移到中心

        // The window sits at the pin's position with a y offset of -75, and clicking it hides it
        // again.
        InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(getInfoWindowView(bean)), position, -75, new InfoWindow.OnInfoWindowClickListener() {
            //具体使用中，需要根据和界面布局确定点击infowindow区域，最后实现onInfoWindowClick接口，在其中调用 hideInfoWindow()隐藏infowindow
            @Override
            public void onInfoWindowClick() {
                mBaiduMap.hideInfoWindow();
            }
        });
        mBaiduMap.showInfoWindow(infoWindow);
        // Returning true reports the click as handled.
        return true;
    }

    private View getInfoWindowView(ModelChildLocationTrack.DeviceLocationsBean bean) {
        // All records at this address are listed, not just the clicked one, since stacked pins
        // cannot be told apart. A new adapter and view are built on every click.
        List<ModelChildLocationTrack.DeviceLocationsBean> data = mAddrs.get(bean.address);
        LocationOverlayAdapter adapter = new LocationOverlayAdapter(mContext);
        adapter.setDatas(data);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_overlay_locations, null);
        MaxHeightListView listView = (MaxHeightListView) view.findViewById(R.id.listview);
        // The list is capped at 150dp high, so a long history at one address scrolls instead of
        // growing the window.
        listView.setMaxHeight(ScreenUtil.dp2px(150));
        listView.setAdapter(adapter);
        return view;
    }

}
