/* Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): the error an ad reports when it cannot load or show. */
package com.anythink.core.api;

public class AdError {
    /** Code the stand-ins use for an empty placement id. */
    public static final String STAND_IN_EMPTY_PLACEMENT = "4001";
    /** Code the stand-ins use for showing an ad that is not ready. */
    public static final String STAND_IN_NOT_READY = "4002";

    private final String mCode;
    private final String mDesc;

    public AdError(String code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    public String getCode() {
        return mCode;
    }

    public String getPlatformCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getPlatformMSG() {
        return mDesc;
    }

    @Override
    public String toString() {
        return "AdError{code=" + mCode + ", desc=" + mDesc + "}";
    }
}
