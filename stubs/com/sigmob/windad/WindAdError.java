/* Stand-in for the Sigmob ad SDK (not served on a registry): only the members the app calls. */
package com.sigmob.windad;

public class WindAdError {
    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return errorCode + " " + message;
    }
}
