package com.lantera.smartphonestation;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String ROUTE_ACTION_OPEN_HOME_WARNING = "internal_lantera://www.internal.route/open/screen/home/warning";
  public static final String VERSION_NAME_PROD = "4.1";
  public static final String BUCKET_BASE_URL = "https://bucket.example/";
  public static final String ROUTE_ACTION_OPEN_HOME = "internal_lantera://www.internal.route/open/screen/home";
  public static final String ROUTE_ACTION_OPEN_RADIO = "internal_lantera://www.internal.route/open/screen/radio";
  public static final String ROUTE_ACTION_SHOW_RECONNECTION_PAGE = "internal_lantera://www.internal.route/open/screen/reconnection";
  public static final String ROUTING_INTERNAL_SCHEMA = "internal_lantera";
  public static final String ROUTE_ACTION_OPEN_SDK = "internal_lantera://www.internal.route/open/screen/none";
  public static final String VERSION_NAME = "4.1.4";
  public static final String LIBRARY_PACKAGE_NAME = "com.lantera.smartphonestation";
  public static final String FLAVOR = "dependencyPims";
  public static final String ROUTE_ACTION_OPEN_TUNER = "internal_lantera://www.internal.route/open/screen/tuner";
  public static final String BUILD_TYPE = "release";
  public static final String ROUTE_ACTION_OPEN_LIBRARY = "internal_lantera://www.internal.route/open/screen/library";
}
