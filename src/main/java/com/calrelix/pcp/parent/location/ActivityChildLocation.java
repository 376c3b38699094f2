/*
 * Shows where the current child is on a map in two tabs: tab 0 gives the parent-to-child distance
 * with a distance overlay, and tab 1 lists past location tracks by day, drawing the selected day's
 * points as a track overlay. Distance data comes from a LocationDistanceObtainer, whose callbacks
 * arrive in onObtainLocation, onObtainFailure and onRefreshComplete. History comes from one HTTP
 * request whose result fills the date and detail adapters. The toolbar refresh icon spins while a
 * refresh runs, and that animation is also the refresh-in-progress flag. A failed first load shows
 * a retry dialog; a failed refresh only shows a toast.
 */
package com.calrelix.pcp.parent.location;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.calrelix.customview.MaxHeightListView;
import com.calrelix.customview.TabView;
import com.calrelix.pcp.parent.geofence.R;
import com.calrelix.pcp.parent.map.LocationDistanceOverlay;
import com.calrelix.pcp.parent.map.LocationTrackOverlay;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http.HttpChildLocation;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildLocationTrack;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;
import com.calrelix.pekallandroidutility.Wifi.UtilWifi;
import com.calrelix.pekallandroidutility.utility.ScreenUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class ActivityChildLocation extends ActivityToolBarBase
        implements TabView.OnTabClick, View.OnClickListener, AdapterView.OnItemClickListener,
        BaiduMap.OnMapLoadedCallback, LocationDistanceObtainer.ObtainCallback, LocationDistanceObtainer.onPositionRefreshListener {

    /**
     * Below this distance in metres the child counts as nearby: the text says so and only the
     * child's marker is drawn.
     */
    private static final int NEARBY_DISTANCE = 100; // 米

    private TabView tabView;
    private TextView tvDistance;    // 定位结果
    private TextView tvRefreshView;
    private ImageView ivBugle;      // 角标
    private LinearLayout layoutLocationHistory;  // 历史记录layout
    private MaxHeightListView lvDate;   // 日期list
    private MaxHeightListView lvDetail; // 详细路径list
    private MapView mMapView;
    private LocationTrackOverlay mTrackOverlay;    // 路径标记
    private LocationDistanceOverlay mDistanceOverlay;
    private LocationDateAdapter mDateAdapter;      // 日期Adapter
    private LocationDetailAdapter mDetailAdapter;  // 详细路径Adapter
    private BaiduMap mBaiduMap;
    private ObjectAnimator refreshAnim;
    /**
     * Shown when a load that is not a refresh fails; Retry repeats the current tab's load and Back
     * closes the screen.
     */
    AlertDialog reloadDialog;
    private ModelChildInfo mChildInfo;
    /**
     * Holds the parent and child coordinates for the distance tab; released in onDestroy.
     */
    private LocationDistanceObtainer mDistanceObtainer;

    @Override
    protected void onDestroy() {
        // Releasing first drops the obtainer's queued poll and stops further polling once this
        // screen is being torn down.
        mDistanceObtainer.release();
        super.onDestroy();
    }

    @Override
    protected String getToolBarTitle() {
        // Reads mChildInfo, so initVariable must have run before the title is asked for.
        return mChildInfo.deviceInfo.childName;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_child_location;
    }

    @Override
    public void initVariable() {
        // Every later request uses this child's device id and name, and the obtainer is built for
        // the same child.
        mChildInfo = ParentInfoManager.getInstance().getCurrentChild();
        mDateAdapter = new LocationDateAdapter(this);
        mDetailAdapter = new LocationDetailAdapter(this);
        mDistanceObtainer = new LocationDistanceObtainer(this, mChildInfo);
    }

    @Override
    public void initView() {
        // The toolbar's right menu view serves as the refresh button and is also the view the
        // refresh animation rotates.
        tvRefreshView = getToolbar().getRightMenuView();
        tvRefreshView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.refresh, 0, 0, 0);

        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        ivBugle = (ImageView) findViewById(R.id.ivBugle);
        layoutLocationHistory = (LinearLayout) findViewById(R.id.layout_location_history);

        tvDistance = (TextView) findViewById(R.id.tvDistance);
        tabView = (TabView) findViewById(R.id.tabView);

        lvDate = (MaxHeightListView) findViewById(R.id.lvHistoryDate);
        // Caps each list at 250 dp, converted to pixels.
        lvDate.setMaxHeight(ScreenUtil.dp2px(250));
        lvDetail = (MaxHeightListView) findViewById(R.id.lvHistoryAddress);
        lvDetail.setMaxHeight(ScreenUtil.dp2px(250));

        lvDate.setAdapter(mDateAdapter);
        lvDetail.setAdapter(mDetailAdapter);

        reloadDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM)
                .setMessage(getResources().getString(R.string.get_data_failed));


        reloadDialog.setCancelConfirmText(getString(R.string.back), getString(R.string.retry));
        // Neither the back key nor a touch outside dismisses it, so the user must choose Back or
        // Retry.
        reloadDialog.setCancelable(false);
        reloadDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initListeners() {
        tabView.setOnTabClickListener(this);
        ivBugle.setOnClickListener(this);
        lvDate.setOnItemClickListener(this);
        lvDetail.setOnItemClickListener(this);
        mBaiduMap.setOnMapLoadedCallback(this);
        mDistanceObtainer.setObtainCallback(this);
        mDistanceObtainer.setOnPositionRefreshListener(this);


        tvRefreshView.setOnClickListener(this);

        // 弹出框
        reloadDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                // Retry repeats what failed for the tab now shown: the history request on tab 1,
                // or a new coordinate request with the loading indicator on tab 0.
                if (tabView.getCurrentTabIndex() == 1) {
                    loadData(false);
                } else if (tabView.getCurrentTabIndex() == 0) {
                    showLoading();
                    mDistanceObtainer.obtain();
                }
            }

            @Override
            public void cancelListener() {
                // Back leaves the screen rather than staying on it with no data.
                finish();
            }
        });
    }

    @Override
    public void bindData() {
        // 网络
        if (!UtilWifi.isNetworkConnected()) {
            showToastShort(getString(R.string.error_network));
        }

        // 显示距离
        showDistance(false);
    }

    /**
     * The caller guarantees pList is non-empty because index 0 is read. Selects the first day,
     * fills the detail list with that day's points and draws them.
     */
    private void onLoadData(List<ModelChildLocationTrack> pList) {
        mDateAdapter.refresh(pList);
        mDateAdapter.setCurrentPosition(0);
        mDetailAdapter.refresh(pList.get(mDateAdapter.getCurrentPosition()).deviceLocations);
        drawTrackOverlay();
    }

    private void loadData(boolean refresh) {
        // A refresh shows progress through the spinning icon, so the loading indicator is only for
        // first loads and retries.
        if (!refresh) {
            showLoading();
        }
        HttpChildLocation http = new HttpChildLocation();
        http.getLocationTrack(mChildInfo.deviceInfo.deviceId, new HttpInterfaceResponseHandler<List<ModelChildLocationTrack>>() {

            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, List<ModelChildLocationTrack> pResponseBody) {
                hideLoading();
                // A null body counts as a failure: a blocking retry dialog when no refresh is
                // running, otherwise a toast and the spin stops.
                if (pResponseBody == null) {
                    if (!isRefreshing()) {
                        reloadDialog.show();
                    } else {
                        showToastShort(getString(R.string.get_data_failed));
                        onRefreshEnd();
                    }
                } else {
                    // An empty list keeps whatever days are already shown.
                    if (pResponseBody.isEmpty()) {
                        showToastShort(getString(R.string.empty_data));
                    } else {
                        onLoadData(pResponseBody);
                    }
                    onRefreshEnd();
                }
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                hideLoading();
                // Same split as a null body; onRefreshEnd does nothing when no refresh is running.
                if (!isRefreshing()) {
                    reloadDialog.show();
                } else {
                    showToastShort(getString(R.string.get_data_failed));
                }
                onRefreshEnd();
            }

            @Override
            public Class getClassObj() {
                return ModelChildLocationTrack.class;
            }
        });
    }

    @Override
    public void onTabClick(int index) {
        if (index == 1) {
            // The history panel takes on the distance panel's shown or collapsed state, so a
            // collapsed panel stays collapsed after switching to history.
            layoutLocationHistory.setVisibility(tvDistance.getVisibility());
            tvDistance.setVisibility(View.GONE);
            // History is fetched only while the date list is empty; later visits redraw the cached
            // selected day.
            if (mDateAdapter.isEmpty()) {
                loadData(false);
            } else {
                drawTrackOverlay();
            }
        } else if (index == 0) {
            // Returning to tab 0 always shows the distance panel again.
            showDistance(false);
        }
    }

    private void showDistance(boolean refresh) {
        tvDistance.setVisibility(View.VISIBLE);
        layoutLocationHistory.setVisibility(View.GONE);
        if (refresh) {
            // The obtainer ignores this while its own refresh is still polling.
            mDistanceObtainer.refresh();
        } else {
            // An existing overlay means both coordinates were obtained before, so they are reused
            // without a new request.
            if (mDistanceOverlay != null) {
                onObtainLocation();
            } else {
                showLoading();
                mDistanceObtainer.obtain();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The bugle toggles the panel that belongs to the current tab, then updates its own arrow.
        if (v == ivBugle) {
            if (tabView.getCurrentTabIndex() == 1) {
                if (layoutLocationHistory.getVisibility() == View.VISIBLE) {
                    layoutLocationHistory.setVisibility(View.GONE);
                } else {
                    layoutLocationHistory.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvDistance.getVisibility() == View.VISIBLE) {
                    tvDistance.setVisibility(View.GONE);
                } else {
                    tvDistance.setVisibility(View.VISIBLE);
                }
            }
            refreshBugle();
        } else if (v == tvRefreshView) {
            doRefresh();
        }
    }

    private boolean isRefreshing() {
        // The running refresh animation is the only refresh-in-progress flag; loadData and the
        // obtainer callbacks read it through here.
        return refreshAnim != null && refreshAnim.isRunning();
    }

    private void onRefreshEnd() {
        if (isRefreshing()) {
            // After cancel, isRefreshing returns false, so a later answer takes the path for a
            // load that is not a refresh.
            refreshAnim.setRepeatCount(1);
            refreshAnim.cancel();
        }
    }

    private void doRefresh() {
        // Built once on first use: one full turn per second, repeated until cancelled.
        if (refreshAnim == null) {
            refreshAnim = ObjectAnimator.ofFloat(tvRefreshView, "rotation", 0, 360);
            refreshAnim.setDuration(1000);
            refreshAnim.setRepeatMode(ValueAnimator.RESTART);
            refreshAnim.setRepeatCount(ValueAnimator.INFINITE);
        }
        // A click while the icon spins does nothing, so only one refresh runs at a time.
        if (!refreshAnim.isRunning()) {
            refreshAnim.start();
            // 刷新
            if (tabView.getCurrentTabIndex() == 1) {
                loadData(true);
            } else if (tabView.getCurrentTabIndex() == 0) {
                showDistance(true);
            }
        }

    }

    private void refreshBugle() {
        // Up arrow when both panels are hidden, down arrow when either one is shown.
        if (tvDistance.getVisibility() == View.GONE && layoutLocationHistory.getVisibility() == View.GONE) {
            ivBugle.setImageResource(R.drawable.bugle_up);
        } else {
            ivBugle.setImageResource(R.drawable.bugle_down);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lvDate) {
            // notifyDataSetChanged rebinds the rows so the highlight moves to the tapped day.
            mDateAdapter.setCurrentPosition(position);
            mDateAdapter.notifyDataSetChanged();
            mDetailAdapter.refresh(mDateAdapter.getItem(position).deviceLocations);
            drawTrackOverlay();
        } else if (parent == lvDetail) {
            if (mTrackOverlay != null) {
                // The detail rows and the track were both built from the selected day's list, so
                // the row index identifies the same point.
                mTrackOverlay.onPointClick(position);
            }
        }
    }

    private void drawTrackOverlay() {
        int pos = mDateAdapter.getCurrentPosition();
        // Needs a valid current position, which holds once onLoadData has selected day 0.
        List<ModelChildLocationTrack.DeviceLocationsBean> list = mDateAdapter.getItem(pos).deviceLocations;
        if (list != null && !list.isEmpty()) {
            if (mTrackOverlay == null) {
                mTrackOverlay = new LocationTrackOverlay(mBaiduMap, this);
            }
            mTrackOverlay.draw(list);
        } else {
            // A day with no points clears the track and any open info window, so the previous
            // day's track does not stay drawn.
            mBaiduMap.hideInfoWindow();
            if (mTrackOverlay != null) {
                mTrackOverlay.removeFromMap();
            }
        }
    }

    // 地图加载完成
    @Override
    public void onMapLoaded() {
        // Redraws the track, if one has been created, once the map has finished loading.
        if (mTrackOverlay != null) {
            mTrackOverlay.reDraw();
        }
    }

    @Override
    public void onObtainLocation() {
        LatLng parentLatLng = mDistanceObtainer.getParentLocation();
        LatLng childLatLng = mDistanceObtainer.getChildLocation();
        // Returns until both coordinates exist, and while the distance panel is hidden, for
        // example on the history tab, so nothing is drawn or updated then.
        if (parentLatLng == null || childLatLng == null || tvDistance.getVisibility() != View.VISIBLE) {
            return;
        }
        double distance = DistanceUtil.getDistance(parentLatLng, childLatLng);
        onObtainDistance(distance);
        if (mDistanceOverlay == null) {
            mDistanceOverlay = new LocationDistanceOverlay(mBaiduMap, this);
        }
        // Example: at 80 m the parent position is passed as null, so only the child is marked; at
        // 250 m both are marked.
        if (distance < ActivityChildLocation.NEARBY_DISTANCE) {
            mDistanceOverlay.draw(null, childLatLng, mChildInfo.deviceInfo.childName);
        } else {
            mDistanceOverlay.draw(parentLatLng, childLatLng, mChildInfo.deviceInfo.childName);
        }
    }

    public void onObtainDistance(double distance) {
        // A negative distance is clamped to zero, so it shows as nearby.
        if (distance < 0) {
            distance = 0;
        }
        hideLoading();

        if (distance < ActivityChildLocation.NEARBY_DISTANCE) {
            tvDistance.setText(String.format(getString(R.string.child_nearby), mChildInfo.deviceInfo.childName));
        } else {
            // Metres become kilometres with one decimal, for example 2345 m gives "2.3".
            String km = String.format("%.1f", distance / 1000);
            String content = String.format(getString(R.string.child_distance), mChildInfo.deviceInfo.childName, km);
            // The number is found at its first occurrence in the formatted text, then enlarged 1.5
            // times and drawn in the overlay colour.
            int start = TextUtils.indexOf(content, km);
            int end = start + km.length();

            SpannableString spannable = new SpannableString(content);
            spannable.setSpan(new RelativeSizeSpan(1.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.map_overlay)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDistance.setText(spannable);
        }

        // Ends the spin started by a refresh of the distance tab.
        onRefreshEnd();
    }

    @Override
    public void onObtainFailure(String msg) {
        // Only hides the loading indicator; a running spin stops when polling gives up and
        // onRefreshComplete arrives.
        hideLoading();
    }

    @Override
    public void onRefreshComplete() {
        // Called when the obtainer stops polling after three child requests without a new
        // coordinate.
        if (refreshAnim != null && refreshAnim.isRunning()) {
            refreshAnim.cancel();
        }
    }
}
