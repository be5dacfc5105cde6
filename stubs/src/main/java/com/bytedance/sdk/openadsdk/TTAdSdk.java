/* Stand-in for the ByteDance CSJ ad SDK (not the real SDK): the entry point, handing out the one ad manager. */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
