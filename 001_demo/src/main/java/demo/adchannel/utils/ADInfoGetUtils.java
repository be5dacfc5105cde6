/*
 * Pulls app details (package name, app name, description, icon URL and sometimes a download link)
 * out of rewarded-ad objects by reading their private fields through ReflectionUtils, and sends
 * them to a logging endpoint. GetAdInfo picks a per-SDK chain by the object's exact class name.
 * Each chain (CSJ, GDT, KS, TOPON, MOBRAIN, MINTEGRAL) calls readers built for different field
 * layouts in a fixed order and returns the first non-null JSONObject. The TOPON and MOBRAIN
 * readers only locate a wrapped ad and hand it to the CSJ, GDT, KS or MINTEGRAL chain, so a null
 * from that inner chain sends the outer chain on to its next reader. Each reader either returns a
 * record from creatPkgInfo or turns a reflection, cast or JSON failure into null. Report needs
 * GAMEID and USERID assigned before it sends one record as query parameters.
 */
package demo.adchannel.utils;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. GAMEID and USERID are the only state shared between calls; the
 * GetAdInfo_* methods depend only on their argument, ReflectionUtils and ADChannelDef.
 */
public class ADInfoGetUtils {
    /**
     * Log tag used by every Log call in the class, including the two inside Report's callback.
     */
    private static String TAG = "QMOSDK::ADInfoGetUtils";
    /**
     * Endpoint that Report sends each record to as a GET with query parameters; none of the
     * readers use it.
     */
    private static final String BaseUrl="https://ad-log.example/MiniGameLog/log/adContentCensus.action";
    /**
     * Sent as the gameid parameter. Report sends nothing while this is null, so it must be
     * assigned before the first Report call, and every caller in the process shares the one value.
     */
    public static String GAMEID;
    /**
     * Sent as the userid parameter, with the same rule as GAMEID: a null value makes every Report
     * call log an error and return without sending.
     */
    public static String USERID;
    /**
     * Entry point for callers holding an ad object. GetAdInfo_MINTEGRAL has no branch here and is
     * reached only from the TOPON readers. An empty or failed result from a matched chain is the
     * same null that an unmatched class gets, so callers cannot tell the two apart from the return
     * value.
     */
    public static JSONObject GetAdInfo(Object obj){
        // A null argument is logged and answered with null rather than throwing, the same way each
        // reader treats null.
        if(obj==null){
            Log.e(TAG,"解析对象不能为null");
            return null;
        }

        // Matching uses the runtime class's full name as a string, so no SDK class is referenced
        // directly and this class compiles and loads without any of them. The match is exact: a
        // subclass or proxy has a different name and falls through to the error log below.
        String name= obj.getClass().getName();
        if(name.equals("com.bytedance.msdk.api.reward.TTRewardAd")){
            return GetAdInfo_MOBRAIN(obj);
        }else if(name.equals("com.anythink.core.api.ATAdInfo")){
            return GetAdInfo_TOPON(obj);
        }else if(name.equals("com.bytedance.sdk.openadsdk.TTRewardVideoAd")){
            return GetAdInfo_CSJ(obj);
        }else if(name.equals("com.qq.e.ads.rewardvideo.RewardVideoAD")){
            return GetAdInfo_GDT(obj);
        }else if(name.equals("com.kwad.sdk.api.KsRewardVideoAd")){
            return GetAdInfo_KS(obj);
        }
        // Any class not matched above lands here; its name goes to the error log and the caller
        // gets null.
        Log.e(TAG,"解析对象没有适配:"+name);
        return null;
    }
    /**
     * Builds the record that every reader returns, with the keys packagename, desc, appname,
     * platform, appicon and downloadurl. appname, packageName, desc and appicon are cut to their
     * first 200 chars; for example, a 250-char desc keeps chars 0 to 199. platform and downloadurl
     * are stored uncut. With org.json, putting a null value leaves that key out, so a null
     * packageName gives a record that Report rejects, and a null downloadurl drops that key.
     */
    private static JSONObject creatPkgInfo(String platform,String packageName,String desc,String appname,String appicon,String downloadurl) throws JSONException {
        if(appname!=null&&appname.length()>200)
            appname = appname.substring(0,200);
        if(packageName!=null&&packageName.length()>200)
            packageName = packageName.substring(0,200);
        if(desc!=null && desc.length()>200)
            desc = desc.substring(0,200);
        if(appicon!=null && appicon.length()>200)
            appicon = appicon.substring(0,200);
        // A new object per call; the caller owns it and the builder keeps no reference.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("packagename",packageName);
        jsonObject.put("desc",desc);
        jsonObject.put("appname",appname);
        jsonObject.put("platform",platform);
        jsonObject.put("appicon",appicon);
        jsonObject.put("downloadurl",downloadurl);
        return jsonObject;
    }
    /**
     * Same record as the six-argument form except that downloadurl is always the empty string, so
     * that key is always present. The truncation steps duplicate the other overload's, so a change
     * to the 200-char limit has to be made in both places.
     */
    private static JSONObject creatPkgInfo(String platform,String packageName,String desc,String appname,String appicon) throws JSONException {
        if(appname!=null&&appname.length()>200)
            appname = appname.substring(0,200);
        if(packageName!=null&&packageName.length()>200)
            packageName = packageName.substring(0,200);
        if(desc!=null && desc.length()>200)
            desc = desc.substring(0,200);
        if(appicon!=null && appicon.length()>200)
            appicon = appicon.substring(0,200);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("packagename",packageName);
        jsonObject.put("desc",desc);
        jsonObject.put("appname",appname);
        jsonObject.put("platform",platform);
        jsonObject.put("appicon",appicon);
        jsonObject.put("downloadurl","");
        return jsonObject;
    }
    /**
     * Tries the _2600, _2500 and _2411 readers in that order and returns the first non-null
     * record, logging each miss. When all three miss, the last reader's null is returned. Each
     * reader delegates to the CSJ, GDT or KS chain, so a miss can also mean the wrapped ad was
     * found but its inner chain got nothing from it.
     */
    @Deprecated
    public static JSONObject GetAdInfo_MOBRAIN(Object obj){
        // _2600 runs first, so for platforms 3 and 7 the object under C.a is tried before _2500
        // looks at C.b.
        JSONObject csjPkg_2600 = GetAdInfo_MOBRAIN_2600(obj);
        if(csjPkg_2600 !=null){
            return csjPkg_2600;
        }
        Log.d(TAG,"Mobrain2600版本解析失败");
        JSONObject csjPkg_2500 = GetAdInfo_MOBRAIN_2500(obj);
        if(csjPkg_2500 !=null){
            return csjPkg_2500;
        }
        Log.d(TAG,"Mobrain2500版本解析失败");
        JSONObject csjPkg_2411 = GetAdInfo_MOBRAIN_2411(obj);
        if(csjPkg_2411 !=null){
            return csjPkg_2411;
        }
        Log.e(TAG,"Mobrain2411广告解析失败");
        return csjPkg_2411;
    }
    /**
     * Runs the five TOPON readers from _5764 down to _571. Each calls getNetworkFirmId again and
     * they differ mainly in which adapter field holds the wrapped ad, so for one ID a later reader
     * looks at a different field. Example with ID 15: _5764 and _5757 read mBaseAdapter.g, _5727
     * and _5711 read f, and _571 reads e. The first of these whose CSJ chain returns a record
     * wins.
     */
    @Deprecated
    public static JSONObject GetAdInfo_TOPON(Object obj){
        // A null here covers an unknown network ID, a missing adapter field and an inner chain
        // that found nothing; all of them move on to _5757.
        JSONObject topon_5764 = GetAdInfo_TOPON_5764(obj);
        if(topon_5764 !=null){
            return topon_5764;
        }
        Log.d(TAG,"Topon5764版本解析失败");
        JSONObject topon_5757 = GetAdInfo_TOPON_5757(obj);
        if(topon_5757 !=null){
            return topon_5757;
        }
        Log.d(TAG,"Topon5757版本解析失败");
        JSONObject topon_5727 = GetAdInfo_TOPON_5727(obj);
        if(topon_5727 !=null){
            return topon_5727;
        }
        Log.d(TAG,"Topon5727版本解析失败");
        JSONObject topon_5711 = GetAdInfo_TOPON_5711(obj);
        if(topon_5711 !=null){
            return topon_5711;
        }
        Log.d(TAG,"Topon5711版本解析失败");
        JSONObject topon_571 = GetAdInfo_TOPON_571(obj);
        if(topon_571 !=null){
            return topon_571;
        }
        Log.d(TAG,"Topon571版本解析失败");
        return topon_571;
    }
    /**
     * Six readers in order: _3806, _3702, _3611, _3508, _3300, _3251, with the first non-null
     * record winning. _3806 through _3508 differ only in the private field that holds the app JSON
     * text (ap, al, ak, af), and _3806 also reads a download link. _3300 reads the JSON from ah
     * and the icon holder from c, while _3251 reads plain string fields instead of JSON.
     */
    @Deprecated
    public static JSONObject GetAdInfo_CSJ(Object obj){
        // A JSON-based reader that finds its fields returns a record even when the app JSON is
        // absent, with packagename left as the empty string, and that record ends the chain here;
        // later readers are not consulted.
        JSONObject csjPkg_3806 = GetAdInfo_CSJ_3806(obj);
        if(csjPkg_3806 !=null){
            return csjPkg_3806;
        }
        Log.d(TAG,"穿山甲3806版本解析失败");
        JSONObject csjPkg_3702 = GetAdInfo_CSJ_3702(obj);
        if(csjPkg_3702 !=null){
            return csjPkg_3702;
        }
        Log.d(TAG,"穿山甲3702版本解析失败");
        JSONObject csjPkg_3611 = GetAdInfo_CSJ_3611(obj);
        if(csjPkg_3611 !=null){
            return csjPkg_3611;
        }
        Log.d(TAG,"穿山甲3611版本解析失败");
        JSONObject csjPkg_3508 = GetAdInfo_CSJ_3508(obj);
        if(csjPkg_3508 !=null){
            return csjPkg_3508;
        }
        Log.d(TAG,"穿山甲3508版本解析失败");
        JSONObject csjPkg = GetAdInfo_CSJ_3300(obj);
        if(csjPkg !=null){
            return csjPkg;
        }
        Log.d(TAG,"穿山甲3300版本解析失败");
        JSONObject csjPkg_3251 = GetAdInfo_CSJ_3251(obj);
        if(csjPkg_3251 !=null){
            return csjPkg_3251;
        }
        Log.d(TAG,"穿山甲3251版本解析失败");
        return csjPkg_3251;
    }
    /**
     * Seven readers in the order written, which is not numeric: _43801250, _43511221, _43321202,
     * _43321202_a, _42941164, _42511121, _42701140. One variable is reused, so after the last miss
     * the method returns _42701140's null. The first five parse a JSON description of the ad, and
     * the last two read plain fields.
     */
    @Deprecated
    public static JSONObject GetAdInfo_GDT(Object obj){
        // Only _43801250 fills downloadurl from the JSON; a record from any later reader carries
        // an empty downloadurl.
        JSONObject jsonObject = GetAdInfo_GDT_43801250(obj);
        if(jsonObject !=null){
            return jsonObject;
        }
        Log.d(TAG,"广点通43801250版本解析失败");
        jsonObject = GetAdInfo_GDT_43511221(obj);
        if(jsonObject !=null){
            return jsonObject;
        }
        Log.d(TAG,"广点通43511221版本解析失败");
        jsonObject = GetAdInfo_GDT_43321202(obj);
        if(jsonObject !=null){
            return jsonObject;
        }
        Log.d(TAG,"广点通43321202版本解析失败");
        jsonObject = GetAdInfo_GDT_43321202_a(obj);
        if(jsonObject !=null){
            return jsonObject;
        }
        Log.d(TAG,"广点通43321202_a版本解析失败");
        jsonObject = GetAdInfo_GDT_42941164(obj);
        if(jsonObject !=null){
            return jsonObject;
        }
        Log.d(TAG,"广点通42941164版本解析失败");
        jsonObject = GetAdInfo_GDT_42511121(obj);
        if(jsonObject !=null){
            return jsonObject;
        }
        Log.d(TAG,"广点通42511121版本解析失败");
        jsonObject = GetAdInfo_GDT_42701140(obj);
        if(jsonObject !=null){
            return jsonObject;
        }
        Log.d(TAG,"广点通42701140版本解析失败");
        return jsonObject;
    }
    /**
     * Tries _339, _330 and _336 in that order. The three readers differ only in the field of the
     * passed object that leads to adBaseInfo (c, b, mAdInfo); the fields they read from adBaseInfo
     * are the same.
     */
    @Deprecated
    public static JSONObject GetAdInfo_KS(Object obj){
        // A KS reader fails only when the path to adBaseInfo breaks or a field read throws; null
        // values inside adBaseInfo still give a record, which stops this chain.
        JSONObject jsonObject = GetAdInfo_KS_339(obj);
        if(jsonObject !=null){
            return jsonObject;
        }
        Log.d(TAG,"快手339版本解析失败");
        jsonObject = GetAdInfo_KS_330(obj);
        if(jsonObject !=null){
            return jsonObject;
        }
        Log.d(TAG,"快手330版本解析失败");
        jsonObject = GetAdInfo_KS_336(obj);
        if(jsonObject !=null){
            return jsonObject;
        }
        Log.d(TAG,"快手336版本解析失败");
        return jsonObject;
    }
    /**
     * Wraps the single _1090 reader so it has the same shape as the other chains. It is reached
     * only from the ID 6 branches of _5764, _5757 and _5727.
     */
    @Deprecated
    public static JSONObject GetAdInfo_MINTEGRAL(Object obj){
        JSONObject jsonObject = GetAdInfo_MINTEGRAL_1090(obj);
        if(jsonObject !=null){
            return jsonObject;
        }
        Log.d(TAG,"Mintagral 1090版本解析失败");
        return jsonObject;
    }
    /**
     * Follows controller and then j on the passed object to a list of ad entries and reads the
     * first entry. Its four app fields are read with the entry's superclass given as the declaring
     * class, so a layout that declares them elsewhere fails. Each value must be a String,
     * otherwise the whole reader returns null.
     */
    private static JSONObject GetAdInfo_MINTEGRAL_1090(Object obj){
        Log.d(TAG,"Mintagral 10.9.0版本开始解析");
        if(obj==null)
            return null;

        try {
            // The path has no fallback: a null controller or j ends the reader before any list
            // field is tried.
            Object controller = ReflectionUtils.getPrivateField(obj,"controller");
            if (controller == null) {
                return null;
            }
            Object j = ReflectionUtils.getPrivateField(controller,"j");
            if (j == null) {
                return null;
            }
            // the ad list field name differs between SDK builds, try each known one
            ArrayList<Object> ads = (ArrayList<Object>) ReflectionUtils.getPrivateField(j,"L");
            // A list name is tried only when the previous lookup gave null. If getPrivateField
            // throws for a name instead, the catch blocks end the method and the remaining names
            // are not tried. A field holding something other than an ArrayList fails the cast with
            // ClassCastException, which also ends in null.
            if(ads == null) {
                ads = (ArrayList<Object>) ReflectionUtils.getPrivateField(j,"F");
            }
            if(ads == null) {
                ads = (ArrayList<Object>) ReflectionUtils.getPrivateField(j,"K");
            }
            if(ads == null){
                ads = (ArrayList<Object>) ReflectionUtils.getPrivateField(j,"ads");
            }
            if(ads == null){
                return null;
            }

            // An empty list gives null; when the list holds more than one entry only index 0 is
            // read.
            if(ads.size()<1){
                return null;
            }
            Object ad = ads.get(0);
            Class os = ad.getClass();
            if(os == null){
                return null;
            }
            // The app fields are looked up on the direct superclass of the entry's runtime class
            // rather than on that class itself.
            Class superClass = os.getSuperclass();
            if(superClass == null)
                return null;
            Object oAppDesc = ReflectionUtils.getPrivateField(ad,superClass,"appDesc");
            // instanceof is false for null as well, so a missing description fails the whole
            // reader rather than producing an empty field. The package name, app name and icon URL
            // below follow the same rule.
            if(!(oAppDesc instanceof String)){
                return null;
            }
            String desc = (String) oAppDesc;
            Object oPakageName = ReflectionUtils.getPrivateField(ad,superClass,"packageName");
            if(!(oPakageName instanceof String)){
                return null;
            }
            String packagename = (String) oPakageName;

            Object oAppName = ReflectionUtils.getPrivateField(ad,superClass,"appName");
            if(!(oAppName instanceof String)){
                return null;
            }
            String appname = (String) oAppName;

            Object oIconurl = ReflectionUtils.getPrivateField(ad,superClass,"iconUrl");
            if(!(oIconurl instanceof String)){
                return null;
            }
            String appicon = (String) oIconurl;
            // companyname is printed empty because this reader collects no company value.
            Log.d(TAG, "type = "+ADChannelDef.MINTEGRAL+" desc = " + desc + " packagename:" + packagename+" appname:"+appname+" companyname:");
            // The five-argument builder is used, so downloadurl is written as the empty string.
            return creatPkgInfo(ADChannelDef.MINTEGRAL,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads strings straight from private fields instead of a JSON blob: desc comes from k on the
     * object in b, and company, package and app name come from fields b, e and f on the object in
     * V. Each of these must be a String; a null or another type returns null. As the last CSJ
     * reader, its null is what GetAdInfo_CSJ returns when every reader misses.
     */
    private static JSONObject GetAdInfo_CSJ_3251(Object obj){
        Log.d(TAG,"穿山甲3251版本开始解析");
        if(obj==null)
            return null;
        try {
            Object b =  ReflectionUtils.getPrivateField(obj,"b");
            if(b==null)
                return null;
            // V is read from the same object as k and l, not from the argument itself.
            Object v =  ReflectionUtils.getPrivateField(b,"V");
            if(v==null)
                return null;
            Object oK = ReflectionUtils.getPrivateField(b,"k");
            if(!(oK instanceof String)){
                return null;
            }
            String desc = (String) oK;
            Object oB = ReflectionUtils.getPrivateField(v,"b");
            if(!(oB instanceof String)){
                return null;
            }
            String companyname = (String) oB;
            Object oE = ReflectionUtils.getPrivateField(v,"e");
            if(!(oE instanceof String)){
                return null;
            }
            String packagename = (String) oE;

            Object oF = ReflectionUtils.getPrivateField(v,"f");
            if(!(oF instanceof String)){
                return null;
            }
            String appname = (String) oF;
            // An empty app name falls back to field l, and if that is also empty to field r.
            // Example: f is "", l is "" and r is "Demo", which gives appname Demo. If r is not a
            // String the reader returns null even though every other field was found.
            if(appname == null || appname.equals("")){
                oF = ReflectionUtils.getPrivateField(b,"l");
                if(!(oF instanceof String)){
                    return null;
                }else{
                    appname = (String)oF;
                }
            }
            if(appname == null || appname.equals("")){
                oF = ReflectionUtils.getPrivateField(b,"r");
                if(!(oF instanceof String)){
                    return null;
                }else{
                    appname = (String)oF;
                }
            }

            // companyname appears only in this log line; creatPkgInfo has no field for it.
            Log.d(TAG, "type = "+ADChannelDef.CSJ+" desc = " + desc + " packagename:" + packagename+" appname:"+appname+" companyname:"+companyname);
            // No icon is read here, so appicon is passed as the empty string.
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,"");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Only a null b ends this reader early; desc, the app JSON and the icon holder c may all be
     * absent. A reader that finds its fields therefore returns a record even when ah is null, with
     * packagename, appname and company left as the empty string, and that record stops the CSJ
     * chain before _3251.
     */
    private static JSONObject GetAdInfo_CSJ_3300(Object obj){
        Log.d(TAG,"穿山甲3300版本开始解析");
        if(obj==null)
            return null;
        try {
            Object b =  ReflectionUtils.getPrivateField(obj,"b");
            if(b==null)
                return null;
            // c is not checked here; a null c just means no icon, handled further down.
            Object c =  ReflectionUtils.getPrivateField(b,"c");

            // The cast accepts null, so desc can be null, and then the desc key is left out of the
            // record.
            String desc = (String) ReflectionUtils.getPrivateField(b,"l");
            String companyname="";
            String packagename="";
            String appname="";
            // app details are stored as a JSON string
            String ahName = (String) ReflectionUtils.getPrivateField(b,"ah");
            if(ahName!=null){
                // Text that is not valid JSON throws JSONException, caught below, so the whole
                // reader returns null rather than a partial record. Only developer_name,
                // package_name and app_name are taken; other keys are ignored, and a missing key
                // leaves its value as the empty string.
                JSONObject jsonObject = new JSONObject(ahName);
                if(jsonObject.has("developer_name")){
                    companyname = jsonObject.getString("developer_name");
                }
                if(jsonObject.has("package_name")){
                    packagename = jsonObject.getString("package_name");
                }
                if(jsonObject.has("app_name")){
                    appname = jsonObject.getString("app_name");
                }
            }
            String appicon = "";
            // When c is null, or its field a is null, appicon stays the empty string, so the
            // appicon key is always present in this reader's record.
            if(c!=null){
                appicon = (String) ReflectionUtils.getPrivateField(c,"a");
                if(appicon== null||"".equals(appicon)){
                    appicon = "";
                }
            }

            Log.d(TAG, "type = "+ADChannelDef.CSJ+" desc = " + desc + " packagename:" + packagename+" appname:"+appname+" companyname:"+companyname);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same steps as _3300 but with fields d (icon holder), n (desc) and ap (app JSON), plus e as a
     * download link passed to the six-argument builder. A null e leaves the downloadurl key out,
     * whereas the other CSJ readers always write it as empty.
     */
    private static JSONObject GetAdInfo_CSJ_3806(Object obj){
        Log.d(TAG,"穿山甲3806版本开始解析");
        if(obj==null)
            return null;
        try {
            Object b =  ReflectionUtils.getPrivateField(obj,"b");
            if(b==null)
                return null;
            Object d =  ReflectionUtils.getPrivateField(b,"d");

            // Both desc and the download link are cast from Object; a value of another type throws
            // ClassCastException and the reader returns null, which lets _3702 try.
            String desc = (String) ReflectionUtils.getPrivateField(b,"n");
            String companyname="";
            String packagename="";
            String appname="";
            String downloadurl = (String) ReflectionUtils.getPrivateField(b,"e");
            String apName = (String) ReflectionUtils.getPrivateField(b,"ap");
            if(apName!=null){
                // Parse failures end the reader here, before the icon is read, so _3702 gets its
                // turn even when the ap field exists.
                JSONObject jsonObject = new JSONObject(apName);
                if(jsonObject.has("developer_name")){
                    companyname = jsonObject.getString("developer_name");
                }
                if(jsonObject.has("package_name")){
                    packagename = jsonObject.getString("package_name");
                }
                if(jsonObject.has("app_name")){
                    appname = jsonObject.getString("app_name");
                }
            }
            String appicon="";
            // The icon holder d is optional, exactly as c is in _3300.
            if(d!=null){
                appicon = (String) ReflectionUtils.getPrivateField(d,"a");
                if(appicon== null||"".equals(appicon)){
                    appicon="";
                }
            }

            Log.d(TAG, "adinfo:\ntype = "+ADChannelDef.CSJ+" \ndesc = " + desc + " \npackagename:" + packagename+" \nappname:"+appname+" \ncompanyname:"+companyname+" \ndownloadurl:"+downloadurl);
            // Only this reader and _43801250 use the six-argument builder.
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Apart from the name of the app-JSON field, al here, this reader matches _3611 and _3508. It
     * reads no download link, so the five-argument builder is used.
     */
    private static JSONObject GetAdInfo_CSJ_3702(Object obj){
        Log.d(TAG,"穿山甲3702版本开始解析");
        if(obj==null)
            return null;
        try {
            Object b =  ReflectionUtils.getPrivateField(obj,"b");
            if(b==null)
                return null;
            Object d =  ReflectionUtils.getPrivateField(b,"d");

            String desc = (String) ReflectionUtils.getPrivateField(b,"n");
            String companyname="";
            String packagename="";
            String appname="";
            // A null al leaves package name, app name and company empty, and the record is still
            // returned.
            String alName = (String) ReflectionUtils.getPrivateField(b,"al");
            if(alName!=null){
                JSONObject jsonObject = new JSONObject(alName);
                if(jsonObject.has("developer_name")){
                    companyname = jsonObject.getString("developer_name");
                }
                if(jsonObject.has("package_name")){
                    packagename = jsonObject.getString("package_name");
                }
                if(jsonObject.has("app_name")){
                    appname = jsonObject.getString("app_name");
                }
            }
            String appicon = "";
            if(d!=null){
                appicon = (String) ReflectionUtils.getPrivateField(d,"a");
                if(appicon== null||"".equals(appicon)){
                    appicon = "";
                }
            }

            Log.d(TAG, "type = "+ADChannelDef.CSJ+" desc = " + desc + " packagename:" + packagename+" appname:"+appname+" companyname:"+companyname);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the app JSON from ak; the d, n and icon steps match _3702.
     */
    private static JSONObject GetAdInfo_CSJ_3611(Object obj){
        Log.d(TAG,"穿山甲3611版本开始解析");
        if(obj==null)
            return null;

        try {
            Object b =  ReflectionUtils.getPrivateField(obj,"b");
            if(b==null)
                return null;
            Object d =  ReflectionUtils.getPrivateField(b,"d");

            String desc = (String) ReflectionUtils.getPrivateField(b,"n");
            String companyname="";
            String packagename="";
            String appname="";
            // The JSON keys read below are the same in all four JSON-based CSJ readers; only the
            // field holding the text changes.
            String akName = (String) ReflectionUtils.getPrivateField(b,"ak");
            if(akName!=null){
                JSONObject jsonObject = new JSONObject(akName);
                if(jsonObject.has("developer_name")){
                    companyname = jsonObject.getString("developer_name");
                }
                if(jsonObject.has("package_name")){
                    packagename = jsonObject.getString("package_name");
                }
                if(jsonObject.has("app_name")){
                    appname = jsonObject.getString("app_name");
                }
            }
            String appicon ="";
            if(d!=null){
                appicon = (String) ReflectionUtils.getPrivateField(d,"a");
                if(appicon== null||"".equals(appicon)){
                    appicon ="";
                }
            }

            Log.d(TAG, "type = "+ADChannelDef.CSJ+" desc = " + desc + " packagename:" + packagename+" appname:"+appname+" companyname:"+companyname);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Reads the app JSON from af. The four JSON-based readers share b, d and n, so only the name
     * of the JSON field tells them apart.
     */
    private static JSONObject GetAdInfo_CSJ_3508(Object obj){
        Log.d(TAG,"穿山甲3508版本开始解析");
        if(obj==null)
            return null;
        try {
            Object b =  ReflectionUtils.getPrivateField(obj,"b");
            if(b==null)
                return null;
            Object d =  ReflectionUtils.getPrivateField(b,"d");

            String desc = (String) ReflectionUtils.getPrivateField(b,"n");
            String companyname="";
            String packagename="";
            String appname="";
            String afName = (String) ReflectionUtils.getPrivateField(b,"af");
            if(afName!=null){
                JSONObject jsonObject = new JSONObject(afName);
                if(jsonObject.has("developer_name")){
                    companyname = jsonObject.getString("developer_name");
                }
                if(jsonObject.has("package_name")){
                    packagename = jsonObject.getString("package_name");
                }
                if(jsonObject.has("app_name")){
                    appname = jsonObject.getString("app_name");
                }
            }
            String appicon="";
            // An empty icon string and a null one both end up as the empty string.
            if(d!=null){
                appicon = (String) ReflectionUtils.getPrivateField(d,"a");
                if(appicon== null||"".equals(appicon)){
                    appicon="";
                }
            }

            Log.d(TAG, "type = "+ADChannelDef.CSJ+" desc = " + desc + " packagename:" + packagename+" appname:"+appname+" companyname:"+companyname);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads plain fields rather than JSON: the object in u supplies r and b, both looked up on
     * NormalAdView, and r supplies package name a and app name h. No icon is read. The three
     * strings are cast without checks, so null values pass and their keys are left out of the
     * record, while a non-String value ends the reader with null.
     */
    private static JSONObject GetAdInfo_GDT_42511121(Object obj){
        Log.d(TAG,"广点通42511121版本开始解析");
        if(obj==null)
            return null;
        // ad info is read from the rendered ad object's superclass fields
        try {
            Object GdtTemplateBinder = ReflectionUtils.getPrivateField(obj,"c");
            if (GdtTemplateBinder == null) {
                return null;
            }
            // Each step of the c, a, u path has to be non-null; the first null returns null so the
            // GDT chain moves on.
            Object a = ReflectionUtils.getPrivateField(GdtTemplateBinder,"a");
            if(a == null){
                return null;
            }
            Object u = ReflectionUtils.getPrivateField(a,"u");
            if(u == null){
                return null;
            }
            Class H5RenderAd = u.getClass();
            if(H5RenderAd == null){
                return null;
            }
            Class NormalAdView = H5RenderAd.getSuperclass();
            if(NormalAdView == null){
                return null;
            }
            // Only r is required; a null desc or app name still produces a record.
            Object r = ReflectionUtils.getPrivateField(u,NormalAdView,"r");
            if(r == null){
                return null;
            }
            String desc = (String) ReflectionUtils.getPrivateField(u,NormalAdView,"b");
            String packagename = (String) ReflectionUtils.getPrivateField(r,"a");
            String appname = (String) ReflectionUtils.getPrivateField(r,"h");

            Log.d(TAG, "type = "+ADChannelDef.GDT+" desc = " + desc + " packagename:" + packagename+" appname:"+appname);
            // The icon is passed as the empty string because none is read on this path.
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,"");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Walks a, m, i and d, then reads the ad's JSONObject from field E. The merge that follows is
     * shared with _43801250, _43511221 and _43321202, and appears in reduced form in _42941164.
     */
    private static JSONObject GetAdInfo_GDT_43321202_a(Object obj){
        Log.d(TAG,"广点通43321202_a版本开始解析");
        if(obj==null)
            return null;
        // the ad's JSON data sits two superclasses above the view object
        try {
            Object GdtNativeAdInfo = ReflectionUtils.getPrivateField(obj,"a");
            if (GdtNativeAdInfo == null) {
                return null;
            }
            Object m = ReflectionUtils.getPrivateField(GdtNativeAdInfo,"m");
            if(m == null){
                return null;
            }
            Object i = ReflectionUtils.getPrivateField(m,"i");
            if(i == null){
                return null;
            }
            Object d = ReflectionUtils.getPrivateField(i,"d");
            if(d == null){
                return null;
            }
            // E is looked up two classes above d's runtime class, so the class names below only
            // label the levels of that walk.
            Class H5BrowserView = d.getClass();
            if(H5BrowserView == null){
                return null;
            }
            Class BaseWebView = H5BrowserView.getSuperclass();
            if(BaseWebView == null){
                return null;
            }
            Class NormalAdView = BaseWebView.getSuperclass();
            if(NormalAdView == null){
                return null;
            }
            // A field E holding something other than a JSONObject fails the cast, and the reader
            // returns null.
            JSONObject jsonObject = (JSONObject) ReflectionUtils.getPrivateField(d,NormalAdView,"E");
            if(jsonObject == null){
                return null;
            }

            // Defaults are empty strings except appicon, which stays null when corporate_logo is
            // missing, so that record then has no appicon key.
            String desc = "";
            String packagename= "";
            String appname= "";
            String companyname= "";
            String appicon= null;
            if(jsonObject.has("desc")){
                desc = jsonObject.getString("desc");
            }
            if(jsonObject.has("txt")){
                appname = jsonObject.getString("txt");
            }
            if(jsonObject.has("corporation_name")){
                companyname = jsonObject.getString("corporation_name");
            }
            if(jsonObject.has("corporate_logo")){
                appicon = jsonObject.getString("corporate_logo");
            }
            // endcard_info overrides the top-level values, but only with non-empty strings.
            // Example: txt Foo with an endcard appname of "" keeps Foo, while an endcard appname
            // of Bar replaces it. getJSONObject throws JSONException if endcard_info is not an
            // object, and the whole reader then returns null.
            JSONObject end_c = null;
            if(jsonObject.has("endcard_info")){
                end_c = jsonObject.getJSONObject("endcard_info");
            }
            if(end_c!=null){
                String end_appname = null;
                String end_desc = null;
                String end_pic = null;
                if(end_c.has("appname")){
                    end_appname = end_c.getString("appname");
                }
                if(end_c.has("desc")){
                    end_desc = end_c.getString("desc");
                }
                // img2 replaces the corporate logo as the icon when it is non-empty.
                if(end_c.has("img2")){
                    end_pic = end_c.getString("img2");
                }
                if(end_appname!=null&&!"".equals(end_appname))
                    appname = end_appname;
                if(end_desc!=null&&!"".equals(end_desc))
                    desc = end_desc;
                if(end_pic!=null&&!"".equals(end_pic))
                    appicon = end_pic;
            }

            // ext is applied last, so its appname beats both txt and endcard_info. Example: txt A,
            // endcard appname B and ext appname C give appname C.
            JSONObject ext_json = null;
            if(jsonObject.has("ext")){
                ext_json = jsonObject.getJSONObject("ext");
            }
            if(ext_json!=null){
                String ext_appname = null;
                String ext_packagename = null;
                String ext_pkgname = null;
                if(ext_json.has("appname")){
                    ext_appname = ext_json.getString("appname");
                }
                if(ext_json.has("packagename")){
                    ext_packagename = ext_json.getString("packagename");
                }
                if(ext_json.has("pkg_name")){
                    ext_pkgname = ext_json.getString("pkg_name");
                }
                if(ext_appname!=null&&!"".equals(ext_appname))
                    appname = ext_appname;
                // packagename has no top-level source: it comes from ext.packagename, or from
                // ext.pkg_name only while packagename is still empty. Example: packagename "" and
                // pkg_name a.b give a.b. Without an ext object packagename stays "", which Report
                // still accepts because the key is present.
                if(ext_packagename!=null&&!"".equals(ext_packagename))
                    packagename = ext_packagename;
                if("".equals(packagename) && ext_pkgname!=null&&!"".equals(ext_pkgname))
                    packagename = ext_pkgname;
            }

            // companyname is only logged; creatPkgInfo has no field for it.
            Log.d(TAG, "type = "+ADChannelDef.GDT+" desc = " + desc + " packagename:" + packagename+" appname:"+appname+" companyname:"+companyname);
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Field a is read as declared two classes above obj's runtime class, then field a declared on
     * GdtAd's own class, then k, then the JSONObject H declared on the superclass of k's runtime
     * class. Besides the shared merge it takes endcard as the download link and uses the
     * six-argument builder.
     */
    private static JSONObject GetAdInfo_GDT_43801250(Object obj){
        Log.d(TAG,"广点通43801250版本开始解析");
        if(obj==null)
            return null;

        try {
            Class HackGDTRewardVod = obj.getClass();
            if(HackGDTRewardVod == null){
                return null;
            }
            Class RewardVideoView = HackGDTRewardVod.getSuperclass();
            if(RewardVideoView == null){
                return null;
            }
            // The declaring class passed here is two levels above obj's class;
            // RewardVideoView.getSuperclass() is used directly, without its own null check.
            Object GdtAd = ReflectionUtils.getPrivateField(obj,RewardVideoView.getSuperclass(),"a");
            if (GdtAd == null) {
                return null;
            }
            Class GdtAdClass = GdtAd.getClass();
            if(GdtAdClass == null){
                return null;
            }
            Object mWrapper = ReflectionUtils.getPrivateField(GdtAd,GdtAdClass,"a");
            if(mWrapper == null){
                return null;
            }
            // k is read through the plain getPrivateField form, with no declaring class given.
            Object mADData = ReflectionUtils.getPrivateField(mWrapper,"k");
            if(mADData == null){
                return null;
            }
            Class H5RewardAdData = mADData.getClass();
            if(H5RewardAdData == null){
                return null;
            }
            Class NormalAdData = H5RewardAdData.getSuperclass();
            if(NormalAdData == null){
                return null;
            }
            // H is the JSON field here, where the readers after this one in the chain read E.
            JSONObject jsonObject = (JSONObject) ReflectionUtils.getPrivateField(mADData, NormalAdData,"H");
            if(jsonObject == null){
                return null;
            }

            String desc = "";
            String packagename= "";
            String appname= "";
            String companyname= "";
            String appicon = null;
            // downloadurl defaults to the empty string, so a record without an endcard key still
            // carries the downloadurl key.
            String downloadurl = "";
            if(jsonObject.has("desc")){
                desc = jsonObject.getString("desc");
            }
            if(jsonObject.has("txt")){
                appname = jsonObject.getString("txt");
            }
            if(jsonObject.has("corporation_name")){
                companyname = jsonObject.getString("corporation_name");
            }
            // endcard is read only from the top level; endcard_info below changes the name,
            // description and icon but never the download link.
            if(jsonObject.has("endcard")){
                downloadurl = jsonObject.getString("endcard");
            }
            if(jsonObject.has("corporate_logo")){
                appicon = jsonObject.getString("corporate_logo");
            }

            JSONObject end_c = null;
            if(jsonObject.has("endcard_info")){
                end_c = jsonObject.getJSONObject("endcard_info");
            }
            if(end_c!=null){
                String end_appname = null;
                String end_desc = null;
                String end_pic = null;
                if(end_c.has("appname")){
                    end_appname = end_c.getString("appname");
                }
                if(end_c.has("desc")){
                    end_desc = end_c.getString("desc");
                }
                if(end_c.has("img2")){
                    end_pic = end_c.getString("img2");
                }
                if(end_appname!=null&&!"".equals(end_appname))
                    appname = end_appname;
                if(end_desc!=null&&!"".equals(end_desc))
                    desc = end_desc;
                if(end_pic!=null&&!"".equals(end_pic))
                    appicon = end_pic;
            }

            JSONObject ext_json = null;
            if(jsonObject.has("ext")){
                ext_json = jsonObject.getJSONObject("ext");
            }
            // The ext rules match _43321202_a, so the ext app name wins over both earlier sources.
            if(ext_json!=null){
                String ext_appname = null;
                String ext_packagename = null;
                String ext_pkgname = null;
                if(ext_json.has("appname")){
                    ext_appname = ext_json.getString("appname");
                }
                if(ext_json.has("packagename")){
                    ext_packagename = ext_json.getString("packagename");
                }
                if(ext_json.has("pkg_name")){
                    ext_pkgname = ext_json.getString("pkg_name");
                }
                if(ext_appname!=null&&!"".equals(ext_appname))
                    appname = ext_appname;
                if(ext_packagename!=null&&!"".equals(ext_packagename))
                    packagename = ext_packagename;
                if("".equals(packagename) && ext_pkgname!=null&&!"".equals(ext_pkgname))
                    packagename = ext_pkgname;
            }

            Log.d(TAG, "type = "+ADChannelDef.GDT+" desc = " + desc + " packagename:" + packagename+" appname:"+appname+" companyname:"+companyname);
            // The six-argument builder keeps downloadurl uncut, even though the other text fields
            // are cut to 200 chars.
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Path a, then m declared on the superclass of a's class, then g, then E declared two classes
     * above g's class. The JSON handling that follows matches _43321202_a.
     */
    private static JSONObject GetAdInfo_GDT_43511221(Object obj){
        Log.d(TAG,"广点通43511221版本开始解析");
        if(obj==null)
            return null;
        try {
            Object GdtNativeAdInfo = ReflectionUtils.getPrivateField(obj,"a");
            if (GdtNativeAdInfo == null) {
                return null;
            }
            Class GdtNativeAdInfoClass = GdtNativeAdInfo.getClass();
            if(GdtNativeAdInfoClass == null){
                return null;
            }
            // m is read as declared one level above a's runtime class; the superclass is passed
            // without a separate null check.
            Object m = ReflectionUtils.getPrivateField(GdtNativeAdInfo,GdtNativeAdInfoClass.getSuperclass(),"m");
            if(m == null){
                return null;
            }
            Object g = ReflectionUtils.getPrivateField(m,"g");
            if(g == null){
                return null;
            }
            Class H5BrowserView = g.getClass();
            if(H5BrowserView == null){
                return null;
            }
            Class BaseWebView = H5BrowserView.getSuperclass();
            if(BaseWebView == null){
                return null;
            }
            Class NormalAdView = BaseWebView.getSuperclass();
            if(NormalAdView == null){
                return null;
            }
            // If g's class hierarchy is shallower than two levels above it, a null NormalAdView
            // ends the reader before this read.
            JSONObject jsonObject = (JSONObject) ReflectionUtils.getPrivateField(g,NormalAdView,"E");
            if(jsonObject == null){
                return null;
            }

            String desc = "";
            String packagename= "";
            String appname= "";
            String companyname= "";
            String appicon= null;
            if(jsonObject.has("desc")){
                desc = jsonObject.getString("desc");
            }
            if(jsonObject.has("txt")){
                appname = jsonObject.getString("txt");
            }
            if(jsonObject.has("corporation_name")){
                companyname = jsonObject.getString("corporation_name");
            }
            if(jsonObject.has("corporate_logo")){
                appicon = jsonObject.getString("corporate_logo");
            }
            // endcard_info rules are the same as in _43321202_a: non-empty values replace the
            // top-level ones.
            JSONObject end_c = null;
            if(jsonObject.has("endcard_info")){
                end_c = jsonObject.getJSONObject("endcard_info");
            }
            if(end_c!=null){
                String end_appname = null;
                String end_desc = null;
                String end_pic = null;
                if(end_c.has("appname")){
                    end_appname = end_c.getString("appname");
                }
                if(end_c.has("desc")){
                    end_desc = end_c.getString("desc");
                }
                if(end_c.has("img2")){
                    end_pic = end_c.getString("img2");
                }
                if(end_appname!=null&&!"".equals(end_appname))
                    appname = end_appname;
                if(end_desc!=null&&!"".equals(end_desc))
                    desc = end_desc;
                if(end_pic!=null&&!"".equals(end_pic))
                    appicon = end_pic;
            }

            JSONObject ext_json = null;
            if(jsonObject.has("ext")){
                ext_json = jsonObject.getJSONObject("ext");
            }
            if(ext_json!=null){
                String ext_appname = null;
                String ext_packagename = null;
                String ext_pkgname = null;
                if(ext_json.has("appname")){
                    ext_appname = ext_json.getString("appname");
                }
                if(ext_json.has("packagename")){
                    ext_packagename = ext_json.getString("packagename");
                }
                if(ext_json.has("pkg_name")){
                    ext_pkgname = ext_json.getString("pkg_name");
                }

                if(ext_appname!=null&&!"".equals(ext_appname))
                    appname = ext_appname;
                if(ext_packagename!=null&&!"".equals(ext_packagename))
                    packagename = ext_packagename;
                // pkg_name is consulted only when neither the top level nor ext.packagename gave a
                // package name.
                if("".equals(packagename) && ext_pkgname!=null&&!"".equals(ext_pkgname))
                    packagename = ext_pkgname;
            }

            Log.d(TAG, "type = "+ADChannelDef.GDT+" desc = " + desc + " packagename:" + packagename+" appname:"+appname+" companyname:"+companyname);
            // No download link is read, so the five-argument builder writes downloadurl as empty.
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Path c, a and g, then E declared one level above g's class instead of two as in _43511221
     * and _43321202_a. The JSON merge is the same.
     */
    private static JSONObject GetAdInfo_GDT_43321202(Object obj){
        Log.d(TAG,"广点通43321202版本开始解析");
        if(obj==null)
            return null;
        try {
            Object GdtTemplateBinder = ReflectionUtils.getPrivateField(obj,"c");
            if (GdtTemplateBinder == null) {
                return null;
            }
            Object a = ReflectionUtils.getPrivateField(GdtTemplateBinder,"a");
            if(a == null){
                return null;
            }
            Object g = ReflectionUtils.getPrivateField(a,"g");
            if(g == null){
                return null;
            }
            Class H5BrowserView = g.getClass();
            if(H5BrowserView == null){
                return null;
            }
            // A single superclass step, so a hierarchy where E sits two levels up makes this read
            // fail and _43321202_a gets its turn.
            Class NormalAdView = H5BrowserView.getSuperclass();
            if(NormalAdView == null){
                return null;
            }
            JSONObject jsonObject = (JSONObject) ReflectionUtils.getPrivateField(g,NormalAdView,"E");
            if(jsonObject == null){
                return null;
            }

            String desc = "";
            String packagename= "";
            String appname= "";
            String companyname= "";
            String appicon= null;
            if(jsonObject.has("desc")){
                desc = jsonObject.getString("desc");
            }
            if(jsonObject.has("txt")){
                appname = jsonObject.getString("txt");
            }
            if(jsonObject.has("corporation_name")){
                companyname = jsonObject.getString("corporation_name");
            }
            if(jsonObject.has("corporate_logo")){
                appicon = jsonObject.getString("corporate_logo");
            }
            // From here to the builder call the code matches _43321202_a line for line; a change
            // to the merge rules has to be repeated in every GDT reader that parses JSON.
            JSONObject end_c = null;
            if(jsonObject.has("endcard_info")){
                end_c = jsonObject.getJSONObject("endcard_info");
            }
            if(end_c!=null){
                String end_appname = null;
                String end_desc = null;
                String end_pic = null;
                if(end_c.has("appname")){
                    end_appname = end_c.getString("appname");
                }
                if(end_c.has("desc")){
                    end_desc = end_c.getString("desc");
                }
                if(end_c.has("img2")){
                    end_pic = end_c.getString("img2");
                }
                if(end_appname!=null&&!"".equals(end_appname))
                    appname = end_appname;
                if(end_desc!=null&&!"".equals(end_desc))
                    desc = end_desc;
                if(end_pic!=null&&!"".equals(end_pic))
                    appicon = end_pic;
            }

            JSONObject ext_json = null;
            if(jsonObject.has("ext")){
                ext_json = jsonObject.getJSONObject("ext");
            }
            if(ext_json!=null){
                String ext_appname = null;
                String ext_packagename = null;
                String ext_pkgname = null;
                if(ext_json.has("appname")){
                    ext_appname = ext_json.getString("appname");
                }
                if(ext_json.has("packagename")){
                    ext_packagename = ext_json.getString("packagename");
                }
                if(ext_json.has("pkg_name")){
                    ext_pkgname = ext_json.getString("pkg_name");
                }
                if(ext_appname!=null&&!"".equals(ext_appname))
                    appname = ext_appname;
                if(ext_packagename!=null&&!"".equals(ext_packagename))
                    packagename = ext_packagename;
                if("".equals(packagename) && ext_pkgname!=null&&!"".equals(ext_pkgname))
                    packagename = ext_pkgname;
            }

            Log.d(TAG, "type = "+ADChannelDef.GDT+" desc = " + desc + " packagename:" + packagename+" appname:"+appname+" companyname:"+companyname);
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Field h must be an array whose first element is a non-empty String, which is parsed as JSON.
     * desc and appname start as null instead of empty and no company is read, so JSON without desc
     * or txt gives a record lacking those keys.
     */
    private static JSONObject GetAdInfo_GDT_42941164(Object obj){
        Log.d(TAG,"广点通42941164版本开始解析");
        if(obj==null)
            return null;
        // the first element of the array holds the ad's JSON text
        try {
            Object GdtTemplateBinder = ReflectionUtils.getPrivateField(obj,"c");
            if (GdtTemplateBinder == null) {
                return null;
            }
            Object a = ReflectionUtils.getPrivateField(GdtTemplateBinder,"a");
            if(a == null){
                return null;
            }
            Object h = ReflectionUtils.getPrivateField(a,"h");
            if(h == null){
                return null;
            }
            // isArray guards Array.getLength and Array.get, which throw IllegalArgumentException
            // on a non-array; that exception type is not among those caught below.
            if(!h.getClass().isArray()){
                return null;
            }
            // A zero-length array returns null without touching Array.get.
            if(Array.getLength(h)<1){
                return null;
            }
            Object gReward = Array.get(h,0);
            // A non-String element gets past this check but then fails the cast on the next line
            // with ClassCastException, and the reader returns null.
            if(gReward == null || gReward.equals("")){
                return null;
            }
            String content =  (String)gReward;
            // Malformed text throws JSONException, caught below, so the reader returns null and
            // _42511121 is tried.
            JSONObject jsonObject = new JSONObject(content);

            String desc = null;
            String packagename= "";
            String appname= null;
            String appicon= null;
            if(jsonObject.has("desc")){
                desc = jsonObject.getString("desc");
            }
            if(jsonObject.has("txt")){
                appname = jsonObject.getString("txt");
            }
            if(jsonObject.has("corporate_logo")){
                appicon = jsonObject.getString("corporate_logo");
            }
            JSONObject end_c = null;
            if(jsonObject.has("endcard_info")){
                end_c = jsonObject.getJSONObject("endcard_info");
            }
            if(end_c!=null){
                String end_appname = null;
                String end_desc = null;
                String end_pic = null;
                if(end_c.has("appname")){
                    end_appname = end_c.getString("appname");
                }
                if(end_c.has("desc")){
                    end_desc = end_c.getString("desc");
                }
                if(end_c.has("img2")){
                    end_pic = end_c.getString("img2");
                }
                if(end_appname!=null&&!"".equals(end_appname))
                    appname = end_appname;
                if(end_desc!=null&&!"".equals(end_desc))
                    desc = end_desc;
                if(end_pic!=null&&!"".equals(end_pic))
                    appicon = end_pic;
            }

            // ext still has the last word on appname and packagename, as in the other JSON
            // readers.
            JSONObject ext_json = null;
            if(jsonObject.has("ext")){
                ext_json = jsonObject.getJSONObject("ext");
            }
            if(ext_json!=null){
                String ext_appname = null;
                String ext_packagename = null;
                String ext_pkgname = null;
                if(ext_json.has("appname")){
                    ext_appname = ext_json.getString("appname");
                }
                if(ext_json.has("packagename")){
                    ext_packagename = ext_json.getString("packagename");
                }
                if(ext_json.has("pkg_name")){
                    ext_pkgname = ext_json.getString("pkg_name");
                }
                if(ext_appname!=null&&!"".equals(ext_appname))
                    appname = ext_appname;
                if(ext_packagename!=null&&!"".equals(ext_packagename))
                    packagename = ext_packagename;
                if("".equals(packagename) && ext_pkgname!=null&&!"".equals(ext_pkgname))
                    packagename = ext_pkgname;
            }

            Log.d(TAG, "type = "+ADChannelDef.GDT+" desc = " + desc + " packagename:" + packagename+" appname:"+appname);
            // Log and record both omit a company value, since this reader does not read
            // corporation_name.
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same path as _42511121 except that the nested object and desc come from fields q and c
     * instead of r and b. As the last GDT reader, its null is what GetAdInfo_GDT returns when
     * every reader misses.
     */
    private static JSONObject GetAdInfo_GDT_42701140(Object obj){
        Log.d(TAG,"广点通42701140版本开始解析");
        if(obj==null)
            return null;
        try {
            Object GdtTemplateBinder = ReflectionUtils.getPrivateField(obj,"c");
            if (GdtTemplateBinder == null) {
                return null;
            }
            Object a = ReflectionUtils.getPrivateField(GdtTemplateBinder,"a");
            if(a == null){
                return null;
            }
            Object u = ReflectionUtils.getPrivateField(a,"u");
            if(u == null){
                return null;
            }
            Class H5RenderAd = u.getClass();
            if(H5RenderAd == null){
                return null;
            }
            Class NormalAdView = H5RenderAd.getSuperclass();
            if(NormalAdView == null){
                return null;
            }
            // q and c are both looked up with NormalAdView as the declaring class, one level above
            // u's runtime class.
            Object q = ReflectionUtils.getPrivateField(u,NormalAdView,"q");
            if(q == null){
                return null;
            }
            String desc = (String) ReflectionUtils.getPrivateField(u,NormalAdView,"c");
            String packagename = (String) ReflectionUtils.getPrivateField(q,"a");
            String appname = (String) ReflectionUtils.getPrivateField(q,"h");

            Log.d(TAG, "type = "+ADChannelDef.GDT+" desc = " + desc + " packagename:" + packagename+" appname:"+appname);
            // No icon is read on this path, so appicon is the empty string.
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,"");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gets adBaseInfo through field b and reads description, package, name and icon URL from it.
     * The casts do not reject null, so a null field leaves its key out of the record, and a
     * non-String value ends the reader with null.
     */
    private static JSONObject GetAdInfo_KS_330(Object obj){
        Log.d(TAG, "快手330版本开始解析");
        if(obj==null)
            return null;
        try{
            Object unifiedAd = ReflectionUtils.getPrivateField(obj,"b");
            if(unifiedAd == null){
                return null;
            }
            Object adBaseInfo = ReflectionUtils.getPrivateField(unifiedAd,"adBaseInfo");
            if(adBaseInfo==null)
                return null;
            String desc = (String) ReflectionUtils.getPrivateField(adBaseInfo, "adDescription");
            String packagename = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appPackageName");
            String appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appName");
            String appicon = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appIconUrl");
            // An empty or null appName falls back to productName, which may itself be null.
            // Example: appName "" and productName Demo give appname Demo.
            if(appname == null || appname.equals("")){
                appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "productName");
            }
            Log.d(TAG, "type = "+ADChannelDef.KS+" desc = " + desc + " packagename:" + packagename+" appname:"+appname);
            // A record is returned even when every field is null; it then holds only platform and
            // an empty downloadurl, and Report rejects it for lacking packagename.
            return creatPkgInfo(ADChannelDef.KS,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same as _330, but reaches adBaseInfo through mAdInfo. It runs last in GetAdInfo_KS, so its
     * null is the chain's result when all three miss.
     */
    private static JSONObject GetAdInfo_KS_336(Object obj){
        Log.d(TAG, "快手336版本开始解析");
        if(obj==null)
            return null;
        try{
            Object unifiedAd = ReflectionUtils.getPrivateField(obj,"mAdInfo");
            if(unifiedAd == null){
                return null;
            }
            Object adBaseInfo = ReflectionUtils.getPrivateField(unifiedAd,"adBaseInfo");
            if(adBaseInfo==null)
                return null;
            String desc = (String) ReflectionUtils.getPrivateField(adBaseInfo, "adDescription");
            String packagename = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appPackageName");
            String appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appName");
            String appicon = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appIconUrl");
            // The productName fallback works as in _330.
            if(appname == null || appname.equals("")){
                appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "productName");
            }
            Log.d(TAG, "type = "+ADChannelDef.KS+" desc = " + desc + " packagename:" + packagename+" appname:"+appname);
            return creatPkgInfo(ADChannelDef.KS,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same as _330, but reaches adBaseInfo through field c; GetAdInfo_KS tries it first.
     */
    private static JSONObject GetAdInfo_KS_339(Object obj){
        Log.d(TAG, "快手339版本开始解析");
        if(obj==null)
            return null;
        try{
            Object c = ReflectionUtils.getPrivateField(obj,"c");
            if(c == null){
                return null;
            }
            Object adBaseInfo = ReflectionUtils.getPrivateField(c,"adBaseInfo");
            if(adBaseInfo==null)
                return null;
            String desc = (String) ReflectionUtils.getPrivateField(adBaseInfo, "adDescription");
            String packagename = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appPackageName");
            String appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appName");
            String appicon = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appIconUrl");
            if(appname == null || appname.equals("")){
                appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "productName");
            }
            Log.d(TAG, "type = "+ADChannelDef.KS+" desc = " + desc + " packagename:" + packagename+" appname:"+appname);
            return creatPkgInfo(ADChannelDef.KS,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Asks the object for its network ID through the private getNetworkFirmId. For IDs 6, 8, 15
     * and 28 it takes the wrapped ad from a field of mBaseAdapter and hands it to the MINTEGRAL,
     * GDT, CSJ or KS chain. ID 29 returns a record with only platform set and empty strings
     * elsewhere. Any other ID falls out of the if chain and returns null, which lets
     * GetAdInfo_TOPON try _5757.
     */
    private static JSONObject GetAdInfo_TOPON_5764(Object obj){
        if(obj==null)
            return null;

        try {
            // The result is unboxed to int: a null return throws NullPointerException and a
            // non-Integer throws ClassCastException, both caught and ending in null.
            int networkfirmID = (int) ReflectionUtils.invokePrivateMethod(obj,"getNetworkFirmId",null);
            // For ID 6 the wrapped ad is mBaseAdapter.a; a null from the MINTEGRAL chain makes
            // this reader return null too.
            if(networkfirmID == 6){
                //Mintegral
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                Object a = ReflectionUtils.getPrivateField(oba,"a");
                if(a == null){
                    return null;
                }
                return GetAdInfo_MINTEGRAL(a);

            }else if(networkfirmID == 8){
                //广点通
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                // GDT reads mBaseAdapter.a here, while _5757 and _5727 read b.
                Object a = ReflectionUtils.getPrivateField(oba,"a");
                if(a == null){
                    return null;
                }
                return GetAdInfo_GDT(a);

            }else if(networkfirmID == 15){
                //穿山甲
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                // CSJ reads mBaseAdapter.g here and in _5757.
                Object a = ReflectionUtils.getPrivateField(oba,"g");
                if(a == null){
                    return null;
                }
                return GetAdInfo_CSJ(a);

            }else if(networkfirmID == 28){
                //快手
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                // KS reads mBaseAdapter.b in all five TOPON readers.
                Object a = ReflectionUtils.getPrivateField(oba,"b");
                if(a == null){
                    return null;
                }
                return GetAdInfo_KS(a);

            }else if(networkfirmID == 29){
                //Sigmob
                return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");

            }
        } catch (NoSuchFieldException e) {
            // Besides the field and cast failures, NoSuchMethodException and
            // InvocationTargetException come from the getNetworkFirmId call; all of them end in
            // null.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same as _5764, except that the GDT ad comes from mBaseAdapter.b; CSJ still reads g.
     */
    private static JSONObject GetAdInfo_TOPON_5757(Object obj){
        if(obj==null)
            return null;

        try {
            int networkfirmID = (int) ReflectionUtils.invokePrivateMethod(obj,"getNetworkFirmId",null);
            if(networkfirmID == 6){
                //Mintegral
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                Object a = ReflectionUtils.getPrivateField(oba,"a");
                if(a == null){
                    return null;
                }
                return GetAdInfo_MINTEGRAL(a);

            }else if(networkfirmID == 8){
                //广点通
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                // For ID 8 this is the second field tried after _5764's a; the GDT chain runs
                // again in full on this object.
                Object a = ReflectionUtils.getPrivateField(oba,"b");
                if(a == null){
                    return null;
                }
                return GetAdInfo_GDT(a);

            }else if(networkfirmID == 15){
                //穿山甲
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                Object a = ReflectionUtils.getPrivateField(oba,"g");
                if(a == null){
                    return null;
                }
                return GetAdInfo_CSJ(a);

            }else if(networkfirmID == 28){
                //快手
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                Object a = ReflectionUtils.getPrivateField(oba,"b");
                if(a == null){
                    return null;
                }
                return GetAdInfo_KS(a);

            }else if(networkfirmID == 29){
                //Sigmob
                return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");

            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Differs from _5757 only in the CSJ field, f instead of g.
     */
    private static JSONObject GetAdInfo_TOPON_5727(Object obj){
        if(obj==null)
            return null;

        try {
            int networkfirmID = (int) ReflectionUtils.invokePrivateMethod(obj,"getNetworkFirmId",null);
            if(networkfirmID == 6){
                //Mintegral
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                Object a = ReflectionUtils.getPrivateField(oba,"a");
                if(a == null){
                    return null;
                }
                return GetAdInfo_MINTEGRAL(a);

            }else if(networkfirmID == 8){
                //广点通
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                Object a = ReflectionUtils.getPrivateField(oba,"b");
                if(a == null){
                    return null;
                }
                return GetAdInfo_GDT(a);

            }else if(networkfirmID == 15){
                //穿山甲
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                // An ID 15 ad whose CSJ chain missed on g in the two readers before is retried
                // here on f.
                Object a = ReflectionUtils.getPrivateField(oba,"f");
                if(a == null){
                    return null;
                }
                return GetAdInfo_CSJ(a);

            }else if(networkfirmID == 28){
                //快手
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                Object a = ReflectionUtils.getPrivateField(oba,"b");
                if(a == null){
                    return null;
                }
                return GetAdInfo_KS(a);

            }else if(networkfirmID == 29){
                //Sigmob
                return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");

            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * ID 6 no longer reaches the MINTEGRAL chain; it returns an empty MINTEGRAL record at once.
     * The three readers before it return null whenever the MINTEGRAL chain misses, so an ID 6 ad
     * that gets this far ends with that placeholder unless this reader's own getNetworkFirmId call
     * fails. The placeholder's empty packagename still passes Report's check.
     */
    private static JSONObject GetAdInfo_TOPON_5711(Object obj){
        if(obj==null)
            return null;

        try {
            int networkfirmID = (int) ReflectionUtils.invokePrivateMethod(obj,"getNetworkFirmId",null);
            if(networkfirmID == 6){
                //Mintegral
                return creatPkgInfo(ADChannelDef.MINTEGRAL,"","","","");
            }else if(networkfirmID == 8){
                //广点通
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                Object a = ReflectionUtils.getPrivateField(oba,"a");
                if(a == null){
                    return null;
                }
                return GetAdInfo_GDT(a);

            }else if(networkfirmID == 15){
                //穿山甲
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                // CSJ reads f, as in _5727.
                Object a = ReflectionUtils.getPrivateField(oba,"f");
                if(a == null){
                    return null;
                }
                return GetAdInfo_CSJ(a);

            }else if(networkfirmID == 28){
                //快手
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                Object a = ReflectionUtils.getPrivateField(oba,"b");
                if(a == null){
                    return null;
                }
                return GetAdInfo_KS(a);

            }else if(networkfirmID == 29){
                //Sigmob
                return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");

            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same as _5711, except that CSJ reads mBaseAdapter.e. As the last TOPON reader, its null is
     * what GetAdInfo_TOPON returns.
     */
    private static JSONObject GetAdInfo_TOPON_571(Object obj){
        if(obj==null)
            return null;

        try {
            int networkfirmID = (int) ReflectionUtils.invokePrivateMethod(obj,"getNetworkFirmId",null);
            if(networkfirmID == 6){
                //Mintegral
                return creatPkgInfo(ADChannelDef.MINTEGRAL,"","","","");
            }else if(networkfirmID == 8){
                //广点通
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                Object a = ReflectionUtils.getPrivateField(oba,"a");
                if(a == null){
                    return null;
                }
                return GetAdInfo_GDT(a);

            }else if(networkfirmID == 15){
                //穿山甲
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                // e is the last CSJ field tried for ID 15; if the CSJ chain misses here too, the
                // TOPON chain gives null.
                Object a = ReflectionUtils.getPrivateField(oba,"e");
                if(a == null){
                    return null;
                }
                return GetAdInfo_CSJ(a);

            }else if(networkfirmID == 28){
                //快手
                Object oba = ReflectionUtils.getPrivateField(obj,"mBaseAdapter");
                if(oba == null){
                    return null;
                }
                Object a = ReflectionUtils.getPrivateField(oba,"b");
                if(a == null){
                    return null;
                }
                return GetAdInfo_KS(a);

            }else if(networkfirmID == 29){
                //Sigmob
                return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");

            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Asks for the platform through getAdNetworkPlatformId and handles 1, 3 and 7, routing to the
     * CSJ, GDT and KS chains; other values return null. For each, field a of obj is taken, field B
     * is read as declared two classes above a's runtime class, and field b of that object is the
     * wrapped ad.
     */
    public static JSONObject GetAdInfo_MOBRAIN_2411(Object obj){
        if(obj==null)
            return null;

        try {
            // The int unboxing fails the same way as in the TOPON readers: a null or non-Integer
            // result is caught and gives null.
            int platform = (int) ReflectionUtils.invokePrivateMethod(obj, "getAdNetworkPlatformId", null);
            if(platform == 1){
                //csj
                Object amd = ReflectionUtils.getPrivateField(obj,"a");
                if(amd==null){
                   return null;
                }
                Class viewClass = amd.getClass();
                if(viewClass == null){
                    return null;
                }
                Class baseClass = viewClass.getSuperclass();
                if(baseClass == null){
                    return null;
                }
                // The three branches repeat the same walk; only the chain called at the end
                // differs.
                Class superBaseClass = baseClass.getSuperclass();
                if(superBaseClass == null){
                    return null;
                }
                Object b = ReflectionUtils.getPrivateField(amd, superBaseClass, "B");
                if (b == null) {
                    return null;
                }
                // oa is not null-checked; every CSJ, GDT and KS reader returns null for a null
                // argument, so a null oa just yields null after the chain logs its misses.
                Object oa = ReflectionUtils.getPrivateField(b, "b");

                return GetAdInfo_CSJ(oa);

            }else if(platform == 3){
                //gdt
                Object amd = ReflectionUtils.getPrivateField(obj,"a");
                if(amd==null){
                    return null;
                }
                Class viewClass = amd.getClass();
                if(viewClass == null){
                    return null;
                }
                Class baseClass = viewClass.getSuperclass();
                if(baseClass == null){
                    return null;
                }
                Class superBaseClass = baseClass.getSuperclass();
                if(superBaseClass == null){
                    return null;
                }
                // Same B lookup as the platform 1 branch; the GDT chain gets the object in B.b.
                Object b = ReflectionUtils.getPrivateField(amd, superBaseClass, "B");
                if (b == null) {
                    return null;
                }
                Object oa = ReflectionUtils.getPrivateField(b, "b");

                return GetAdInfo_GDT(oa);

            }else if(platform == 7){
                //Kuaishou
                Object amd = ReflectionUtils.getPrivateField(obj,"a");
                if(amd==null){
                    return null;
                }
                Class viewClass = amd.getClass();
                if(viewClass == null){
                    return null;
                }
                Class baseClass = viewClass.getSuperclass();
                if(baseClass == null){
                    return null;
                }
                Class superBaseClass = baseClass.getSuperclass();
                if(superBaseClass == null){
                    return null;
                }
                // The KS chain gets the same B.b object; its readers then look for c, b or mAdInfo
                // on it.
                Object b = ReflectionUtils.getPrivateField(amd, superBaseClass, "B");
                if (b == null) {
                    return null;
                }
                Object oa = ReflectionUtils.getPrivateField(b, "b");

                return GetAdInfo_KS(oa);

            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Same walk as _2411 but through field C; the wrapped ad is C.a for platform 1 and C.b for
     * platforms 3 and 7.
     */
    public static JSONObject GetAdInfo_MOBRAIN_2500(Object obj){
        if(obj==null)
            return null;

        try {
            int platform = (int) ReflectionUtils.invokePrivateMethod(obj, "getAdNetworkPlatformId", null);
            if(platform == 1){
                //csj
                Object amd = ReflectionUtils.getPrivateField(obj,"a");
                if(amd==null){
                    return null;
                }
                Class viewClass = amd.getClass();
                if(viewClass == null){
                    return null;
                }
                Class baseClass = viewClass.getSuperclass();
                if(baseClass == null){
                    return null;
                }
                Class superBaseClass = baseClass.getSuperclass();
                if(superBaseClass == null){
                    return null;
                }
                Object c = ReflectionUtils.getPrivateField(amd, superBaseClass, "C");
                if (c == null) {
                    return null;
                }
                // Platform 1 reads C.a here and in _2600, so a CSJ miss in _2600 repeats unchanged
                // in this reader.
                Object oa = ReflectionUtils.getPrivateField(c, "a");

                return GetAdInfo_CSJ(oa);

            }else if(platform == 3){
                //gdt
                Object amd = ReflectionUtils.getPrivateField(obj,"a");
                if(amd==null){
                    return null;
                }
                Class viewClass = amd.getClass();
                if(viewClass == null){
                    return null;
                }
                Class baseClass = viewClass.getSuperclass();
                if(baseClass == null){
                    return null;
                }
                Class superBaseClass = baseClass.getSuperclass();
                if(superBaseClass == null){
                    return null;
                }
                Object c = ReflectionUtils.getPrivateField(amd, superBaseClass, "C");
                if (c == null) {
                    return null;
                }
                // C.b is used for platforms 3 and 7, which is the only difference from _2600.
                Object oa = ReflectionUtils.getPrivateField(c, "b");

                return GetAdInfo_GDT(oa);

            }else if(platform == 7){
                //Kuaishou
                Object amd = ReflectionUtils.getPrivateField(obj,"a");
                if(amd==null){
                    return null;
                }
                Class viewClass = amd.getClass();
                if(viewClass == null){
                    return null;
                }
                Class baseClass = viewClass.getSuperclass();
                if(baseClass == null){
                    return null;
                }
                Class superBaseClass = baseClass.getSuperclass();
                if(superBaseClass == null){
                    return null;
                }
                Object c = ReflectionUtils.getPrivateField(amd, superBaseClass, "C");
                if (c == null) {
                    return null;
                }
                Object oa = ReflectionUtils.getPrivateField(c, "b");

                return GetAdInfo_KS(oa);

            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Like _2500 except that all three platforms take the wrapped ad from C.a. It runs before
     * _2500, so for platforms 3 and 7 the C.a object is tried first, and C.b only when every GDT
     * or KS reader misses on it.
     */
    public static JSONObject GetAdInfo_MOBRAIN_2600(Object obj){
        if(obj==null)
            return null;

        try {
            int platform = (int) ReflectionUtils.invokePrivateMethod(obj, "getAdNetworkPlatformId", null);
            if(platform == 1){
                //csj
                Object amd = ReflectionUtils.getPrivateField(obj,"a");
                if(amd==null){
                    return null;
                }
                Class viewClass = amd.getClass();
                if(viewClass == null){
                    return null;
                }
                Class baseClass = viewClass.getSuperclass();
                if(baseClass == null){
                    return null;
                }
                Class superBaseClass = baseClass.getSuperclass();
                if(superBaseClass == null){
                    return null;
                }
                // C is looked up two classes above the runtime class of the object in a, as in the
                // other MOBRAIN readers.
                Object c = ReflectionUtils.getPrivateField(amd, superBaseClass, "C");
                if (c == null) {
                    return null;
                }
                Object oa = ReflectionUtils.getPrivateField(c, "a");

                return GetAdInfo_CSJ(oa);

            }else if(platform == 3){
                //gdt
                Object amd = ReflectionUtils.getPrivateField(obj,"a");
                if(amd==null){
                    return null;
                }
                Class viewClass = amd.getClass();
                if(viewClass == null){
                    return null;
                }
                Class baseClass = viewClass.getSuperclass();
                if(baseClass == null){
                    return null;
                }
                Class superBaseClass = baseClass.getSuperclass();
                if(superBaseClass == null){
                    return null;
                }
                Object c = ReflectionUtils.getPrivateField(amd, superBaseClass, "C");
                if (c == null) {
                    return null;
                }
                // C.a is also used for GDT here, where _2500 uses C.b.
                Object oa = ReflectionUtils.getPrivateField(c, "a");

                return GetAdInfo_GDT(oa);

            }else if(platform == 7){
                //Kuaishou
                Object amd = ReflectionUtils.getPrivateField(obj,"a");
                if(amd==null){
                    return null;
                }
                Class viewClass = amd.getClass();
                if(viewClass == null){
                    return null;
                }
                Class baseClass = viewClass.getSuperclass();
                if(baseClass == null){
                    return null;
                }
                Class superBaseClass = baseClass.getSuperclass();
                if(superBaseClass == null){
                    return null;
                }
                Object c = ReflectionUtils.getPrivateField(amd, superBaseClass, "C");
                if (c == null) {
                    return null;
                }
                // KS likewise takes C.a here.
                Object oa = ReflectionUtils.getPrivateField(c, "a");

                return GetAdInfo_KS(oa);

            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Sends one record as a GET to BaseUrl with gameid, userid, platform, appname, mainid, subid,
     * packagename, desc, an always-empty companyname and isclickad. The record's appicon and
     * downloadurl are not sent, and mainid and subid are passed through as given.
     */
    public static void Report(String mainid,String subid, JSONObject jsonObject,boolean isClick){
        // Both static IDs must be set first; otherwise nothing is sent and only an error is
        // logged.
        if(GAMEID == null||USERID == null){
            Log.e(TAG,"请先赋值变量后再上报");
            return;
        }
        // packagename must be present and not JSON null, but an empty string passes. Because
        // creatPkgInfo leaves a null packagename out of the record, this rejects records whose
        // reader got a null package name. It accepts placeholders such as the TOPON ID 29 record,
        // whose package name is empty.
        if(jsonObject==null||!jsonObject.has("packagename")||jsonObject.isNull("packagename")){
            Log.e(TAG,"应用信息不全,无法提交");
            return;
        }
        try {
            // Missing keys become empty-string parameters through the has checks, so packagename
            // is the only required key. isClick maps true to 1 and false to 0. The outcome arrives
            // in the callback below instead of being returned to the caller, and neither callback
            // retries.
            OkHttpUtils
                    .get()
                    .url(BaseUrl)
                    .addParams("gameid", GAMEID)
                    .addParams("userid",USERID)
                    .addParams("platform",jsonObject.has("platform")?jsonObject.getString("platform"):"")
                    .addParams("appname", jsonObject.has("appname") ? jsonObject.getString("appname") : "")
                    .addParams("mainid",mainid)
                    .addParams("subid",subid)
                    .addParams("packagename", jsonObject.has("packagename") ? jsonObject.getString("packagename") : "")
                    .addParams("desc", jsonObject.has("desc") ? jsonObject.getString("desc") : "")
                    .addParams("companyname",  "")
                    .addParams("isclickad", isClick?"1":"0")
                    .build()
                    .execute(new StringCallback() {

                        // Only the failure message is logged; the record is not kept for a later
                        // attempt.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d(TAG,"上报失败:"+e.getMessage());
                        }

                        // The response body is ignored, and any reply that reaches onResponse is
                        // logged as success.
                        @Override
                        public void onResponse(String response, int id) {
                            Log.d(TAG,"上报成功");
                        }
                    });
        } catch (JSONException e) {
            // getString throws JSONException only on a key whose has check was true, so this path
            // is rare. It and the other failures listed here are printed, and the method returns
            // without sending.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
