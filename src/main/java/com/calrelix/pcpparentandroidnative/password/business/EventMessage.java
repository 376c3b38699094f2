/*
 * Event payloads posted on the EventBus for the uninstall-password request; subscribers pick their
 * handler by the payload's class.
 */
package com.calrelix.pcpparentandroidnative.password.business;

/**
 * @Package: com.calrelix.pcpparentandroidnative.password.business
 * @ClassName: EventMessage
 * @Description: 为每一个接口特定的消息体
 */
public class EventMessage {

    /**卸载密码修改成功*/
    public static class UninstallPasswordSuccess {
        public int statusCode;
    }

    /**卸载密码修改失败*/
    public static class UninstallPasswordFail {
        public String description = "";
    }
}
