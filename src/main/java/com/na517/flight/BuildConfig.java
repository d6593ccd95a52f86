package com.na517.flight;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.na517.flight";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gjjtcl";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Fields from build type: release
  public static final String CASHIER_VERSION = "3";
}
