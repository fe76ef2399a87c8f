package com.evmero.zaltevia;

public final class BuildConfig {
  public static final boolean IS_DEBUG = false;
  public static final String FLAVOR = "global";
}
