/*
 * Holds shared string constants: base addresses of the servers the library contacts, the prefix
 * for server error codes, and the status codes reported through callbacks. Every field is public
 * static final, so callers read them through the class name without creating an instance.
 */
package com.talretia.game.mpsdk.c.busi;

import androidx.annotation.RestrictTo;

/**
 * RestrictTo with LIBRARY scope makes lint flag any use of this class from outside its own
 * library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Constant {

    /**CDN服务器域名*/
    public static final String SERVER_DOMAIN_CDN              = "https://cdn.example";                                              //CDN服务器
    /**广告模块服务器*/
    public static final String SERVER_DOMAIN_AD_TAG           = "https://videotag.example";                               //广告模块服务器-广告标签
    /**
     * Unlike most addresses here, this one already carries a full path to a user-check endpoint
     * rather than a bare domain.
     */
    public static final String SERVER_DOMAIN_AD_API           = "https://ad-api.example/user/check";                               //广告模块服务器-投放用户判断

    /**合作伙伴服务器*/
    public static final String SERVER_DOMAIN_GET_WX_USERINFO  = "https://api.weixin.qq.com/sns/userinfo";                                   //微信小程序-获取用户信息接口
    public static final String SERVER_DOMAIN_REPORT_EVENT     = "https://log.example";                                          //第三方日志统计服务器一
    /**统计模块服务器*/
    public static final String SERVER_DOMAIN_OPEN_STATUS      = "https://gameswitch.example";                                      //上报启动信息
    public static final String SERVER_DOMAIN_VER_CONTROLLER    = "https://auth.example";                                      //版本管理服务器
    /**帐号模块服务器*/
    public static final String SERVER_DOMAIN_LOGIN            = "https://login.example";                                       //小程序帐号登录管理服务器
    /**好友模块服务器*/
    public static final String SERVER_DOMAIN_FRIEND           = "https://friend.example";
    /**:数字联盟防控模块服务器*/
    public static final String SERVER_DOMAIN_CHECK_USER_RISK_LEVEL = "https://risk-check.example/MiniAliYunUserCheck/data/digitalAlliance/check/v1?";   //app防控

    /**第三方登录状态码*/
    public static final String LOGIN_STATE_CODE_PREFIX_MPS    = "S";                                                                        //服务器返回的错误码前缀

    /**mpsdkcallback 状态定义*/
    public static final String MP_CALLBACK_CODE_SUCCESS       = "C200";       //成功
    /**
     * Callback codes are the letter C followed by a number, and only C200 means success. Every
     * other code in this group marks a failure or a specific error.
     */
    public static final String MP_CALLBACK_CODE_FAIL          = "C400";       //失败
    /**
     * Codes are not declared in numeric order, so C403 appears before C401 and C402. Match them by
     * constant name or value, not by position.
     */
    public static final String MP_CALLBACK_CODE_ERROR_WX_INIT = "C403";       //错误：微信未初始化成功
    public static final String MP_CALLBACK_CODE_ERROR_JSON    = "C401";       //错误：数据格式错误
    public static final String MP_CALLBACK_CODE_ERROR_PARAMS  = "C402";       //错误：传参包含无效字段
    public static final String MP_CALLBACK_CODE_ERROR_WX_UNINSTALL = "C404";  //错误：微信未安装
    public static final String MP_CALLBACK_CODE_ERROR_RESPONSE_IS_NULL = "C405";  //错误：响应内容为null
    /**
     * C406 is the catch-all for cases that no other error code covers.
     */
    public static final String MP_CALLBACK_CODE_ERROR_UNKNOWN  = "C406";  //错误：未知情况
    public static final String MP_CALLBACK_CODE_ERROR_RES_OPENID_IS_NULL  = "C407";  //错误：服务端返回的openid为null
}
