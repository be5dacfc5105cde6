/*
 * Short lowercase platform identifiers for login and sharing, each a public static string; PF_GDT
 * and PF_KS hold the same values as the GDT and KS ad channel names.
 */
package demo.def;

public class PlatformTypeDef {
    public static String PF_MPSDK = "mpsdk" ;
    public static String PF_WX = "wx" ;            // 微信登录
    public static String PF_QQ = "qq" ;
    public static String PF_KS = "ks" ;
    public static String PF_TT = "tt" ;
    public static String PF_PYQ = "pyq" ;          // 微信朋友圈分享
    public static String PF_XYX = "xyx" ;
    public static String PF_GDT = "gdt" ;
    public static String PF_QQKJ = "qqkj" ;        // QQ空间分享
    public static String PF_AUTO = "auto";
}
