package cn.cylelia.app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.cylelia.app";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yyb";
    public static final int VERSION_CODE = 541;
    public static final String VERSION_NAME = "5.4.1";
}
