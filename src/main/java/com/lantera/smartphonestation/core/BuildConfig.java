package com.lantera.smartphonestation.core;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.lantera.smartphonestation.core";
  public static final int WEATHER_UPDATE_PERIOD = 900000;
}
