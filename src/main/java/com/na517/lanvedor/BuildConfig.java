package com.na517.lanvedor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.na517.lanvedor.gjjtcl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gjjtcl";
  public static final int VERSION_CODE = 7340;
  public static final String VERSION_NAME = "7.3.4.0";
}
