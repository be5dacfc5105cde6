/*
 * Holds the string event codes used for reporting, grouped by stage into start, end or result
 * codes; the fields are static but not final, so code anywhere can reassign them.
 */
package demo.mpsdk;

/**
 * 上报数据
 */
public class ReportDef {

    // 应用启动
    public static String REPORT_APPLAUNCH_START = "-2001";
    /**
     * A stage's end code follows its start code, as -2001 then -2002.
     */
    public static String REPORT_APPLAUNCH_END = "-2002";

    // 游戏启动
    public static String EVENT_GAMELAUNCH_START = "-2003";
    public static String EVENT_GAMELAUNCH_END = "-2004";

    // 初始化完成
    public static String REPORT_MPSDKCOMPLETE = "-2005";

    // 权限
    public static String REPORT_PERMISSION = "-2006";

    // 登录
    public static String REPORT_LOGINPLATFORM_START = "-2101";
    public static String REPORT_LOGINPLATFORM_END = "-2102";
    /**
     * Login codes all begin with -21.
     */
    public static String REPORT_LOGINPLATFORM_ERROR = "-2103";

    // 下载
    public static String REPORT_DOWNLOAD_START = "-2301";
    public static String REPORT_DOWNLOAD_END = "-2302";
    /**
     * Download codes all begin with -23.
     */
    public static String REPORT_DOWNLOAD_FAIL = "-2303";

    // 图片验证结果
    public static String REPORT_IMGVERI_RESULT = "4311";

    // 强制更新
    public static String REPORT_FORCEUPDATE = "-2201";
}
