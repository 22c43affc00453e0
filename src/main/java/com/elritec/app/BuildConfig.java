package com.elritec.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elritec.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "elritec";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "1.0.7";
}
