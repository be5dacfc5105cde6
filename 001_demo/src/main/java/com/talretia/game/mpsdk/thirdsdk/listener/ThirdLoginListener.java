package com.talretia.game.mpsdk.thirdsdk.listener;

public interface ThirdLoginListener {
    /**
     * log in success
     */
    void onSuccess(String code);

    /**
     * log in cancel
     */
    void onCancel();

    /**
     * log in denied
     */
    void onDenied();

    /**
     * log in error
     */
    void onError(String errorCode, String errorMsg);
}
