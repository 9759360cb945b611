// Stand-in for the Kuaishou ad SDK (not served by any registry): answers every load with "no ad".
package com.kwad.sdk.api;

public class SdkConfig {
    /**
     * The settings are ignored here, unlike the SDK, whose config keeps them.
     */
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
