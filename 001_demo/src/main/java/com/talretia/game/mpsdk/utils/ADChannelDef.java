package com.talretia.game.mpsdk.utils;

class ADChannelDef {

    public static String CSJ = "csj";
    public static String GDT = "gdt";
    public static String SIGMOB = "sigmob";
    public static String KS = "ks";
    public static String TOPON = "topon";
    public static String MOBRAIN = "mobrain";
    public static String HYAD = "hyad";
    public static String MINTEGRAL = "mintegral";

}
