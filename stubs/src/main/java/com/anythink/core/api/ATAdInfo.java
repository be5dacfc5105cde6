/* Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): what an ad callback tells about the ad that filled.
 * The stand-in's network placement id is "net_" + the TopOn placement id; its ecpm is standInEcpm and its network
 * firm id (which ADInfoGetUtils reads for the ad's package info) standInNetworkFirmId when made. */
package com.anythink.core.api;

public class ATAdInfo {
    /** The ecpm the stand-in ads report; tests may change it. */
    public static double standInEcpm = 10.0;
    /** The network firm id the stand-in ads report; 0 is none the app knows, 29 is Sigmob. Tests may change it. */
    public static int standInNetworkFirmId = 0;

    private final String mTopOnPlacementId;
    private final double mEcpm;
    private final int mNetworkFirmId;

    public ATAdInfo(String topOnPlacementId) {
        mTopOnPlacementId = topOnPlacementId;
        mEcpm = standInEcpm;
        mNetworkFirmId = standInNetworkFirmId;
    }

    public double getEcpm() {
        return mEcpm;
    }

    public String getNetworkPlacementId() {
        return "net_" + mTopOnPlacementId;
    }

    public int getNetworkFirmId() {
        return mNetworkFirmId;
    }

    public String getAdNetworkType() {
        return "Network";
    }

    public int getAdsourceIndex() {
        return 0;
    }

    public String getEcpmPrecision() {
        return "exact";
    }

    public int getEcpmLevel() {
        return 1;
    }

    public String getAdsourceId() {
        return "standin_" + mTopOnPlacementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{topOnPlacementId=" + mTopOnPlacementId + ", networkPlacementId=" + getNetworkPlacementId()
                + ", ecpm=" + mEcpm + ", adNetworkType=" + getAdNetworkType() + ", adsourceId=" + getAdsourceId() + "}";
    }
}
