/*
 * Message body whose param names a device id and a module.
 */
package com.calrelix.push.parent.bean.message;

public class AppActionBodyBean extends MessageBodyBean<AppActionBodyBean.Param>{
    public static class Param {
        public String deviceId;
        public String module;
    }
}
