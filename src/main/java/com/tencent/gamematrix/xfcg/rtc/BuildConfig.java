package com.tencent.gamematrix.xfcg.rtc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.tencent.gamematrix.xfcg.rtc";
  public static final String BUILD_TYPE = "release";
  public static final String IDENTIFIER = "67d4570";
  public static final long VERSION_CODE = 26013015L;
  public static final String VERSION_NAME = "4.0.0.26013015";
}
