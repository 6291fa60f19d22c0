package com.alverex.alverex.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.alverex.alverex.application.MusicApplication;

/**
 * WeChat opens this screen with its log-in reply; it hands the reply to WXEntryUtil and closes.
 */
public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MusicApplication.mWxApi.handleIntent(getIntent(), WXEntryUtil.getInstance().getEventHandler());
        finish();
    }
}
