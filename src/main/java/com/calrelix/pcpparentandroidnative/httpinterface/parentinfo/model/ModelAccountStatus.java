/*
 * Account subscription state as parsed from a server reply: status, remaining days, trial flag,
 * expiry time, source and enabled function codes. Per the sample, remainingDays can be negative.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

import java.util.List;

public class ModelAccountStatus extends HttpModelBase {

    /**
     * status : 1
     * remainingDays : -50
     * functions : [{"code":"10-safeguard"},{"code":"12-app_management"},{"code":"11- 8"},{"code":"13-browser_policy"},{"code":"14-profile_lock"}]
     * expiredTime : 1490018229064
     */

    public int status;
    public int remainingDays;
    public int isTrial;
    public long expiredTime;
    public String from;
    /**
     * Each entry holds one function code string, such as "10-safeguard" in the sample.
     */
    public List<FunctionsBean> functions;

    public static class FunctionsBean {
        /**
         * code : 10-safeguard
         */

        public String code;
    }
}
