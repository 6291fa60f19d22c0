/*
 * Stand-in for support-v13's ActivityCompat, which is not served: the v4 class it extends.
 */
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
