package com.brarirex.hqg;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fox92.jycg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fanti_google";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "1.0.2";
}
