/*
 * Wraps one Android SharedPreferences file behind a single process-wide instance reached through
 * getInstance; the file is picked by init and falls back to SP_DEFAULT_NAME. The generic put and
 * get choose a typed accessor from the runtime type of the value or default, and most helpers go
 * through them. Beans are stored as Base64 text of Java serialization, and lists and maps as
 * strings from JsonListCoder and JsonObjectCoder. put saves with apply, which does not wait for
 * the write, while remove, clear, putBean and the list and map writers use commit, which does.
 * Daily online time is keyed by the epoch second of the current local midnight, so each day starts
 * a new key.
 */
package com.talretia.game.mpsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.RestrictTo;

import com.talretia.game.mpsdk.base.Account;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SPManager {

    private static final String TAG = "SPManager";
    /**
     * Both fields are set together by init. All reads use sp, and all writes share this one
     * editor, so any apply or commit also saves edits left pending by other methods.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    public static final String SP_DEFAULT_NAME = "yumo_mpsdknative_default_name";
    public static final int TRANS_ACTIVE_STATE_SUCCESS = 200;//激活转化成功状态
    public static final int TRANS_ACTIVE_STATE_FAIL_0 = 0;//激活转化回传失败0次状态
    public static final int TRANS_ACTIVE_STATE_FAIL_1 = 1;//激活转化回传失败1次状态
    public static final int TRANS_ACTIVE_STATE_FAIL_2 = 2;//激活转化回传失败2次状态
    public static final int TRANS_ACTIVE_STATE_FAIL_3 = 3;//激活转化回传失败3次状态
    public static final int TRANS_ACTIVE_STATE_FAIL_STOP = 400;//激活转化回传失败停止状态
    /**
     * This has the same value as TRANS_ACTIVE_STATE_FAIL_STOP but is compared only against the
     * watch-video state.
     */
    public static final int TRANS_WATCH_VIDEO_STATE_FAIL_STOP = 400;//看视频转化回传失败停止状态

    public static final int TRANS_NEXT_DAY_RETENTION_STATE_SUCCESS = 200;//次日留存转化成功状态
    public static final int TRANS_NEXT_DAY_RETENTION_STATE_FAIL_0 = 0;//次日留存转化回传失败0次状态
    /**
     * The third-day and seventh-day states are also compared against this stop value.
     */
    public static final int TRANS_NEXT_DAY_RETENTION_STATE_FAIL_STOP = 400;//次日留存转化回传失败N次停止状态

    /**
     * The enum constant calls this constructor, so AppUtil.getCurContext() must already return a
     * Context when getInstance is first called, or init fails on the null context.
     */
    public SPManager() {
        init(null);
    }

    /**
     * Calling getInstance for the first time starts the enum's class initialization, which builds
     * the single SPManager. The JVM runs that initialization under a lock, so concurrent first
     * callers all get the same object.
     */
    public enum Singleton {
        INSTANCE;
        private SPManager instance;
        //JVM会保证此方法绝对只调用一次
        Singleton() {
            instance = new SPManager();
        }
        public SPManager getInstance() {
            return instance;
        }
    }
    public static SPManager getInstance() {
        return SPManager.Singleton.INSTANCE.getInstance();
    }

    /**
     * A later call with another name replaces both sp and editor, so all further reads and writes
     * go to the new file. A null or empty name selects the default file.
     */
    public void init(String spName) {
        if (null == spName || TextUtils.isEmpty(spName)) {
            spName = SP_DEFAULT_NAME;
        }
        sp = AppUtil.getCurContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = sp.edit();
        Log.i(TAG, "spmanager is init over.");
    }

    /**
     * Returns false only when there is no editor or the store throws. apply still runs after a
     * failure, so other pending edits are saved anyway.
     */
    public boolean put(String key, Object v) {
        if (null == editor) {
            return false;
        }
        boolean res = true;
        try {
            if (v instanceof String) {
                editor.putString(key, (String) v);
            } else if (v instanceof Integer) {
                editor.putInt(key, (int) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(key, (boolean) v);
            } else if (v instanceof Float) {
                editor.putFloat(key, (float) v);
            } else if (v instanceof Long) {
                editor.putLong(key, (long) v);
            } else {
                // Other types are stored as their toString text. For example, a Double 1.5 becomes
                // the string "1.5", and it can only be read back by passing a String default to
                // get. A null v throws here, is caught, and nothing is stored.
                editor.putString(key,v.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        editor.apply();
        return res;
    }

    /**
     * The type of defaultObj selects the getter. The method returns null when sp is unset, when
     * the default is null or of another type such as Double, or when the getter throws because the
     * stored value has a different type, e.g. a String read with an Integer default.
     */
    public Object get(String key, Object defaultObj) {
        if (null == sp) {
            return null;
        }
        try {
            if (defaultObj instanceof String) {
                return sp.getString(key, (String) defaultObj);
            } else if (defaultObj instanceof Integer) {
                return sp.getInt(key, (int) defaultObj);
            } else if (defaultObj instanceof Boolean) {
                return sp.getBoolean(key, (boolean) defaultObj);
            } else if (defaultObj instanceof Float) {
                return sp.getFloat(key, (float) defaultObj);
            } else if (defaultObj instanceof Long) {
                return sp.getLong(key, (long) defaultObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * commit blocks until the file is written and also saves any other edits still pending on the
     * shared editor.
     */
    public void remove(String key) {
        if (null == editor) {
            return;
        }
        editor.remove(key);
        editor.commit();
    }

    /**
     * Removes every key in the current file, including the account, ad info and daily online
     * totals.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    public Boolean contain(String key) {
        if (null == sp) {
            return false;
        }
        return sp.contains(key);
    }

    /**
     * Returns null when sp is unset or getAll throws.
     */
    public Map<String, ?> getAll() {
        if (null == sp) {
            return null;
        }
        Map<String, ?> res = null;
        try {
            res = sp.getAll();
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Objects that are not Serializable are ignored without any error. Java serialization writes
     * the whole object graph, so every object it reaches must be Serializable too, or an
     * IOException is printed and nothing is stored.
     */
    public void putBean(String key, Object obj) {
        if (obj instanceof Serializable) {// obj must implements Serializable
            ObjectOutputStream out = null;
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            try {
                out = new ObjectOutputStream(byteOut);
                out.writeObject(obj);
                String base64Encoded = new String(Base64.encode(byteOut.toByteArray(), Base64.DEFAULT));
                editor.putString(key, base64Encoded);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    byteOut.close();
                    if (null != out) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * A missing or empty value gives null, and so does any decoding, stream or class-loading
     * error. The cast to T is unchecked, so a type mismatch appears as a ClassCastException in the
     * caller, not here.
     */
    public <T> T getBean(String key) {
        T obj = null;
        String base64Encoded = sp.getString(key, "");
        if (base64Encoded.equals("")) {
            return null;
        }
        ObjectInputStream in = null;
        ByteArrayInputStream byteIn = null;
        try {
            byte[] base64Bytes = Base64.decode(base64Encoded.getBytes(), Base64.DEFAULT);
            byteIn = new ByteArrayInputStream(base64Bytes);
            in = new ObjectInputStream(byteIn);
            obj = (T) in.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != byteIn) {
                    byteIn.close();
                }
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    public <T> void putDataList(String key, List<T> list) {
        if (list == null || list.size() < 0) {
            return;
        }
        // The list is encoded as a string by JsonListCoder with a null second argument and
        // committed at once.
        String strJson = JsonListCoder.encode(list, null);
        editor.putString(key, strJson);
        editor.commit();
    }

    /**
     * A missing key gives a new empty ArrayList. Otherwise the method returns whatever
     * JsonListCoder.decode produces, cast without a check.
     */
    public <T> List<T> getDataList(String key) {
        List<T> datalist = new ArrayList<T>();
        String strJson = sp.getString(key, null);
        if (strJson == null) {
            return datalist;
        }
        datalist = (List<T>) JsonListCoder.decode(strJson, null);
        return datalist;
    }

    public <V> void putHashMapData(String key, Map<String, V> datas) {
        if (datas == null) {
            return;
        }
        editor.putString(key, JsonObjectCoder.encode(datas, null));
        editor.commit();
    }

    /**
     * A missing key and an empty stored string are both treated as absent and give an empty
     * HashMap.
     */
    public <V> Map<String, V> getHashMapData(String key) {
        Map<String, V> datamap = new HashMap<>();
        String result = sp.getString(key, "");
        if (result.isEmpty()) {
            return datamap;
        }
        datamap = (Map<String, V>) JsonObjectCoder.decode(result, null);
        return datamap;
    }


    /**
     * Adds curTimes to today's total. For example, a stored total of 120 plus curTimes 30 stores
     * 150. The long sum is boxed as a Long, so put stores it with putLong. Only the key for the
     * day just before today is removed.
     */
    public void putPerDayOnlineTotalTime(long curTimes) {
        String curStrPerDayZeroTimes = "" + getZeroClockTimes();
        String yesStrPerDayZeroTime = "" + getYDZeroClockTimes();
        long dayTimes = getPerDayOnlineTotalTime() + curTimes;
        put(curStrPerDayZeroTimes, dayTimes);
        if (contain(yesStrPerDayZeroTime)) {
            remove(yesStrPerDayZeroTime);
        }

    }

    public long getPerDayOnlineTotalTime() {
        String curStrPerDayZeroTimes = "" + getZeroClockTimes();
        // The Long default 0 makes get use getLong, which matches how putPerDayOnlineTotalTime
        // stores the total, and yields 0 before anything is saved today.
        return (long) get(curStrPerDayZeroTimes, 0l);
    }

    /**
     * Returns the local-midnight epoch second by removing the seconds already past local midnight.
     * With offset +28800 and now 1,000,000,000, (1,000,028,800 % 86400) = 35,200, giving
     * 999,964,800. getRawOffset leaves out daylight saving, so the boundary follows standard time.
     */
    private long getZeroClockTimes() {
        long timeInterval = System.currentTimeMillis() / 1000;
        TimeZone tz = TimeZone.getDefault();
        // 时区偏移为毫秒，换算为秒
        long t = tz.getRawOffset() / 1000;
        long ts = (timeInterval + t) % (24 * 60 * 60);
        long zeroClockTimes = timeInterval - ts;
        Log.i(TAG, "mpsdk--online---zeroTimestamp=" + zeroClockTimes);
        return zeroClockTimes;
    }

    /**
     * Yesterday's midnight is taken as exactly 86400 seconds before today's.
     */
    private long getYDZeroClockTimes() {
        long timeInterval = getZeroClockTimes() - 24 * 60 * 60;
        Log.i(TAG, "mpsdk--online---YDZeroClockTimes=" + timeInterval);
        return timeInterval;
    }

    public void putTransformActiveState(int code) {
        Log.i(TAG, "putTransformActiveState state=" + code);
        put("MPSDKTransformActiveState", code);
    }

    /**
     * An unset state reads as 0, the same as TRANS_ACTIVE_STATE_FAIL_0.
     */
    public int getTransformActiveState() {
        return (int) get("MPSDKTransformActiveState", 0);
    }

    public void putTransformWatchVideoState(int code) {
        Log.i(TAG, "putTransformWatchVideoState state=" + code);
        put("MPSDKTransformWatchVideoState", code);
    }

    public int getTransformWatchVideoState() {
        return (int) get("MPSDKTransformWatchVideoState", 0);
    }

    public void putTransformNextDayRetentionState(int code) {
        put("MPSDKNextDayRetentionState", code);
    }

    public int getTransformNextDayRetentionState() {
        return (int) get("MPSDKNextDayRetentionState", 0);
    }

    public void putTransformThirdDayRetentionState(int code) {
        put("MPSDKThirdDayRetentionState", code);
    }

    public int getTransformThirdDayRetentionState() {
        return (int) get("MPSDKThirdDayRetentionState", 0);
    }

    public void putTransformSeventhDayRetentionState(int code) {
        put("MPSDKSeventhDayRetentionState", code);
    }

    public int getTransformSeventhDayRetentionState() {
        return (int) get("MPSDKSeventhDayRetentionState", 0);
    }

    /**
     * Returns true when any of the four active and retention states holds the stop value 400. The
     * watch-video state is checked on its own in isTransformProductWatchVideoDownline.
     */
    public boolean isTransformProductDownline() {
        if (getTransformActiveState() == TRANS_ACTIVE_STATE_FAIL_STOP || getTransformNextDayRetentionState() == TRANS_NEXT_DAY_RETENTION_STATE_FAIL_STOP ||
                getTransformThirdDayRetentionState() == TRANS_NEXT_DAY_RETENTION_STATE_FAIL_STOP || getTransformSeventhDayRetentionState() == TRANS_NEXT_DAY_RETENTION_STATE_FAIL_STOP) {
            return true;
        }
        return false;
    }

    public boolean isTransformProductWatchVideoDownline() {
        if (getTransformWatchVideoState() == TRANS_WATCH_VIDEO_STATE_FAIL_STOP) {
            return true;
        }
        return false;
    }

    /**
     * Saved with putBean, so if Account is not Serializable nothing is written. getAccount then
     * returns null when the value is absent or cannot be read.
     */
    public void putAccount(Account account) {
        putBean("user_account", account);
    }

    public Account getAccount() {
        return getBean("user_account");
    }

    public void putAccountCreateTime(long time) {
        put("MPSDKAccountCreateTime", time);
    }

    public long getAccountCreateTime() {
        return (long) get("MPSDKAccountCreateTime", 0L);
    }

    /**
     * The key is the fixed prefix with pkg appended, so each package has its own entry.
     * getActiveStatus returns "" when the entry is unset.
     */
    public void putActiveStatus(String pkg, String status) {
        put("MPSDKAPPACTIVESTATUS" + pkg, status);
    }

    public String getActiveStatus(String pkg) {
        return get("MPSDKAPPACTIVESTATUS" + pkg, "").toString();
    }

    /**
     * Reads the whole ad-info map stored as one JSON string under MPSDKADINFOS, replaces the entry
     * for key, and writes the map back. clickTime is stored as decimal text. Any exception is
     * printed and the stored value is left unchanged.
     */
    public void putAdInfo(String key, String param1, String param2, long clicktime) {
        if (key == null || key.isEmpty()) {
            return;
        }
        try {
            Map<String, Map<String, String>> adInfosMap = getAdInfosMap();
            Map<String, String> map = new HashMap<>();
            map.put("param1", param1);
            map.put("param2", param2);
            map.put("clickTime", clicktime + "");
            if (adInfosMap == null || adInfosMap.isEmpty()) {
                adInfosMap = new HashMap<>();
            } else {
                if (adInfosMap.containsKey(key)) {
                    adInfosMap.remove(key);
                }
            }
            adInfosMap.put(key, map);

            String adInfoStr = JsonObjectCoder.encode(adInfosMap, null);
            Log.i(TAG, "putAdInfo--" + adInfoStr);
            put("MPSDKADINFOS", adInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without writing when no map is stored. Otherwise it re-encodes and saves the map
     * even when key was not present.
     */
    public void delAdInfo(String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        try {
            Map<String, Map<String, String>> adInfosMap = getAdInfosMap();
            if (adInfosMap == null || adInfosMap.isEmpty()) {
                return;
            }

            if (adInfosMap.containsKey(key)) {
                adInfosMap.remove(key);
            }

            String adInfoStr = JsonObjectCoder.encode(adInfosMap, null);
            Log.i(TAG, "delAdInfo--" + adInfoStr);
            put("MPSDKADINFOS", adInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored, when the stored string is empty, or when decoding
     * fails. Otherwise it copies the top-level entries into a new HashMap, which putAdInfo and
     * delAdInfo then change and re-encode. The inner maps are passed through without copying or
     * type checks.
     */
    public Map<String, Map<String, String>> getAdInfosMap() {
        try {
            Object adInfos = get("MPSDKADINFOS", "");
            if (adInfos == null || adInfos.toString().isEmpty()) {
                return null;
            }

            Map<String, Map<String, String>> adInfosMap = (Map) (JsonObjectCoder.decode(adInfos.toString(), null));
            Map<String, Map<String, String>> res = new HashMap<>();
            Set<String> set = adInfosMap.keySet();
            for (String key : set) {
                res.put(key, adInfosMap.get(key));
            }
            Log.i(TAG, "getAdInfo--mpsdkAdinfostr adInfosMap size==" + res.size());
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Appends pkg to a string of entries separated by '|', with no duplicate check, so adding "a"
     * twice gives "a|a".
     */
    public void putAppPackages(String pkg) {
        if (pkg == null || pkg.isEmpty()) {
            return;
        }
        try {
            String pkgStrs = getAppPackages();
            if (pkgStrs == null || pkgStrs.isEmpty()) {
                pkgStrs = pkg;
            } else {
                pkgStrs = pkgStrs + "|" + pkg;
            }
            put("MPSDKAPPPACKAGES", pkgStrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAppPackages() {
        // Returns "" when get gives null, which happens when sp is unset.
        return get("MPSDKAPPPACKAGES", "") == null ? "" : get("MPSDKAPPPACKAGES", "").toString();
    }

    /**
     * The split pattern is the character class [|] because a bare | is regex alternation. Entries
     * must match exactly, so "com.a" does not match a stored "com.ab".
     */
    public boolean findAppByKey(String key) {
        boolean res = false;
        if (key == null || key.isEmpty()) {
            return res;
        }
        String pkgStrs = getAppPackages();
        if (pkgStrs == null || pkgStrs.isEmpty()) {
            return res;
        }
        String[] pkgStrsArr = pkgStrs.split("[|]");
        for (String pkgStr : pkgStrsArr) {
            if (key.equals(pkgStr)) {
                res = true;
                break;
            }
        }
        return res;
    }

    public boolean checkAppPackagesExists() {
        String pkgStrs = getAppPackages();
        if (pkgStrs == null || pkgStrs.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Task keys are "MPADTASK" plus a millisecond timestamp. A key whose timestamp plus 300,000 ms
     * is earlier than now is removed. For example, "MPADTASK1000000" is removed once the clock
     * passes 1,300,000. A suffix that is not a number throws, the exception is ignored, and that
     * key is kept.
     */
    public void clearExpireAdTask() {
        Map<String, ?> datas = getAll();
        Set<String> keySet = datas.keySet();
        for (String key : keySet) {
            if (key.startsWith("MPADTASK")) {
                try {
                    long clickTime = Long.valueOf(key.replaceFirst("MPADTASK", ""));
                    long diff = 5 * 60 * 1000;// 超过5分钟视为过期
                    if (clickTime + diff < System.currentTimeMillis()) {
                        remove("MPADTASK" + clickTime);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void removeAdTask(String timestr) {
        remove("MPADTASK" + timestr);
    }

    public boolean containAdTask(String timestr) {
        return contain("MPADTASK" + timestr);
    }

    /**
     * Stores packageName as plain text. getAdTaskSnapshot decodes the value as a JSON list, so the
     * text needs to be list JSON to read back.
     */
    public boolean putAdTaskSnapshot(String timestr, String packageName) {
        return put("MPADTASK" + timestr, packageName);
    }

    /**
     * Returns null when the key is unset or empty, or when decoding throws.
     */
    public List<String> getAdTaskSnapshot(String timestr) {
        Object adTaskObj = get("MPADTASK" + timestr, "");
        if(adTaskObj==null){
            return null;
        }
        String adTask = adTaskObj.toString();
        if (adTask == null || adTask.isEmpty()) {
            return null;
        }
        List<String> packageNameList = null;
        try {
            packageNameList = (List<String>) JsonListCoder.decode(adTask, null);
        } catch (Exception e) {
        }
        return packageNameList;
    }

    /**
     * Stored as an int. getCheckExternalAdUser returns 0 when it is unset.
     */
    public void putCheckExternalAdUser(int state) {
        put("MPSDKCheckExternalAdUser", state);
    }

    public int getCheckExternalAdUser() {
        return (int) get("MPSDKCheckExternalAdUser", 0);
    }

    public void putIconAdDatas(String datas) {
        put("MPSDKIconAdDatas", datas);
    }

    /**
     * Returns the stored string unchanged, or "" when unset. It parses the string only to log each
     * element through MPSDKLog.adLog, and a parse error or an element that is not a JSON object is
     * printed without changing the result.
     */
    public String getIconAdDatas() {
        String datas = get("MPSDKIconAdDatas", "").toString();
        if (datas == null || datas.isEmpty()) {
            return "";
        }
        try {
            JSONArray jsonArray = new JSONArray(datas);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                MPSDKLog.adLog("icondata--" + jsonArray.getJSONObject(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return datas;
    }
}
