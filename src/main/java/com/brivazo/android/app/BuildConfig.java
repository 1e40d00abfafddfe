package com.brivazo.android.app;

public final class BuildConfig {

  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.brivazo.android.app";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 86;

  public static final String VERSION_NAME = "5.0.1";

  public static final String API_HOST_NAME = "ol";

  public static final String CUSTOM_API_HOST = "http";

}
