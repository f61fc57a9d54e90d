/* Stand-in for the GroMore mediation SDK (not served on a registry): only the members the app calls. */
package com.bytedance.msdk.api;

public interface GMAdEcpmInfo {
    int getAdNetworkPlatformId();

    String getAdNetworkRitId();

    int getReqBiddingType();

    String getPreEcpm();

    String getLevelTag();

    String getErrorMsg();
}
