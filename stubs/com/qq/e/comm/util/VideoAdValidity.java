/* Stand-in for the GDT (Tencent) ad SDK (not served on a registry): only the members the app calls. */
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID, SHOWED, NONE_CACHE
}
