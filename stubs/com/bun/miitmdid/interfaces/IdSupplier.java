/* Stand-in for the MSA device-id SDK (not served on a registry): only the members the app calls. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
