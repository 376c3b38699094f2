/*
 * Draws the child's position and, when known, the parent's position on the map, each as a marker
 * with a label and icon, joined by a dotted line when both exist. draw stores new coordinates and
 * a name; reDraw repeats the drawing with the stored ones. Both clear the whole map first and then
 * call the inherited addToMap and zoomToSpan. getOverlayOptions is the override that turns the
 * stored fields into options, and it rebuilds them on every call. Marker and line clicks are left
 * unhandled.
 */
package com.calrelix.pcp.parent.map;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.calrelix.pcp.parent.geofence.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置距离覆盖物管理
 * <p>
 * 我与孩子之间的距离 或 孩子的当前位置，使用本类来绘制
 */
public class LocationDistanceOverlay extends OverlayManager {

    private Context mContext;

    /**
     * Either coordinate may be null, and getOverlayOptions then leaves out whatever depends on it;
     * with both null the list is empty.
     */
    private LatLng mParentLatLng;
    private LatLng mChildLatLng;
    private String mChildName;

    /**
     * One inflated view is reused for every marker icon, so that each icon does not need a fresh
     * inflation.
     */
    private View overlayView;

    public void setData(LatLng pParentLatLng, LatLng pChildLatLng, String pChildName) {
        mParentLatLng = pParentLatLng;
        mChildLatLng = pChildLatLng;
        mChildName = pChildName;
    }

    public void draw(LatLng pParentLatLng, LatLng pChildLatLng, String pChildName) {
        // BaiduMap.clear removes everything on the map, not only this overlay's items, so any
        // other overlay sharing the map must be drawn again afterwards.
        mBaiduMap.clear();
        setData(pParentLatLng, pChildLatLng, pChildName);
        addToMap();
        zoomToSpan();
    }

    /**
     * Uses the values from the last setData or draw. Before either has run, all the fields are
     * null and nothing is added.
     */
    public void reDraw(){
        mBaiduMap.clear();
        addToMap();
        zoomToSpan();
    }

    public LocationDistanceOverlay(BaiduMap baiduMap, Context pContext) {
        super(baiduMap);
        mContext = pContext;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // The polyline goes into this list before the markers are appended, so the line comes
        // first in the returned order. Within the markers, the child's comes before the parent's.
        List<OverlayOptions> list = new ArrayList<>();

        List<OverlayOptions> markerList = new ArrayList<>();
        if (mChildLatLng != null) {
            // The label comes from the child_location string resource formatted with the child's
            // name, and the child drawable is its icon.
            OverlayOptions ooMarkerChild = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(getOverlayView(String.format(mContext.getString(R.string.child_location), mChildName), R.drawable.child)))
                    .perspective(false)
                    .position(mChildLatLng);
            markerList.add(ooMarkerChild);
        }
        // The parent marker appears only when the parent's position is known, and the dotted line
        // from child to parent only when both are.
        if (mParentLatLng != null) {
            OverlayOptions ooMarkerParent = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(getOverlayView(mContext.getString(R.string.your_location), R.drawable.parent)))
                    .perspective(false)
                    .position(mParentLatLng);
            markerList.add(ooMarkerParent);
            if (mChildLatLng != null) {
                List<LatLng> points = new ArrayList<>();
                points.add(mChildLatLng);
                points.add(mParentLatLng);
                OverlayOptions ooPolyline = new PolylineOptions()
                        .width(5)
                        .color(mContext.getResources().getColor(R.color.map_overlay))
                        .points(points)
                        .dottedLine(true);
                list.add(ooPolyline);
            }
        }
        list.addAll(markerList);
        return list;
    }

    private LatLng getOffsetLatLng(LatLng pLatLng) {
        Point p = mBaiduMap.getProjection().toScreenLocation(pLatLng);
        p.y -= 47;
        return mBaiduMap.getProjection().fromScreenLocation(p);
    }

    /**
     * The same view is returned on every call, and each call overwrites the text and icon left by
     * the previous one. A caller must therefore turn it into an icon at once, as both marker
     * options here do inline.
     */
    private View getOverlayView(String pText, int pResId) {
        ViewHolder holder;
        if (overlayView == null) {
            // On the first call the layout is inflated and its two child views are cached in the
            // tag. Later calls only read the tag back, with no findViewById lookups.
            overlayView = LayoutInflater.from(mContext).inflate(R.layout.layout_distance_overlay, null, false);
            holder = new ViewHolder();
            holder.tvInfo = (TextView) overlayView.findViewById(R.id.tvInfo);
            holder.ivIcon = (ImageView) overlayView.findViewById(R.id.ivIcon);
            overlayView.setTag(holder);
        } else {
            holder = (ViewHolder) overlayView.getTag();
        }
        holder.tvInfo.setText(pText);
        holder.ivIcon.setImageResource(pResId);
        return overlayView;
    }

    static class ViewHolder {
        TextView tvInfo;
        ImageView ivIcon;
    }

    @Override
    public boolean onMarkerClick(Marker pMarker) {
        // Returning false leaves marker clicks unhandled by this overlay, and the same holds for
        // polyline clicks below.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline pPolyline) {
        return false;
    }
}
