/* Stand-in for the QQ open SDK (not the real SDK): the error type of IUiListener.onError (the stand-in never sends one). */
package com.tencent.tauth;

public class UiError {
}
