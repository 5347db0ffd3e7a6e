package cn.norbelia.browser;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.norbelia.browser";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oppo";
  public static final int VERSION_CODE = 912;
  public static final String VERSION_NAME = "9.1.2";
  public static final String GENERALHOST = "http://api.example:8080/";
}
