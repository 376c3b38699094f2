package com.calrelix.push.config;

/**
 * Server error code and state description
 */
public class StateAndErrorCode {
    /**
     * Success or failure of operation
     */
    //Success
    public static final int OPERATOR_SUCCESS = 0;
    //Error, such as param error, system error etc
    public static final int ERROR_SYSTEM = 10001;
    /**
     * These server codes are matched by exact value, so each must stay distinct. This holds even
     * where two describe the same case: 20103 and 20206 both mean a missing user.
     */
    public static final int ERROR_EMPTY_PARAM = 20001;              //Empty params
    public static final int ERROR_INCORRECT_FORMAT_PARAM = 20002;   //Incorrect format params
    public static final int ERROR_OVERLENGTH_PARAM = 20003;         //Over length params
    public static final int ERROR_ILLEGAL_USER = 20004;             //Illegal user
    public static final int ERROR_TOKEN_KICK_OUT = 20006;           //Token kick out
    /**
     * One code covers both an unknown user and a wrong password, so the two cannot be told apart
     * from it.
     */
    public static final int ERROR_NOT_MATCH_USER_WITH_PASSWORD = 20007; //User not exist or password error
    public static final int ERROR_EXIST_USER = 20101;               //Username already exist
    public static final int ERROR_INCORRECT_VERIFICATION_CODE = 20102; //Incorrect verification code
    public static final int ERROR_UNEXIST_USER = 20103;             //User not exist
    public static final int ERROR_NOT_MATCH_USER_WITH_PHONENUM = 20104; //User not exist or phone number error
    public static final int ERROR_OLDPASS_EQUAL_NEWPASS = 20105;    //New password is the same as old password
    public static final int ERROR_INCORRECT_OLD_PASSWORD = 20106;   //Old password is incorrect
    public static final int ERROR_USER_PAUSED = 20107;              //The user is been paused
    public static final int ERROR_PHONENUM_NOT_BEEN_BINDED = 20108;       //The phone number has not been bind
    public static final int ERROR_LISENSE_OVER = 20109;             //No license
    public static final int ERROR_USER_NO_ROLE = 20110;             //Login failure because of No role
    public static final int ERROR_GOOGLE_PLAY_SERVICE = 20112;      //Google Play service can not access
    public static final int ERROR_APP_STORE_SERVICE = 20113;        //CalrelixStore can not access
    public static final int ERROR_ADMIN_REGISTER_DEVICE = 20115;    //Devices exist but not register by the admin
    public static final int ERROR_DEVICE_NOT_EXIT = 20205;          //Devices not exist
    public static final int ERROR_USER_NOT_EXIT = 20206;            //User not exist

    /**
     * Http request errors
     */
    public static final int AUTH_SERVER_ERROR = 20111;

    /* Database operator result */
    public static final int DB_ITEM_ENABLE = 20207;
    /**
     * These are results of a database operation, not values of the __enable__ field. That field
     * uses STATE_NORMAL and STATE_DELETE below.
     */
    public static final int DB_ITEM_DISABLE = 20208;
    public static final int TEMP_ID_NOT_MATCH_USERNAME = 20209;

    /**
     * Policy constant
     */
    public static final int POLICY_NOT_EXIST = 20210;              //Policy is not existed!
    /**
     * Settings constant
     */
    public static final int SETTING_NOT_FOUND = 20201;              //The Setting<ID> is not found!
    public static final int DATA_TYPE_NOT_EXIST = 20211;           //The dataType is not find in Setting, Policy or app
    /**
     * Enterprise constant
     */
    public static final int ENTERPRISE_NOT_FOUND = 20202;           //Enterprise info is not found!
    public static final int USER_HAS_DEVICES = 20203;               //The user<ID> is has devices!
    public static final int ENTERPRISE_APP_NOT_EXIST = 20212;      //The app<ID> in this enterprise is not exist!

    /**
     * Common constant
     */
    public static final int STATE_NORMAL = 12000;                   //The normal state of __enable__
    /**
     * With STATE_NORMAL, 12000 marks a live item and 12001 a deleted one. No other __enable__
     * value is defined here.
     */
    public static final int STATE_DELETE = 12001;                   //The delete state of __enable__
    /**
     * Device constant
     */
    public static final int DEVICE_TYPE_PERSON = 50701;             //Person device
    /**
     * Values from 50001 up are grouped by their first three digits: 500xx device state, 501xx
     * setting type, 507xx device type, 512xx platform. A new member belongs in its group's range.
     */
    public static final int DEVICE_TYPE_COMPONY = 50702;            //Company device
    /**
     * Active is 50001. The other device states, 50002 to 50004, are defined further down under
     * Device state.
     */
    public static final int DEVICE_STATE_ACTIVE = 50001;            //Device state: active
    /**
     * Platform constant
     */
    public static final int PLATFORM_ANDROID = 51201;               //Android platform
    public static final int PLATFORM_IOS = 51202;                   //ios platform
    /**
     * APP constant
     */
    public static final int MARKET_APP_TYPE = 51103;                //Market app
    /**
     * App type values 51103, 51106 and 51107 are not consecutive, so compare against the named
     * constant rather than a range.
     */
    public static final int ANDROID_STORE_APP_TYPE = 51106;         //Android app in calrelix app store
    public static final int ANDRIOD_LOCAL_APP_TYPE = 51107;           //Local app<ID>
    /**
     * Command type among MDM configure
     */
    public static final int CMD_LOCATION = 10103;                   //Location control
    /**
     * Command types sit in the 101xx range, apart from ERROR_SYSTEM at 10001. A new command must
     * not collide with either.
     */
    public static final int CMD_NOTIFY = 10119;                     //Notification control
    public static final int CMD_REFRESH_DEVICE_INFO = 10120;        //Refresh device info(hardware,software)
    public static final int CMD_REFRESH_SECURITY_INFO = 10128;      //Refresh device security info(APP, Policy, configure, user)
    public static final int CMD_MDM_CLIENT_APP_UPDATE = 10141;      //MDM client APP update
    public static final int CMD_MDM_PASSWORD_CHANGE = 10142;        //MDM client local password change
    public static final int CMD_ADVT_STA_INFO = 10150;              //Advertisement statistic information
    public static final int CMD_BROWSER_INFO = 10151;               //Browser information
    public static final int CMD_SETTING_INFO = 10152;               //Setting information
    /**
     * Command result status
     */
    public static final int CMD_STATUS_SENDED = 50601;              //Command has been send to MDM device
    /**
     * Status goes from SENDED 50601 to EXECUTED 50602. No value for a failed command is defined in
     * this class.
     */
    public static final int CMD_STATUS_EXECUTED = 50602;            //Command has been executed in the MDM device
    /**
     * Device state
     */
    public static final int DEVICE_STATE_LOST = 50002;
    public static final int DEVICE_STATE_WIPED = 50003;
    public static final int DEVICE_STATE_RETIRED = 50004;
    /**
     * Device configure type
     */
    public static final int CONFIG_TYPE_POLICY = 50501;
    public static final int CONFIG_TYPE_USER_SETTING = 50502;
    public static final int CONFIG_TYPE_LABEL_SETTING = 50503;
    /**
     * Device configure status
     */
    public static final int CONFIG_STATUS_PENDING = 50401;
    public static final int CONFIG_STATUS_ACTIVE = 50402;
    /**
     * Event type
     */
    public static final int EVENT_TYPE_ROAMING = 50201;
    public static final int EVENT_TYPE_SIM_CHANGED = 50202;
    public static final int EVENT_TYPE_REACH_FIELD = 50203;
    public static final int EVENT_TYPE_REACH_MEMORY = 50204;


    /**
     * Policy type
     */
    public static final int POLICY_TYPE_SECURITY = 50301;
    public static final int POLICY_TYPE_PRIVACY = 50302;
    public static final int POLICY_TYPE_SYNC = 50303;
    public static final int POLICY_TYPE_LOCKDOWN = 50304;
    public static final int POLICY_TYPE_APP_CONTROL = 50305;

    /**
     * Setting type
     */
    public static final int SETTING_TYPE_BROWSER = 50101;
    public static final int SETTING_TYPE_EMAIL = 50102;
    public static final int SETTING_TYPE_EXCHANGE = 50103;
    public static final int SETTING_TYPE_WIFI = 50104;
    public static final int SETTING_TYPE_LAUNCHER = 50105;
    public static final int SETTING_TYPE_ADVERTISEMENT = 50106;
    public static final int SETTING_TYPE_SYSTEM = 50107;

    /**
     * SETTING_TYPE_MDM continues the 501xx setting group at 50108.
     */
    public static final int SETTING_TYPE_MDM = 50108;

}
