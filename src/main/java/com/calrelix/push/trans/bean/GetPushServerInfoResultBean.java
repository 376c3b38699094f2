/*
 * Gson fills ip and port from the reply. port is kept as the string the server sends.
 */
package com.calrelix.push.trans.bean;

/**
 * Reply of the assign server: the push server's address, {"errorCode":0,"ip":"...","port":"..."}.
 */
public class GetPushServerInfoResultBean extends ResultBean {

    private String ip;

    private String port;

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    @Override
    public String toString() {
        // Adds the address after the base text, for example errorCode=0, ip=..., port=....
        return super.toString() + ", ip=" + ip + ", port=" + port;
    }
}
