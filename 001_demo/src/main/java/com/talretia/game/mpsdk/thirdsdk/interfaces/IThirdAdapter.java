package com.talretia.game.mpsdk.thirdsdk.interfaces;

import android.app.Activity;

import com.talretia.game.mpsdk.thirdsdk.listener.ThirdLoginListener;

public interface IThirdAdapter {
    void init(Activity activity, String appid);

    void Login(ThirdLoginListener thirdLoginListener);

    void onSuccess(String code);

    void onCancel();

    void onDenied();

    void onError(String errorCode, String errorMsg);

    boolean isAuthValid ();
}
