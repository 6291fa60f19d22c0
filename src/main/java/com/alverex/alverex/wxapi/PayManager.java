/*
 * Launches WeChat and Alipay payments through their SDKs from one lazily created shared instance.
 * payWechat builds a PayReq from server-supplied order fields and sends it with a WeChat API
 * object created and registered on first use; it only stores the callback, which other code reads
 * back through getOnPayCallBack. The Alipay path either takes a ready order string or builds one
 * from separate fields, runs the blocking pay call on a new thread and reports the outcome on the
 * UI thread.
 */
package com.alverex.alverex.wxapi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

public class PayManager {

    private static PayManager instance = null;
    /**
     * Created on the first payWechat call and registered with that call's appid; later calls reuse
     * it whatever appid they pass.
     */
    private IWXAPI msgApi;
    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }
    private PayManager() {}
    public IWXAPI getWX() {
        return msgApi;
    }
    private OnPayCallBack callBack;

    /**
     * 调起微信支付
     *
     * @param context
     * @param callBack
     *            支付的回调
     */
    public void payWechat(Context context, String appid, String partnerId,String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, OnPayCallBack callBack) {
        if (msgApi == null) {
            msgApi = WXAPIFactory.createWXAPI(context, null);
            msgApi.registerApp(appid);
        }
        // Replaces any earlier callback; nothing in this method calls it.
        this.callBack = callBack;
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        msgApi.sendReq(request);
    }

    /**
     * 调起支付宝
     *
     * @param context
     * @param callBack
     *            支付的回调
     */

    public void payAli(final Activity context, String partner, String seller_id, String out_trade_no, String subject, String body, String total_fee, String notify_url, String service, String payment_type,
                       String _input_charset, String it_b_pay, String sign, String sign_type, final OnPayCallBack callBack) {
        // Fields are joined as key=value pairs separated by &. Most values are URL-encoded with
        // the platform default charset, but _input_charset, sign and sign_type are appended as
        // given, so they must already be in their final form.
        String payinfo = "partner=" + URLEncoder.encode(partner) +
                "&seller_id=" + URLEncoder.encode(seller_id)+
                "&out_trade_no=" + URLEncoder.encode(out_trade_no) +
                "&subject=" + URLEncoder.encode(subject) +
                "&body=" + URLEncoder.encode(body) +
                "&total_fee=" + URLEncoder.encode(total_fee) +
                "&notify_url=" + URLEncoder.encode(notify_url) +
                "&service=" + URLEncoder.encode(service) +
                "&payment_type=" + URLEncoder.encode(payment_type) +
                "&_input_charset=" + _input_charset +
                "&it_b_pay=" + URLEncoder.encode(it_b_pay) +
                "&sign=" + sign +
                "&sign_type=" + sign_type;
        payAli(context, payinfo, callBack);
    }

    public void payAli(final Activity context,final String payInfo, final OnPayCallBack callBack) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread rather than
        // the caller's.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                final String result = alipay.pay(payInfo, true);
                // With no callback the result is dropped and nothing is posted to the UI thread.
                if(callBack != null){
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PayResult payResult = new PayResult(result);
                            payResult.getResult();
                            String resultStatus = payResult.getResultStatus();
                            // Status 9000 is the only value treated as success; any other status
                            // is converted to an int and passed to onFail. In both cases the
                            // callback receives itself as the object argument.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                callBack.onSuccess(callBack);
                            } else {
                                callBack.onFail(callBack, Integer.valueOf(resultStatus));
                            }
                        }
                    });
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public OnPayCallBack getOnPayCallBack() {
        return callBack;
    }

    /**
     * Result listener for both payment paths; on the Alipay path errCode holds the status as a
     * number.
     */
    public interface OnPayCallBack {
        public void onSuccess(Object o);
        public void onFail(Object o, int errCode);
    }
}
