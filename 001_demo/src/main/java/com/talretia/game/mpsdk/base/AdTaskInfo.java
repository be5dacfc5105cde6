/*
 * Ad task record holding an id, a validity code and the apps attached to the task. toString
 * serializes it to a JSON string with org.json, reducing each app to its name and package name.
 */
package com.talretia.game.mpsdk.base;

import com.talretia.game.mpsdk.utils.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告任务信息
 */
public class AdTaskInfo {
    private String id;//广告任务Id
    private int code;//广告有效性
    private List<AppInfo> appList;//广告应用列表

    public AdTaskInfo() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<AppInfo> getAppList() {
        return appList;
    }

    public void setAppList(List<AppInfo> appList) {
        this.appList = appList;
    }

    @Override
    public String toString() {
        Map<String,Object> adTaskMap = new HashMap<>();
        adTaskMap.put("id",id);
        // The code is stored as a string, so the JSON holds "code":"1" rather than a number.
        adTaskMap.put("code",code+"");
        List<Map<String,Object>> appListTemp;
        // An empty list is treated the same as a null list.
        if (appList==null || appList.isEmpty()) {
            appListTemp = null;
        } else {
            appListTemp = new ArrayList<>();
            for(AppInfo appInfo : appList) {
                Map<String,Object> appMap = new HashMap<>();
                appMap.put("appName",appInfo.getAppName());
                appMap.put("packageName",appInfo.getPackageName());
                appListTemp.add(appMap);
            }
        }
        adTaskMap.put("appList",appListTemp);
        // If building the JSON fails, the stack trace is printed and an empty string is returned.
        try {
            JSONObject jsonObject = new JSONObject(adTaskMap);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
