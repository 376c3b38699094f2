/*
 * Holds constants shared by the push client: content URIs under one settings authority, intent
 * actions, registration step numbers, timeout and period defaults, external-storage directory
 * paths and payload identifiers. The URIs and paths are built by string concatenation when the
 * class loads, and Configuration reads the heart-beat and check-in defaults from here.
 */
package com.calrelix.push.config;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class Constant {


	public static final int PLATFORM = 51201;
	public static final int COMPANY_APP = 51107;
	
	public static final String PING_CODE = "pincode";
	public static final String PING_TIME = "pintime";
	public static final String PIN_SWITCH = "pinswitch";
    public static final String PINCODE_CHECK_RESULT = "pincode_check_result";

	public static final String SETTING_BASE_URI = "com.calrelix.emdm.setting";
    public static final Uri URI_SETTING = Uri.parse("content://"+SETTING_BASE_URI);
	public static final Uri URI_PIN_SWITCH = Uri.parse("content://"+SETTING_BASE_URI+"/"+PIN_SWITCH);
	public static final Uri URI_PIN_TIME = Uri.parse("content://"+SETTING_BASE_URI+"/"+PING_TIME);
    public static final Uri URI_PIN_CHECK_RESULT = Uri.parse("content://"+SETTING_BASE_URI+"/"+PINCODE_CHECK_RESULT);

    public static final String ACTION_SET_PIN = "launcher.action.to.setPin";
	public static final String ACTION_CHECK_PIN = "launcher.action.to.chackPin";
	

    public static final int ON = 1;
    
    /**
     * Not final, so it is a mutable process-wide flag that starts as false at class load.
     */
    public static boolean PIN_TOGGLE=false;

    public static final int NORMAL_BIND = 61801;

    public static final int NSD_BIND = 61802;

    /**
     * The two step sequences both start at 1, so a stored step number means something only
     * together with the flow that wrote it.
     */
    public static final int STEP_REQUEST_SERVER_URL = 1;
    public static final int STEP_CHECK_PASSCODE = 2;
    public static final int STEP_ACCEPT_PROTOCAL = 3;
    public static final int STEP_REG_DONE = 4;

    public static final int STEP_PCP_CHECK_PASSCODE = 1;
    public static final int STEP_PCP_ACTIVE_DEVICE = 2;
    public static final int STEP_PCP_REG_DONE = 3;

    public static final int READ_TIME_OUT = 30000;

    public static final int DEFAULT_CHECK_MDM_APP = 3600000;

    /**
     * Resolved once at class load from the external storage root, with a trailing separator so the
     * subdirectory names below append directly.
     */
    public static final String MDM_DIR = Environment.getExternalStorageDirectory() + File.separator + "MDM" + File.separator;
    public static final String DOWNLOAD_DIR = MDM_DIR + "download";
    public static final String DOC_DIR = MDM_DIR + "doc";
    public static final String DECRYPT_DIR = MDM_DIR + ".de";
    public static final String LOG_DIR = MDM_DIR + "log";
    public static final String DEBUG_SWITCH = "debug_log_switch";

    public static final Uri URI_DEBUG_SWITCH = Uri.parse("content://"+Constant.SETTING_BASE_URI+"/"+Constant.DEBUG_SWITCH);

    public static final boolean STORE_LOG = false;

    public static final String CRASH_LOG_PATH = "ChildCrash";
    
    /**
     * 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms, three days, which still fits in an int.
     */
    public static final int DEFAULT_DEK_VALID_TIME = 1000 * 60 * 60 * 24 * 3;

    /**
     * 180,000 ms; Configuration.getHeartBeatPeriod returns this when nothing is stored.
     */
    public static final int DEFAULT_HEART_BEAT_PERIOD = 3 * 60 * 1000;

    public static final int DEFAULT_CHECK_POLICY_INTERVAL = 7 * 60 * 1000;
    public static final int DEFAULT_CHECK_IN_PERIOD = 10 * 60 * 1000;
    public static final int DEFAULT_UPLOAD_LOCATION = 60 * 60 * 1000;
    public static final int DEFAULT_UPLOAD_DEVICE_INFO_PERIOD = 2 * 60 * 60 * 1000;

    public static final String APK_EXTENSION = ".apk";

    public static final String PAYLOAD_SETTING_IDENTIFIER = "com.calrelix.profile.setting";
    public static final String PAYLOAD_POLICY_IDENTIFIER = "com.calrelix.profile.policy";
    public static final String PAYLOAD_RULES_IDENTIFIER = "com.calrelix.profile.rules";

}
