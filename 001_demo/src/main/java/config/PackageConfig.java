package config;

/**
 * 打包配置: 与 assets/com.ymo.mpsdk.config.json 中的同名值一致
 */
public class PackageConfig {
    public static String gameId = "1001";
    public static String gamePath = "xgaxc6";
    public static String hotUpdateUrl = "https://cdn.minigame.example/hotupdate/xgaxc6/";
    public static String gameServerUrl = "https://game.minigame.example/xgaxc6/";
    public static int hotfixVersion = 0;                  //APK内的热修复版本
    public static String forceConfigUrl = "https://update.minigame.example/force/xgaxc6/update.json";
    public static String getWXOpenId = "https://login.sdk-service.example/MiniLogin/data/GetWxOPlatId.action";

    public static String wxAppId = "wx5b1e0d2a7c3f9e41";
    public static String qqAppId = "1110000001";
    public static String shuzilmId = "xgaxc6-did";
    public static String gdtAppId = "1200000001";

    public static String TOPON_APP_ID = "a5f0000000001";
    public static String TOPON_APP_KEY = "topon-key-xgaxc6";
    public static String TT_CONVERSION_AID = "200001";
    public static String TT_CONVERSION_CHANNEL = "xgaxc6";

    //激活上报: sdk/api, tt/ks/gdt
    public static String actReportPFType = "sdk";
    public static String actReportPF = "tt";
    public static String TT_ACTIVE_POSITION = "create";
}
