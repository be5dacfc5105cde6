package com.talretia.game.mpsdk.base;

public interface OnOpenStatusListener {

    /**
     *
     * @param result 开放状态
     * @param msg    信息
     */
    void onComplete(String result, String msg);
}
