/*
 * Builds three GET requests for a device's location data: a historical track, the latest stored
 * location and a real-time location. Each fills the device id into its own path template and
 * passes the caller's handler to the inherited get. The handler's type argument names the model
 * expected back: a list of ModelChildLocationTrack for the track, and ModelChildLocation for the
 * other two.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildLocation;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildLocationTrack;
import com.calrelix.pekallandroidutility.deviceinfo.UtilDeviceUUID;

import java.util.List;

public class HttpChildLocation extends HttpInterfaceBaseConvertResponseBody {
    private static final String URL_CHILD_LATEST_LOCATION = "/devices/{deviceUuid}/latest_location";
    private static final String URL_CHILD_LOCATION_TRACK = "/devices/{deviceUuid}/historical_track";
    private static final String URL_CHILD_REAL_TIME_LOCATION = "/devices/{deviceUuid}/realtime_location";

    public void getLocationTrack(String pDeviceUUID, HttpInterfaceResponseHandler<List<ModelChildLocationTrack>> pResponseHandler) {
        String url = URL_CHILD_LOCATION_TRACK.replace("{deviceUuid}", pDeviceUUID);
        // No query parameters are sent, so the two-argument inherited get is used.
        super.get(url, pResponseHandler);
    }

    public void getChildLatestLocation(String pDeviceUUID, HttpInterfaceResponseHandler<ModelChildLocation> pHandler) {
        String url = URL_CHILD_LATEST_LOCATION.replace("{deviceUuid}", pDeviceUUID);
        super.get(url, pHandler);
    }

    public void getChildRealTimeLocation(String pDeviceUUID, HttpInterfaceResponseHandler<ModelChildLocation> pHandler) {
        RequestParams params = new RequestParams();
        // browserId comes from UtilDeviceUUID.getDeviceUUID(), not from pDeviceUUID, which only
        // goes into the path.
        params.put("browserId", UtilDeviceUUID.getDeviceUUID());
        String url = URL_CHILD_REAL_TIME_LOCATION.replace("{deviceUuid}", pDeviceUUID);
        super.get(url, params, pHandler);
    }
}
