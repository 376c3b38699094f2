/*
 * Turns the relative paths used by the layers above into full URLs and fills in shared request
 * parameters. Every post, get, put and delete override runs dispatchUrlAndParams. That method adds
 * deviceUuid to non-null params when it is missing and puts getServerAddress() in front of the
 * path. It then hands off to HttpInterfaceBase. Subclasses can change the address by overriding
 * getServerAddress(), and can add paging fields with addPageParams.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.base;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.calrelix.pekallandroidutility.deviceinfo.UtilDeviceUUID;

/**
 * 这里处理通用的操作
 * 1. 增加UUID到请求参数
 * 2. 增加服务器地址到请求Url
 *
 */
public abstract class HttpInterfaceBaseExt extends HttpInterfaceBase {
    /**
     * Request parameter names shared with callers; of these, only deviceUuid, pageNum and pageSize
     * are set in this class.
     */
    public static final String PARAM_DEVICE_UUID = "deviceUuid";
    public static final String PARAM_SORT_KEYS = "sortKeys";
    public static final String PARAM_SORT_VALUES = "sortValues";
    public static final String PARAM_PAGE_NUM = "pageNum";
    public static final String PARAM_PAGE_SIZE = "pageSize";

    protected static final String SERVER_PREFIX = "https://";

    // The default host; the JVM system property pcp.server (host[:port]) replaces it.
    protected static final String SERVER_ADDRESS = "203.0.113.10";

    
    private static final String DOMAIN = "/parent";

    private static final String PROJECT_NAME = "";

    private static final String API_VERSION = "/v2";
    /**
     * Page size sent when a caller does not pass its own to addPageParams.
     */
    private static final int PAGE_SIZE = 20;


    /**
     * 如果想要每个模块各自的网络访问都有相应的设置，重载这个方法。
     */
    protected String getServerAddress() {
        return getDefaultServerAddress();
    }

    /**
     * 获取默认的服务器地址
     */
    public static String getDefaultServerAddress() {
        return SERVER_PREFIX + System.getProperty("pcp.server", SERVER_ADDRESS) + DOMAIN + PROJECT_NAME + API_VERSION;
    }


    @Override
    protected void post(String pUrl, RequestParams pParams, AsyncHttpResponseHandler pResponseHandler) {
        //扩展网络访问服务器地址的功能
        pUrl = dispatchUrlAndParams(pUrl, pParams);
        super.post(pUrl, pParams, pResponseHandler);
    }

    @Override
    protected void post(String pUrl, AsyncHttpResponseHandler pResponseHandler) {
        pUrl = dispatchUrlAndParams(pUrl, null);
        super.post(pUrl, pResponseHandler);
    }

    @Override
    protected void get(String pUrl, RequestParams pParams, AsyncHttpResponseHandler pResponseHandler) {
        pUrl = dispatchUrlAndParams(pUrl, pParams);
        super.get(pUrl, pParams, pResponseHandler);
    }

    @Override
    protected void get(String pUrl, AsyncHttpResponseHandler pResponseHandler) {
        pUrl = dispatchUrlAndParams(pUrl, null);
        super.get(pUrl, pResponseHandler);
    }

    @Override
    protected void put(String pUrl, RequestParams pParams, AsyncHttpResponseHandler pResponseHandler) {
        pUrl = dispatchUrlAndParams(pUrl, pParams);
        super.put(pUrl, pParams, pResponseHandler);
    }

    @Override
    protected void put(String pUrl, AsyncHttpResponseHandler pResponseHandler) {
        pUrl = dispatchUrlAndParams(pUrl, null);
        super.put(pUrl, pResponseHandler);
    }

    @Override
    protected void delete(String pUrl, RequestParams pParams, AsyncHttpResponseHandler pResponseHandler) {
        pUrl = dispatchUrlAndParams(pUrl, pParams);
        super.delete(pUrl, pParams, pResponseHandler);
    }

    @Override
    protected void delete(String pUrl, AsyncHttpResponseHandler pResponseHandler) {
        pUrl = dispatchUrlAndParams(pUrl, null);
        super.delete(pUrl, pResponseHandler);
    }

    /**
     * @param pParams 可能为null
     */
    private String dispatchUrlAndParams(String pUrl, RequestParams pParams) {
        // 增加参数
        if (pParams != null && !pParams.has(PARAM_DEVICE_UUID)){    // 设备的UUID
            pParams.add(PARAM_DEVICE_UUID, UtilDeviceUUID.getDeviceUUID());
        }

        // url
        return getServerAddress() + pUrl;
    }

    /**
     * 增加页码到请求参数
     */
    protected void addPageParams(int pPageNum, RequestParams pParams) {
        // Both values are sent as strings, and pageSize here is always PAGE_SIZE.
        pParams.add(PARAM_PAGE_NUM, "" + pPageNum);
        pParams.add(PARAM_PAGE_SIZE, "" + PAGE_SIZE);
    }

    /**
     * 增加页码到请求参数
     */
    protected void addPageParams(int pPageNum, int pPageSize, RequestParams pParams) {
        pParams.add(PARAM_PAGE_NUM, "" + pPageNum);
        pParams.add(PARAM_PAGE_SIZE, "" + pPageSize);
    }


}
