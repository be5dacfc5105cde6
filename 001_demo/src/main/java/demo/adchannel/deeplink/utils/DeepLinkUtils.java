/*
 * Maps an ad's target package and web link to an app URI scheme, maps app-scheme links back to
 * https, and opens a link through an ACTION_VIEW intent. getUrlByAPP dispatches on four exact
 * package names to helpers that rewrite only recognized prefixes and otherwise return null.
 * getHttpLink is the reverse mapping, used when the target app cannot be launched.
 */
package demo.adchannel.deeplink.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

public class DeepLinkUtils {
    /**
     * 根据包名获取跳转App的Uri 目前支持 淘宝、天猫、京东和拼多多  其他可扩展
     * @param packname 目标App包名
     * @param jumpUrl 也包括原生以及http/s链接
     */
    public static String getUrlByAPP(String packname,String jumpUrl) {

        if (packname.equals("com.taobao.taobao")){
            return  _openTaoBaoApp(jumpUrl);}
        else if (packname.equals("com.tmall.wireless")){
            return _openTianMaoApp(jumpUrl); }
        else if (packname.equals("com.jingdong.app.mall")) {
            return  _openJingDongApp(jumpUrl); }
        else if(packname.equals("com.xunmeng.pinduoduo")){
            return _openPinDuoDuoApp(jumpUrl);
        }

        return null;
    }


    private static String _openTaoBaoApp(String jumpUrl){

        String url = null;

        if (jumpUrl.startsWith("https://")) { //实现http连接手淘拉起
            url = jumpUrl.replaceFirst("https://", "taobao://"); }
        if (jumpUrl.startsWith("http://")) { //实现http连接手淘拉起
            url = jumpUrl.replaceFirst("http://", "taobao://"); }
        if (jumpUrl.startsWith("tbopen://")) { //实现tbopen链接手淘拉起
            url = jumpUrl.replaceFirst("tbopen://", "taobao://");
        }
        return url;
    }

    private static String _openTianMaoApp(String jumpUrl){

        String url = null;
        // Only https is rewritten for this package, so an http link returns null.
        if (jumpUrl.startsWith("https://")) { //实现http连接天猫拉起
            url = jumpUrl.replaceFirst("https://", "tmall://");
        }
        return url;
    }

    private static String _openJingDongApp(String jumpUrl){

        String url = null;

        if (jumpUrl.startsWith("https://")) { //实现http连接京东拉起
            url = jumpUrl.replaceFirst("https://", "jingdong://");
        }
        return url;
    }


    private static String _openPinDuoDuoApp(String jumpUrl){

        String url = null;

        //pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=355678315423
        //https://mobile.yangkeduo.com/app.html?launch_url=goods.html%3Fgoods_id%3D240176003524
        //https://mobile.yangkeduo.com/app.html?launch_url=goods.html?goods_id=240176003524

        if (jumpUrl.startsWith("https://mobile.yangkeduo.com/app.html?launch_url=")) { //实现http连接拼多多拉起
            // replaceFirst takes a regex, and the prefix contains '.' and '?', so Pattern.quote is
            // needed to match it literally. Text after "launch_url=" is kept as is, so an encoded
            // query such as %3F stays encoded in the result.
            url = jumpUrl.replaceFirst(Pattern.quote("https://mobile.yangkeduo.com/app.html?launch_url="), "pinduoduo://com.xunmeng.pinduoduo/");
        }
        return url;
    }


    /**
     *  将Uri转换成http
     * @param url
     * @return
     */
    public static String getHttpLink(String url){
        String endUrl = null;
        if (url.startsWith("taobao://")){
            endUrl =   url.replaceFirst("taobao://", "https://");
        }

        if (url.startsWith("tbopen://")){
            endUrl =   url.replaceFirst("tbopen://", "https://");
        }

        if (url.startsWith("tmall://")){
            endUrl =  url.replaceFirst("tmall://", "https://"); }

        // yangkeduo://com.xunmeng.pinduoduo/goods.html?goods_id=33411948658
        if (url.startsWith("yangkeduo://")){
            endUrl =  url.replaceFirst("yangkeduo://", "https://"); }

        if (url.startsWith("pinduoduo://")){
            endUrl =  url.replaceFirst("pinduoduo://", "https://"); }

        if (endUrl != null)
            return endUrl;
        else
            return url;
    }

    /**
     * 用系统浏览器打开系统链接
     * @param context
     * @param url
     */
    public static void openSystemWeb(Context context,String url) {
        try {
            // Any exception from parsing or starting the activity, for example when no app handles
            // the link, is printed and swallowed, so callers get no failure signal.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
