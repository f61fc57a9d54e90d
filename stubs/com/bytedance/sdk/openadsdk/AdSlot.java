/* Stand-in for the Pangle ad SDK (not served on a registry): only the members the app calls. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    final String userId;

    private AdSlot(String codeId, String userId) {
        this.codeId = codeId;
        this.userId = userId;
    }

    public static class Builder {
        private String codeId = "";
        private String userId = "";

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, userId);
        }
    }
}
