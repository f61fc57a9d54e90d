/* Stand-in for the MSA device-id SDK (not served on a registry): only the members the app calls. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
