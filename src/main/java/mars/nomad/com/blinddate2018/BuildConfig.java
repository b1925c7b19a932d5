package mars.nomad.com.blinddate2018;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "mars.nomad.com.blinddate2018";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 346;
  public static final String VERSION_NAME = "3.3.27";
}
