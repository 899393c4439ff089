package com.application.pid1278;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.application.pid1278";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 205004;
  public static final String VERSION_NAME = "2.5.4";
}
