package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu Map SDK's BaiduMap (the SDK can't be had here): keeps the overlays, the info
 * window, the map status and the listeners that the app hands it, has its MapView draw them, and
 * calls the listeners when the view is tapped. As in the SDK, every marker click listener set is
 * kept and called.
 */
public class BaiduMap {

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 21;

    private final MapView mMapView;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private final List<OnMarkerClickListener> mMarkerClickListeners = new ArrayList<>();
    private OnMapClickListener mMapClickListener;
    private OnMapLoadedCallback mMapLoadedCallback;
    private InfoWindow mInfoWindow;
    private MapStatus mMapStatus = new MapStatus(new LatLng(0, 0), 12);

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Removes every overlay and the info window. */
    public final void clear() {
        for (Overlay overlay : mOverlays) {
            overlay.mMap = null;
        }
        mOverlays.clear();
        mInfoWindow = null;
        mMapView.invalidate();
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        mMapView.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
        overlay.mMap = null;
        mMapView.invalidate();
    }

    /** The stand-in has no animation: the new status applies at once. */
    public final void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.apply(mMapStatus, mMapView.getWidth(), mMapView.getHeight());
        mMapView.invalidate();
    }

    public final Projection getProjection() {
        return new Projection(mMapStatus, mMapView.getWidth(), mMapView.getHeight());
    }

    public final void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
        mMapView.invalidate();
    }

    public final void hideInfoWindow() {
        mInfoWindow = null;
        mMapView.invalidate();
    }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !mMarkerClickListeners.contains(listener)) {
            mMarkerClickListeners.add(listener);
        }
    }

    void onMapLoaded() {
        if (mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();
        }
    }

    /**
     * Draws only the overlays and the info window on an empty canvas, whereas the SDK draws them
     * over its base map.
     */
    void draw(Canvas canvas, Paint paint) {
        Projection projection = getProjection();
        for (Overlay overlay : new ArrayList<>(mOverlays)) {
            overlay.draw(canvas, projection, paint);
        }
        if (mInfoWindow != null) {
            Rect r = mInfoWindow.getScreenBounds(projection);
            canvas.drawBitmap(mInfoWindow.mBitmapDescriptor.getBitmap(), r.left, r.top, paint);
        }
    }

    /** A tap goes to the info window, else to the topmost marker under it, else to the map. */
    void onTap(int x, int y) {
        Projection projection = getProjection();
        if (mInfoWindow != null && mInfoWindow.getScreenBounds(projection).contains(x, y)) {
            if (mInfoWindow.mListener != null) {
                mInfoWindow.mListener.onInfoWindowClick();
            }
            return;
        }
        for (int i = mOverlays.size() - 1; i >= 0; i--) {
            Overlay overlay = mOverlays.get(i);
            if (overlay instanceof Marker && ((Marker) overlay).getScreenBounds(projection).contains(x, y)) {
                for (OnMarkerClickListener listener : new ArrayList<>(mMarkerClickListeners)) {
                    listener.onMarkerClick((Marker) overlay);
                }
                return;
            }
        }
        if (mMapClickListener != null) {
            // Only onMapClick is called here; onMapPoiClick, which the SDK calls for a tap on a
            // map point of interest, is never called.
            mMapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    /** Moves the centre so the map follows a drag of dx, dy pixels. */
    void scrollBy(float dx, float dy) {
        Point centre = new Point(Math.round(mMapView.getWidth() / 2f - dx), Math.round(mMapView.getHeight() / 2f - dy));
        mMapStatus = new MapStatus(getProjection().fromScreenLocation(centre), mMapStatus.zoom);
        mMapView.invalidate();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Nothing here takes or calls this listener, whereas the SDK's BaiduMap has
     * setOnPolylineClickListener.
     */
    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }
}
