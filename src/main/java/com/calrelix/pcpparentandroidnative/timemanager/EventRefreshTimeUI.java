package com.calrelix.pcpparentandroidnative.timemanager;

/**
 * Event whose type is fixed at construction. Message and status code are set later and stay null
 * and 0 until then.
 */
public class EventRefreshTimeUI {

    /**
     * 事件类型
     */
    private int mEventType;
    /**
     * 服务器返回的消息
     */
    private String mMessage;
    /**
     * 服务器返回的状态码
     */
    private int mStatusCode;

    public EventRefreshTimeUI(int pType) {
        mEventType = pType;
    }
    public int getEventType() {
        return mEventType;
    }
    /**
     *
     * @return the mMessage
     */
    public String getMsg() {
        return mMessage;
    }
    /**
     *设置返回的msg
     * @param pMsg
     */
    public void setMsg(String pMsg) {
        mMessage = pMsg;
    }
    /**
     * @return the mStatusCode
     */
    public int getmStatusCode() {
        return mStatusCode;
    }
    /**
     * @param pStatusCode the mStatusCode to set
     */
    public void setmStatusCode(int pStatusCode) {
        this.mStatusCode = pStatusCode;
    }

}
