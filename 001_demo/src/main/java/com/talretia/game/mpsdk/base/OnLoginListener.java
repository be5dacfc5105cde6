package com.talretia.game.mpsdk.base;

/**
 * 登录方式
 */
public interface OnLoginListener {
    /**
     * 登录成功
     *
     * @param account 登录账户
     */
    void onSuccess(Account account);

    /**
     * 登录失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(String code, String message);

    /**
     * 取消授权
     */
    void onCancel();

    /**
     * 授权拒绝（未同意权限）
     */
   void onDenied();

    /**
     *获取用户信息成功
     * @param openId       开放Id
     * @param accessToken 授权令牌
     * @param userInfo 用户信息
     */
    void onGetUserInfo(String openId, String accessToken, String userInfo);

}
