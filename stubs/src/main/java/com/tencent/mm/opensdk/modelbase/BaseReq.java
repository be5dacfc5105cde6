/* Stand-in for the WeChat open SDK (not the real SDK): base of the requests the app sends to WeChat. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
