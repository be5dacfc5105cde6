/*
 * Ad channel names as public static strings; the GDT and KS values equal PF_GDT and PF_KS in
 * PlatformTypeDef.
 */
package demo.adchannel.utils;

class ADChannelDef {

    public static String GDT = "gdt" ;
    public static String CSJ = "csj" ;
    public static String SIGMOB = "sigmob" ; // 广告渠道 SIGMOB
    public static String MINTEGRAL = "mintegral" ;
    public static String KS = "ks";
    public static String HYAD = "hyad";
    public static String MOBRAIN = "mobrain";
    public static String TOPON = "topon" ; // 广告渠道 topon

}
