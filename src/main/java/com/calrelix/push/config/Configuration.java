/*
 * Persists the push client's device identity, credentials, server addresses, timers, traffic
 * counters and policy flags in Android SharedPreferences behind static getters and setters. init
 * opens three private preference files (the main configuration, policy_config and system_setting)
 * and keeps one editor per file, so it must run before any accessor that touches them; a fourth
 * file, push_host, is opened on each call. Many string values pass through putString and
 * getString, which encrypt on write and decrypt on read with Encryptor, while other keys are read
 * and written directly. Each write commits synchronously before returning.
 */
package com.calrelix.push.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calrelix.pekallandroidutility.Encrypt.Encryptor;
import com.calrelix.pekallandroidutility.deviceinfo.UtilDeviceUUID;

public class Configuration {
    /**
     * Kept from init so that setPushHost can open the push_host file without taking a Context
     * argument.
     */
    private static Context mContext;
    private static SharedPreferences mPreferences;
    /**
     * Created once in init and reused for every write to the main file; each use ends in commit,
     * so no pending edits carry over between calls.
     */
    private static SharedPreferences.Editor mEditor;

    /**
     * Name of the main preference file; clearAll empties it along with the policy and
     * system-setting files.
     */
    private static final String PREF_NAME = "configuration";

    private static final String DEVICE_ID = "device_id";
    private static final String RESOURCE_ID = "resource_id";
    private static final String LOCATION_LATITUDE = "latitude";
    private static final String LOCATION_LONGITUDE = "longitude";
    private static final String REGISTER_DATE = "register_date";
    private static final String REGISTER_DONE = "register_done";
    private static final String REGISTER_STEP = "register_step";

    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String TEMP_PASSWORD ="temp_password";
    private static final String MDM_TOKEN = "mdm_token";
    private static final String PIN_CODE = "pin";
    private static final String PIN_TIMEOUT = "pin_timeout";
    private static final String LAST_EXIT_TIME = "last_exit_time";
    private static final String LOCK_PASSWORD_KEY = "lock_password_key";
    private static final String PUSH_TOKEN = "push_token";
    private static final String FIRST_START_KEY = "first_start_key";
    private static final String DISCLAIMER_NOT_TIPS = "disclaimer_not_tips";
    private static final String MDM_SERVER_URL = "mdm_server_url";
    private static final String PUSH_ASSIGN_SERVER_URL = "push_assign_server_url";
    private static final String PUSH_SERVER_URL = "push_server_url";
    private static final String KEY_PUSH_HOST = "key_push_host";
    private static final String PUSH_HOST_FILE = "push_host";
    private static final String HEART_BEAT_PERIOD = "heat_beat_period";
    private static final String CHECK_POLICY_INTERVAL = "check_policy_interval";
    private static final String CHECK_IN_PERIOD = "check_in_period";
    private static final String LAST_LOCATION_TIME = "last_location_time";
    private static final String TRAFFIC_MOBILE_REC = "traffic_mobile_rec";
    private static final String TRAFFIC_MOBILE_TX = "traffic_mobile_tx";
    private static final String TRAFFIC_WIFI_REC = "traffic_wifi_rec";
    private static final String TRAFFIC_WIFI_TX = "traffic_wifi_tx";
    private static final String LAST_UPLOAD_DATE = "last_upload_date";
    private static final String LAST_CHECK_VERSION = "last_check_version";

    private static final String TEMP_COM_ID = "temp_com_id";
    private static final String COMPANY_ID = "company_id";
    private static final String TEMP_EMAIL = "temp_email";

    // rule
    private static final String RULE_ID = "rule_id";
    private static final String RULE_NAME = "rule_name";
    private static final String RULE_VERSION = "rule_version";
    private static final String RULE_APPLIED_DATE = "rule_applied_date";

    private static final String VPN_PROFILES = "vpn_profileS";

    private static final String KNOX_LICENSE_KEY = "knox_license_key";
    // flag
    private static final String HAS_ACTIVE_DEVICE = "has_active_device";
    private static final String HAS_INIT_POLICY = "has_init_policy";
    private static final String HAS_INIT_RULE = "has_init_rule";
    private static final String HAS_INIT_CONFIGURATION = "has_init_config";

    private static final String REGIST_TOKEN = "regist_token";
    private static final String MDM_SERVER_TOKEN = "mdm_server_token";
    private static final String DEVICE_UUID = "device_uuid";
    private static final String DEVICE_OWNER_TYPE = "device_owner_type";

    // policy
    private static final String POLICY_ID = "policy_id";
    private static final String POLICY_NAME = "policy_name";
    private static final String POLICY_VERSION = "policy_version";
    private static final String POLICY_APPLIED_DATE = "policy_applied_date";
    private static final String POLICY_APPLIED_SOURCE = "policy_applied_source";

    private static final String SHOWED_ADV = "has_showed_adv";

    private static final String HAS_NATIVE_MDM_SERVICE = "has_native_mdm_service";

    // knox activated
    private static final String KNOX_ACTIVATED = "knox_activated";

    private static final String EMAIL_CONFIGURED = "email_configured";

    /**
     * Policy switches for screenshots and SMS/MMS blocking are kept in their own file,
     * policy_config, opened in init.
     */
    private static SharedPreferences.Editor mPolicyEditor;
    private static SharedPreferences mPolicyPref;
    private static final String PREF_POLICY_NAME = "policy_config";

    private static SharedPreferences.Editor mSystemSettingEditor;
    private static SharedPreferences mSystemSettingPref;
    private static final String PREF_SYSTEM_SETTING_NAME = "system_setting";

    private static SharedPreferences.Editor mVersionPrefEditor;

    // policy
    private static final String ALLOW_SCREENSHOT = "allow_screenshot";
    private static final String BLOCK_SMS_MMS = "block_sms_mms";

    /**
     * Must run before any accessor other than getDeviceUuid, getPushDeviceId and getPushHost,
     * because the static preference and editor fields stay null until it does. Calling it again
     * replaces the stored Context and all three editors.
     */
    public static void init(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();

        mSystemSettingPref = context.getSharedPreferences(PREF_SYSTEM_SETTING_NAME, Context.MODE_PRIVATE);
        mSystemSettingEditor = mSystemSettingPref.edit();

        mPolicyPref = context.getSharedPreferences(PREF_POLICY_NAME, Context.MODE_PRIVATE);
        mPolicyEditor = mPolicyPref.edit();


    }

    /**
     * Encrypts the value with Encryptor and stores it under key in the main file; anything written
     * here is meant to be read back through getString, not through mPreferences directly.
     */
    private static void putString(String key, String value) {
        try {
            value = Encryptor.encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mEditor.putString(key, value).commit();
    }

    /**
     * Returns defValue unchanged when the key is missing, the stored text is empty, or the stored
     * text equals defValue; otherwise it decrypts the stored text. A decrypt failure also falls
     * back to defValue. For example, getDeviceId with nothing stored returns "-1" without calling
     * Encryptor.
     */
    private static String getString(String key, String defValue) {
        String result = mPreferences.getString(key, defValue);
        // The equality check skips decryption when the raw lookup merely handed back the default.
        if(!TextUtils.isEmpty(result) && !TextUtils.equals(result, defValue)) {
            try {
                result = Encryptor.decrypt(result);
            } catch (Exception e) {
                result=defValue;
                e.printStackTrace();
            }
            defValue = result;
        }

        return defValue;
    }

    /**
     * Zero removes the key instead of storing it.
     */
    public static void setDeviceOwnerType(int ownerType) {
        if (ownerType == 0) {
            mEditor.remove(DEVICE_OWNER_TYPE).commit();
        } else {
            mEditor.putInt(DEVICE_OWNER_TYPE, ownerType).commit();
        }
    }

    public static String getDeviceUuid() {
        return UtilDeviceUUID.getDeviceUUID();
    }

    /**
     * Appends pushType to the device UUID with no separator, so UUID U and type "A" give "UA".
     */
    public static String getPushDeviceId(String pushType) {
        return getDeviceUuid() + pushType;
    }

    /**
     * Returns "-1" until setDeviceId stores a non-empty value.
     */
    public static String getDeviceId() {
        return getString(DEVICE_ID, "-1");
    }

    public static void setDeviceId(String deviceId) {
        // An empty or null id removes the entry, so later reads fall back to "-1".
        if (TextUtils.isEmpty(deviceId)) {
            mEditor.remove(DEVICE_ID).commit();
        } else {
            putString(DEVICE_ID, deviceId);
        }
    }

    public static String getResourceId() {
        return getString(RESOURCE_ID, "");
    }

    public static void setResourceId(String resource_id) {
        putString(RESOURCE_ID, resource_id);
    }

    public static void setRegistered(boolean register) {
        mEditor.putBoolean(REGISTER_DONE, register).commit();
    }

    public static void setRegisterDate(long registDate) {
        mEditor.putLong(REGISTER_DATE, registDate).commit();
    }

    /**
     * Zero means no date has been stored.
     */
    public static long getRegisterDate() {
        return mPreferences.getLong(REGISTER_DATE, 0);
    }

    /**
     * Defaults to true, so a device with no stored flag, including right after
     * clearInternalRegistered, reports as registered.
     */
    public static boolean hasInternalRegistered() {
        return mPreferences.getBoolean(REGISTER_DONE, true);
    }

    public static void clearInternalRegistered() {
        mEditor.remove(REGISTER_DONE).commit();
    }

    /**
     * Latitude and longitude are kept as plain, unencrypted strings and read as empty until set.
     */
    public static String getLocationLatitude() {
        return mPreferences.getString(LOCATION_LATITUDE, "");
    }

    public static void setLocationLatitude(String latitude) {
        mEditor.putString(LOCATION_LATITUDE, latitude).commit();
    }

    public static String getLocationLongitude() {
        return mPreferences.getString(LOCATION_LONGITUDE, "");
    }

    public static void setLocationLongitude(String longitude) {
        mEditor.putString(LOCATION_LONGITUDE, longitude).commit();
    }

    public static void updateLastLocationTime() {
        mEditor.putLong(LAST_LOCATION_TIME, System.currentTimeMillis()).commit();
    }

    public static String getMDMServerUrl() {
        return "http://203.0.113.1";
    }

    public static void setMDMServerUrl(String ip, String port) {
        if (TextUtils.isEmpty(ip)) {
            mEditor.remove(MDM_SERVER_URL).commit();
        } else {
            String serverUrl;
            if (TextUtils.equals(port, "443")) {
                serverUrl = "https://" + ip + ":" + port;
            } else {
                serverUrl = "http://" + ip + ":" + port;
            }
            putString(MDM_SERVER_URL, serverUrl);
        }
    }

    public static String getPushServerUrl() {
        return getString(PUSH_SERVER_URL, "");
    }

    public static void setPushServerUrl(String ip, String port) {
        String serverUrl = "";
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
            setPushHost(ip + ":" + port);
        	serverUrl = "ws://" + ip + ":" + port + "/websocket";
        }
        putString(PUSH_SERVER_URL, serverUrl);
    }

    /**
     * MODE_MULTI_PROCESS makes getSharedPreferences reload the file from disk, which lets another
     * process of the app see the latest host; this method needs mContext from init.
     */
    public static void setPushHost(String pHost) {
        SharedPreferences spHost = mContext.getSharedPreferences(PUSH_HOST_FILE,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        spHost.edit().putString(KEY_PUSH_HOST, pHost).commit();
    }

    /**
     * Takes its own Context so it works in a process where init has not run. It returns
     * "unknown_host" until setPushHost has written a value, and clearAll does not clear this file.
     */
    public static String getPushHost(Context context) {
        SharedPreferences spHost = context.getSharedPreferences(PUSH_HOST_FILE,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return spHost.getString(KEY_PUSH_HOST, "unknown_host");
    }

    public static void resetPushServerUrl() {
        putString(PUSH_SERVER_URL, "");
    }

    /**
     * With nothing stored, the host in the default URL comes from the system property pcp.server,
     * with a fixed fallback host when the property is unset.
     */
    public static String getPushAssignServerUrl() {
        return getString(PUSH_ASSIGN_SERVER_URL, "https://" + System.getProperty("pcp.server", "203.0.113.1") + "/push/v1/assignServer");
    }

    public static void setPushAssignServerUrl(String url) {
        putString(PUSH_ASSIGN_SERVER_URL, url);
    }

    public static void setUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            mEditor.remove(USERNAME).commit();
        } else {
            putString(USERNAME, username);
        }
    }

    public static String getUsername() {
        return getString(USERNAME, "");
    }

    /**
     * A non-empty password first removes any temporary password, so at most one of PASSWORD and
     * TEMP_PASSWORD is stored at a time; setTempPassword does the reverse.
     */
    public static void setPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            mEditor.remove(PASSWORD).commit();
        } else {
            mEditor.remove(TEMP_PASSWORD).commit();
            putString(PASSWORD, password);
        }
    }

    public static String getPassword() {
        return getString(PASSWORD, "");
    }

    public static void setPinCode(String pinCode) {
        if (TextUtils.isEmpty(pinCode)) {
            mEditor.remove(PIN_CODE).commit();
        } else {
            putString(PIN_CODE, pinCode);
        }
    }

    /**
     * -1 means no timeout has been set.
     */
    public static int getPinTimeout() {
        return mPreferences.getInt(PIN_TIMEOUT, -1);
    }

    public static void setPinTimeout(int timeout) {
        mEditor.putInt(PIN_TIMEOUT, timeout).commit();
    }

    public static String getPinCode() {
        return getString(PIN_CODE, "");
    }

    public static void setTempPassword(String tempPassword) {

        if (TextUtils.isEmpty(tempPassword)) {
            mEditor.remove(TEMP_PASSWORD).commit();
        } else {
            // Stores the temporary password, then removes the permanent one.
            putString(TEMP_PASSWORD,tempPassword);
            mEditor.remove(PASSWORD).commit();

        }
    }

    public static String getTempPassword() {
        return getString(TEMP_PASSWORD, "");
    }

    public static String getMdmToken() {
        return getString(MDM_TOKEN, "");
    }

    public static void setMdmToken(String mdmToken) {
        if (TextUtils.isEmpty(mdmToken)) {
            mEditor.remove(MDM_TOKEN).commit();
        } else {
            putString(MDM_TOKEN, mdmToken);
        }
    }

    public static String getPushToken() {
        return getString(PUSH_TOKEN, "");
    }

    /**
     * Writes through putString even for an empty string, so clearPushToken overwrites the entry
     * rather than removing the key.
     */
    public static void setPushToken(String pushToken) {
        putString(PUSH_TOKEN, pushToken);
    }

    public static void clearPushToken() {
        setPushToken("");
    }

    /**
     * Falls back to Constant.DEFAULT_HEART_BEAT_PERIOD, 180000 (3 * 60 * 1000), widened from int
     * to long.
     */
    public static long getHeartBeatPeriod() {
        return mPreferences.getLong(HEART_BEAT_PERIOD, Constant.DEFAULT_HEART_BEAT_PERIOD);
    }

    public static void setHeartBeatPeriod(long heartBeatPeriod) {
        mEditor.putLong(HEART_BEAT_PERIOD, heartBeatPeriod).commit();
    }

    /**
     * Falls back to Constant.DEFAULT_CHECK_IN_PERIOD, 600000 (10 * 60 * 1000).
     */
    public static long getCheckInPeriod() {
        return mPreferences.getLong(CHECK_IN_PERIOD, Constant.DEFAULT_CHECK_IN_PERIOD);
    }

    public static void setCheckInPeriod(long checkInPeriod) {
        mEditor.putLong(CHECK_IN_PERIOD, checkInPeriod).commit();
    }

    /**
     * Sum of the received and transmitted mobile counters; for example, 1500 received and 300 sent
     * give 1800.
     */
    public static long getTrafficMobile() {
        return getTrafficMobile(true) + getTrafficMobile(false);
    }

    public static long getTrafficMobile(boolean rec) {
        return mPreferences.getLong(rec ? TRAFFIC_MOBILE_REC : TRAFFIC_MOBILE_TX, 0);
    }

    public static long getTrafficWifi(boolean rec) {
        return mPreferences.getLong(rec ? TRAFFIC_WIFI_REC : TRAFFIC_WIFI_TX, 0);
    }

    /**
     * Adds each positive delta to its running total and commits it; a zero or negative delta
     * leaves that counter unchanged. Example: a stored mobile-received total of 1000 with
     * mobileRec 500 becomes 1500, while wifiRec 0 skips the Wi-Fi write. Each counter is read and
     * then written in separate steps, so concurrent calls are not combined atomically.
     */
    public static void addTraffic(long mobileRec, long wifiRec, long mobileTx, long wifiTx) {
        if (mobileRec > 0) {
            long rec = mobileRec + getTrafficMobile(true);
            mEditor.putLong(TRAFFIC_MOBILE_REC, rec).commit();
        }

        if (wifiRec > 0) {
            long rec = wifiRec + getTrafficWifi(true);
            mEditor.putLong(TRAFFIC_WIFI_REC, rec).commit();
        }

        if (mobileTx > 0) {
            long tx = mobileTx + getTrafficMobile(false);
            mEditor.putLong(TRAFFIC_MOBILE_TX, tx).commit();
        }

        if (wifiTx > 0) {
            long tx = wifiTx + getTrafficWifi(false);
            mEditor.putLong(TRAFFIC_WIFI_TX, tx).commit();
        }
    }

    public static void updateLastUploadDate() {
        mEditor.putLong(LAST_UPLOAD_DATE, System.currentTimeMillis()).commit();
    }

    public static long getLastUploadDate() {
        return mPreferences.getLong(LAST_UPLOAD_DATE, 0);
    }

    public static boolean hasNativeMdmService() {
        return mPreferences.getBoolean(HAS_NATIVE_MDM_SERVICE, false);
    }

    public static void setHasNativeMdmService(boolean hasService){
        mEditor.putBoolean(HAS_NATIVE_MDM_SERVICE,hasService).commit();
    }

    public static void updateLastCheckVersion(long lastTime) {
        mEditor.putLong(LAST_CHECK_VERSION, lastTime).commit();
    }

    public static long getLastCheckVersion() {
        return mPreferences.getLong(LAST_CHECK_VERSION, 0);
    }



    /**
     * set system service state
     */
    public static void setSystemSettingState(String action, int state) {
        // The action string is itself the key in the system_setting file, so any caller-chosen
        // name can be stored.
        mSystemSettingEditor.putInt(action, state).commit();
    }

    /**
     * get corresponded system service state
     */
    public static int getSystemSettingState(String action, int disabled) {
        // disabled is only the default, returned when action has never been stored.
        return mSystemSettingPref.getInt(action, disabled);
    }

    // block messages
	public static void setBlockMessage(boolean block) {
        // Stored in policy_config rather than in the main file.
        mPolicyEditor.putBoolean(BLOCK_SMS_MMS, block).commit();
	}

    public static boolean getBlockMessage() {
        return mPolicyPref.getBoolean(BLOCK_SMS_MMS, false);
    }

    public static void setAllowScreenshot(boolean allow) {
        mPolicyEditor.putBoolean(ALLOW_SCREENSHOT, allow).commit();
    }

    public static boolean getAllowScreenshot() {
        // Screenshots count as allowed until a policy stores false.
        return mPolicyPref.getBoolean(ALLOW_SCREENSHOT, true);
    }
    public static void setShowedAdv(boolean isShowedAdv){
        mEditor.putBoolean(SHOWED_ADV, isShowedAdv).commit();
	}

    public static boolean hasShowedAdv() {
        return mPreferences.getBoolean(SHOWED_ADV, false);
    }

    public static void setActiveDevice(boolean activeDevice) {
        mEditor.putBoolean(HAS_ACTIVE_DEVICE, activeDevice).commit();
    }

    public static boolean hasActiveDevice() {
        return mPreferences.getBoolean(HAS_ACTIVE_DEVICE, false);
    }

    public static boolean hasInitPolicy() {
        return mPreferences.getBoolean(HAS_INIT_POLICY, false);
    }

    public static void setInitPolicy(boolean isInit) {
        mEditor.putBoolean(HAS_INIT_POLICY, isInit).commit();
    }

    public static boolean hasInitRule() {
        return mPreferences.getBoolean(HAS_INIT_RULE, false);
    }

    public static void setInitRule(boolean isInitRule) {
        mEditor.putBoolean(HAS_INIT_RULE, isInitRule).commit();
    }

    public static boolean hasInitConfig() {
        return mPreferences.getBoolean(HAS_INIT_CONFIGURATION, false);
    }

    public static void setInitConfig(boolean isInitConfig) {
        mEditor.putBoolean(HAS_INIT_CONFIGURATION, isInitConfig).commit();
    }

    public static void setTempComId(String tempComId) {
        putString(TEMP_COM_ID, tempComId);
    }

    public static String getTempComId() {
        return getString(TEMP_COM_ID, "");
    }

    public static void setCompanyId(String companyId) {
        putString(COMPANY_ID, companyId);
    }

    public static String getCompanyId() {
        return getString(COMPANY_ID, "");
    }

    public static void setTempEmail(String tempMail) {
        putString(TEMP_EMAIL, tempMail);
    }

    public static String getTempEmail() {
        return getString(TEMP_EMAIL, "");
    }

    /**
     * Empties the main, policy and system-setting files in that order; the push_host file is left
     * as it is.
     */
    public static void clearAll() {
        mEditor.clear().commit();
        mPolicyEditor.clear().commit();
        mSystemSettingEditor.clear().commit();
    }

    /**
     * keyName is used as given in the main file, so it shares that namespace with the constants
     * above; a missing key reads as 0.
     */
    public static int getCountFromConfig(String keyName) {
        return mPreferences.getInt(keyName, 0);
    }

    public static void setCountToConfig(String keyName, int countValue) {
        mEditor.putInt(keyName, countValue).commit();
    }

    public static void setRegistToken(String token) {
        putString(REGIST_TOKEN, token);
    }

    public static String getRegistToken() {
        return getString(REGIST_TOKEN, "");
    }

    public static void setServerToken(String token) {
        putString(MDM_SERVER_TOKEN, token);
    }

    public static String getServerToken() {
        return getString(MDM_SERVER_TOKEN, "");
    }

    public static void setPolicyId(String policyId) {
        putString(POLICY_ID, policyId);
    }

    public static String getPolicyId() {
        return getString(POLICY_ID, "");
    }

    public static void setPolicyName(String policyName) {
        putString(POLICY_NAME, policyName);
    }

    public static String getPolicyName() {
        return getString(POLICY_NAME, "");
    }

    public static void setPolicyVersion(int policyVersion) {
        mEditor.putInt(POLICY_VERSION, policyVersion).commit();
    }

    public static int getPolicyVersion() {
        return mPreferences.getInt(POLICY_VERSION, 0);
    }

    public static void setPolicyAppliedDate(long policyAppliedDate) {
        mEditor.putLong(Configuration.POLICY_APPLIED_DATE, policyAppliedDate).commit();
    }

    public static long getPolicyAppliedDate() {
        return mPreferences.getLong(Configuration.POLICY_APPLIED_DATE, 0);
    }

    public static void setPolicyUpdateSource(int source) {
        mEditor.putInt(POLICY_APPLIED_SOURCE, source).commit();
    }

    public static int getPolicyUpdateSource() {
        return mPreferences.getInt(POLICY_APPLIED_SOURCE, 0);
    }

    public static void setRuleId(String ruleId) {
        putString(RULE_ID, ruleId);
    }

    public static String getRuleId() {
        return getString(RULE_ID, "");
    }

    public static void setRuleName(String ruleName) {
        putString(RULE_NAME, ruleName);
    }

    public static String getRuleName() {
        return getString(RULE_NAME, "");
    }

    public static void setRuleVersion(int ruleVersion) {
        mEditor.putInt(RULE_VERSION, ruleVersion).commit();
    }

    public static int getRuleVersion() {
        return mPreferences.getInt(RULE_VERSION, 0);
    }

    public static void setRuleAppliedDate(long policyAppliedDate) {
        mEditor.putLong(Configuration.RULE_APPLIED_DATE, policyAppliedDate).commit();
    }

    public static long getRuleAppliedDate() {
        return mPreferences.getLong(Configuration.RULE_APPLIED_DATE, 0);
    }

    /**
     * Stored as plain text, unlike the strings that pass through putString.
     */
    public static void setVpnProfiles(String vpnProfiles){

        mEditor.putString(VPN_PROFILES, vpnProfiles).commit();

    }

    public static String getVpnProfiles(){

        return mPreferences.getString(VPN_PROFILES, "");

    }

    /**
     * The flag is kept as an int, 1 for activated and 0 otherwise; any other stored value also
     * reads as false.
     */
    public static boolean isKnoxActivated() {
        int result = mPreferences.getInt(KNOX_ACTIVATED, 0);
        return result == 1;
    }

    public static void setKnoxActivated(boolean activated) {
        mEditor.putInt(KNOX_ACTIVATED, activated?1:0).commit();
    }

    public static void setLastExitTime(long time) {
        mEditor.putLong(LAST_EXIT_TIME, time).commit();
    }

    /**
     * With nothing stored, returns the current time, so the time elapsed since the last exit
     * computes as zero.
     */
    public static long getLastExitTime() {
        return mPreferences.getLong(LAST_EXIT_TIME, System.currentTimeMillis());
    }

    public static void setEmailConfigured(boolean isConfigured){
        mEditor.putBoolean(EMAIL_CONFIGURED,isConfigured).commit();
    }

    public static boolean isEmailConfigured(){
        return mPreferences.getBoolean(EMAIL_CONFIGURED, false);
    }

    public static void setKnoxLicenseKey(String keyName) {
        putString(KNOX_LICENSE_KEY , keyName);
    }

    public static String getKnoxLicenseKey() {
        return getString(KNOX_LICENSE_KEY,"");
    }

    public static void setLockPassword(String lockPassword) {
        putString(LOCK_PASSWORD_KEY , lockPassword);
    }

    public static String getLockPassword() {
        return getString(LOCK_PASSWORD_KEY,"");
    }

    /**
     * Reads false until setFirstStart(true) is called.
     */
    public static boolean getFirstStart() {
        return mPreferences.getBoolean(FIRST_START_KEY, false);
    }

    public static void setFirstStart(boolean pIsFirstStart) {
         mEditor.putBoolean(FIRST_START_KEY, pIsFirstStart).commit();
    }

    public static boolean getDisclaimerNotTips() {
        return mPreferences.getBoolean(DISCLAIMER_NOT_TIPS, false);
    }

    public static void setDisclaimerNotTips(boolean pIsDisclaimerNotTips) {
        // Put and commit are split here, with the same effect as the chained form used elsewhere.
        mEditor.putBoolean(DISCLAIMER_NOT_TIPS, pIsDisclaimerNotTips);
        mEditor.commit();
    }

}
