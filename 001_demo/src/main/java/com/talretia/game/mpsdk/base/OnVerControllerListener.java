/*
 * Single-method callback; comlete receives the VerConfig once it is loaded.
 */
package com.talretia.game.mpsdk.base;

public interface OnVerControllerListener {
    /**
     * 返回公共参数api请求回的信息
     */
    void comlete(VerConfig config);
}
