/* Stand-in for the Sigmob ad SDK (not served on a registry): only the members the app calls. */
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;

    public WindAdOptions(String appId, String appKey, boolean usePersonalizedAdvertising) {
        this.appId = appId;
    }
}
