/*
 * Stand-in for ShareSDK's PlatformDb: no sign-in happens here, so it holds nothing.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    public String getToken() {
        return "";
    }

    public String getUserId() {
        return "";
    }
}
