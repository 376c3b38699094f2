/*
 * Holds the string constants the auth code shares. These are the fallback password for accounts
 * that have none stored, and the server error code AuthManager treats as an invalid account. It
 * also holds the tags that name a registration source and the preference keys for the stored
 * account and password.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.auth;

public class AuthConfig {
    public static final String DEFAULT_PASSWORD = "123456";

    public static final String CODE_INVALID_ACCOUNT = "90000"; // 非法的帐号

    public static class RegisterSource {
        public static final String UUID = "uuid";
        public static final String PHONE = "phone";
        public static final String QQ = "qq";
        public static final String WECHAT = "weixin";
    }

    public static class PreferenceKeys {
        public static final String ACCOUNT = "user_account";
        public static final String PASSWORD = "password";
    }
}
