package com.dorlenex.hyadxsdk;

/**
 * 自动构建用的参数
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "com.dorlenex.hyadxsdk";
    public static final String BUILD_TYPE = "loadapk";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 100020042;
    public static final String VERSION_NAME = "1.2.42";
    @Deprecated
    public static final String APPLICATION_ID = "com.dorlenex.hyadxsdk";
}
