package com.calrelix.share;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.calrelix.share";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final String WEIBO_APP_ID = "YOUR_WEIBO_APP_ID";
  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
}
