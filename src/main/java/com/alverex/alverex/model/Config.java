/*
 * Exposes app-wide static values fixed when the class first loads, plus a mutable current user.
 */
package com.alverex.alverex.model;

import android.os.Environment;

import com.alverex.alverex.application.AppCache;

public class Config {
    /**
     * Copied once at class initialisation, so a later token change in AppCache is not seen here
     * unless this field is reassigned.
     */
    public static String Token = AppCache.get().getToken();
    public static String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ayuerang/";
    public static User user;
}
