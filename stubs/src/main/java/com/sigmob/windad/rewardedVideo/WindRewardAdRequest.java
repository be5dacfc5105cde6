/* Stand-in for the Sigmob ad SDK (not the real SDK): a rewarded video request for a placement. */
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

public class WindRewardAdRequest {
    private final String mPlacementId;
    private final String mUserId;
    private final Map<String, Object> mOptions;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        mPlacementId = placementId;
        mUserId = userId;
        mOptions = options;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public String getUserId() {
        return mUserId;
    }

    public Map<String, Object> getOptions() {
        return mOptions;
    }
}
