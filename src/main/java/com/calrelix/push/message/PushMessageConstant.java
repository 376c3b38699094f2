package com.calrelix.push.message;

/**
 * Global constants for push service & push client
 *
 */
public class PushMessageConstant {

    /** CMD sent threshold */
    public static final int PUSH_MESSAGE_SENT_TIME = 60 * 1000;
    /** Send Ping package in an certain time interval */
    public static final int PING_DELAY_TIME = 60 * 1000;
    /** Device is requesting to be connected to push server (register device) */
    public static final int MESSAGE_ID_CONNECT = 0;

}
