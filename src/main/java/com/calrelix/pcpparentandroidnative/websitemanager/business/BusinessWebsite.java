/*
 * Fetches the current child's website list and saves edits to it through HttpWebsiteManager,
 * reporting every outcome by posting an object on the default EventBus instead of returning it.
 * Subscribers tell the results apart by type: a List<ModelWebsiteManager> or an EventWebsiteQuery
 * for the query, and a WebsiteResult for the save. The static auditCount is written by
 * FragmentWebsite and read here when a save succeeds.
 */
package com.calrelix.pcpparentandroidnative.websitemanager.business;

import com.google.gson.Gson;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.http.HttpWebsiteManager;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.EventWebsiteQuery;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.WebsiteResult;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 网站管理
 */

public class BusinessWebsite {
    /**
     * Number of pending audit entries, kept up to date by FragmentWebsite whenever its audit list
     * changes and passed to changePolicyStatue after a successful save; being static, it is shared
     * by all instances.
     */
    public static int auditCount = 0;

    /**
     * 获取网站列表
     */
    public void getWebsiteList() {
        String deviceId = "";
        // With no current child selected, the request is sent with an empty device id.
        if (ParentInfoManager.getInstance().getCurrentChild() == null) {
            deviceId="";
        } else {
            deviceId = ParentInfoManager.getInstance().getCurrentChild().deviceInfo.deviceId;
        }
        HttpWebsiteManager httpWebsiteManager = new HttpWebsiteManager();
        httpWebsiteManager.get(deviceId, new HttpInterfaceResponseHandler<List<ModelWebsiteManager>>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, List<ModelWebsiteManager> pResponseBody) {
                // Stores the HTTP status on the first element so subscribers can read it; the body
                // must hold at least one element.
                pResponseBody.get(0).statusCode = pStatusCode;
                EventBus.getDefault().post(pResponseBody);
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                EventWebsiteQuery event = new EventWebsiteQuery();
                // A thrown error takes priority; only without one are the server's description,
                // error code and status copied from the body, and if both are null the event is
                // posted with its fields unset.
                if (pError != null) {
                    event.description = pError.getMessage();
                } else if (pResponseBody != null) {
                    event.description = pResponseBody.description;
                    event.error_code = pResponseBody.error_code;
                    event.statusCode = pResponseBody.statusCode;
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public Class getClassObj() {
                // Returns the element class, not the List type, as the class the handler is given
                // for this list response.
                return ModelWebsiteManager.class;
            }
        });
    }

    /**
     * 保存网站
     *
     * @param pDeviceId
     * @param pModelWebsiteManager
     */
    public void saveWebsite(String pDeviceId, List<ModelWebsiteManager> pModelWebsiteManager) {
        // Only the first model is touched: saving always enables the policy and clears
        // websiteCountVo so the statistics block is left out of the Gson JSON; this mutates the
        // caller's list.
        pModelWebsiteManager.get(0).jcontent.enabled = true;
        pModelWebsiteManager.get(0).jcontent.websiteCountVo = null;
        HttpWebsiteManager websiteManager = new HttpWebsiteManager();
        String param = new Gson().toJson(pModelWebsiteManager);
        websiteManager.put(pDeviceId, param, new HttpInterfaceResponseHandler<WebsiteResult>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, WebsiteResult pResponseBody) {
                // The response body is not forwarded; a fresh WebsiteResult carries only the
                // status code, and then the policy status is updated with the current auditCount.
                WebsiteResult websiteResult = new WebsiteResult();
                websiteResult.statusCode = pStatusCode;
                EventBus.getDefault().post(websiteResult);
                ParentInfoManager.getInstance().changePolicyStatue(57843, true, auditCount);
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                // Same priority as the query failure: the error message first, otherwise the
                // body's description, error code and status.
                WebsiteResult result = new WebsiteResult();
                if (pError != null) {
                    result.description = pError.getMessage();
                } else if (pResponseBody != null) {
                    result.description = pResponseBody.description;
                    result.error_code = pResponseBody.error_code;
                    result.statusCode = pResponseBody.statusCode;
                }
                EventBus.getDefault().post(result);
            }

            @Override
            public Class<WebsiteResult> getClassObj() {
                return WebsiteResult.class;
            }
        });
    }
}
