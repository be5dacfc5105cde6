/* Stand-in for the Tencent GDT ad SDK (not the real SDK): the error an ad reports when it cannot load or show. */
package com.qq.e.comm.util;

public class AdError {
    /** Error code the stand-ins use for an empty placement id. */
    public static final int STAND_IN_EMPTY_POS_ID = 4001;
    /** Error code the stand-ins use for showing an ad that is not loaded. */
    public static final int STAND_IN_NOT_READY = 4002;

    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
