package com.talretia.game.mpsdk.c.listener;

/**
 * 检测是否是外部广告用户回调
 *
 */
public interface OnCheckExternalAdUserLinstener {
    // 回调参数：true为是，false不是
    void onComplete(boolean bIsExternalAdUser);
}
