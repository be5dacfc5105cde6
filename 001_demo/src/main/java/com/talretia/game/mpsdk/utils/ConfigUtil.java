/*
 * Loads the SDK's JSON configuration from the app's assets once and serves its fields through
 * static getters. getMPConfig reads the asset through getLocalCofig, using the context from
 * AppUtil. It copies eight string keys into an MPConfig together with the whole parsed JSONObject,
 * and caches the result in a static field for later calls. Each getter goes through getMPConfig
 * and falls back to an empty string, or to null for the raw JSON, when the asset could not be read
 * or parsed.
 */
package com.talretia.game.mpsdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.RestrictTo;

import com.talretia.game.mpsdk.c.busi.vo.MPConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ConfigUtil {
    /**
     * Cached result of the first successful load; it stays null while loading fails, so each later
     * call tries to read the asset again.
     */
    private static MPConfig mMPConfig ;

    /**
     *  获取assets下的json文件
     * @param fileName 文件名称
     */
    private static JSONObject getLocalCofig(Context context, String fileName) {
        // 使用StringBuilder保存从json读到的数据
        StringBuilder builder = new StringBuilder();
        // Asset管理器
        AssetManager assetManager = context.getAssets();
        // Declared outside the try so the finally block can close the reader whether reading and
        // parsing succeed or throw.
        BufferedReader bufferedReader = null;
        try {
            /**
             *  逐行读取JsOn文件
             */
            bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // Each line is trimmed and appended with no separator, so indentation is dropped
                // and the JSON text is parsed as one line.
                builder.append(line.trim());
            }
            /**
             * 将读取的数据转换成JSONObject  便于获取数据
             */
            return new JSONObject(builder.toString());
        } catch (IOException e) {
            // A read failure, such as a missing asset, closes the reader and falls through to the
            // null return.
            e.printStackTrace();
        } catch (JSONException e) {
            // Malformed JSON also ends in a null result.
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an exception; getMPConfig treats null as no configuration.
        return null ;
    }

    public static MPConfig getMPConfig(){
        // Later calls return the cached object without touching the asset again.
        if(mMPConfig !=null) return mMPConfig ;

        JSONObject jsonObject = getLocalCofig(AppUtil.getCurContext(), "com.ymo.mpsdk.config.json");
        // Nothing is cached on failure, so the getters below fall back to their defaults.
        if(jsonObject==null) return null ;

        Log.i(ConfigUtil.class.getSimpleName() , jsonObject.toString());

        mMPConfig = new MPConfig() ;

        // Empty-string defaults ensure the setters below receive non-null values even if the block
        // below throws.
        String gameId = "";
        String gamePath = "";
        String wxAppId = "";
        String aliAppId = "";
        String buglyAppId = "";
        String forceConfigUrl = "";
        String actReportPFType = "";
        String actReportPF = "";

        try {
            // optString returns an empty string for absent keys instead of throwing, so a missing
            // key yields an empty field; the JSON key alipayAppId feeds aliAppId.
            gameId = jsonObject.optString("gameId");
            gamePath = jsonObject.optString("gamePath");
            wxAppId = jsonObject.optString("wxAppId");
            aliAppId = jsonObject.optString("alipayAppId");
            buglyAppId = jsonObject.optString("buglyAppId");
            actReportPFType = jsonObject.optString("actReportPFType");
            actReportPF = jsonObject.optString("actReportPF");
            forceConfigUrl = jsonObject.optString("forceConfigUrl");
        }catch (Exception e){
            e.printStackTrace();
        }

        mMPConfig.setGameId(gameId);
        mMPConfig.setGamePath(gamePath);
        mMPConfig.setWxAppId(wxAppId);
        mMPConfig.setAlipayAppId(aliAppId);
        mMPConfig.setBuglyAppId(buglyAppId);
        mMPConfig.setForceConfigUrl(forceConfigUrl);
        mMPConfig.setActReportPFType(actReportPFType);
        mMPConfig.setActReportPF(actReportPF);
        // Keeping the whole parsed object lets callers read keys beyond the eight copied fields
        // through getMpConfigJsonObj.
        mMPConfig.setMpConfigJsonObj(jsonObject);

        return mMPConfig;
    }

    public static String getGameId(){
        // getMPConfig is called twice; once a config is cached both calls return the same object,
        // but while loading fails each call reads the asset again.
        return getMPConfig()==null ? "" : getMPConfig().getGameId() ;
    }

    public static String getGamePath(){
        return getMPConfig()==null ? "" : getMPConfig().getGamePath() ;
    }

    public static String getWXAppId(){
        return getMPConfig()==null ? "" : getMPConfig().getWxAppId() ;
    }

    public static String getAlipayAppId(){
        return getMPConfig()==null ? "" : getMPConfig().getAlipayAppId() ;
    }

    public static String getBuglyAppId(){
        return getMPConfig()==null ? "" : getMPConfig().getBuglyAppId() ;
    }

    public static String getForceConfigUrl(){
        return getMPConfig()==null ? "" : getMPConfig().getForceConfigUrl() ;
    }

    public static String getActReportPF(){
        return getMPConfig()==null ? "" : getMPConfig().getActReportPF() ;
    }

    public static String getActReportPFType(){
        return getMPConfig()==null ? "" : getMPConfig().getActReportPFType() ;
    }

    public static JSONObject getMpConfigJsonObj(){
        // Unlike the string getters, this returns null when no configuration could be loaded.
        return getMPConfig()==null ? null : getMPConfig().getMpConfigJsonObj() ;
    }
}
