package com.pelsarel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.miclaro.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chile";
  public static final int VERSION_CODE = 1287;
  public static final String VERSION_NAME = "3.3";
}
