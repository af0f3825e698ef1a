package com.lanlalor.infi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanlalor.infi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 32848;
  public static final String VERSION_NAME = "3.0.27";
  public static final boolean AUTO_UPLOAD = true;
  public static final String INFI_USER_NAME = "";
  public static final String INFI_USER_PASS = "";
  public static final String LANLALOR_SERVER_BASE_URL = "https://m.server.example";
}
