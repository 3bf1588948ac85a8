package de.selbevia.broccoli;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "de.selbevia.amboss.kreuzen";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "de";

  public static final int VERSION_CODE = 1168;

  public static final String VERSION_NAME = "1.16.3.1168";

  public static final String AUTHORITY_SUFFIX = "";

  public static final String AUTHORITY = "de.selbevia.broccoli.questions";

  public static final boolean LOGGING = Boolean.parseBoolean("false");

  public static final boolean REPORT_CRASHES = Boolean.parseBoolean("true");

  public static final boolean PRODUCTION_ENDPOINT = Boolean.parseBoolean("true");

  public static final boolean SHOW_DISCLAIMER = Boolean.parseBoolean("true");
}
