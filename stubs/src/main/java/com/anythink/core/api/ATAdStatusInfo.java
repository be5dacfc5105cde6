/* Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): the state of a placement's cache. */
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final ATAdInfo mTopAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        mTopAdInfo = topAdInfo;
    }

    /** The best ready ad, null when none is ready. */
    public ATAdInfo getATTopAdInfo() {
        return mTopAdInfo;
    }
}
