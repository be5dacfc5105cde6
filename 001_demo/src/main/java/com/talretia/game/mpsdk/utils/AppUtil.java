package com.talretia.game.mpsdk.utils;

import android.Manifest;
import android.app.ActivityThread;
import android.app.AppGlobals;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtil {

    public static Application getCurApplication() {
        Application app = null;
        try {
            app = ActivityThread.currentApplication();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (app != null) {
            return app;
        }

        try {
            app = AppGlobals.getInitialApplication();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }

    public static Application getCurApplication2() {
        Application app = null;
        try {
            Class atClass = Class.forName("android.app.ActivityThread");
            Method atMethod = atClass.getDeclaredMethod("currentApplication");
            atMethod.setAccessible(true);
            app = (Application)atMethod.invoke(null);
        } catch (Exception e) {
        }
        if (app != null) {
            return app;
        }

        try {
            Class atClass = Class.forName("android.app.AppGlobals");
            Method atMethod = atClass.getDeclaredMethod("getInitialApplication");
            atMethod.setAccessible(true);
            app = (Application)atMethod.invoke(null);
        } catch (Exception e) {
        }
        return app;
    }

    public static Context getCurContext() {
        Application app = getCurApplication();
        if (app == null) {
            return null;
        }
        return app.getApplicationContext();
    }

    public static String getVersionName() {
        PackageManager pm = getCurContext().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getCurContext().getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode() {
        PackageManager pm = getCurContext().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getCurContext().getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAllInstallApp() {
        String ret = "";
        try {
            PackageManager pm = getCurContext().getPackageManager();
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            List<Map<String, Object>> mapList = new ArrayList<>();
            for(int i = 0; i < packageInfoList.size(); i++){
                PackageInfo packageInfo = packageInfoList.get(i);
                if ((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) == 0) {
                    Map<String, Object> imap = new HashMap<>();
                    imap.put("appName", packageInfo.applicationInfo.loadLabel(pm).toString());
                    imap.put("packageName", packageInfo.packageName);
                    imap.put("firstInstallTime", packageInfo.firstInstallTime+"");
                    imap.put("lastUpdateTime", packageInfo.lastUpdateTime+"");
                    mapList.add(imap);
                }
            }
            if (mapList != null && mapList.size() > 0) {
                ret = JsonListCoder.encodeWithListMap(mapList, null);
            }

        } catch (Exception | Error e) {

        }
        return ret;
    }

    public static List<String> finalAllPkgs() {
        List<String> pkgList = null;
        try {
            PackageManager pm = getCurContext().getPackageManager();
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            pkgList = new ArrayList<>();
            for(int i = 0; i < packageInfoList.size(); i++){
                PackageInfo packageInfo = packageInfoList.get(i);
                if ((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) == 0) {
                    pkgList.add(packageInfo.packageName);
                }
            }
        } catch (Exception | Error e) {

        }
        return pkgList;
    }

    public static Map<String, String> finalAppsByPeriodTimes(long startTimestamp, long endTimestamp) {

        Map<String, String> ret = null;

        try {
            PackageManager pm = getCurContext().getPackageManager();
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            ret = new HashMap<String, String>();
            for(int i = 0; i < packageInfoList.size(); i++){
                PackageInfo packageInfo = packageInfoList.get(i);
                if ((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) == 0) {
                    if (packageInfo.firstInstallTime >= startTimestamp && packageInfo.firstInstallTime <= endTimestamp) {
                        ret.put(packageInfo.packageName, packageInfo.applicationInfo.loadLabel(pm).toString());
                    }
                }
            }
        }
        catch (Exception | Error e) {

        }

        return ret;
    }

    public static boolean findAppByPkg(String pkg, long taskTimestamp) {

        boolean bExist = false;

        if (pkg == null || pkg.isEmpty()) {
            return bExist;
        }

        try {
            PackageManager pm = getCurContext().getPackageManager();
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);

            long lastAt = 48 * 60 * 60 * 1000L;
            long endTimestamp = taskTimestamp + lastAt;

            for(int i = 0; i < packageInfoList.size(); i++){
                PackageInfo packageInfo = packageInfoList.get(i);
                if ((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) == 0) {
                    if (pkg.equals(packageInfo.packageName)) {
                        long curInstalledTimestamp = packageInfo.firstInstallTime;
                        if (curInstalledTimestamp > taskTimestamp && curInstalledTimestamp <= endTimestamp) {
                            bExist = true;
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception | Error e) {

        }

        return bExist;
    }

    public static String findNewInstallApp(String qmCachePkgName) {

        if (qmCachePkgName == null || qmCachePkgName.isEmpty()) {
            return "";
        }

        String retAppInfos =  "";

        // 1.检查是否有读写 sd card 权限
        boolean bStoragePermit = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int readPermit = ContextCompat.checkSelfPermission(getCurContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (readPermit != PackageManager.PERMISSION_GRANTED) {
                    bStoragePermit = false;
                } else {
                    int writePermit = ActivityCompat.checkSelfPermission(getCurContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writePermit != PackageManager.PERMISSION_GRANTED) {
                        bStoragePermit = false;
                    } else {
                        bStoragePermit = true;
                    }
                }
            } else {
                bStoragePermit = true;
            }
        }
        catch (Exception e){
            bStoragePermit = false;
        }
        catch (Error e){
            return retAppInfos;
        }

        List<Map<String, Object>> ret = new ArrayList<>();
        try {

            boolean bCheckCache = SPManager.getInstance().checkAppPackagesExists();
            if (bStoragePermit && !bCheckCache) {
                // SP 中没有缓存时，检查 sd card 上的缓存文件
                bCheckCache = FileUtil.checkFileCache(qmCachePkgName);
            }

            PackageManager pm = getCurContext().getPackageManager();
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            for(int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo packageInfo = packageInfoList.get(i);

                // 排除系统应用
                if ((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) == 0) {
                    String pkgName = packageInfo.packageName;
                    String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                    String installTime = packageInfo.firstInstallTime+"";
                    String updateTime = packageInfo.lastUpdateTime+"";

                    Map<String, Object> imap = new HashMap<>();
                    imap.put("appName", appName);
                    imap.put("packageName", pkgName);
                    imap.put("firstInstallTime", installTime);
                    imap.put("lastUpdateTime", updateTime);

                    boolean bContainCache = false;
                    String cpkg = MD5Util.encode(pkgName);
                    // 缓存存在的话，优先查询缓存
                    if (bCheckCache) {

                        // 优先从 SP 中查询该包名是否存在
                        bContainCache = SPManager.getInstance().findAppByKey(cpkg);

                        // 如果 sp 中没有查到且有读写 sd card 权限，则去 sd card 查询
                        if (!bContainCache && bStoragePermit) {

                            // 查询缓存中是否存在
                            bContainCache = FileUtil.findTxtByKey(qmCachePkgName, cpkg);
                        }
                    }

                    // 缓存不存在
                    if (!bContainCache) {

                        ret.add(imap);

                        // 1. 加入 SP 缓存
                        SPManager.getInstance().putAppPackages(cpkg);
                        // 2. 写到 sd card 缓存中
                        if (bStoragePermit) {
                            FileUtil.writeFileSdcardOnLine(qmCachePkgName, cpkg);
                        }
                    }
                }
            }

        } catch (Exception | Error e) {

        }

        // 出错时已收集的应用也已写入缓存，不会再次上报，仍需返回
        if (ret != null && ret.size() > 0) {
            retAppInfos = JsonListCoder.encodeWithListMap(ret, null);
        }

        return retAppInfos;
    }

    public static String findAppByCondition(String taskId) {

        if (taskId == null || taskId.isEmpty()) {
            return "";
        }

        String retAppInfos =  "";

        // 1.检查是否有读写 sd card 权限
        boolean bStoragePermit = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int readPermit = ContextCompat.checkSelfPermission(getCurContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (readPermit != PackageManager.PERMISSION_GRANTED) {
                    bStoragePermit = false;
                } else {
                    int writePermit = ActivityCompat.checkSelfPermission(getCurContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writePermit != PackageManager.PERMISSION_GRANTED) {
                        bStoragePermit = false;
                    } else {
                        bStoragePermit = true;
                    }
                }
            } else {
                bStoragePermit = true;
            }
        }
        catch (Exception e){
            bStoragePermit = false;
        }
        catch (Error e){
            return retAppInfos;
        }

        List<Map<String, Object>> ret = new ArrayList<>();
        try {

            boolean bCheckCache = SPManager.getInstance().checkAppPackagesExists();
            if (bStoragePermit && !bCheckCache) {
                // SP 中没有缓存时，检查 sd card 上的缓存文件
                bCheckCache = FileUtil.checkFileCache(taskId);
            }

            PackageManager pm = getCurContext().getPackageManager();
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            for(int i = 0; i < packageInfoList.size(); i++){
                PackageInfo packageInfo = packageInfoList.get(i);

                // 排除系统应用
                if ((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) == 0) {
                    String pkgName = packageInfo.packageName;
                    String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                    String installTime = packageInfo.firstInstallTime+"";
                    String updateTime = packageInfo.lastUpdateTime+"";

                    Map<String, Object> imap = new HashMap<>();
                    imap.put("appName", appName);
                    imap.put("packageName", pkgName);
                    imap.put("firstInstallTime", installTime);
                    imap.put("lastUpdateTime", updateTime);

                    boolean bContainCache = false;
                    String cpkg = MD5Util.encode(pkgName);
                    // 缓存存在的话，优先查询缓存
                    if (bCheckCache) {

                        // 优先从 SP 中查询该包名是否存在
                        bContainCache = SPManager.getInstance().findAppByKey(cpkg);

                        // 如果 sp 中没有查到且有读写 sd card 权限，则去 sd card 查询
                        if (!bContainCache && bStoragePermit) {

                            // 查询缓存中是否存在
                            bContainCache = FileUtil.findTxtByKey(taskId, cpkg);
                        }
                    }

                    // 缓存不存在
                    if (!bContainCache) {

                        ret.add(imap);

                        // 1. 加入 SP 缓存
                        SPManager.getInstance().putAppPackages(cpkg);
                        // 2. 写到 sd card 缓存中
                        if (bStoragePermit) {
                            FileUtil.writeFileSdcardOnLine(taskId, cpkg);
                        }
                    }
                }
            }

        } catch (Exception | Error e) {

        }

        // 出错时已收集的应用也已写入缓存，不会再次上报，仍需返回
        if (ret != null && ret.size() > 0) {
            retAppInfos = JsonListCoder.encodeWithListMap(ret, null);
        }

        return retAppInfos;
    }

    public static List<Map<String, Object>> finalAllApp() {
        List<Map<String, Object>> ret = null;
        try {
            PackageManager pm = getCurContext().getPackageManager();
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            ret = new ArrayList<>();
            for(int i = 0; i < packageInfoList.size(); i++){
                PackageInfo packageInfo = packageInfoList.get(i);
                if ((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) == 0) {
                    Map<String, Object> imap = new HashMap<>();
                    imap.put("appName", packageInfo.applicationInfo.loadLabel(pm).toString());
                    imap.put("packageName", packageInfo.packageName);
                    imap.put("firstInstallTime", packageInfo.firstInstallTime+"");
                    imap.put("lastUpdateTime", packageInfo.lastUpdateTime+"");
                    ret.add(imap);
                }
            }
            if (ret != null && ret.size() > 0) {
                JsonListCoder.encodeWithListMap(ret, null);
            }
        } catch (Exception | Error e) {

        }
        return ret;
    }

    public static String getPackageName() {
        String pkg = null;

        try {
            pkg = getCurContext().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pkg;
    }
}
