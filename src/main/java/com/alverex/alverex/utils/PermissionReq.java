package com.alverex.alverex.utils;

/**
 * Where BaseActivity hands permission results. The app asks through ActivityCompat directly, so
 * no request of this class is ever pending and a result needs nothing more.
 */
public class PermissionReq {
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
