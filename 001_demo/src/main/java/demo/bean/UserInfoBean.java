package demo.bean;

import java.util.List;

/**
 * 微信用户信息 (/sns/userinfo 的返回, Gson 解析)
 */
public class UserInfoBean {
    private String openid;
    private String nickname;
    private int sex;
    private String language;
    private String city;
    private String province;
    private String country;
    private String headimgurl;
    private List<String> privilege;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
