package demo.bean;

/**
 * DeepLink 广告数据 (Gson 解析)
 */
public class DeepLinkBean {
    private String banner;          //图片地址
    private String appid;           //包名
    private String jump_url;        //跳转地址

    public String getBanner() {
        return banner;
    }

    public String getAppid() {
        return appid;
    }

    public String getJump_url() {
        return jump_url;
    }
}
