package com.talretia.game.mpsdk.base;

/**
 * 授权方式
 */
public interface OnAuthListener {
    /**
     * 获取信息成功
     *
     * @param openId       开放Id
     * @param accessToken 授权令牌
     * @param unionId     联合Id
     */
    void onSuccess(String openId, String accessToken,String unionId);

    /**
     * 获取信息失败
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
