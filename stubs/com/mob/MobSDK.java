/*
 * Stand-in for MobTech's SDK (ShareSDK's host), a service that is not rebuilt: init is accepted.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
