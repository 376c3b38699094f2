package com.calrelix.pcpparentandroidnative;

/**
 * Auto-generated file. Do not modify!
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.telvavo.pcp.parent";
    public static final String BUILD_TYPE = "_PRO";
    public static final String FLAVOR = "SUBOR";
    public static final int VERSION_CODE = 218;
    public static final String VERSION_NAME = "v2.1.8";
    public static final String CHILD_CLIENT_ADDRESS = "http://203.0.113.21/download_child.html";
    public static final String IMAGE_SERVER = "http://images.example/";
    public static final String PARENT_CLIENT_ADDRESS = "http://203.0.113.21/d/c/parent-pro.apk";
    public static final String SERVER_ADDRESS = "203.0.113.21";
    public static final boolean IS_SUBOR = true;
}
