/* Stand-in for the GroMore mediation SDK (not served on a registry): only the members the app calls. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo {
    /**
     * Setters here ignore their arguments, so this slot keeps none of the settings the SDK's slot
     * would.
     */
    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.NetworkOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.NetworkOption option) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setUseSurfaceView(boolean useSurfaceView) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo();
        }
    }
}
