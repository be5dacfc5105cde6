/* Stand-in for the Sigmob ad SDK (not the real SDK): the errors of a load or a show, an enum. */
package com.sigmob.windad;

public enum WindAdError {
    ERROR_PLACEMENT_ID_EMPTY(4001, "stand-in: empty placement id"),
    ERROR_AD_NOT_READY(4002, "stand-in: no ad ready");

    private final int mErrorCode;
    private final String mMessage;

    WindAdError(int errorCode, String message) {
        mErrorCode = errorCode;
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
