/*
 * Keeps one shared cached copy of the parent account and its children, loads it over HTTP, and
 * pushes each change to registered listeners. The instance is its own response handler.
 * updateParentInfo starts a request only while none is pending. onSuccess or onFailure clears that
 * flag, stores the model and the server clock, then calls every listener. A handler repeats the
 * load every five minutes once the singleton exists. The current child is chosen by a device id
 * kept in shared preferences, and the policy methods edit the cached model in place before
 * notifying listeners.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.parentinfo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.http.HttpDeviceOnlineStatus;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.http.HttpParentInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;
import com.calrelix.pekallandroidutility.SharedPreferences.SharedPreferencesUtil;
import com.calrelix.pekallandroidutility.utility.DateUtil;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParentInfoManager extends HttpInterfaceResponseHandler {

    /**
     * Shared-preferences key for the selected child's device id. getCurrentChild reads and writes
     * it, and setCurrentChild and setParentInfo also write it.
     */
    public static final String DEVICE_ID_KEY = "device_id";

    private static final int MSG_LOAD = 4269;

    /**
     * Reload interval in milliseconds: 1000 * 60 * 5 = 300000, five minutes.
     */
    private static final int UPDATE_TIME = 1000 * 60 * 5;

    private final ParentInfoManagerHandler mHandler;

    /**
     * Listeners called on each load result and each local edit. registLisener keeps the list free
     * of nulls and duplicates.
     */
    private List<IParentInfoCallBack> mCallBacks;

    private static ParentInfoManager mInstance;

    /**
     * Last successfully loaded model, null until the first success. Listeners receive this same
     * object.
     */
    public ModelParentInfo mModelParentInfo;

    /**
     * True while a detail request is in flight, so repeated updateParentInfo calls do not send
     * parallel requests.
     */
    private boolean mSendding = false;

    /**
     * Runs a reload on the thread of the Looper it was created on, then queues the next one, so
     * reloads repeat every interval. The weak reference keeps queued delayed messages from holding
     * the manager alive.
     */
    private static class ParentInfoManagerHandler extends Handler {

        private final WeakReference<ParentInfoManager> mManager;

        public ParentInfoManagerHandler(ParentInfoManager manager) {
            mManager = new WeakReference<ParentInfoManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            ParentInfoManager parentInfoManager = mManager.get();
            if (parentInfoManager != null && msg.what == MSG_LOAD) {
                parentInfoManager.updateParentInfo();
                sendEmptyMessageDelayed(MSG_LOAD, UPDATE_TIME);
            }
        }
    }

    /**
     * Sends no request itself; it only queues the first periodic reload one interval from now.
     */
    private ParentInfoManager() {
        this.mCallBacks = new ArrayList<>();
        mHandler = new ParentInfoManagerHandler(this);
        mHandler.sendEmptyMessageDelayed(MSG_LOAD, UPDATE_TIME);
    }

    public void registLisener(IParentInfoCallBack iParentInfoCallBack) {
        if (iParentInfoCallBack != null && !mCallBacks.contains(iParentInfoCallBack)) {
            mCallBacks.add(iParentInfoCallBack);
        }
    }
    /**
     * Server clock taken from the Date header of the last successful load. It is null until one
     * arrives and is kept when a later response lacks the header.
     */
    private Date serverTime;
    /**
     * Counts the days left until a timestamp, measured against the server clock rather than the
     * device clock. The timestamp is moved to the start of the next local day, and the gap is
     * turned into whole days plus one. With expiry at 14:00 on day D and server time 10:00 on day
     * D, the gap is 14 h, giving 0 + 1 = 1. With server time 10:00 on day D-1 the gap is 38 h,
     * giving 1 + 1 = 2. It returns -1 when no server time is known or the gap is not positive.
     */
    public int expireSurplus(long timeStamp){
        int result = -1;
        if(serverTime != null){
            Calendar pc = Calendar.getInstance();
            pc.setTime(new Date(timeStamp));
            pc.set(Calendar.HOUR_OF_DAY,0);
            pc.set(Calendar.MINUTE,0);
            pc.set(Calendar.SECOND,0);
            pc.set(Calendar.MILLISECOND,0);

            pc.add(Calendar.DATE,1);

            long offset = pc.getTimeInMillis() - serverTime.getTime();

            if(offset > 0){
                result = (int) (offset/(1000 * 60 * 60 * 24)) + 1;
            }
        }
        return result;
    }

    public void unRegistLisener(IParentInfoCallBack iParentInfoCallBack) {
        if (iParentInfoCallBack != null) {
            mCallBacks.remove(iParentInfoCallBack);
        }
    }

    /**
     * Creates the single instance lazily. The first call must come from a thread with a Looper,
     * because the constructor builds a Handler.
     */
    public static ParentInfoManager getInstance() {
        if (mInstance == null) {
            mInstance = new ParentInfoManager();
        }
        return mInstance;
    }

    /**
     * Returns the loaded account's forceUpdate value, or 0 before any load succeeds.
     */
    public int needForceUpdate(){
        if(mModelParentInfo != null){
            return mModelParentInfo.parentInfo.forceUpdate;
        }
        return 0;
    }

    /**
     * Starts a detail request with this manager as handler. A call made while one is pending is
     * dropped, and onSuccess or onFailure re-arms it.
     */
    public void updateParentInfo(){
        if (!mSendding){
            mSendding = true;
            HttpParentInfo httpParentInfo = new HttpParentInfo();
            httpParentInfo.getParentDetailInfo(this);
        }
    }

    /**
     * Reports one device's online state as 1 for online or 0 for offline. On failure the callback
     * is not called at all.
     */
    public void getOnlineStatue(String deviceId,final IChildOnLineCallBack iChildOnLineCallBack){
        HttpDeviceOnlineStatus httpDeviceOnlineStatus = new HttpDeviceOnlineStatus();
        httpDeviceOnlineStatus.getDeviceOnlineStatus(deviceId, new HttpInterfaceResponseHandler() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, Object pResponseBody) {
                if ((Boolean) pResponseBody){
                    iChildOnLineCallBack.onlineStatueChange(1);
                } else {
                    iChildOnLineCallBack.onlineStatueChange(0);
                }
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {

            }

            @Override
            public Class getClassObj() {
                return Boolean.class;
            }
        });
    }

    /**
     * Edits a policy of the current child and leaves its count unchanged, since -1 marks that
     * case.
     */
    public void changePolicyStatue(int code, boolean enable){
        changePolicyStatue(code,enable,getCurrentChild(),-1);
    }

    public void changePolicyStatue(int code, boolean enable,int count){
        changePolicyStatue(code,enable,getCurrentChild(),count);
    }

    /**
     * Marks every policy entry with the given configType as set, with the given enabled value, in
     * the cached model. Listeners are notified once per matching entry. Nothing happens when the
     * child or its policy list is null. No request is sent, so a reload that replaces the model
     * discards the edit.
     */
    public void changePolicyStatue(int code, boolean enable, ModelChildInfo modelChildInfo, int count){
        if (modelChildInfo != null && modelChildInfo.policyStatus != null) {
            for (ModelChildInfo.PolicyStatusBean policyStatusBean:modelChildInfo.policyStatus) {
                if(policyStatusBean.configType == code){
                    policyStatusBean.enabled = enable;
                    policyStatusBean.settingStatus = true;
                    if(count != -1){
                        policyStatusBean.count = count;
                    }

                    for (IParentInfoCallBack iParentInfoCallBack : mCallBacks) {
                        iParentInfoCallBack.parentInfoLoadSuccess(mModelParentInfo);
                    }
                }
            }
        }
    }

    /**
     * Removes the first child with a matching device id from the cached list and notifies
     * listeners. The return right after removal matters, because continuing a for-each over a list
     * just changed would fail with the standard java.util lists. The stored current id is left as
     * is, and getCurrentChild falls back to the first child when it no longer matches.
     */
    public void deleteChild(String deviceID){
        if(mModelParentInfo != null && mModelParentInfo.childrenInfo.size() > 0 && !TextUtils.isEmpty(deviceID)){
            for (ModelChildInfo modelChildInfo:mModelParentInfo.childrenInfo) {
                if(modelChildInfo.deviceInfo != null && deviceID.equals(modelChildInfo.deviceInfo.deviceId)){
                    mModelParentInfo.childrenInfo.remove(modelChildInfo);
                    for (IParentInfoCallBack iParentInfoCallBack : mCallBacks) {
                        iParentInfoCallBack.parentInfoLoadSuccess(mModelParentInfo);
                    }
                    return;
                }
            }
        }
    }

    public boolean hasChild(){
        return (mModelParentInfo != null && mModelParentInfo.childrenInfo != null && mModelParentInfo.childrenInfo.size() > 0);
    }

    /**
     * Registers the listener and answers it at once with the cached model if there is one.
     * Otherwise it starts a load whose result reaches the listener through onSuccess or onFailure.
     * The listener stays registered for later updates.
     */
    public void getParentInfo(IParentInfoCallBack iParentInfoCallBack){
        registLisener(iParentInfoCallBack);
        if (mModelParentInfo == null){
            updateParentInfo();
        } else {
            iParentInfoCallBack.parentInfoLoadSuccess(mModelParentInfo);
        }
    }

    /**
     * Returns the cached list itself, or null rather than an empty list when there are no
     * children.
     */
    public List<ModelChildInfo> getChilds(){
        return hasChild() ? mModelParentInfo.childrenInfo : null;
    }

    /**
     * The flag is cleared before listeners run, so they can start a new load. A body of any other
     * type, or null, is reported as a failure.
     */
    @Override
    public void onSuccess(int pStatusCode, Header[] pHeaders, Object pResponseBody) {
        mSendding = false;
        if (pResponseBody != null && (pResponseBody instanceof ModelParentInfo)) {
            setParentInfo((ModelParentInfo)pResponseBody);
            Date responsTime = getDate(pHeaders);
            // A missing or unparsed Date header leaves serverTime at its previous value.
            if(responsTime == null){
                responsTime = serverTime;
            }
            serverTime = responsTime;
            for (IParentInfoCallBack iParentInfoCallBack : mCallBacks) {
                iParentInfoCallBack.parentInfoLoadSuccess(mModelParentInfo);
            }
        } else {
            for (IParentInfoCallBack iParentInfoCallBack : mCallBacks) {
                iParentInfoCallBack.parentInfoLoadFailed();
            }
        }
    }

    /**
     * When a reload returns more children than the cached model held, the first child of the new
     * list becomes current. For example, 1 cached and 2 returned stores the device id at index 0.
     * The first load, with nothing cached, leaves the selection alone.
     */
    private void setParentInfo(ModelParentInfo pResponseBody) {
        if(mModelParentInfo != null
                && mModelParentInfo.childrenInfo != null && pResponseBody.childrenInfo != null
                && mModelParentInfo.childrenInfo.size() < pResponseBody.childrenInfo.size()){
            SharedPreferencesUtil.setString(DEVICE_ID_KEY,pResponseBody.childrenInfo.get(0).deviceInfo.deviceId);
        }
        mModelParentInfo = pResponseBody;
    }

    /**
     * Returns the parsed value of the first header named exactly "Date", compared
     * case-sensitively, or null when there is none.
     */
    private Date getDate(Header[] pHeaders){
        Date result = null;
        for (Header header:pHeaders) {
            if("Date".equals(header.getName())){
                result = DateUtil.getHttpHeaderDate(header.getValue());
                break;
            }
        }
        return result;
    }

    public ModelChildInfo.PolicyStatusBean getPolicy(int configType){
        return getCurrentChildPolicy(configType);
    }

    /**
     * Treats an unloaded model, a missing parentInfo and expireFlag 0 all as expired.
     */
    public boolean isExpired(){
        return mModelParentInfo == null
                || mModelParentInfo.parentInfo == null
                || mModelParentInfo.parentInfo.expireFlag == 0;
    }

    /**
     * Picks the child whose device id equals the stored id; the loop does not break, so the last
     * match wins. With no match or no stored id, it takes the first child and saves its id. With
     * no model it starts a load and returns null, as it also does for an empty child list.
     */
    public ModelChildInfo getCurrentChild(){
        ModelChildInfo result = null;

        String currentId = SharedPreferencesUtil.getString(DEVICE_ID_KEY,"");
        if(mModelParentInfo != null){
            if(mModelParentInfo.childrenInfo.size() > 0){
                if(!TextUtils.isEmpty(currentId)){
                    for(ModelChildInfo modelChildInfo:mModelParentInfo.childrenInfo){
                        if(modelChildInfo.deviceInfo != null && currentId.equals(modelChildInfo.deviceInfo.deviceId)){
                            result = modelChildInfo;
                        }
                    }
                }
                if(result == null){
                    result = mModelParentInfo.childrenInfo.get(0);
                    SharedPreferencesUtil.setString(DEVICE_ID_KEY,
                            result.deviceInfo.deviceId);
                }
            }

        }else{
            updateParentInfo();
        }
        return result;
    }

    /**
     * Only stores the id, with no check and no notification. The next getCurrentChild call
     * resolves it.
     */
    public void setCurrentChild(String deviceId){
        SharedPreferencesUtil.setString(DEVICE_ID_KEY,deviceId);
    }

    /**
     * Returns an empty string, not null, when there is no current child or it has no device info.
     */
    public String getCurrentChildDeviceId(){
        String result = "";
        ModelChildInfo child = getCurrentChild();
        if(child != null && child.deviceInfo != null){
            result = child.deviceInfo.deviceId;
        }
        return result;
    }

    /**
     * Returns the current child's first policy with the given code. It returns null when none
     * matches or no child is available, and the lookup may start a load.
     */
    public ModelChildInfo.PolicyStatusBean getCurrentChildPolicy(int policyCode){
        ModelChildInfo.PolicyStatusBean result = null;
        ModelChildInfo child = getCurrentChild();
        if(child != null){
            for (ModelChildInfo.PolicyStatusBean policyStatusBean:child.policyStatus) {
                if(policyStatusBean.configType == policyCode){
                    result = policyStatusBean;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Clears the pending flag and reports failure to every listener. The cached model and
     * serverTime stay as they were.
     */
    public
    @Override
    void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
        mSendding = false;
        for (IParentInfoCallBack iParentInfoCallBack : mCallBacks) {
            iParentInfoCallBack.parentInfoLoadFailed();
        }
    }

    /**
     * Names the expected response type, matching the instanceof check in onSuccess.
     */
    @Override
    public Class getClassObj() {
        return ModelParentInfo.class;
    }

    public interface IChildOnLineCallBack{
        void onlineStatueChange(int statue);
    }

    /**
     * Receives the whole cached model after each successful load and each local edit, and a bare
     * signal after each failed load.
     */
    public interface IParentInfoCallBack {
        void parentInfoLoadSuccess(ModelParentInfo modelParentInfo);

        void parentInfoLoadFailed();
    }
}
