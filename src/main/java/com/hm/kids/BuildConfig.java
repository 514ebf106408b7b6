package com.hm.kids;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.hm.kids";
  public static final String BUILD_TIME = "2026-04-16 17:29:18";
  public static final String COMMON_HM_VERSION = "1.10.1";
  public static final String EGRET_BUILD_TYPE = "1";
  public static final Boolean HM_LOG_ENABLE = false;
  // Field from build type: release
  public static final String BUILD_TYPE = "release";
  public static final String HM_BACKUP_URL = "https://backup.example";
  public static final String HM_HOTFIX_URL = "https://cdn.example/s/platform/interactive/common/interactiveTemplate/wdProj/wdCode/%s.zip";
  public static final String HM_UPDATE_URL = "https://cdn.example/s/platform/interactive/common/interactiveTemplate/wdProj/wdCode/version[1.10.1].json";
  public static final String HM_VERSION_TEXT = "YnVpbGQuZGF0ZT0yMDI2LTA0LTE2IDE3OjI5CmdpdC5icmFuY2g9CmdpdC5jb21taXQ9ZTY1Y2I5NWJiMTM5N2NiMTY2YjNlNzJmN2M3ZmY5ZDdjMTNiZDk0Mg==";
}
