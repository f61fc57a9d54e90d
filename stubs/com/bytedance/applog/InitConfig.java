/* Stand-in for the AppLog analytics SDK (not served on a registry): only the members the app calls; what it would upload is written to the log under the tag "AppLog". */
package com.bytedance.applog;

public class InitConfig {
    final String aid;
    final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAbEnable(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }
}
