/* Stand-in for the GroMore mediation SDK (not served on a registry): only the members the app calls. */
package com.bytedance.msdk.api.v2.slot;

/** The options for the networks behind the mediation; the stand-in mediates none, so they carry nothing. */
public class GMAdOptionUtil {

    public static class NetworkOption {
        public static class Builder {
            public NetworkOption build() {
                return new NetworkOption();
            }
        }
    }

    public static NetworkOption.Builder getGMAdSlotGDTOption() {
        return new NetworkOption.Builder();
    }

    public static NetworkOption.Builder getGMAdSlotBaiduOption() {
        return new NetworkOption.Builder();
    }
}
