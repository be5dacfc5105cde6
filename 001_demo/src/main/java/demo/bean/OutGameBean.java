package demo.bean;

/**
 * 互推(QM)广告数据 (Gson 解析)
 */
public class OutGameBean {
    private String banner;          //图片地址
    private String appid;           //包名
    private String download_url;    //APK下载地址
    private String title;           //APK名称

    public String getBanner() {
        return banner;
    }

    public String getAppid() {
        return appid;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getTitle() {
        return title;
    }
}
