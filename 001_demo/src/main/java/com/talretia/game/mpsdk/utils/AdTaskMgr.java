package com.talretia.game.mpsdk.utils;

import android.util.Log;

import com.talretia.game.mpsdk.base.AdTaskInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdTaskMgr {

    private final static String TAG = "AdTaskMgr";

    private static long lastClickTime;

    private final static int MIN_CLICK_DELAY_TIME = 5000;

    private String lastTaskId;
    private String progressTaskId = null;

    private AdTaskMgr() {}

    private enum Singleton {
        INSTANCE;
        private AdTaskMgr instance;

        Singleton() {
            this.instance = new AdTaskMgr();
        }

        public AdTaskMgr getInstance() {
            return instance;
        }
    }

    public static AdTaskMgr getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    public String getAdTaskId() {
        // 防止短时间频繁生成任务
        boolean bClick = isNotFastClick();
        if (!bClick) {
            // 返回上一次的任务 id
            return lastTaskId + "";
        }
        long rTimestamp = System.currentTimeMillis();
        lastTaskId = rTimestamp + "";

        List<String> finalAllPkgs =  AppUtil.finalAllPkgs();

        // 获取当前已安装的全量包名列表，用当前时间戳作为任务id，并且存入用时间戳对应的安装列表快照
        String json = finalAllPkgs != null && !finalAllPkgs.isEmpty()
                ? JsonListCoder.encode(finalAllPkgs, null)
                : "";
        SPManager.getInstance().putAdTaskSnapshot(rTimestamp + "", json);
        return rTimestamp + "";
    }

    public AdTaskInfo queryAdTaskInfo(String taskId) {

        AdTaskInfo adTaskInfo = new AdTaskInfo();

        if (taskId == null || taskId.isEmpty()) {

            Log.i(TAG, "task id is null.");

            adTaskInfo.setCode(400);
            return adTaskInfo;
        }

        adTaskInfo.setId(taskId);

        if (this.progressTaskId != null && !this.progressTaskId.isEmpty()) {
            adTaskInfo.setCode(202);
            return adTaskInfo;
        }

        this.progressTaskId = taskId;

        // 检查任务 id 是否在快照列表中存在
        boolean cacheTaskExists = SPManager.getInstance().containAdTask(taskId);
        if (!cacheTaskExists) {
            adTaskInfo.setCode(404);
            this.progressTaskId = null;
            return adTaskInfo;
        }

        // 检查任务 id 是否过期（ 300000ms = 5 分钟 ）
        long taskStartTimestamp = Long.valueOf(taskId);
        long taskEndTimestamp = 5 * 60 * 1000 + taskStartTimestamp;

        long curTimestampNum = System.currentTimeMillis();
        if (taskEndTimestamp <= curTimestampNum) {
            SPManager.getInstance().removeAdTask(taskId);

            adTaskInfo.setCode(410);
            this.progressTaskId = null;
            return adTaskInfo;
        }

        // 获取任务开始时间和结束时间这个区间的全量包名列表
        Map<String, String> newAddPkgs =
                AppUtil.finalAppsByPeriodTimes(taskStartTimestamp, taskEndTimestamp);

        if (newAddPkgs == null || newAddPkgs.isEmpty()) {
            adTaskInfo.setCode(204);
            this.progressTaskId = null;
            return adTaskInfo;
        }

        // 在该快照中比对是否存在新的安装记录
        List<String> installApps = SPManager.getInstance().getAdTaskSnapshot(taskId);

        List<AppInfo> installList = new ArrayList<AppInfo>();
        for (String pkg: newAddPkgs.keySet()) {

            if (installApps != null && !installApps.isEmpty()) {
                if (installApps.contains(pkg)) {
                    continue;
                }
            }

            AppInfo appInfo = new AppInfo();
            appInfo.setAppName(newAddPkgs.get(pkg));
            appInfo.setPackageName(pkg);

            installList.add(appInfo);
        }

        if (installList.isEmpty()) {
            adTaskInfo.setCode(204);
        }
        else {
            adTaskInfo.setCode(200);
            adTaskInfo.setAppList(installList);
        }

        this.progressTaskId = null;
        return adTaskInfo;
    }

    private boolean isNotFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean bClick = false;
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            bClick = true;
            lastClickTime = currentClickTime;
        }
        return bClick;
    }
}
