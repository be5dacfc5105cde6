/*
 * Holds lowercase string keys, one per ad channel; the fields are public static but not final, so
 * any code can reassign them.
 */
package demo.adchannel.def;

public class ADChannelDef {
    public static String KS = "ks";//快手广告
    public static String CSJ = "csj";//穿山甲广告
    public static String GDT = "gdt";//广点通广告
    public static String HYAD = "hyad";
    public static String MOBRAIN = "mobrain";//mobrain广告

    public static String QM = "qm";
    public static String LETO = "leto";
    public static String DEEPLINK = "deeplink";
    public static String TOPON = "topon";
    public static String SIGMOB = "sigmob";
    public static String MINTEGRAL = "mintegral";
}
