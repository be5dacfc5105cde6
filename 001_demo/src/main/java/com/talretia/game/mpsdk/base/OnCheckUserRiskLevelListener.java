package com.talretia.game.mpsdk.base;

public interface OnCheckUserRiskLevelListener {
    void onComplete(String reqOpenId, boolean riskLevel);
}
