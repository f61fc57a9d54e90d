/* Stand-in for the Kuaishou ad SDK (not served on a registry): only the members the app calls. */
package com.kwad.sdk.api;

public interface KsNativeAd {
}
