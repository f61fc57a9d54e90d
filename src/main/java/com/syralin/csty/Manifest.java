/*
 * Holds two custom permission name strings, each prefixed with the package name, in a nested
 * class.
 */
package com.syralin.csty;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String TT_PANGOLIN = "com.syralin.csty.openadsdk.permission.TT_PANGOLIN";
        public static final String KW_SDK_BROADCAST = "com.syralin.csty.permission.KW_SDK_BROADCAST";
    }
}
