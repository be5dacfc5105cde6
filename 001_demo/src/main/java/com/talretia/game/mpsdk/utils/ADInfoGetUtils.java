/*
 * Pulls the advertised app's details (package name, description, app name, icon and download link)
 * out of ad objects by walking their private fields through ReflectionUtils, and packs them into a
 * JSONObject through creatPkgInfo. GetAdInfo picks a per-network dispatcher from the exact runtime
 * class name. Each dispatcher tries its version-specific parsers in a fixed order and returns the
 * first non-null result. The aggregator parsers (TOPON, MOBRAIN) first ask the ad which network
 * served it, dig out that network's inner ad object and pass it to the matching network
 * dispatcher, so one call can run nested chains. The version parsers catch reflection, JSON and
 * several runtime exceptions, print the stack trace and return null, which hands control to the
 * next parser in the chain; Report only checks that the caller-set ids and a package name are
 * present.
 */
package com.talretia.game.mpsdk.utils;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state: every member is static, so the two public strings below are shared
 * by every caller in the process and keep whatever value was written last.
 */
public class ADInfoGetUtils {

    /**
     * Must be assigned by the caller before Report is used; Report logs an error and returns early
     * while this or GAMEID is still null. Nothing in this class writes it.
     */
    public static String USERID;
    public static String GAMEID;
    /**
     * Log tag shared by the dispatcher errors, the per-version debug traces and Report's error
     * messages.
     */
    private static String TAG = "QMOSDK::ADInfoGetUtils";

    private static final String BaseUrl = "https://adlog.example/MiniGameLog/log/adContentCensus.action";

    /**
     * Compares the exact runtime class name with equals, so a subclass or wrapper of one of the
     * five listed ad classes does not match and ends in the error log and null. A null argument is
     * rejected first because getClass would otherwise throw. The result is whatever the chosen
     * dispatcher returns, which is null when none of its version parsers fits. GetAdInfo_MINTEGRAL
     * has no branch here; within this class it is reached from the TOPON parsers.
     */
    public static JSONObject GetAdInfo(Object o){
        if(o == null){
            Log.e(TAG,"解析对象不能为null");
            return null;
        }
        // getName returns the binary name, so a nested or anonymous class would carry a "$" suffix
        // and could not equal any of the plain names checked below.
        String name = o.getClass().getName();
        if(name.equals("com.bytedance.msdk.api.reward.TTRewardAd")){
            return GetAdInfo_MOBRAIN(o);
        }
        if(name.equals("com.anythink.core.api.ATAdInfo")){
            return GetAdInfo_TOPON(o);
        }
        if(name.equals("com.bytedance.sdk.openadsdk.TTRewardVideoAd")){
            return GetAdInfo_CSJ(o);
        }
        if(name.equals("com.qq.e.ads.rewardvideo.RewardVideoAD")){
            return GetAdInfo_GDT(o);
        }
        if(name.equals("com.kwad.sdk.api.KsRewardVideoAd")){
            return GetAdInfo_KS(o);
        }
        Log.e(TAG,"解析对象没有适配:"+name);
        return null;
    }   //获取目标的应用信息

    /**
     * Builds the result shared by the parsers that have a download link. appname, packagename,
     * desc and appicon are cut to their first 200 characters, so a 250-character description keeps
     * characters 0 to 199; download is stored uncut. A null argument is not replaced: with
     * org.json's put a null value removes the key, so a null packagename leaves no "packagename"
     * key and Report rejects the object. type is stored under "platform".
     */
    private static JSONObject creatPkgInfo(String type,String packagename,String desc,String appname,String appicon,String download) throws  JSONException{//专门为了厂商兼容性写的创建json对象的方法
        if(appname!=null && appname.length()>200){
            appname = appname.substring(0,200);
        }
        if(packagename!=null && packagename.length()>200){
            packagename = packagename.substring(0,200);
        }
        if(desc!=null && desc.length()>200){
            desc = desc.substring(0,200);
        }
        if(appicon!=null && appicon.length()>200){
            appicon = appicon.substring(0,200);
        }
        // Key names here are what Report and any reader of the object rely on; the five-argument
        // overload writes the same names, so a rename has to be made in both places.
        JSONObject adinfo_json =new JSONObject();
        adinfo_json.put("packagename",packagename);
        adinfo_json.put("desc",desc);
        adinfo_json.put("appname",appname);
        adinfo_json.put("platform",type);
        adinfo_json.put("appicon",appicon);
        // A null download link removes the key rather than storing an empty value, so results from
        // this overload may lack "downloadurl" while results from the five-argument overload
        // always carry it.
        adinfo_json.put("downloadurl",download);
        return adinfo_json;
    }

    /**
     * Same trimming and key layout as the six-argument overload, but "downloadurl" is always the
     * empty string, so the key is present for every parser without a download link. The
     * 200-character limit is written out again here and has to stay in step with the other
     * overload.
     */
    private static JSONObject creatPkgInfo(String type,String packagename,String desc,String appname,String appicon) throws  JSONException{//专门为了厂商兼容性写的创建json对象的方法
        if(appname!=null && appname.length()>200){
            appname = appname.substring(0,200);
        }
        if(packagename!=null && packagename.length()>200){
            packagename = packagename.substring(0,200);
        }
        if(desc!=null && desc.length()>200){
            desc = desc.substring(0,200);
        }
        if(appicon!=null && appicon.length()>200){
            appicon = appicon.substring(0,200);
        }
        JSONObject adinfo_json =new JSONObject();
        adinfo_json.put("packagename",packagename);
        adinfo_json.put("desc",desc);
        adinfo_json.put("appname",appname);
        adinfo_json.put("platform",type);
        adinfo_json.put("appicon",appicon);
        adinfo_json.put("downloadurl","");
        return adinfo_json;
    }

    /**
     * Tries the MOBRAIN parsers in the order 2600, 2500, 2411 and returns the first non-null
     * object. Each of them asks the ad for its platform id and forwards the inner ad object to
     * GetAdInfo_CSJ, GetAdInfo_GDT or GetAdInfo_KS, so one attempt can run a whole nested chain of
     * version parsers. When all three fail, an error is logged and null is returned.
     */
    @Deprecated
    public static JSONObject GetAdInfo_MOBRAIN(Object adinfo_){   //gromore聚合  从gromore的聚合广告对象中获取PackageName  调用一次即可,
        JSONObject adinfo_json = GetAdInfo_MOBRAIN_2600(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"Mobrain2600版本解析失败");
        }

        JSONObject adinfo_json2 = GetAdInfo_MOBRAIN_2500(adinfo_);
        if(adinfo_json2 != null){
            return adinfo_json2;
        }else {
            Log.d(TAG,"Mobrain2500版本解析失败");
        }

        JSONObject adinfo_json3 = GetAdInfo_MOBRAIN_2411(adinfo_);
        if(adinfo_json3 != null){
            return adinfo_json3;
        }else {
            Log.e(TAG,"Mobrain2411广告解析失败");
        }
        return adinfo_json3;

    }

    /**
     * Tries the TOPON parsers from 5764 down to 571 and returns the first non-null object, else
     * null. The versions differ mostly in which field of mBaseAdapter holds the inner ad for a
     * given network id, so a failure under one field name is retried by the next version under
     * another; for a GDT ad, 5764 reads field "a" and 5757 reads "b". An ad whose network id
     * matches no branch makes all five return null.
     */
    @Deprecated
    public static JSONObject GetAdInfo_TOPON(Object adinfo_){   //topon聚合  从topon的加载广告时传递的对象中获取PackageName

        JSONObject adinfo_json ;

        adinfo_json = GetAdInfo_TOPON_5764(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"Topon5764版本解析失败");
        }

        adinfo_json = GetAdInfo_TOPON_5757(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"Topon5757版本解析失败");
        }

        adinfo_json = GetAdInfo_TOPON_5727(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"Topon5727版本解析失败");
        }

        adinfo_json = GetAdInfo_TOPON_5711(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"Topon5711版本解析失败");
        }

        adinfo_json = GetAdInfo_TOPON_571(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }
        else {
            Log.d(TAG,"Topon571版本解析失败");
        }
        return  adinfo_json;
    }

    /**
     * Runs the CSJ parsers in the order 3806, 3702, 3611, 3508, 3300, 3251 and returns the first
     * non-null object. The parsers from 3508 to 3806 read the same "d" and "n" fields and differ
     * in the field that holds the extra-info JSON string ("af", "ak", "al", "ap"), so that field
     * decides which of them can finish. When all six fail, only debug lines are written and null
     * is returned.
     */
    @Deprecated
    public static JSONObject GetAdInfo_CSJ(Object adinfo_){   //穿山甲直接SDK
        JSONObject adinfo_json ;

        adinfo_json = GetAdInfo_CSJ_3806(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"穿山甲3806版本解析失败");
        }

        adinfo_json = GetAdInfo_CSJ_3702(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"穿山甲3702版本解析失败");
        }

        adinfo_json = GetAdInfo_CSJ_3611(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"穿山甲3611版本解析失败");
        }

        adinfo_json = GetAdInfo_CSJ_3508(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"穿山甲3508版本解析失败");
        }

        adinfo_json = GetAdInfo_CSJ_3300(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"穿山甲3300版本解析失败");
        }

        adinfo_json = GetAdInfo_CSJ_3251(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"穿山甲3251版本解析失败");
        }

        return adinfo_json;
    }

    /**
     * Tries seven GDT parsers in the listed order and returns the first non-null object. The order
     * is not sorted by suffix: 42511121 comes before 42701140, and 43321202 before its "_a"
     * variant. The parsers reach the app data through different field paths, and some read a ready
     * JSONObject while 42941164 parses a JSON string, so the first path whose fields exist and
     * hold the expected types wins.
     */
    @Deprecated
    public static JSONObject GetAdInfo_GDT(Object adinfo_){   //广点通直接SDK

        JSONObject adinfo_json ;

        adinfo_json = GetAdInfo_GDT_43801250(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"广点通43801250版本解析失败");
        }

        adinfo_json = GetAdInfo_GDT_43511221(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"广点通43511221版本解析失败");
        }

        adinfo_json = GetAdInfo_GDT_43321202(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"广点通43321202版本解析失败");
        }

        adinfo_json = GetAdInfo_GDT_43321202_a(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"广点通43321202_a版本解析失败");
        }

        adinfo_json = GetAdInfo_GDT_42941164(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"广点通42941164版本解析失败");
        }

        adinfo_json = GetAdInfo_GDT_42511121(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"广点通42511121版本解析失败");
        }

        adinfo_json = GetAdInfo_GDT_42701140(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"广点通42701140版本解析失败");
        }

        return adinfo_json;
    }

    /**
     * Tries the KS parsers in the order 339, 330, 336. They differ only in the first field read
     * from the ad ("c", "b", "mAdInfo"); below that all three read the same adBaseInfo fields.
     * Returns the first non-null object, else null.
     */
    @Deprecated
    public static JSONObject GetAdInfo_KS(Object adinfo_){   //快手直接SDK  快手有很多特殊性

        JSONObject adinfo_json ;

        adinfo_json = GetAdInfo_KS_339(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"快手339版本解析失败");
        }

        adinfo_json = GetAdInfo_KS_330(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"快手330版本解析失败");
        }

        adinfo_json = GetAdInfo_KS_336(adinfo_);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"快手336版本解析失败");
        }

        return adinfo_json;
    }

    /**
     * Wraps the one MINTEGRAL parser in the same try-then-log pattern as the other dispatchers,
     * and returns its result, null included. When called from the TOPON parsers, the argument is
     * the object read from field "a" of mBaseAdapter, not the ad info itself.
     */
    @Deprecated
    public static JSONObject GetAdInfo_MINTEGRAL(Object adapterObject){
        JSONObject adinfo_json ;

        adinfo_json = GetAdInfo_MINTEGRAL_1090(adapterObject);
        if(adinfo_json != null){
            return adinfo_json;
        }else {
            Log.d(TAG,"Mintagral 1090版本解析失败");
        }

        return adinfo_json;
    }

    /**
     * Walks "controller", then "j", then the first non-null of the list fields, and reads four
     * String fields declared on the superclass of the list's first element. All four must be
     * Strings: instanceof is false for null, so one missing value makes the whole result null.
     * Runtime exceptions other than the five caught at the end are not handled here and propagate
     * through the dispatchers to the caller of GetAdInfo.
     */
    private static JSONObject GetAdInfo_MINTEGRAL_1090(Object adinfo_){
        Log.d(TAG,"Mintagral 10.9.0版本开始解析");
        if(adinfo_==null){
            return null;
        }
        // The inner try handles the reflection exceptions, and the outer one handles JSONException
        // from creatPkgInfo plus cast, index, state and null failures in the walk. Every caught
        // case prints its stack trace and falls through to the final null.
        try {
            Object firstAd;
            try {
                Object controller = ReflectionUtils.getPrivateField(adinfo_,"controller");
                if(controller==null){
                    return null;
                }
                try {
                    Object controllerData = ReflectionUtils.getPrivateField(controller,"j");
                    if(controllerData==null){
                        return null;
                    }
                    // The names are tried in the order "L", "F", "K", "ads", and a later name is
                    // read only when the earlier one yields null. An empty but non-null "L" list
                    // is therefore used as is and ends the parse at the size check without trying
                    // "F". A value that is not an ArrayList throws ClassCastException, which is
                    // caught below.
                    ArrayList adList = (ArrayList) ReflectionUtils.getPrivateField(controllerData, "L");
                    if(adList==null){
                        adList = (ArrayList) ReflectionUtils.getPrivateField(controllerData, "F");
                    }
                    if(adList==null){
                        adList = (ArrayList) ReflectionUtils.getPrivateField(controllerData, "K");
                    }
                    if(adList==null){
                        adList = (ArrayList) ReflectionUtils.getPrivateField(controllerData, "ads");
                    }
                    if(adList == null){
                        return null;
                    }
                    if(adList.size()<1){
                        return null;
                    }
                    // Only the first ad in the list is read, and later entries are ignored. The
                    // four fields are looked up through the superclass of the element's runtime
                    // class, not the class itself.
                    firstAd = adList.get(0);
                    Class<?> aClass = firstAd.getClass();
                    if(aClass==null){
                        return null;
                    }
                    Class<?> superclass = aClass.getSuperclass();
                    if(superclass==null){
                        return null;
                    }
                    Object value = ReflectionUtils.getPrivateField(firstAd,superclass,"appDesc");
                    // This check also rejects null, so each of the four reads doubles as a null
                    // check, and one failed read returns null for the whole ad.
                    if(!(value instanceof String)){
                        return null;
                    }String desc = (String) value;
                    value = ReflectionUtils.getPrivateField(firstAd,superclass,"packageName");
                    if(!(value instanceof String)){
                        return null;
                    }String packagename = (String) value;
                    value = ReflectionUtils.getPrivateField(firstAd,superclass,"appName");
                    if(!(value instanceof String)){
                        return null;
                    }String appname = (String) value;
                    value = ReflectionUtils.getPrivateField(firstAd,superclass,"iconUrl");
                    if(!(value instanceof String)){
                        return null;
                    }String appicon = (String) value;
                    // The company name is logged as an empty string because this path has no field
                    // for it.
                    Log.d(TAG,"type = "+ADChannelDef.MINTEGRAL + " desc = "+desc+" packagename:"+packagename+" appname:"+appname+" companyname:"+"");

                    // appicon comes from "iconUrl" and no download link is passed, so the
                    // five-argument overload stores "downloadurl" as "".
                    return creatPkgInfo(ADChannelDef.MINTEGRAL,packagename,desc,appname,appicon);
                } catch (NoSuchFieldException noSuchFieldException) {
                    noSuchFieldException.printStackTrace();
                } catch (IllegalAccessException illegalAccessException) {
                    illegalAccessException.printStackTrace();
                }
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the description from adData field "k" and the app data from the object in field "V".
     * Description, company, package name and app name all have to be Strings, or the parse returns
     * null. The company name is only logged and is not put into the result, and the icon is passed
     * as the empty string.
     */
    private static JSONObject GetAdInfo_CSJ_3251(Object adinfo_){    //穿山甲直接SDK  穿山甲3.2.5.1版本
        Log.d(TAG,"穿山甲3251版本开始解析");
        if(adinfo_==null){
            return null;
        }
        try {
            try {
                // Every CSJ parser starts from field "b" of the ad object it is given; a null
                // there ends the attempt without an exception, so GetAdInfo_CSJ moves on quietly.
                Object adData = ReflectionUtils.getPrivateField(adinfo_,"b");
                if(adData==null){
                    return null;
                }
                // The app-info object is checked before the description is read, so an ad without
                // it returns null even when its description is present.
                Object appInfo = ReflectionUtils.getPrivateField(adData,"V");
                if(appInfo == null){
                    return null;
                }
                Object value = ReflectionUtils.getPrivateField(adData,"k");
                if(!(value instanceof String)){
                    return null;
                }
                String desc = (String) value;
                value = ReflectionUtils.getPrivateField(appInfo,"b");
                if(!(value instanceof String)){
                    return null;
                }
                String company = (String) value;
                value = ReflectionUtils.getPrivateField(appInfo,"e");
                if(!(value instanceof String)){
                    return null;
                }
                String packagename = (String) value;
                value = ReflectionUtils.getPrivateField(appInfo,"f");
                if(!(value instanceof String)){
                    return null;
                }
                String appname = (String) value;
                // The instanceof check above already rules out null, so in practice this branch
                // runs for an empty app name. It tries adData field "l" and then, if that is still
                // empty, field "r". Example: "f" is "", "l" is "" and "r" is "Demo", giving
                // appname "Demo". A non-String value in either fallback field ends the parse with
                // null.
                if(appname == null || appname.equals("")){
                    value = ReflectionUtils.getPrivateField(adData,"l");
                    if(!(value instanceof String)){
                        return  null;
                    }
                    appname = (String) value;        //获取到APPNAME。
                }
                if(appname == null || appname.equals("")){
                    value = ReflectionUtils.getPrivateField(adData,"r");
                    if(!(value instanceof String)){
                        return  null;
                    }
                    appname = (String) value;        //获取到APPNAME。
                }
                // Only the app name gets fallbacks; an empty package name or description goes into
                // the result as "".
                Log.d(TAG,"type = "+ADChannelDef.CSJ + " desc = "+desc+" packagename:"+packagename+" appname:"+appname+" companyname:"+company);

                return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,"");
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike 3251, the developer name, package name and app name come from a JSON string in field
     * "ah" rather than from typed fields. Missing keys or a null "ah" leave those values as empty
     * strings, which creatPkgInfo stores as is; an unparsable string throws JSONException and the
     * parse returns null. The description, cast from "l", can be null, and the result then has no
     * "desc" key.
     */
    private static JSONObject GetAdInfo_CSJ_3300(Object adinfo_){    //穿山甲直接SDK  穿山甲3.3.0版本
        Log.d(TAG,"穿山甲3300版本开始解析");
        if(adinfo_==null){
            return null;
        }
        try {
            try {
                Object adData = ReflectionUtils.getPrivateField(adinfo_,"b");
                if(adData==null){
                    return null;
                }
                // The icon holder is read but not null-checked here; a null holder only means an
                // empty icon further down.
                Object iconHolder = ReflectionUtils.getPrivateField(adData,"c");
                String desc = (String) ReflectionUtils.getPrivateField(adData,"l");   //获取到了Desc
                String company = "";
                String packagename = "";
                String appname = "";
                // A value that is not a String throws ClassCastException and ends the parse with
                // null; a null value skips the JSON block and leaves the three names empty.
                String extInfo = (String) ReflectionUtils.getPrivateField(adData,"ah");
                if(extInfo != null){
                    // JSON parsing happens before any value is used, so malformed text loses the
                    // description and icon too, not just the three names.
                    JSONObject ts_json = new JSONObject(extInfo);
                    if(ts_json.has("developer_name")){
                        company = ts_json.getString("developer_name");
                    }
                    if(ts_json.has("package_name")){
                        packagename = ts_json.getString("package_name");
                    }
                    if(ts_json.has("app_name")){
                        appname = ts_json.getString("app_name");
                    }
                }

                String appicon;
                // An icon value that is present but not a String throws ClassCastException at the
                // cast below and discards the whole result, not only the icon.
                if(iconHolder != null){     //这里获取到appicon
                    Object icon = ReflectionUtils.getPrivateField(iconHolder,"a");
                    if(icon != null && !"".equals(icon)){  //如果有些穿山甲获取不到appicon,不做也没关系。
                        appicon = (String) icon;        //获取到appicon
                    }else {
                        appicon = "";
                    }
                }else {
                    appicon = "";
                }
                Log.d(TAG,"type = "+ADChannelDef.CSJ + " desc = "+desc+" packagename:"+packagename+" appname:"+appname+" companyname:"+company);

                // The package name may be "" when the JSON lacked "package_name"; Report still
                // accepts that, because it rejects only a missing key or a JSON null.
                return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon);
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same steps as the 3508 to 3702 parsers, with the icon holder in "d", the
     * description in "n" and the extra-info JSON string in "ap". It also casts a download link
     * from field "e" and passes it uncut to the six-argument overload. A null "e" stays null, so
     * the result then has no "downloadurl" key, while the other CSJ parsers always set that key to
     * "".
     */
    private static JSONObject GetAdInfo_CSJ_3806(Object adinfo_){    //穿山甲直接SDK  穿山甲3.8.0.6版本
        Log.d(TAG,"穿山甲3806版本开始解析");
        if(adinfo_==null){
            return null;
        }
        try {
            try {
                Object adData = ReflectionUtils.getPrivateField(adinfo_,"b");
                if(adData==null){
                    return null;
                }
                Object iconHolder = ReflectionUtils.getPrivateField(adData,"d");
                String desc = (String) ReflectionUtils.getPrivateField(adData,"n");   //获取到了Desc
                String company = "";
                String packagename = "";
                String appname = "";
                // This read happens before the JSON field, so a ad data without an "e" field fails
                // here even when "ap" is present.
                String downloadurl = (String) ReflectionUtils.getPrivateField(adData,"e");
                String extInfo = (String) ReflectionUtils.getPrivateField(adData,"ap");
                if(extInfo != null){
                    JSONObject ts_json = new JSONObject(extInfo);
                    if(ts_json.has("developer_name")){
                        company = ts_json.getString("developer_name");
                    }
                    if(ts_json.has("package_name")){
                        packagename = ts_json.getString("package_name");
                    }
                    if(ts_json.has("app_name")){
                        appname = ts_json.getString("app_name");
                    }
                }

                String appicon;
                if(iconHolder != null){     //这里获取到appicon
                    Object icon = ReflectionUtils.getPrivateField(iconHolder,"a");
                    if(icon != null && !"".equals(icon)){  //如果有些穿山甲获取不到appicon,不做也没关系。
                        appicon = (String) icon;        //获取到appicon
                    }else {
                        appicon = "";
                    }
                }else {
                    appicon = "";
                }
                Log.d(TAG,"adinfo:\ntype = "+ADChannelDef.CSJ + " \ndesc = "+desc+" \npackagename:"+packagename+" \nappname:"+appname+" \ncompanyname:"+company + " \ndownloadurl:"+downloadurl);

                // The six-argument overload is used only here and in GetAdInfo_GDT_43801250, so
                // these are the two parsers that can return a non-empty download link.
                return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon,downloadurl);
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Identical to GetAdInfo_CSJ_3611 except that the extra-info JSON string is read from "al"
     * instead of "ak". The empty-string defaults, the icon handling and the result layout are the
     * same.
     */
    private static JSONObject GetAdInfo_CSJ_3702(Object adinfo_){    //穿山甲直接SDK  穿山甲3.7.0.2版本
        Log.d(TAG,"穿山甲3702版本开始解析");
        if(adinfo_==null){
            return null;
        }
        try {
            try {
                Object adData = ReflectionUtils.getPrivateField(adinfo_,"b");
                if(adData==null){
                    return null;
                }
                Object iconHolder = ReflectionUtils.getPrivateField(adData,"d");
                String desc = (String) ReflectionUtils.getPrivateField(adData,"n");   //获取到了Desc
                String company = "";
                String packagename = "";
                String appname = "";
                // This field name is the one difference from the 3611 and 3806 parsers, so when it
                // is absent, GetAdInfo_CSJ falls through to 3611, which looks for "ak".
                String extInfo = (String) ReflectionUtils.getPrivateField(adData,"al");
                if(extInfo != null){
                    JSONObject ts_json = new JSONObject(extInfo);
                    if(ts_json.has("developer_name")){
                        company = ts_json.getString("developer_name");
                    }
                    if(ts_json.has("package_name")){
                        packagename = ts_json.getString("package_name");
                    }
                    if(ts_json.has("app_name")){
                        appname = ts_json.getString("app_name");
                    }
                }

                String appicon;
                if(iconHolder != null){     //这里获取到appicon
                    Object icon = ReflectionUtils.getPrivateField(iconHolder,"a");
                    if(icon != null && !"".equals(icon)){  //如果有些穿山甲获取不到appicon,不做也没关系。
                        appicon = (String) icon;        //获取到appicon
                    }else {
                        appicon = "";
                    }
                }else {
                    appicon = "";
                }
                Log.d(TAG,"type = "+ADChannelDef.CSJ + " desc = "+desc+" packagename:"+packagename+" appname:"+appname+" companyname:"+company);

                return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon);
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the icon holder from "d", the description from "n" and the extra-info JSON string from
     * "ak", then fills the developer, package and app names from its "developer_name",
     * "package_name" and "app_name" keys. Example: "ak" holding {"app_name":"Foo"} gives appname
     * "Foo" with an empty package name and company, and the result carries "packagename":"".
     */
    private static JSONObject GetAdInfo_CSJ_3611(Object adinfo_){    //穿山甲直接SDK  穿山甲3.6.1.1版本
        Log.d(TAG,"穿山甲3611版本开始解析");
        if(adinfo_==null){
            return null;
        }
        try {
            try {
                Object adData = ReflectionUtils.getPrivateField(adinfo_,"b");
                if(adData==null){
                    return null;
                }
                Object iconHolder = ReflectionUtils.getPrivateField(adData,"d");
                String desc = (String) ReflectionUtils.getPrivateField(adData,"n");   //获取到了Desc
                String company = "";
                String packagename = "";
                String appname = "";
                String extInfo = (String) ReflectionUtils.getPrivateField(adData,"ak");
                if(extInfo != null){
                    JSONObject ts_json = new JSONObject(extInfo);
                    if(ts_json.has("developer_name")){
                        company = ts_json.getString("developer_name");
                    }
                    if(ts_json.has("package_name")){
                        packagename = ts_json.getString("package_name");
                    }
                    if(ts_json.has("app_name")){
                        appname = ts_json.getString("app_name");
                    }
                }

                String appicon;
                if(iconHolder != null){     //这里获取到appicon
                    // The icon is read from field "a" of the holder; an empty value is treated the
                    // same as a missing one and becomes "".
                    Object icon = ReflectionUtils.getPrivateField(iconHolder,"a");
                    if(icon != null && !"".equals(icon)){  //如果有些穿山甲获取不到appicon,不做也没关系。
                        appicon = (String) icon;        //获取到appicon
                    }else {
                        appicon = "";
                    }
                }else {
                    appicon = "";
                }
                Log.d(TAG,"type = "+ADChannelDef.CSJ + " desc = "+desc+" packagename:"+packagename+" appname:"+appname+" companyname:"+company);

                return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon);
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as GetAdInfo_CSJ_3611, with the extra-info JSON string taken from "af".
     * GetAdInfo_CSJ tries it after 3611 and before 3300.
     */
    private static JSONObject GetAdInfo_CSJ_3508(Object adinfo_){    //穿山甲直接SDK  穿山甲3.5.0.8版本
                    Log.d(TAG,"穿山甲3508版本开始解析");
                    if(adinfo_==null){
                        return null;
                    }
                    try {
                        try {
                            Object adData = ReflectionUtils.getPrivateField(adinfo_,"b");
                            if(adData==null){
                                return null;
                            }
                            Object iconHolder = ReflectionUtils.getPrivateField(adData,"d");
                            String desc = (String) ReflectionUtils.getPrivateField(adData,"n");   //获取到了Desc
                            String company = "";
                            String packagename = "";
                            String appname = "";
                            // Apart from indentation, this field name is the only difference from
                            // the neighbouring CSJ parsers, so a change to the shared steps has to
                            // be copied into each of them.
                            String extInfo = (String) ReflectionUtils.getPrivateField(adData,"af");
                            if(extInfo != null){
                                JSONObject ts_json = new JSONObject(extInfo);
                                if(ts_json.has("developer_name")){
                                    company = ts_json.getString("developer_name");
                                }
                                if(ts_json.has("package_name")){
                                    packagename = ts_json.getString("package_name");
                                }
                                if(ts_json.has("app_name")){
                                    appname = ts_json.getString("app_name");
                                }
                            }

                            String appicon;
                            if(iconHolder != null){     //这里获取到appicon
                                Object icon = ReflectionUtils.getPrivateField(iconHolder,"a");
                                if(icon != null && !"".equals(icon)){  //如果有些穿山甲获取不到appicon,不做也没关系。
                                    appicon = (String) icon;        //获取到appicon
                                }else {
                                    appicon = "";
                                }
                            }else {
                                appicon = "";
                            }
                            Log.d(TAG,"type = "+ADChannelDef.CSJ + " desc = "+desc+" packagename:"+packagename+" appname:"+appname+" companyname:"+company);

                            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon);
                        } catch (NoSuchFieldException noSuchFieldException) {
                            noSuchFieldException.printStackTrace();
                        } catch (IllegalAccessException illegalAccessException) {
                            illegalAccessException.printStackTrace();
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    } catch (NullPointerException nullPointerException){
                        nullPointerException.printStackTrace();
                    } catch (ClassCastException classCastException){
                        classCastException.printStackTrace();
                    } catch (IndexOutOfBoundsException indexOutOfBoundsException){
                        indexOutOfBoundsException.printStackTrace();
                    } catch (IllegalStateException illegalStateException){
                        illegalStateException.printStackTrace();
                    } catch (SecurityException securityException){
                        securityException.printStackTrace();
                    }
                    return null;
    }

    /**
     * Walks "c", "a" and "u" to reach the ad data, then reads the app-info object "r" and the
     * description "b" through the data's superclass; the package name and app name come from the
     * app-info fields "a" and "h". These are plain casts, so null values pass through and drop
     * their keys in creatPkgInfo, while non-String values throw ClassCastException and give null.
     * The icon is the empty string.
     */
    private static JSONObject GetAdInfo_GDT_42511121(Object adinfo_){    //gdt
        Log.d(TAG,"广点通42511121版本开始解析");
        if(adinfo_==null){
            return null;
        }
        try {
            Object appInfo;
            try {
                Object adHolder = ReflectionUtils.getPrivateField(adinfo_,"c");
                if(adHolder==null){
                    return null;
                }
                Object adManager = ReflectionUtils.getPrivateField(adHolder,"a");
                if(adManager == null){
                    return null;
                }
                Object adData = ReflectionUtils.getPrivateField(adManager,"u");
                if(adData == null){
                    return null;
                }
                // The fields below are declared on the superclass of the data's runtime class, so
                // lookups go through that class and not the object's own.
                Class<?> aClass = adData.getClass();
                if(aClass==null){
                    return null;
                }
                Class<?> superclass = aClass.getSuperclass();
                if(superclass==null){
                    return null;
                }
                appInfo = ReflectionUtils.getPrivateField(adData,superclass,"r");

                if(appInfo==null){
                    return null;
                }
                // Unlike the app-info object, the description is not null-checked; a null here
                // leaves the result without a "desc" key.
                String desc = (String) ReflectionUtils.getPrivateField(adData,superclass,"b");
                String packageName = (String) ReflectionUtils.getPrivateField(appInfo,"a");
                String appname = (String) ReflectionUtils.getPrivateField(appInfo,"h");


                Log.d(TAG,"type = "+ADChannelDef.GDT + " desc = "+desc+" packagename:"+packageName+" appname:"+appname);
                return creatPkgInfo(ADChannelDef.GDT,packageName,desc,appname,"");
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Follows "a", "m", "i" and "d" to a node and reads a JSONObject from field "E", which is
     * declared two classes up the node's hierarchy. Values are layered: top-level "desc", "txt"
     * and "corporate_logo" give the defaults, non-empty "appname", "desc" and "img2" in
     * "endcard_info" replace them, and a non-empty "appname" under "ext" replaces the app name
     * once more. The company name is only logged.
     */
    private static JSONObject GetAdInfo_GDT_43321202_a(Object adinfo_){    //gdt  版本a
        Log.d(TAG,"广点通43321202_a版本开始解析");
        if(adinfo_==null){
            return null;
        }
        Object node;
        try {
            Object adHolder;
            try {
                adHolder = ReflectionUtils.getPrivateField(adinfo_,"a");

                if(adHolder==null){
                    return null;
                }
                node  = ReflectionUtils.getPrivateField(adHolder,"m");
                if(node == null){
                    return null;
                }

                node = ReflectionUtils.getPrivateField(node,"i");
                if(node==null){
                    return null;
                }

                node = ReflectionUtils.getPrivateField(node,"d");
                if(node==null){
                    return null;
                }
                // "E" is looked up on the grandparent class; if the node's class hierarchy is one
                // level shorter, the parse stops here or fails the lookup, and GetAdInfo_GDT moves
                // on.
                Class<?> aClass = node.getClass();
                if(aClass==null){
                    return null;
                }
                Class<?> superclass = aClass.getSuperclass();
                if(superclass==null){
                    return null;
                }
                Class<?> superSuperClass = superclass.getSuperclass();
                if(superSuperClass == null){
                    return  null;
                }
                // A value in "E" that is not a JSONObject throws ClassCastException and yields
                // null.
                JSONObject ext_json = (JSONObject) ReflectionUtils.getPrivateField(node,superSuperClass,"E");
                if(ext_json == null){
                    return null;
                }
                // desc, appname and packagename default to "", so they survive as empty keys, but
                // appicon defaults to null, so when neither "corporate_logo" nor "img2" is found
                // the result has no "appicon" key.
                String desc = "";
                String appname = "";
                String packagename = "";
                String companyname = "";
                String appicon = null;
                if(ext_json.has("desc")){
                    desc = ext_json.getString("desc");
                }
                if(ext_json.has("txt")){
                    appname = ext_json.getString("txt");
                }
                if(ext_json.has("corporation_name")){
                    companyname = ext_json.getString("corporation_name");
                }
                if(ext_json.has("corporate_logo")){  //可以看到有一部分广点通是拿不到这个字段的，彼时需要SDK额外去解析。
                    appicon = ext_json.getString("corporate_logo");
                }
                JSONObject endcardInfo = null;
                // getJSONObject throws JSONException when "endcard_info" exists but is not an
                // object, for example a plain string. That discards the whole parse rather than
                // just this block.
                if(ext_json.has("endcard_info")){
                    endcardInfo = ext_json.getJSONObject("endcard_info");
                }
                if(endcardInfo != null){
                    String appname2 = null;
                    String desc2 = null;
                    String appicon2 = null;
                    if(endcardInfo.has("appname")){
                        appname2 = endcardInfo.getString("appname");
                    }
                    if(endcardInfo.has("desc")){
                        desc2 = endcardInfo.getString("desc");
                    }
                    if(endcardInfo.has("img2")){
                        appicon2 = endcardInfo.getString("img2");
                    }
                    // Empty strings count as missing here: with top-level "txt" "A" and an endcard
                    // "appname" of "", appname stays "A".
                    if(appname2 != null && !"".equals(appname2)){
                        appname = appname2;
                    }
                    if(desc2 != null && !"".equals(desc2)){
                        desc = desc2;
                    }
                    if(appicon2 != null && !"".equals(appicon2)){
                        appicon = appicon2;
                    }
                }
                JSONObject ext_inside = null;
                // The same JSONException rule as for "endcard_info" applies: an "ext" value that
                // is not an object ends the parse with null.
                if(ext_json.has("ext")){
                    ext_inside = ext_json.getJSONObject("ext");
                }
                if(ext_inside != null){
                    String appname2 = null;
                    String packagename2 = null;
                    String packagename3 = null;
                    if(ext_inside.has("appname")){
                        appname2 = ext_inside.getString("appname");
                    }
                    if(ext_inside.has("packagename")){
                        packagename2 = ext_inside.getString("packagename");
                    }
                    if(ext_inside.has("pkg_name")){
                        packagename3 = ext_inside.getString("pkg_name");
                    }
                    // This is the last step for the app name. Top-level "txt" "A", endcard
                    // "appname" "B" and ext "appname" "C" give "C"; with the ext "appname"
                    // missing, the result stays "B".
                    if(appname2 != null && !"".equals(appname2)){
                        appname = appname2;
                    }
                    // The package name comes only from "ext". "packagename" wins, and "pkg_name"
                    // is used only when "packagename" is missing or empty. Example: packagename ""
                    // and pkg_name "p" give "p"; with no "ext" object at all, the result carries
                    // "packagename":"".
                    if(packagename2 != null && !"".equals(packagename2)){
                        packagename = packagename2;
                    }
                    if((packagename == null || "".equals(packagename)) && packagename3 != null && !"".equals(packagename3)){
                        packagename = packagename3;
                    }

                }
                Log.d(TAG,"type = "+ADChannelDef.GDT + " desc = "+desc+" packagename:"+packagename+" appname:"+appname+" companyname:"+companyname);
                return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon);
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Starts from field "a" declared on the grandparent of the ad's class, then field "a" on that
     * object's own class, then "k", and finally reads "H" through the superclass of that node and
     * uses it as a JSONObject. The layering of top-level, "endcard_info" and "ext" values matches
     * GetAdInfo_GDT_43321202_a. This parser also copies "endcard" into the download link, which is
     * passed uncut to the six-argument overload.
     */
    private static JSONObject GetAdInfo_GDT_43801250(Object adinfo_){    //gdt
        Log.d(TAG,"广点通43801250版本开始解析");
        if(adinfo_==null){
            return null;
        }
        Object extObject;
        try {
            try {
                Class<?> aClass = adinfo_.getClass();
                if(aClass==null){
                    return null;
                }
                Class<?> superclass = aClass.getSuperclass();
                if(superclass==null){
                    return null;
                }
                // The search starts two levels above the runtime class, so this parser expects the
                // ad to be a subclass of a subclass of the class that declares "a".
                Object node = ReflectionUtils.getPrivateField(adinfo_,superclass.getSuperclass(),"a");
                if(node==null){
                    return null;
                }
                aClass = node.getClass();
                if(aClass==null){
                    return null;
                }
                // The class is passed explicitly here, so only fields declared on the node's own
                // runtime class are considered for this hop.
                node = ReflectionUtils.getPrivateField(node,aClass,"a");
                if(node == null){
                    return null;
                }
                node  = ReflectionUtils.getPrivateField(node,"k");
                if(node == null){
                    return null;
                }
                aClass = node.getClass();
                if(aClass==null){
                    return null;
                }
                superclass = aClass.getSuperclass();
                if(superclass==null){
                    return null;
                }
                // Tried first by GetAdInfo_GDT, so on other layouts this chain usually stops at
                // one of the null checks or lookups above before any JSON is touched.
                extObject = ReflectionUtils.getPrivateField(node,superclass,"H");   //这是一个Json对象
                if(extObject== null){
                    return null;
                }
                // node is reused as the JSON object, so each access below casts it; a value in "H"
                // that is not a JSONObject fails at the first cast with ClassCastException and
                // returns null.
                node = extObject;
                String desc = "";
                String appname = "";
                String packagename = "";
                String packagename2 = "";
                String packagename3 = "";
                String appname2 = "";
                String desc2 = "";
                // The download link defaults to "", not null, so this parser keeps the
                // "downloadurl" key even when "endcard" is absent.
                String downloadurl = "";
                String companyname = "";
                // Both icon candidates start as null, so when neither "corporate_logo" nor "img2"
                // is present, the result has no "appicon" key.
                String appicon = null;
                String appicon2 = null;

                if(((JSONObject) node).has("desc")){
                    desc = ((JSONObject) node).getString("desc");
                }
                if(((JSONObject) node).has("txt")){
                    appname = ((JSONObject) node).getString("txt");
                }
                if(((JSONObject) node).has("corporation_name")){
                    companyname = ((JSONObject) node).getString("corporation_name");
                }
                if(((JSONObject) node).has("endcard")){
                    downloadurl = ((JSONObject) node).getString("endcard");
                }
                if(((JSONObject) node).has("corporate_logo")){  //可以看到有一部分广点通是拿不到这个字段的，彼时需要SDK额外去解析。
                    appicon = ((JSONObject) node).getString("corporate_logo");
                }
                JSONObject endcardInfo = null;
                if(((JSONObject) node).has("endcard_info")){
                    endcardInfo = ((JSONObject) node).getJSONObject("endcard_info");
                }
                if(endcardInfo != null){
                    if(endcardInfo.has("appname")){
                        appname2 = endcardInfo.getString("appname");
                    }
                    if(endcardInfo.has("desc")){
                        desc2 = endcardInfo.getString("desc");
                    }
                    if(endcardInfo.has("img2")){
                        appicon2 = endcardInfo.getString("img2");
                    }
                    if(appname2 != null && !"".equals(appname2)){
                        appname = appname2;
                    }
                    if(desc2 != null && !"".equals(desc2)){
                        desc = desc2;
                    }
                    if(appicon2 != null && !"".equals(appicon2)){
                        appicon = appicon2;
                    }
                }
                JSONObject ext_inside = null;
                if(((JSONObject) node).has("ext")){
                    ext_inside = ((JSONObject) node).getJSONObject("ext");
                }
                // appname2 still holds any endcard "appname" at this point, so when "ext" has no
                // "appname", the endcard value is simply applied again and the outcome is the same
                // as in the parsers that reset it.
                if(ext_inside != null){
                    if(ext_inside.has("appname")){
                        appname2 = ext_inside.getString("appname");
                    }
                    if(ext_inside.has("packagename")){
                        packagename2 = ext_inside.getString("packagename");
                    }
                    if(ext_inside.has("pkg_name")){
                        packagename3 = ext_inside.getString("pkg_name");
                    }
                    if(appname2 != null && !"".equals(appname2)){
                        appname = appname2;
                    }
                    if(packagename2 != null && !"".equals(packagename2)){
                        packagename = packagename2;
                    }
                    // "pkg_name" is the fallback only; with "packagename" "a" and "pkg_name" "b",
                    // the result is "a".
                    if((packagename == null || "".equals(packagename)) && packagename3 != null && !"".equals(packagename3)){
                        packagename = packagename3;
                    }

                }
                Log.d(TAG,"type = "+ADChannelDef.GDT + " desc = "+desc+" packagename:"+packagename+" appname:"+appname+" companyname:"+companyname);
                return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon,downloadurl);
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Reaches the node through field "a" of the ad, then "m" declared on that object's superclass,
     * then "g", and reads the JSONObject in "E" two classes above the node's class. From there it
     * applies the same three-level layering as GetAdInfo_GDT_43321202_a and passes no download
     * link.
     */
    private static JSONObject GetAdInfo_GDT_43511221(Object adinfo_){    //gdt
        Log.d(TAG,"广点通43511221版本开始解析");
        if(adinfo_==null){
            return null;
        }
        Object node;
        try {
            Object adHolder;
            try {
                adHolder = ReflectionUtils.getPrivateField(adinfo_,"a");
                if(adHolder==null){
                    return null;
                }
                Class<?> aClass = adHolder.getClass();
                if(aClass==null){
                    return null;
                }
                // The superclass is not checked for null before this lookup, so a holder whose
                // runtime class has no usable parent ends the attempt inside ReflectionUtils and
                // its result or exception decides the outcome.
                node  = ReflectionUtils.getPrivateField(adHolder,aClass.getSuperclass(),"m");
                if(node == null){
                    return null;
                }
                node = ReflectionUtils.getPrivateField(node,"g");
                if(node == null){
                    return null;
                }
                aClass = node.getClass();
                if(aClass==null){
                    return null;
                }
                Class<?> superclass = aClass.getSuperclass();
                if(superclass==null){
                    return null;
                }
                Class<?> superSuperClass = superclass.getSuperclass();
                if(superSuperClass == null){
                    return  null;
                }
                // Same grandparent lookup of "E" as the "_a" variant, so the two differ only in
                // how they reach the node ("m" on the superclass then "g", versus "m", "i", "d").
                JSONObject ext_json = (JSONObject) ReflectionUtils.getPrivateField(node,superSuperClass,"E");
                if(ext_json == null){
                    return null;
                }
                String desc = "";
                String appname = "";
                String packagename = "";
                String packagename2 = "";
                String packagename3 = "";
                String appname2 = "";
                String desc2 = "";

                String companyname = "";
                String appicon = null;
                String appicon2 = null;
                if(ext_json.has("desc")){
                    desc = ext_json.getString("desc");
                }
                if(ext_json.has("txt")){
                    appname = ext_json.getString("txt");
                }
                if(ext_json.has("corporation_name")){
                    companyname = ext_json.getString("corporation_name");
                }
                if(ext_json.has("corporate_logo")){  //可以看到有一部分广点通是拿不到这个字段的，彼时需要SDK额外去解析。
                    appicon = ext_json.getString("corporate_logo");
                }
                JSONObject endcardInfo = null;
                if(ext_json.has("endcard_info")){
                    endcardInfo = ext_json.getJSONObject("endcard_info");
                }
                if(endcardInfo != null){
                    if(endcardInfo.has("appname")){
                        appname2 = endcardInfo.getString("appname");
                    }
                    if(endcardInfo.has("desc")){
                        desc2 = endcardInfo.getString("desc");
                    }
                    if(endcardInfo.has("img2")){
                        appicon2 = endcardInfo.getString("img2");
                    }
                    if(appname2 != null && !"".equals(appname2)){
                        appname = appname2;
                    }
                    if(desc2 != null && !"".equals(desc2)){
                        desc = desc2;
                    }
                    if(appicon2 != null && !"".equals(appicon2)){
                        appicon = appicon2;
                    }
                }
                JSONObject ext_inside = null;
                if(ext_json.has("ext")){
                    ext_inside = ext_json.getJSONObject("ext");
                }
                if(ext_inside != null){
                    if(ext_inside.has("appname")){
                        appname2 = ext_inside.getString("appname");
                    }
                    if(ext_inside.has("packagename")){
                        packagename2 = ext_inside.getString("packagename");
                    }
                    if(ext_inside.has("pkg_name")){
                        packagename3 = ext_inside.getString("pkg_name");
                    }
                    if(appname2 != null && !"".equals(appname2)){
                        appname = appname2;
                    }
                    if(packagename2 != null && !"".equals(packagename2)){
                        packagename = packagename2;
                    }
                    if((packagename == null || "".equals(packagename)) && packagename3 != null && !"".equals(packagename3)){
                        packagename = packagename3;
                    }

                }
                Log.d(TAG,"type = "+ADChannelDef.GDT + " desc = "+desc+" packagename:"+packagename+" appname:"+appname+" companyname:"+companyname);
                return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon);
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Walks "c", "a" and "g", and reads the JSONObject "E" from the node's direct superclass, one
     * level nearer than in the "_a" variant and in 43511221. It then applies the same layering of
     * top-level, "endcard_info" and "ext" values. It is tried before GetAdInfo_GDT_43321202_a,
     * which starts from field "a" of the ad instead of "c".
     */
    private static JSONObject GetAdInfo_GDT_43321202(Object adinfo_){    //gdt
        Log.d(TAG,"广点通43321202版本开始解析");
        if(adinfo_==null){
            return null;
        }
        Object node;
        try {
            Object adHolder;
            try {
                adHolder = ReflectionUtils.getPrivateField(adinfo_,"c");
                if(adHolder==null){
                    return null;
                }

                node  = ReflectionUtils.getPrivateField(adHolder,"a");
                if(node == null){
                    return null;
                }

                node = ReflectionUtils.getPrivateField(node,"g");
                if(node==null){
                    return null;
                }
                Class<?> aClass = node.getClass();
                if(aClass==null){
                    return null;
                }
                Class<?> superclass = aClass.getSuperclass();
                if(superclass==null){
                    return null;
                }
                // Because "E" is looked up one level higher than in the other JSONObject parsers,
                // the same node layout cannot satisfy both this parser and the "_a" one.
                JSONObject ext_json = (JSONObject) ReflectionUtils.getPrivateField(node,superclass,"E");
                if(ext_json == null){
                    return null;
                }
                String desc = "";
                String appname = "";
                String packagename = "";
                String companyname = "";
                String appicon = null;
                if(ext_json.has("desc")){
                    desc = ext_json.getString("desc");
                }
                if(ext_json.has("txt")){
                    appname = ext_json.getString("txt");
                }
                if(ext_json.has("corporation_name")){
                    companyname = ext_json.getString("corporation_name");
                }
                if(ext_json.has("corporate_logo")){  //可以看到有一部分广点通是拿不到这个字段的，彼时需要SDK额外去解析。
                    appicon = ext_json.getString("corporate_logo");
                }
                JSONObject endcardInfo = null;
                if(ext_json.has("endcard_info")){
                    endcardInfo = ext_json.getJSONObject("endcard_info");
                }
                if(endcardInfo != null){
                    String appname2 = null;
                    String desc2 = null;
                    String appicon2 = null;
                    if(endcardInfo.has("appname")){
                        appname2 = endcardInfo.getString("appname");
                    }
                    if(endcardInfo.has("desc")){
                        desc2 = endcardInfo.getString("desc");
                    }
                    if(endcardInfo.has("img2")){
                        appicon2 = endcardInfo.getString("img2");
                    }
                    if(appname2 != null && !"".equals(appname2)){
                        appname = appname2;
                    }
                    if(desc2 != null && !"".equals(desc2)){
                        desc = desc2;
                    }
                    if(appicon2 != null && !"".equals(appicon2)){
                        appicon = appicon2;
                    }
                }
                JSONObject ext_inside = null;
                if(ext_json.has("ext")){
                    ext_inside = ext_json.getJSONObject("ext");
                }
                if(ext_inside != null){
                    String appname2 = null;
                    String packagename2 = null;
                    String packagename3 = null;
                    if(ext_inside.has("appname")){
                        appname2 = ext_inside.getString("appname");
                    }
                    if(ext_inside.has("packagename")){
                        packagename2 = ext_inside.getString("packagename");
                    }
                    if(ext_inside.has("pkg_name")){
                        packagename3 = ext_inside.getString("pkg_name");
                    }
                    if(appname2 != null && !"".equals(appname2)){
                        appname = appname2;
                    }
                    if(packagename2 != null && !"".equals(packagename2)){
                        packagename = packagename2;
                    }
                    if((packagename == null || "".equals(packagename)) && packagename3 != null && !"".equals(packagename3)){
                        packagename = packagename3;
                    }

                }
                Log.d(TAG,"type = "+ADChannelDef.GDT + " desc = "+desc+" packagename:"+packagename+" appname:"+appname+" companyname:"+companyname);
                return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon);
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Walks "c", "a" and "h". "h" must be an array whose first element is a JSON string, which is
     * parsed here instead of being read as a ready JSONObject. An empty array or a null or empty
     * first element gives null; a non-String element throws ClassCastException and malformed JSON
     * throws JSONException, and both end in null.
     */
    private static JSONObject GetAdInfo_GDT_42941164(Object adinfo_){    //gdt
        Log.d(TAG,"广点通42941164版本开始解析");
        if(adinfo_==null){
            return null;
        }
        Object node;
        try {
            Object adHolder;
            try {
                adHolder = ReflectionUtils.getPrivateField(adinfo_,"c");
                if(adHolder==null){
                    return null;
                }

                node  = ReflectionUtils.getPrivateField(adHolder,"a");
                if(node == null){
                    return null;
                }

                node = ReflectionUtils.getPrivateField(node,"h");
                if(node==null){
                    return null;
                }
                Class<?> aClass = node.getClass();
                if(aClass==null){
                    return null;
                }
                // The isArray guard comes first because Array.getLength throws
                // IllegalArgumentException for a non-array, and that exception is not among those
                // caught below, so it would reach the caller.
                if(!aClass.isArray()){
                    return null;
                }
                int len = Array.getLength(node);  //通过反射的Array类获取长度
                if(len < 1){
                    return null;
                }
                // Only the first element is parsed, and any later entries are ignored.
                node = Array.get(node,0);
                // equals("") is true only for an empty String; other element types pass this check
                // and reach the String cast below.
                if(node == null || node.equals("")){
                    return null;
                }
                JSONObject ext_json = new JSONObject((String) node);
                // desc and appname start as null here, unlike in the other JSON-based GDT parsers,
                // so when no level supplies them, the result lacks the "desc" and "appname" keys;
                // packagename still defaults to "".
                String desc = null;
                String appname = null;
                String packagename = "";
                String appicon = null;
                if(ext_json.has("desc")){
                    desc = ext_json.getString("desc");
                }
                if(ext_json.has("txt")){
                    appname = ext_json.getString("txt");
                }
                if(ext_json.has("corporate_logo")){  //可以看到有一部分广点通是拿不到这个字段的，彼时需要SDK额外去解析。
                    appicon = ext_json.getString("corporate_logo");
                }
                JSONObject endcardInfo = null;
                if(ext_json.has("endcard_info")){
                    endcardInfo = ext_json.getJSONObject("endcard_info");
                }
                if(endcardInfo != null){
                    String appname2 = null;
                    String desc2 = null;
                    String appicon2 = null;
                    if(endcardInfo.has("appname")){
                        appname2 = endcardInfo.getString("appname");
                    }
                    if(endcardInfo.has("desc")){
                        desc2 = endcardInfo.getString("desc");
                    }
                    if(endcardInfo.has("img2")){
                        appicon2 = endcardInfo.getString("img2");
                    }
                    if(appname2 != null && !"".equals(appname2)){
                        appname = appname2;
                    }
                    if(desc2 != null && !"".equals(desc2)){
                        desc = desc2;
                    }
                    if(appicon2 != null && !"".equals(appicon2)){
                        appicon = appicon2;
                    }
                }
                JSONObject ext_inside = null;
                if(ext_json.has("ext")){
                    ext_inside = ext_json.getJSONObject("ext");
                }
                if(ext_inside != null){
                    String appname2 = null;
                    String packagename2 = null;
                    String packagename3 = null;
                    if(ext_inside.has("appname")){
                        appname2 = ext_inside.getString("appname");
                    }
                    if(ext_inside.has("packagename")){
                        packagename2 = ext_inside.getString("packagename");
                    }
                    if(ext_inside.has("pkg_name")){
                        packagename3 = ext_inside.getString("pkg_name");
                    }
                    if(appname2 != null && !"".equals(appname2)){
                        appname = appname2;
                    }
                    if(packagename2 != null && !"".equals(packagename2)){
                        packagename = packagename2;
                    }
                    if((packagename == null || "".equals(packagename)) && packagename3 != null && !"".equals(packagename3)){
                        packagename = packagename3;
                    }

                }
                // No company name is read in this version, so the log line omits it.
                Log.d(TAG,"type = "+ADChannelDef.GDT + " desc = "+desc+" packagename:"+packagename+" appname:"+appname);
                return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon);
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Same path and shape as GetAdInfo_GDT_42511121, but the app info is in superclass field "q"
     * and the description in superclass field "c". It is the last GDT parser tried, so its null is
     * what GetAdInfo_GDT returns when every version fails.
     */
    private static JSONObject GetAdInfo_GDT_42701140(Object adinfo_){    //gdt
        Log.d(TAG,"广点通42701140版本开始解析");
        if(adinfo_==null){
            return null;
        }
        Object node;
        try {
            Object adHolder;
            try {
                adHolder = ReflectionUtils.getPrivateField(adinfo_,"c");
                if(adHolder==null){
                    return null;
                }

                node  = ReflectionUtils.getPrivateField(adHolder,"a");
                if(node == null){
                    return null;
                }
                node = ReflectionUtils.getPrivateField(node,"u");
                if(node == null){
                    return null;
                }
                Class<?> aClass = node.getClass();
                if(aClass==null){
                    return null;
                }
                Class<?> superclass = aClass.getSuperclass();
                if(superclass==null){
                    return null;
                }
                // Only the app-info object is null-checked; a null description, package name or
                // app name just drops that key from the result.
                Object appInfo = ReflectionUtils.getPrivateField(node,superclass,"q");
                if(appInfo == null){
                    return null;
                }
                String desc = (String) ReflectionUtils.getPrivateField(node,superclass,"c");
                String packageName = (String) ReflectionUtils.getPrivateField(appInfo,"a");
                String appname = (String) ReflectionUtils.getPrivateField(appInfo,"h");

                Log.d(TAG,"type = "+ADChannelDef.GDT + " desc = "+desc+" packagename:"+packageName+" appname:"+appname);

                return creatPkgInfo(ADChannelDef.GDT,packageName,desc,appname,"");
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the ad info through field "b", then its "adBaseInfo", and copies the description,
     * package name, app name and icon URL with plain casts, so null values drop their keys in
     * creatPkgInfo. A null or empty app name falls back to "productName". Example: appName "" and
     * productName "X" give appname "X"; if productName is also null, the result has no "appname"
     * key.
     */
    private static JSONObject GetAdInfo_KS_330(Object adinfo_){    //KS 3.3.0版本
        Log.d(TAG,"快手330版本开始解析");
        if(adinfo_==null){
            return null;
        }
        try {
            Object adInfo;
            try {
                adInfo = ReflectionUtils.getPrivateField(adinfo_,"b");
                if(adInfo==null){
                    return null;
                }
                adInfo = ReflectionUtils.getPrivateField(adInfo,"adBaseInfo");
                if(adInfo == null){
                    return  null;
                }
                // A non-String value in any of these four fields throws ClassCastException, so one
                // mistyped field discards the other three as well.
                String desc = (String) ReflectionUtils.getPrivateField(adInfo,"adDescription");
                String packageName = (String) ReflectionUtils.getPrivateField(adInfo,"appPackageName");
                String appName = (String) ReflectionUtils.getPrivateField(adInfo,"appName");
                String appIcon = (String) ReflectionUtils.getPrivateField(adInfo,"appIconUrl");
                // Only the app name has a fallback; an empty package name goes into the result as
                // "" and still passes Report.
                if(appName == null || appName.equals("")){
                    appName = (String) ReflectionUtils.getPrivateField(adInfo,"productName");
                }

                Log.d(TAG,"type = "+ADChannelDef.KS + " desc = "+desc+" packagename:"+packageName+" appname:"+appName);

                return creatPkgInfo(ADChannelDef.KS,packageName,desc,appName,appIcon);
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Same as GetAdInfo_KS_330 except that the first field is "mAdInfo". It is the last KS parser
     * tried.
     */
    private static JSONObject GetAdInfo_KS_336(Object adinfo_){    //KS 3.3.6版本
        Log.d(TAG,"快手336版本开始解析");
        if(adinfo_==null){
            return null;
        }
        try {
            Object adInfo;
            try {
                adInfo = ReflectionUtils.getPrivateField(adinfo_,"mAdInfo");
                if(adInfo==null){
                    return null;
                }
                adInfo = ReflectionUtils.getPrivateField(adInfo,"adBaseInfo");
                if(adInfo == null){
                    return  null;
                }
                String desc = (String) ReflectionUtils.getPrivateField(adInfo,"adDescription");
                String packageName = (String) ReflectionUtils.getPrivateField(adInfo,"appPackageName");
                String appName = (String) ReflectionUtils.getPrivateField(adInfo,"appName");
                String appIcon = (String) ReflectionUtils.getPrivateField(adInfo,"appIconUrl");
                if(appName == null || appName.equals("")){
                    appName = (String) ReflectionUtils.getPrivateField(adInfo,"productName");
                }

                Log.d(TAG,"type = "+ADChannelDef.KS + " desc = "+desc+" packagename:"+packageName+" appname:"+appName);

                return creatPkgInfo(ADChannelDef.KS,packageName,desc,appName,appIcon);
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Same as GetAdInfo_KS_330 but starting from field "c". GetAdInfo_KS tries it first.
     */
    private static JSONObject GetAdInfo_KS_339(Object adinfo_) {    //KS 3.3.9版本
        Log.d(TAG,"快手336版本开始解析");
        if(adinfo_==null){
            return null;
        }
        try {
            Object adInfo;
            try {
                adInfo = ReflectionUtils.getPrivateField(adinfo_,"c");
                if(adInfo==null){
                    return null;
                }
                adInfo = ReflectionUtils.getPrivateField(adInfo,"adBaseInfo");
                if(adInfo == null){
                    return  null;
                }
                String desc = (String) ReflectionUtils.getPrivateField(adInfo,"adDescription");
                String packageName = (String) ReflectionUtils.getPrivateField(adInfo,"appPackageName");
                String appName = (String) ReflectionUtils.getPrivateField(adInfo,"appName");
                String appIcon = (String) ReflectionUtils.getPrivateField(adInfo,"appIconUrl");
                if(appName == null || appName.equals("")){
                    appName = (String) ReflectionUtils.getPrivateField(adInfo,"productName");
                }

                Log.d(TAG,"type = "+ADChannelDef.KS + " desc = "+desc+" packagename:"+packageName+" appname:"+appName);

                return creatPkgInfo(ADChannelDef.KS,packageName,desc,appName,appIcon);
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the TOPON ad info for its network id through getNetworkFirmId and, for the ids named in
     * the branch comments, pulls that network's own ad object out of mBaseAdapter and hands it to
     * the network's dispatcher. SIGMOB yields an object with only the platform filled in. An id
     * matching no branch falls through to the final null, so GetAdInfo_TOPON moves on to the next
     * version.
     */
    private static JSONObject GetAdInfo_TOPON_5764(Object adinfo_){   //Topon 5764版本
        if(adinfo_==null){
            return null;
        }
        try {
            Object adapter;
            int adType;
            try {
                // The (int) cast unboxes the reflective result: a null return throws
                // NullPointerException and a non-Integer throws ClassCastException, and both are
                // caught below and turned into null.
                adType = (int) ReflectionUtils.invokePrivateMethod(adinfo_,"getNetworkFirmId",null);
                if(adType == 6){       //MINTEGRAL = 6;
                    // Every branch reads mBaseAdapter again instead of sharing one read, so a
                    // branch that needs a different field can be changed on its own.
                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"a");
                    if(adapter == null){
                        return  null;
                    }
                    // The nested dispatcher's result, null included, is returned directly, so a
                    // null here makes GetAdInfo_TOPON retry the same ad with the 5757 parser and
                    // its field names.
                    return GetAdInfo_MINTEGRAL(adapter);
                }else if(adType == 8){      //GDT = 8

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"a");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_GDT(adapter);

                }else if(adType == 15){     //CSJ = 15

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    // CSJ is the one network read from field "g" here; 5757 uses the same name,
                    // while 5727 and 5711 read "f" and 571 reads "e".
                    adapter = ReflectionUtils.getPrivateField(adapter,"g");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_CSJ(adapter);

                }else if(adType == 28){    //KS = 28

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"b");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_KS(adapter);

                }else if(adType == 29){    //SIGMOB = 29

                    // Empty strings are passed, not nulls, so the result keeps every key and
                    // passes Report's package-name check with "packagename" set to "".
                    return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");

                }
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            } catch (NoSuchMethodException noSuchMethodException) {
                noSuchMethodException.printStackTrace();
            } catch (InvocationTargetException invocationTargetException) {
                invocationTargetException.printStackTrace();
            }

        }
         catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same branches as GetAdInfo_TOPON_5764; the only difference is that the GDT ad object is
     * taken from mBaseAdapter's field "b" instead of "a".
     */
    private static JSONObject GetAdInfo_TOPON_5757(Object adinfo_){   //Topon 5757版本
        if(adinfo_==null){
            return null;
        }
        try {
            Object adapter;
            int adType;
            try {
                adType = (int) ReflectionUtils.invokePrivateMethod(adinfo_,"getNetworkFirmId",null);
                if(adType == 6){       //MINTEGRAL = 6;
                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"a");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_MINTEGRAL(adapter);
                }else if(adType == 8){      //GDT = 8

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"b");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_GDT(adapter);

                }else if(adType == 15){     //CSJ = 15

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"g");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_CSJ(adapter);

                }else if(adType == 28){    //KS = 28

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"b");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_KS(adapter);

                }else if(adType == 29){    //SIGMOB = 29

                    return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");

                }
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            } catch (NoSuchMethodException noSuchMethodException) {
                noSuchMethodException.printStackTrace();
            } catch (InvocationTargetException invocationTargetException) {
                invocationTargetException.printStackTrace();
            }

        }
        catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like GetAdInfo_TOPON_5757, with GDT read from "b", but the CSJ ad object comes from
     * mBaseAdapter's field "f" instead of "g".
     */
    private static JSONObject GetAdInfo_TOPON_5727(Object adinfo_){   //Topon 5727版本
        if(adinfo_==null){
            return null;
        }
        try {
            Object adapter;
            int adType;
            try {
                adType = (int) ReflectionUtils.invokePrivateMethod(adinfo_,"getNetworkFirmId",null);
                if(adType == 6){       //MINTEGRAL = 6;
                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"a");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_MINTEGRAL(adapter);
                }else if(adType == 8){      //GDT = 8

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"b");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_GDT(adapter);

                }else if(adType == 15){     //CSJ = 15

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"f");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_CSJ(adapter);

                }else if(adType == 28){    //KS = 28

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"b");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_KS(adapter);

                }else if(adType == 29){    //SIGMOB = 29

                    return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");

                }
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            } catch (NoSuchMethodException noSuchMethodException) {
                noSuchMethodException.printStackTrace();
            } catch (InvocationTargetException invocationTargetException) {
                invocationTargetException.printStackTrace();
            }

        }
        catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For MINTEGRAL, this version does not look into the adapter and returns a platform-only
     * object with empty fields, as for SIGMOB. GDT is read from field "a", CSJ from "f" and KS
     * from "b" of mBaseAdapter.
     */
    private static JSONObject GetAdInfo_TOPON_5711(Object adinfo_){   //Topon 5711版本
        if(adinfo_==null){
            return null;
        }
        try {
            Object adapter;
            int adType;
            try {
                adType = (int) ReflectionUtils.invokePrivateMethod(adinfo_,"getNetworkFirmId",null);
                if(adType == 6){       //MINTEGRAL = 6;
                    // Because this returns a non-null object, GetAdInfo_TOPON stops here for a
                    // MINTEGRAL ad that reached this version, and the result carries no app
                    // details.
                    return creatPkgInfo(ADChannelDef.MINTEGRAL,"","","","");

                }else if(adType == 8){      //GDT = 8

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"a");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_GDT(adapter);

                }else if(adType == 15){     //CSJ = 15

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"f");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_CSJ(adapter);

                }else if(adType == 28){    //KS = 28

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"b");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_KS(adapter);

                }else if(adType == 29){    //SIGMOB = 29

                    return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");

                }
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            } catch (NoSuchMethodException noSuchMethodException) {
                noSuchMethodException.printStackTrace();
            } catch (InvocationTargetException invocationTargetException) {
                invocationTargetException.printStackTrace();
            }

        }
        catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as GetAdInfo_TOPON_5711 except that the CSJ ad object comes from mBaseAdapter's field
     * "e". It is the last TOPON parser tried, so its null is what GetAdInfo_TOPON returns when
     * every version fails.
     */
    private static JSONObject GetAdInfo_TOPON_571(Object adinfo_){   //Topon 571版本
        if(adinfo_==null){
            return null;
        }
        try {
            Object adapter;
            int adType;
            try {
                adType = (int) ReflectionUtils.invokePrivateMethod(adinfo_,"getNetworkFirmId",null);
                if(adType == 6){       //MINTEGRAL = 6;
                    return creatPkgInfo(ADChannelDef.MINTEGRAL,"","","","");

                }else if(adType == 8){      //GDT = 8

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"a");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_GDT(adapter);

                }else if(adType == 15){     //CSJ = 15

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"e");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_CSJ(adapter);

                }else if(adType == 28){    //KS = 28

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"mBaseAdapter");
                    if(adapter==null){
                        return null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,"b");
                    if(adapter == null){
                        return  null;
                    }
                    return GetAdInfo_KS(adapter);

                }else if(adType == 29){    //SIGMOB = 29

                    return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");

                }
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            } catch (NoSuchMethodException noSuchMethodException) {
                noSuchMethodException.printStackTrace();
            } catch (InvocationTargetException invocationTargetException) {
                invocationTargetException.printStackTrace();
            }

        }
         catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the ad for its network through getAdNetworkPlatformId. For the three ids named in the
     * branch comments, it follows field "a" of the ad, then field "B" declared two classes above
     * that object's class, then field "b" of the result, to reach the network's own ad, which goes
     * to GetAdInfo_CSJ, GetAdInfo_GDT or GetAdInfo_KS. Any other id returns null. No JSONException
     * catch is present because no JSON is built directly in this method.
     */
    public static JSONObject GetAdInfo_MOBRAIN_2411(Object adinfo_){   //gromore聚合  从gromore的聚合广告对象中获取PackageName  调用一次即可,

        if(adinfo_==null)
            return  null;
        try {
            Object adapter;
            int adType;
            try {

                // The same unboxing rule as in the TOPON parsers applies: a null or non-Integer
                // result is caught as NullPointerException or ClassCastException and gives null.
                adType = (int) ReflectionUtils.invokePrivateMethod(adinfo_,"getAdNetworkPlatformId",null);
                if(adType == 1 ){      //TTAdConstant.ADNName.CSJ = 1
                    adapter = ReflectionUtils.getPrivateField(adinfo_,"a");
                    if(adapter == null){
                        return  null;
                    }
                    Class<?> aClass = adapter.getClass();
                    if(aClass==null){
                        return null;
                    }
                    Class<?> superclass = aClass.getSuperclass();
                    if(superclass==null){
                        return null;
                    }
                    Class<?> superSuperClass = superclass.getSuperclass();
                    if(superSuperClass == null){
                        return  null;
                    }
                    // The holder is looked up on the grandparent class, so the adapter has to sit
                    // two inheritance levels below the class that declares "B".
                    adapter = ReflectionUtils.getPrivateField(adapter,superSuperClass,"B");
                    if(adapter==null){
                        return null;
                    }
                    // This last hop is not null-checked; a null reaches the dispatcher, whose
                    // parsers return null for a null argument, so the result is null and
                    // GetAdInfo_MOBRAIN moves on to the next version. The GDT and KS branches
                    // below behave the same way.
                    adapter  = ReflectionUtils.getPrivateField(adapter,"b"); //这里是一个穿山甲对象

                    return GetAdInfo_CSJ(adapter);

                }else if(adType == 3){        //TTAdConstant.ADNName.GDT = 3

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"a");
                    if(adapter == null){
                        return  null;
                    }
                    Class<?> aClass = adapter.getClass();
                    if(aClass==null){
                        return null;
                    }
                    Class<?> superclass = aClass.getSuperclass();
                    if(superclass==null){
                        return null;
                    }
                    Class<?> superSuperClass = superclass.getSuperclass();
                    if(superSuperClass == null){
                        return  null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,superSuperClass,"B");
                    if(adapter==null){
                        return null;
                    }
                    adapter  = ReflectionUtils.getPrivateField(adapter,"b"); //这里是一个广点通对象

                    return GetAdInfo_GDT(adapter);

                }else if(adType == 7){        //KS  = 7

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"a");
                    if(adapter == null){
                        return  null;
                    }
                    Class<?> aClass = adapter.getClass();
                    if(aClass==null){
                        return null;
                    }
                    Class<?> superclass = aClass.getSuperclass();
                    if(superclass==null){
                        return null;
                    }
                    Class<?> superSuperClass = superclass.getSuperclass();
                    if(superSuperClass == null){
                        return  null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,superSuperClass,"B");
                    if(adapter==null){
                        return null;
                    }
                    adapter  = ReflectionUtils.getPrivateField(adapter,"b"); //这里是一个快手对象

                    return GetAdInfo_KS(adapter);

                }
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            } catch (NoSuchMethodException noSuchMethodException){
                noSuchMethodException.printStackTrace();
            } catch (InvocationTargetException invocationTargetException) {
                invocationTargetException.printStackTrace();
            }
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Same three branches as GetAdInfo_MOBRAIN_2411, but the holder field two classes up is "C"
     * instead of "B", and the final hop is "a" for CSJ and "b" for GDT and KS.
     */
    public static JSONObject GetAdInfo_MOBRAIN_2500(Object adinfo_){   //gromore聚合  从gromore的聚合广告对象中获取PackageName  调用一次即可,

        if(adinfo_==null)
            return  null;
        try {
            Object adapter;
            int adType;
            try {

                adType = (int) ReflectionUtils.invokePrivateMethod(adinfo_,"getAdNetworkPlatformId",null);
                if(adType == 1 ){      //TTAdConstant.ADNName.CSJ = 1
                    adapter = ReflectionUtils.getPrivateField(adinfo_,"a");
                    if(adapter == null){
                        return  null;
                    }
                    Class<?> aClass = adapter.getClass();
                    if(aClass==null){
                        return null;
                    }
                    Class<?> superclass = aClass.getSuperclass();
                    if(superclass==null){
                        return null;
                    }
                    Class<?> superSuperClass = superclass.getSuperclass();
                    if(superSuperClass == null){
                        return  null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,superSuperClass,"C");
                    if(adapter==null){
                        return null;
                    }
                    // Only this CSJ hop uses "a" in this version; when it does not lead to a CSJ
                    // ad, GetAdInfo_MOBRAIN falls back to 2411, which uses "B" and "b".
                    adapter  = ReflectionUtils.getPrivateField(adapter,"a"); //这里是一个穿山甲对象

                    return GetAdInfo_CSJ(adapter);

                }else if(adType == 3){        //TTAdConstant.ADNName.GDT = 3

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"a");
                    if(adapter == null){
                        return  null;
                    }
                    Class<?> aClass = adapter.getClass();
                    if(aClass==null){
                        return null;
                    }
                    Class<?> superclass = aClass.getSuperclass();
                    if(superclass==null){
                        return null;
                    }
                    Class<?> superSuperClass = superclass.getSuperclass();
                    if(superSuperClass == null){
                        return  null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,superSuperClass,"C");
                    if(adapter==null){
                        return null;
                    }
                    adapter  = ReflectionUtils.getPrivateField(adapter,"b"); //这里是一个广点通对象

                    return GetAdInfo_GDT(adapter);

                }else if(adType == 7){        //KS  = 7

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"a");
                    if(adapter == null){
                        return  null;
                    }
                    Class<?> aClass = adapter.getClass();
                    if(aClass==null){
                        return null;
                    }
                    Class<?> superclass = aClass.getSuperclass();
                    if(superclass==null){
                        return null;
                    }
                    Class<?> superSuperClass = superclass.getSuperclass();
                    if(superSuperClass == null){
                        return  null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,superSuperClass,"C");
                    if(adapter==null){
                        return null;
                    }
                    adapter  = ReflectionUtils.getPrivateField(adapter,"b"); //这里是一个快手对象

                    return GetAdInfo_KS(adapter);

                }
            }catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            } catch (NoSuchMethodException noSuchMethodException){
                noSuchMethodException.printStackTrace();
            } catch (InvocationTargetException invocationTargetException) {
                invocationTargetException.printStackTrace();
            }
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Same as GetAdInfo_MOBRAIN_2500, except that the final hop is field "a" for all three
     * networks. GetAdInfo_MOBRAIN tries it first.
     */
    public static JSONObject GetAdInfo_MOBRAIN_2600(Object adinfo_){   //gromore聚合  从gromore的聚合广告对象中获取PackageName  调用一次即可,

        if(adinfo_==null)
            return  null;
        try {
            Object adapter;
            int adType;
            try {

                adType = (int) ReflectionUtils.invokePrivateMethod(adinfo_,"getAdNetworkPlatformId",null);
                if(adType == 1 ){      //TTAdConstant.ADNName.CSJ = 1
                    adapter = ReflectionUtils.getPrivateField(adinfo_,"a");
                    if(adapter == null){
                        return  null;
                    }
                    Class<?> aClass = adapter.getClass();
                    if(aClass==null){
                        return null;
                    }
                    Class<?> superclass = aClass.getSuperclass();
                    if(superclass==null){
                        return null;
                    }
                    Class<?> superSuperClass = superclass.getSuperclass();
                    if(superSuperClass == null){
                        return  null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,superSuperClass,"C");
                    if(adapter==null){
                        return null;
                    }
                    adapter  = ReflectionUtils.getPrivateField(adapter,"a"); //这里是一个穿山甲对象

                    return GetAdInfo_CSJ(adapter);

                }else if(adType == 3){        //TTAdConstant.ADNName.GDT = 3

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"a");
                    if(adapter == null){
                        return  null;
                    }
                    Class<?> aClass = adapter.getClass();
                    if(aClass==null){
                        return null;
                    }
                    Class<?> superclass = aClass.getSuperclass();
                    if(superclass==null){
                        return null;
                    }
                    Class<?> superSuperClass = superclass.getSuperclass();
                    if(superSuperClass == null){
                        return  null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,superSuperClass,"C");
                    if(adapter==null){
                        return null;
                    }
                    // This "a" hop for GDT is the point where 2600 and 2500 differ; 2500 reads "b"
                    // at the same place.
                    adapter  = ReflectionUtils.getPrivateField(adapter,"a"); //这里是一个广点通对象

                    return GetAdInfo_GDT(adapter);

                }else if(adType == 7){        //KS  = 7

                    adapter = ReflectionUtils.getPrivateField(adinfo_,"a");
                    if(adapter == null){
                        return  null;
                    }
                    Class<?> aClass = adapter.getClass();
                    if(aClass==null){
                        return null;
                    }
                    Class<?> superclass = aClass.getSuperclass();
                    if(superclass==null){
                        return null;
                    }
                    Class<?> superSuperClass = superclass.getSuperclass();
                    if(superSuperClass == null){
                        return  null;
                    }
                    adapter = ReflectionUtils.getPrivateField(adapter,superSuperClass,"C");
                    if(adapter==null){
                        return null;
                    }
                    adapter  = ReflectionUtils.getPrivateField(adapter,"a"); //这里是一个快手对象

                    return GetAdInfo_KS(adapter);

                }
            }catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            } catch (NoSuchMethodException noSuchMethodException){
                noSuchMethodException.printStackTrace();
            } catch (InvocationTargetException invocationTargetException) {
                invocationTargetException.printStackTrace();
            }
        } catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException){
            classCastException.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException){
            indexOutOfBoundsException.printStackTrace();
        } catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        } catch (SecurityException securityException){
            securityException.printStackTrace();
        }
        return null;
    }

    /**
     * Checks that USERID and GAMEID have both been assigned and that adinfo carries a non-null
     * "packagename", and logs an error and returns early otherwise. isNull is true both for a
     * missing key and for JSONObject.NULL, while a package name of "" passes, so the platform-only
     * objects built in the TOPON parsers are accepted.
     */
    public static void Report(String url, String tkinfo,JSONObject adinfo,boolean isShowAd){
        if(GAMEID == null || USERID==null){
            Log.e(TAG,"请先赋值变量后再上报");
            return;
        } //GAMEID USERID
        // A null packagename passed to creatPkgInfo removes the key, so this check also rejects
        // results whose package-name field was null in the ad object.
        if(adinfo==null ||!adinfo.has("packagename")|| adinfo.isNull("packagename")){
            Log.e(TAG,"应用信息不全,无法提交");
            return;
        }
    }

}
