package com.talretia.game.mpsdk.c.listener;

/**
 * 获取用户标识回调
 *
 */
public interface OnGetUserInfoListener {
    // 回调参数：openId 用户唯一标识
    // userName 用户名
    // headImgUrl 用户头像路径
    void onSuccess(String openId, String userName, String headImgUrl);
    // 获取用户标识失败回调
    void onError(String code, String msg);
}
