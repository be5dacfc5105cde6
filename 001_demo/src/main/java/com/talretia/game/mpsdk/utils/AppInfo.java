package com.talretia.game.mpsdk.utils;

/**
 * 已安装应用信息
 */
public class AppInfo {
    private String mAppName;
    private String mPackageName;

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }
}
