/*
 * Callback for checkUserRiskLevel, receiving a result code and a safe flag.
 */
package com.talretia.game.mpsdk.base;

public interface OnCheckUserRiskLevelListener {
    void onComplete(String code, boolean safe);
}
