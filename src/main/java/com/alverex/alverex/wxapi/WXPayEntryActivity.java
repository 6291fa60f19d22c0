/*
 * Passes the Intent that WeChat starts it with to PayManager's API object, with itself as the
 * event handler, and then finishes at once. If no API object is set, the Intent is ignored. onResp
 * acts only on pay responses while a callback is registered. It reports ERR_OK as success and any
 * other errCode as a failure carrying that code.
 */
package com.alverex.alverex.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this screen with its payment reply; it hands the reply to PayManager's callback
 * and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PayManager.getInstance().getWX() != null) {
            PayManager.getInstance().getWX().handleIntent(getIntent(), this);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        PayManager.OnPayCallBack callBack = PayManager.getInstance().getOnPayCallBack();
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX || callBack == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The callback receives itself as its first argument, in both the success and failure
            // calls.
            callBack.onSuccess(callBack);
        } else {
            callBack.onFail(callBack, resp.errCode);
        }
    }
}
