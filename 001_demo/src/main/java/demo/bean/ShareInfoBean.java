package demo.bean;

/**
 * 分享内容 (游戏传入)
 */
public class ShareInfoBean {
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private String qrcodeUrl;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    @Override
    public String toString() {
        return "ShareInfoBean{title='" + title + "', text='" + text + "', url='" + url + "', imageUrl='" + imageUrl
                + "', qrcodeUrl=" + (qrcodeUrl == null ? "null" : qrcodeUrl.length() + " chars") + "}";
    }
}
