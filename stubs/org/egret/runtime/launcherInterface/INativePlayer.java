/* Stand-in for the Egret Native runtime (not served on a registry): only the members the app calls. */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
