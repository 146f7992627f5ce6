package jp.co.garveto.itshien;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co.garveto.itshien";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Vrms5";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "1.0.3";
}
