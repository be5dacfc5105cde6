/* Stand-in for the QQ open SDK (not the real SDK): the listener a share request is sent with. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
