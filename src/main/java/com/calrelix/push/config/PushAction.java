package com.calrelix.push.config;

/**
 * Intent constants.
 */
public class PushAction {
    /* ================================================================================================================
     *   Actions
     * ================================================================================================================ */

    /** AKA openMDM start */
    public static final String ACTION_START_MDM_SERVICE = "com.calrelix.push.action.START_SERVICE";
    /** AKA openMDM stop */
    public static final String ACTION_STOP_MDM_SERVICE = "com.calrelix.push.action.STOP_SERVICE";

    /** Will send by push/mdm receiver */
    public static final String ACTION_SEND_MESSAGE = "com.calrelix.push.action.SEND_MESSAGE";

    /** Will send by push service */
    public static final String ACTION_MESSAGE_CENTER_NEW = "com.calrelix.push.action.MESSAGE_CENTER_NEW";
    /**
     * Extra key for the message payload of ACTION_MESSAGE_CENTER_NEW. Whoever puts the extra and
     * whoever reads it must use this same key.
     */
    public static final String PARAM_MESSAGE = "param_message";

    /**
     * All actions share the com.calrelix.push.action prefix. A new action needs its own suffix, or
     * an intent filter would match two meanings.
     */
    public static final String ACTION_MDM_ALARM = "com.calrelix.push.action.ALARM";

    /** Bind device key and secret when MDM terminal authorization success */
    public static final String ACTION_BIND_DEVICE = "com.calrelix.push.action.BIND_DEVICE";

    /** MDM terminal authorization success */
    public static final String ACTION_AUTH_SUCCESS = "com.calrelix.push.action.AUTH_SUCCESS";
    /** MDM terminal authorization failure */
    public static final String ACTION_AUTH_FAILURE = "com.calrelix.push.action.AUTH_FAILURE";
    /** Account data provided by MDM */
    public static final String PARAM_ACCOUNT = "Account";

}
