/*
 * Obtains the parent's and the child's coordinates and reports them through ObtainCallback. Each
 * obtain or refresh first asks the LocationObtainer from getInstance for the parent's position,
 * and onCoordinateObtained then moves on to the child. A first plain obtain takes the child's
 * coordinate from the cached device info, reports it at once and starts polling; a refresh polls
 * straight away. Polling sends message 0 to mHandler, which makes up to three child requests 3
 * seconds apart and stops early as soon as a first or changed coordinate arrives.
 */
package com.calrelix.pcp.parent.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.calrelix.pcp.parent.geofence.R;
import com.calrelix.pcp.parent.map.LocationObtainer;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http.HttpChildLocation;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildLocation;

import cz.msebera.android.httpclient.Header;

public class LocationDistanceObtainer implements LocationObtainer.CoordinateCallback {

    /**
     * True from refresh() until a child coordinate is reported or polling ends. obtain and refresh
     * are ignored meanwhile.
     */
    private boolean mRefreshing = false;
    /**
     * Counts child requests since the start or the last refresh. The first uses the real-time
     * endpoint, later ones the latest endpoint, and polling stops at 3.
     */
    private int mCount = 0;
    /**
     * Set by release(); a poll still queued or re-queued by an answer then asks nothing more.
     */
    private boolean mReleased = false;

    private Context mContext;
    private ModelChildInfo mChildInfo;
    private LatLng mParentLocation;
    private LatLng mChildLocation;
    private ObtainCallback mObtainCallback;
    private onPositionRefreshListener mOnPositionRefreshListener;

    private LocationObtainer mLocationObtainer;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Drops any other queued poll so that at most one is scheduled from here.
            mHandler.removeMessages(0);
            if (mReleased) {
                return;
            }

            // Three requests have been made without a changed coordinate, so polling ends and the
            // listener is told; on the map screen this stops the spin.
            if (mCount >= 3) {
                mRefreshing = false;
                if (mOnPositionRefreshListener != null) {
                    mOnPositionRefreshListener.onRefreshComplete();
                }
            } else {
                requestChildLocation();
            }
        }
    };

    public LocationDistanceObtainer(Context pContext, ModelChildInfo pChildInfo) {
        mContext = pContext;
        mChildInfo = pChildInfo;
        mLocationObtainer = LocationObtainer.getInstance(mContext);
    }

    public void setOnPositionRefreshListener(onPositionRefreshListener onPositionRefreshListener) {
        mOnPositionRefreshListener = onPositionRefreshListener;
    }

    public LatLng getParentLocation() {
        return mParentLocation;
    }

    public LatLng getChildLocation() {
        return mChildLocation;
    }

    public void setObtainCallback(ObtainCallback pObtainCallback) {
        mObtainCallback = pObtainCallback;
    }

    public void obtain() {
        if (mRefreshing) {
            return;
        }
        requestParentLocation();
    }

    public void refresh() {
        if (mRefreshing) {
            return;
        }
        // The count restarts, so the first poll of a refresh again uses the real-time endpoint.
        mRefreshing = true;
        mCount = 0;
        requestParentLocation();
    }

    public void requestParentLocation() {
        // Registering here means the next coordinate fix leads into onCoordinateObtained.
        mLocationObtainer.setCoordinateCallback(this);
        mLocationObtainer.requestLocation();
    }

    private void loadChildLocation() {
        // A refresh skips the cached device coordinate and queries the server at once.
        if (mRefreshing) {
            requestChildLocation();
            return;
        }
        // 是否第一次
        if (mChildLocation == null) {
            mChildLocation = new LatLng(mChildInfo.deviceInfo.latitude, mChildInfo.deviceInfo.longitude);
            onGetChildLocation();
            // Starts polling immediately; with mCount still 0, the handler makes the first request
            // to the real-time endpoint.
            mHandler.sendEmptyMessage(0);
        }
    }

    private void requestChildLocation() {
        // Incremented before the endpoint is chosen: request 1 goes to the real-time endpoint,
        // requests 2 and 3 to the latest endpoint.
        mCount++;
        final String errMsg = mContext.getString(R.string.child_offline);
        HttpInterfaceResponseHandler<ModelChildLocation> callBack = new HttpInterfaceResponseHandler<ModelChildLocation>() {

            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, ModelChildLocation pResponseBody) {
                if (pResponseBody == null) {
                    if (mObtainCallback != null) {
                        mObtainCallback.onObtainFailure(errMsg);
                    }
                } else {
                    // A first or changed coordinate is reported and ends polling. A null body or
                    // the same coordinate retries after 3 s.
                    if (mChildLocation == null || pResponseBody.latitude != mChildLocation.latitude
                            || pResponseBody.longitude != mChildLocation.longitude) {
                        mChildLocation = new LatLng(pResponseBody.latitude, pResponseBody.longitude);
                        onGetChildLocation();
                        return;
                    }
                }
                mHandler.sendEmptyMessageDelayed(0, 3000);
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                // A failed request is reported and still retried after 3 s until the count reaches
                // 3.
                if (mObtainCallback != null) {
                    mObtainCallback.onObtainFailure(errMsg);
                }
                mHandler.sendEmptyMessageDelayed(0, 3000);
            }

            @Override
            public Class<ModelChildLocation> getClassObj() {
                return ModelChildLocation.class;
            }
        };

        HttpChildLocation http = new HttpChildLocation();
        if (mCount <= 1) {
            http.getChildRealTimeLocation(mChildInfo.deviceInfo.deviceId, callBack);
        } else {
            http.getChildLatestLocation(mChildInfo.deviceInfo.deviceId, callBack);
        }
    }

    private void onGetChildLocation() {
        mRefreshing = false;
        if (mObtainCallback != null) {
            mObtainCallback.onObtainLocation();
        }
    }

    @Override
    public void onCoordinateObtained(LatLng pLatLng) {
        mParentLocation = pLatLng;
        // Cleared so that later fixes from the same LocationObtainer don't re-enter this flow
        // until the next request.
        mLocationObtainer.setCoordinateCallback(null);
        loadChildLocation();
    }

    public void release() {
        if (mLocationObtainer != null) {
            mLocationObtainer.destroy();
        }
        mHandler.removeMessages(0);
        mReleased = true;
    }

    /**
     * onObtainLocation fires each time a child coordinate is set, after the parent coordinate has
     * been stored; onObtainFailure fires for each failed or empty child request, with the
     * child-offline text.
     */
    public interface ObtainCallback {
        void onObtainLocation();

        void onObtainFailure(String msg);
    }

    public interface onPositionRefreshListener {
        void onRefreshComplete();
    }

}
