/*
 * Lets the user place or resize a circular safe area on a Baidu map and hands the edited fence
 * back to the caller. The fence arrives as a parcelable extra under PARAM_FENCE. initVariable
 * reads its saved center and radius, and bindData either draws that circle or asks
 * LocationObtainer for a coordinate. Map, POI and marker taps move the center and redraw at the
 * minimum radius. The finish menu validates the circle, asks for a name on OTHER fences and then
 * reverse-geocodes the center; onCityObtainFinished passes the address to doAddFence, which writes
 * everything into the fence and finishes with RESULT_OK.
 */
package com.calrelix.pcp.parent.geofence.edit;

import android.content.Intent;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.calrelix.pcp.parent.geofence.R;
import com.calrelix.pcp.parent.map.LocationObtainer;
import com.calrelix.pcp.parent.map.MapUtil;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.config.ConfigParams;
import com.calrelix.pcpparentandroidnative.httpinterface.geofence.model.ModelGeoFence;
import com.calrelix.pcpparentandroidnative.httpinterface.geofence.model.ModelShapeData;
import com.calrelix.pekallandroidutility.utility.ScreenResolution;

public class ActivityEditFence extends ActivityToolBarBase
        implements View.OnClickListener,
        BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener,
        BaiduMap.OnMarkerClickListener, LocationObtainer.AddressCallback, LocationObtainer.CoordinateCallback {
    public static final String PARAM_FENCE = "param_fence";
    /**
     * Radius limits and step, passed unchanged to CircleOptions.radius. Starting from 500, the
     * plus and minus buttons step through 500, 1000 … 4500.
     */
    private static final int MAX_RADIUS = 4500;
    private static final int RADIUS_STEP = 500;
    private static final int MIN_RADIUS = 500;
    private TextView tvCurrentRadius;

    private ModelGeoFence mFence;
    private MapView mapView;
    private View ivEraser;
    private View ivRequestLocation;
    private View rellayRadius;
    private View tvMinusRadius;
    private View tvPlusRadius;

    BaiduMap mBaiduMap;
    private LatLng mCurrentPosition;
    /**
     * Holds 0 after the eraser is used; the finish check treats any value below MIN_RADIUS as no
     * area set.
     */
    private int mCurrentRadius = MIN_RADIUS;
    private EditFenceNameDialog mFenceDialog;
    private String mCity;
    LocationObtainer mLocationObtainer;

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mLocationObtainer.destroy();
        if (mSearchBizz != null) mSearchBizz.destroy();
        // 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getToolBarTitle() {
        String name;
        // An empty name marks a new fence and gets the add title. HOME and SCHOOL fences show
        // fixed localized labels instead of their stored name.
        if (TextUtils.isEmpty(mFence.name)) {
            name = getString(R.string.add_safe_area);
        } else {
            switch (mFence.type) {
                case ConfigParams.FenceType.HOME:
                    name = getString(R.string.home);
                    break;
                case ConfigParams.FenceType.SCHOOL:
                    name = getString(R.string.school);
                    break;
                default:
                    name = mFence.name;
                    break;
            }
        }
        return name;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_fence;
    }

    @Override
    public void initVariable() {
        mLocationObtainer = LocationObtainer.getInstance(this);
        // The caller must supply the fence; without it the screen cannot start.
        mFence = getIntent().getParcelableExtra(PARAM_FENCE);
        if (mFence == null) {
            throw new IllegalArgumentException("fence can't be null");
        }
        // A fence without shapeData keeps MIN_RADIUS and a null center until a location or map tap
        // supplies one.
        if (mFence.shapeData != null) {
            mCurrentRadius = mFence.shapeData.radius;
            mCurrentPosition = new LatLng(mFence.shapeData.latitude, mFence.shapeData.longitude);
        }
    }

    @Override
    public void initView() {
        // 地图初始化
        mapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mapView.getMap();
        // search
        mSearchBizz = new SearchBusiness(this, mBaiduMap);
        ivEraser = findViewById(R.id.ivEraser);
        ivRequestLocation = findViewById(R.id.ivRequestLocation);
        tvCurrentRadius = ((TextView) findViewById(R.id.tvCurrentRadius));
        tvMinusRadius = findViewById(R.id.tvMinusRadius);
        tvPlusRadius = findViewById(R.id.tvPlusRadius);
        rellayRadius = findViewById(R.id.rellayRadius);
        setRightMenuAsText(getString(R.string.finish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also catches the state left by the eraser, where the radius is 0 and the center
                // is null.
                if(mCurrentRadius < MIN_RADIUS || mCurrentPosition == null) {
                    //安全区域不能为空
                    showToastShort(getString(R.string.please_set_safearea_on_map));
                } else {
                    // 自定义区域需要先输入名称
                    if (mFence.type == ConfigParams.FenceType.OTHER) {
                        showFinishAddFenceDialog();
                    } else {
                        getGeoAddress();
                    }
                }
            }
        });
    }

    @Override
    public void initListeners() {
        tvMinusRadius.setOnClickListener(this);
        tvPlusRadius.setOnClickListener(this);
        ivEraser.setOnClickListener(this);
        ivRequestLocation.setOnClickListener(this);
        //地图加载完成回调
        mBaiduMap.setOnMapLoadedCallback(this);
        //地图单击事件监听
        mBaiduMap.setOnMapClickListener(this);
        //地图Marker覆盖物点击事件监听
        mBaiduMap.setOnMarkerClickListener(this);
    }

    @Override
    public void bindData() {
        // The position may still be null here for a new fence.
        mLocationObtainer.setLatLng(mCurrentPosition);
        //如果fence已经有坐标，直接显示
        if (mCurrentPosition != null) {
            drawSafeArea(mCurrentRadius);
        } else {
            // No saved center, so the obtained coordinate comes back through onCoordinateObtained,
            // which centers the map and draws the default circle.
            mLocationObtainer.setCoordinateCallback(this);
            mLocationObtainer.obtainCity();
        }
        // SearchBusiness registers itself as the address callback during init, which is why
        // getGeoAddress registers this activity again before each lookup.
        mSearchBizz.init();
    }

    /**
     * Re-registers this activity as the address callback, because SearchBusiness may have replaced
     * it. The loading indicator stays up until onCityObtainFinished hides it.
     */
    private void getGeoAddress() {
        mLocationObtainer.setAddressCallback(this);
        showLoading();
        mLocationObtainer.obtainAddress(mCurrentPosition);
    }

    private void showFinishAddFenceDialog() {
        mFenceDialog = new EditFenceNameDialog(this) {
            @Override
            public void onConfirm(CharSequence cs) {
                // An empty name keeps the dialog open, so no address lookup starts without a name.
                if (TextUtils.isEmpty(cs)) {
                    showToastShort(getString(R.string.empty_safearea_name));
                } else {
                    dismiss();
                    getGeoAddress();
                }
            }
        };
        mFenceDialog.show();
        if (mFence.name != null) {
            mFenceDialog.setAreaName(mFence.name);
        }
    }

    /**
     * The name is read from the dialog only for OTHER fences and is trimmed. shapeData is created
     * when the fence had none, so a new fence leaves with coordinates, radius and address filled
     * in.
     */
    private void doAddFence(String address) {
        if (mCurrentPosition != null) {
            if (mFenceDialog != null && mFence.type == ConfigParams.FenceType.OTHER) {
                mFence.name = mFenceDialog.getFenceName().toString().trim();
            }
            if (mFence.shapeData == null) {
                mFence.shapeData = new ModelShapeData();
            }
            mFence.shapeData.latitude = mCurrentPosition.latitude;
            mFence.shapeData.longitude = mCurrentPosition.longitude;
            mFence.shapeData.radius = mCurrentRadius;
            mFence.address = address;
            Intent intent = new Intent();
            intent.putExtra(PARAM_FENCE, mFence);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Both radius buttons step by RADIUS_STEP and clamp to the limits. For example, 700 minus 500
     * gives 200, which is raised to 500, and 4200 plus 500 gives 4700, which is lowered to 4500. A
     * press already at a limit does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == tvMinusRadius) {
            if (mCurrentRadius > MIN_RADIUS) {
                mCurrentRadius -= RADIUS_STEP;
                mCurrentRadius = mCurrentRadius >= MIN_RADIUS ? mCurrentRadius : MIN_RADIUS;
                drawSafeArea(mCurrentRadius);
            }
        } else if (v == tvPlusRadius) {
            if (mCurrentRadius < MAX_RADIUS) {
                mCurrentRadius += RADIUS_STEP;
                mCurrentRadius = mCurrentRadius > MAX_RADIUS ? MAX_RADIUS : mCurrentRadius;
                drawSafeArea(mCurrentRadius);
            }
        } else if (v == ivEraser) {
            // Clears every overlay and resets the radius and center, so finishing is rejected
            // until a new point is chosen. It also hides the radius controls.
            mBaiduMap.clear();
            mCurrentRadius = 0;
            mCurrentPosition = null;
            rellayRadius.setVisibility(View.GONE);
        } else if (v == ivRequestLocation) {
            mLocationObtainer.setCoordinateCallback(this);
            mLocationObtainer.requestLocation();
        }
    }

    @Override
    public void onMapLoaded() {
        //设置地图的显示位置和工具条控件的位置
        Pair<Integer, Integer> resolution = ScreenResolution.getResolution(this);
        // Puts the zoom control at 60% and the scale bar at 50% of the resolution pair's second
        // value. With 1920, they land at y=1152 and y=960.
        mapView.setZoomControlsPosition(new Point(0, resolution.second * 6 / 10));
        mapView.setScaleControlPosition(new Point(0, resolution.second * 5 / 10));
    }

    @Override
    public void onMapClick(LatLng point) {
        // Any tap on the map moves the center and resets the radius to the minimum.
        mCurrentPosition = point;
        drawSafeArea(MIN_RADIUS);
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        mCurrentPosition = poi.getPosition();
        drawSafeArea(MIN_RADIUS);
        return false;
    }

    /**
     * A radius outside 500–4500 is ignored: nothing is redrawn and mCurrentRadius keeps its old
     * value, so callers must raise 0 before calling. Clearing the map first leaves exactly one
     * circle, but it also removes any POI markers from a search. mCurrentPosition must be set
     * beforehand.
     */
    private void drawSafeArea(int radius) {
        if (radius < MIN_RADIUS || radius > MAX_RADIUS) {
            return;
        } else {
            MapUtil.anim2CenterAndZoom(mBaiduMap, mCurrentPosition);
            mBaiduMap.clear();
            int fillColor = getResources().getColor(R.color.mapview_overlay_bg);
            int strokeColor = getResources().getColor(R.color.mapview_overlay_circle);
            mCurrentRadius = radius;
            rellayRadius.setVisibility(View.VISIBLE);
            tvCurrentRadius.setText(String.format(getString(R.string.current_radius), radius));
            OverlayOptions ooCircle = new CircleOptions()
                    .fillColor(fillColor)
                    .center(mCurrentPosition)
                    .stroke(new Stroke(5, strokeColor))
                    .radius(radius);
            mBaiduMap.addOverlay(ooCircle);
        }
    }

    @Override
    public boolean onMarkerClick(Marker pMarker) {
        mCurrentPosition = pMarker.getPosition();
        MapUtil.anim2CenterAndZoom(mBaiduMap, mCurrentPosition);
        drawSafeArea(MIN_RADIUS);
        return false;
    }

    SearchBusiness mSearchBizz;

    @Override
    public void onCityObtainFinished(@Nullable String city, @Nullable String address) {
        hideLoading();
        if (address == null) {
           showToastShort(getString(R.string.get_address_failed));
        } else {
            doAddFence(address);
        }
    }

    @Override
    public void onCoordinateObtained(LatLng pLatLng) {
        mCurrentPosition = pLatLng;
        MapUtil.anim2CenterAndZoom(mBaiduMap, pLatLng);
        if (mCurrentRadius == 0) {
            mCurrentRadius = MIN_RADIUS;
        }
        drawSafeArea(mCurrentRadius);
        mLocationObtainer.setCoordinateCallback(null);
    }
}
