/*
 * Base for the app's activities: before any view is created it applies the dark theme when night
 * mode is on, then binds PlayService and registers with the event bus and AppManager's activity
 * list. When the service connects, playService is set and onServiceBound shows the
 * QuickControlsFragment play bar in R.id.bottom_container. Subclasses can override that hook or
 * getDarkTheme. onDestroy undoes the binding and the bus registration. The fragment helpers tag
 * each fragment with its class name so findFragment can look it up later.
 */
package com.alverex.alverex.activity;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;
import butterknife.Optional;

import com.squareup.otto.Bus;
import com.umeng.analytics.MobclickAgent;
import com.alverex.alverex.R;
import com.alverex.alverex.fragment.QuickControlsFragment;
import com.alverex.alverex.service.PlayService;
import com.alverex.alverex.storage.preference.Preferences;
import com.alverex.alverex.utils.AppManager;
import com.alverex.alverex.utils.PermissionReq;
import com.alverex.alverex.widgets.BusProvider;

public abstract class BaseActivity extends AppCompatActivity {
    protected Bus mBus;
    /**
     * Null until onServiceConnected runs, so subclass code that runs earlier must check it.
     */
    protected PlayService playService;
    protected DisplayMetrics metrics;
    private ServiceConnection serviceConnection;
    /**
     * Either the play bar restored by the fragment manager or the one created on first
     * showQuickControl(true).
     */
    private QuickControlsFragment fragment;

    /**
     * Optional, so layouts without iv_inctitle_left still bind; finishing slides the screen out to
     * the right.
     */
    @Optional
    @OnClick(R.id.iv_inctitle_left)
    public void toFinish() {
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so every inflated view uses it.
        if (Preferences.isNightMode()) {
            setTheme(getDarkTheme());
        }
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager has restored the play bar already.
        fragment = (QuickControlsFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_container);
        // Volume keys on this screen change the music stream rather than the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        bindService();
        AppManager.getAppManager().addActivity(this);
        mBus = BusProvider.getInstance();
        mBus.register(this);
    }

    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        // Kept in a field so onDestroy can unbind the same connection object.
        serviceConnection = new PlayServiceConnection();
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    private class PlayServiceConnection implements ServiceConnection {
        @Override public void onServiceConnected(ComponentName name, IBinder service) {
            playService = ((PlayService.PlayBinder) service).getService();
            // ServiceConnection callbacks arrive on the main thread, so the hook may add fragments
            // directly.
            onServiceBound();
        }

        @Override public void onServiceDisconnected(ComponentName name) {
            // Only logged; playService keeps its last value.
            Log.e(getClass().getSimpleName(), "service disconnected");
        }
    }

    protected void onServiceBound() {
        showQuickControl(true);
    }

    /**
     * commitAllowingStateLoss is used because the service may connect after the state has been
     * saved, when a plain commit would throw; hiding before the bar exists does nothing.
     */
    protected void showQuickControl(boolean show) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (show) {
            if (fragment == null) {
                fragment = QuickControlsFragment.newInstance();
                ft.add(R.id.bottom_container, fragment).commitAllowingStateLoss();
            } else {
                ft.show(fragment).commitAllowingStateLoss();
            }
        } else {
            if (fragment != null) {
                ft.hide(fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override protected void onResume() {
        // Reports session start and end to the analytics agent around each visible period.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Lollipop and later lay content under a transparent status bar; KitKat only gets a
     * translucent status bar; older versions are left unchanged.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT) private void setSystemBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuper = false;
        int itemId = item.getItemId();
        // The toolbar home button closes the activity, and returning true consumes the event.
        if (itemId == android.R.id.home) {
            finish();
            isSuper = true;
        } else {
            isSuper = super.onOptionsItemSelected(item);
        }
        return isSuper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionReq can run the callbacks for its pending requests.
        PermissionReq.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unbinding and unregistering happen before super.onDestroy, so no service or bus callback
        // reaches this activity after it is destroyed.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (mBus != null) {
            mBus.unregister(this);
        }
        super.onDestroy();
    }

    @StyleRes protected int getDarkTheme() {
        return R.style.AppThemeDark;
    }

    /**
     * Enqueues one pop per entry counted at the start; with three entries, popFragment is called
     * three times.
     */
    public final void popAllFragments() {
        int stackSize = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = stackSize - 1; i >= 0; i--) {
            popFragment();
        }
    }

    public final void popFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            String fragmentName = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            // popBackStack is asynchronous, so the count above and the names logged below still
            // include the entry just requested to pop.
            fragmentManager.popBackStack();
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                String name = fragmentManager.getBackStackEntryAt(i).getName();
                Log.d("name", name + "");
            }
        }
    }

    /**
     * The class name serves as both tag and back-stack name, so findFragment can locate the
     * fragment and Back undoes the transaction.
     */
    public final void pushFragment(int containerViewId, Fragment fragment, boolean isReplace) {
        String name = fragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isReplace) {
            transaction.replace(containerViewId, fragment, name);
        } else {
            transaction.add(containerViewId, fragment, name);
        }
        transaction.addToBackStack(name);
        transaction.commit();
    }

    public final Fragment findFragment(Class<? extends Fragment> fragmentClass) {
        return getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public final Fragment findFragment(String classNameTag) {
        return getSupportFragmentManager().findFragmentByTag(classNameTag);
    }

    /**
     * Same tagging as pushFragment but without the back stack, so Back does not undo this change.
     */
    public final void putFragment(int containerViewId, Fragment fragment, boolean isReplace) {
        String name = fragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isReplace) {
            transaction.replace(containerViewId, fragment, name);
        } else {
            transaction.add(containerViewId, fragment, name);
        }
        transaction.commit();
    }
}
