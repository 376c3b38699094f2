/*
 * Server reply that pairs one parent account record with the list of that parent's children.
 * Gson-style mapping fills parentInfo from a nested object and childrenInfo from an array of
 * ModelChildInfo. The sample comments show the expected keys. Fields whose names differ from reply
 * keys stay at their Java defaults.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;

import java.util.List;

public class ModelParentInfo extends HttpModelBase {


    /**
     * status : 1
     * appVersionCode : 36
     * forceUpdate : 0
     * admissibleNumber : 60
     * expireFlag : -1
     * id : 9e6a0da8453c49688884c0ea9f8e2e58
     * expirationTime : 1496156253213
     * appVersionName : 7.0.0
     * isPaid : 1
     * functions : [{"code":"10-safeguard"},{"code":"12-app_management"},{"code":"16-call_filter"},{"code":"13-browser_policy"},{"code":"14-profile_lock"}]
     * accountAlias : 
     */

    public ParentInfoBean parentInfo;
    /**
     * id : c11f22f0e38f4aa4acd7fa9f79dba8ac
     * phoneNumber :
     * app_bindFlag: 0
     * mytCategory : 0
     * birthYear : 1900
     * birthMonth : 1
     * rejectMessage :
     * curDeviceId :
     * type : 1
     * status : 0
     * icon : d1008c4335aa422e80fb28213d5edc5e
     * bindType : 2
     */

    public List<ModelChildInfo> childrenInfo;

    /**
     * Parent account record; the fields mirror the keys in the parentInfo sample above.
     */
    public static class ParentInfoBean {
        public String from;
        /**
         * Declared as String even though the sample shows a number, so code reading it must parse
         * it before comparing versions.
         */
        public String appVersionCode;
        public int forceUpdate;
        public int admissibleNumber;
        public int expireFlag;
        public String id;
        /**
         * A long that holds the expirationTime value in the same form as the sample.
         */
        public long expirationTime;
        public String appVersionName;
        public int isPaid;
        public String accountAlias;
        public String lockPassword;
        public int status;
        /**
         * Uses the FunctionsBean nested inside ParentInfoBean, not the outer
         * ModelParentInfo.FunctionsBean; both hold a single code string.
         */
        public List<FunctionsBean> functions;

        public static class FunctionsBean {
            /**
             * code : 10-safeguard
             */

            public String code;
        }
    }

    public static class FunctionsBean {
        /**
         * code : 10-safeguard
         */

        public String code;
    }
}
