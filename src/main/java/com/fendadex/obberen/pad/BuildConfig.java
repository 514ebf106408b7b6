package com.fendadex.obberen.pad;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fendadex.obberen.pad";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "1.4.2";
  public static final String BuglyId = "YOUR_BUGLY_APP_ID";
  public static final String MTA_APPKEY = "YOUR_MTA_APP_KEY";
}
