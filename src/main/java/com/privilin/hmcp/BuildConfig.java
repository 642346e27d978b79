package com.privilin.hmcp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.privilin.hmcp";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.privilin.hmcp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "masterAndroid";
  public static final int VERSION_CODE = 7511;
  public static final String VERSION_NAME = "7.51.1";
  // Fields from default config.
  public static final String FLAVOR_cooperator = "master";
  public static final String FLAVOR_platform = "android";
  /**
  * SDK 默认支持的语言
  */
  public static final String SDK_DEFAULT_LANGUAGE = "zh_CN";
  public static final String[] SUPPORT_LANGUAGE_CONFIG_ARRAY = {"ru_RU","it_IT","pl_PL","fil_PH","tr_TR","bg_BG","vi_VN","th_TH","ja_JP","fr_FR","in_ID","de_DE","ms_MY","en_US","uk_UA","es_ES","ar_EG","pt_PT"
  };
  /**
   * SDK 产品定位
   */
  public static final String PRODUCT_Android = "android";
  public static final String PRODUCT_MIGU = "migu";
  public static final String PRODUCT_TV = "tv";
}
