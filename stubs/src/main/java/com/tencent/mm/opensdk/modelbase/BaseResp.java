/* Stand-in for the WeChat open SDK (not the real SDK): base of the responses WeChat hands back to the app. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    /** Result codes (used as {@code case} labels). */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;

    public abstract int getType();
}
