/* Stand-in for the Sigmob ad SDK (not the real SDK): what onVideoAdClosed reports about the reward. */
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
    private final boolean mComplete;

    WindRewardInfo(boolean complete) {
        mComplete = complete;
    }

    public boolean isComplete() {
        return mComplete;
    }
}
