package com.calrelix.push.parent;

/**
 * Push message related constants define
 *
 */
public class PushConstant {
    /**
     * Push content keys
     */
    public static final String CMD = "cmd";
    /**
     * Keys inside the push content. Sender and reader must spell them identically.
     */
    public static final String DEVICE_ID = "device_id";

    public static final String BODY = "body";
    public static final String ACTION = "action";

    /**
     * Possible push cmd type
     */
    public static class CmdType {
        /**
         * reload
         */
        public final static String RELOAD = "reload";
        /**
         * push message to user
         */
        public final static String MESSAGE = "message";
    }
    /**
     * Possible reload module
     */
    public static class ReloadType {
        /**
         * reload advertisement
         */
        public final static String ADVERT = "advert";

    }
    /**
     * Possible message body struct
     */
    public static class ActionType {
        /**
         * Values for MessageBodyBean.action. Values app, link and no pair by name with
         * AppActionBodyBean, LinkActionBodyBean and NoActionBodyBean.
         */
        public final static String APP = "app";
        public final static String LINK = "link";
        public final static String NO = "no";
    }
    /**
     * Possible app action module
     */
    public static class AppModule {
        /**
         * Module names carried in AppActionBodyBean.Param.module.
         */
        public final static String CHILD = "child";
        public final static String WEBSITE = "website";
        public final static String APP = "app";
        public static final String UPGRADE = "upgrade";
    }
}
