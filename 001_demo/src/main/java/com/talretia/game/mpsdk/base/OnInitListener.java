/*
 * Single-method callback whose complete signals that initialization has finished.
 */
package com.talretia.game.mpsdk.base;

public interface OnInitListener {

    /**
     *  初始化完成
     */
    void complete();
}
