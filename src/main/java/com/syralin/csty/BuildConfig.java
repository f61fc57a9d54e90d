package com.syralin.csty;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.syralin.csty";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "syralin_csj";
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "1.0.0.0";
}
