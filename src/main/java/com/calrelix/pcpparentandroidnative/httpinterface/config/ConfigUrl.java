/*
 * Holds the server host and the path fragments of the HTTP API as constants.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.config;

public class ConfigUrl {
    /**
     * A bare host with no scheme, port or trailing slash.
     */
    public static final String SERVER_ADDRESS = "203.0.113.21";


    /**
     * Every fragment starts with "/" and has no trailing slash, so joining two gives one slash
     * between them, as in "/v1" + "/devices" = "/v1/devices".
     */
    public static final String AUTH_API_VERSION = "/v1";
    public static final String DOMAIN_ACCOUNTS = "/accounts";
    public static final String DOMAIN_AUTH = "/authentication";
    public static final String DOMAIN_PARENTS = "/parents";
    public static final String DOMAIN_ADVERTS = "/adverts";
    public static final String DOMAIN_DEVICES = "/devices";
    public static final String DOMAIN_EXTERNAL = "/external";
    public static final String DOMAIN_MESSAGE = "/message";
    public static final String DOMAIN_POLICYS = "/policys";
    public static final String DOMAIN_TRANS = "/trans";

    public static final String DOMAIN_PRICES = "/prices";
    public static final String DOMAIN_PAYMENT = "/payment";
    public static final String DOMAIN_SKIN = "/get_theme_skin";
    public static final String DOMAIN_ORDERS = "/orders";

    public static final String DOMAIN_ALIPAY = "/alipay";
}
