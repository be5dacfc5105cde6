/* Stand-in for the Kuaishou ad SDK (not the real SDK): how a video ad is played (kept, not used). */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private final boolean mShowLandscape;

    private KsVideoPlayConfig(boolean showLandscape) {
        mShowLandscape = showLandscape;
    }

    public boolean isShowLandscape() {
        return mShowLandscape;
    }

    public static class Builder {
        private boolean mShowLandscape;

        public Builder showLandscape(boolean landscape) {
            mShowLandscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(mShowLandscape);
        }
    }
}
