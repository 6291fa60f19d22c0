/*
 * Stand-in for ShareSDK's entry point (sign-in services are not rebuilt).
 */
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
