/* Stand-in for the WeChat open SDK (not the real SDK): the constants the project reads. */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    /** Broadcast WeChat sends when it starts; the project registers the app again on it. */
    public static final String ACTION_REFRESH_WXAPP = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";

    /** Types of requests and responses (used as {@code case} labels). */
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;

    private ConstantsAPI() {
    }
}
