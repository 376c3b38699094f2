/*
 * Asks a push assignment server which push server this device should use, and records the answer.
 * genGetRequest builds a GET to the URL given at construction, with this device's UUID as the
 * device_id parameter. internalProcessResponse parses the JSON reply into a
 * GetPushServerInfoResultBean and wraps the outcome in a ResultObj. It stores the returned ip and
 * port in Configuration only when the server reports code 0.
 */
package com.calrelix.push.trans.handler;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calrelix.push.config.Configuration;
import com.calrelix.push.http.GetRequest;
import com.calrelix.push.trans.bean.GetPushServerInfoResultBean;
import com.calrelix.push.trans.control.TransInfo;
import com.calrelix.push.trans.result.ResultObj;
import com.calrelix.push.trans.result.TransConstant;

public class GetPushServerInfo extends TransInfo {
    private static final String PARAM_DEVICE_ID = "device_id";

    private String mPushAssignServer = null;

    public GetPushServerInfo(Handler handler, String pushAssignServerUrl) {
        super(0, handler, 15);
        mPushAssignServer = pushAssignServerUrl;
    }

    @Override
    public GetRequest genGetRequest() {
        GetRequest getRequest = new GetRequest(mPushAssignServer);
        getRequest.appendParam(PARAM_DEVICE_ID, Configuration.getDeviceUuid());
        return getRequest;
    }

    @Override
    public ResultObj internalProcessResponse(String resp) {
        Gson gson = new Gson();

        GetPushServerInfoResultBean result;
        try {
            result = gson.fromJson(resp, GetPushServerInfoResultBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return new ResultObj(TransConstant.RESULT_ERR_SVR_JSON_SYNTAX_EXCEPTION, null);
        }

        ResultObj resultObj;
        // A body that holds no JSON value gives a null bean, which is reported as a null-pointer
        // error code rather than dereferenced.
        if (result == null) {
            resultObj = new ResultObj(TransConstant.RESULT_ERR_NULL_POINTER_EXCEPTION, null);
        } else {
            // A nonzero server code is returned unchanged as the result code, so it shares the
            // integer range of TransConstant; the bean is still attached for the caller.
            if (result.getErrorCode() != 0) {
                resultObj = new ResultObj(result.getErrorCode(), result);
            } else {
                //update push server url here
                Configuration.setPushServerUrl(result.getIp(), result.getPort());
                resultObj = new ResultObj(TransConstant.RESULT_DONE, result);
            }
        }
        return resultObj;
    }

}
