/*
 * Starts a WeChat login and routes its answer to a caller-supplied listener. sendAuth stores the
 * listener and sends an auth request through the application-wide WeChat API; the response comes
 * back through the handler returned by getEventHandler, which passes only auth responses on to
 * onAuthCallback. There the error code selects success with the auth code, cancel, or failure.
 */
package com.alverex.alverex.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.alverex.alverex.application.MusicApplication;

public class WXEntryUtil {
    /**
     * Set by every sendAuth call and kept afterwards, so a response is always reported to the most
     * recent listener.
     */
    private OnWxAuthCallback mAuthCallback;

    private static WXEntryUtil instance;

    private WXEntryUtil() {

    }

    public static WXEntryUtil getInstance() {
        if(instance == null) {
            instance = new WXEntryUtil();
        }
        return instance;
    }

    private boolean isWXAppInstalled(){
        return MusicApplication.mWxApi.isWXAppInstalled();
    }

    public void sendAuth(OnWxAuthCallback callback){
        mAuthCallback = callback;

        // When WeChat is not installed no request is sent and no listener method is called, so the
        // caller gets no reply.
        if (isWXAppInstalled()){
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "buyerPhone_wx_login";
            MusicApplication.mWxApi.sendReq(req);
        }
    }

    public interface OnWxAuthCallback{
        public void onAuthSuccess(String code);
        public void onAuthFail();
        public void onAuthCancel();
    }

    private IWXAPIEventHandler mEventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {

        }

        @Override
        public void onResp(BaseResp baseResp) {
            // Responses of any other type are ignored.
            switch (baseResp.getType()) {
                case ConstantsAPI.COMMAND_SENDAUTH: {
                    onAuthCallback((SendAuth.Resp) baseResp);
                    break;
                }
            }
        }
    };

    public IWXAPIEventHandler getEventHandler(){
        return mEventHandler;
    }

    private void onAuthCallback(SendAuth.Resp resp){
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
            {
                if (mAuthCallback != null) {
                    mAuthCallback.onAuthSuccess(resp.code);
                }
            }
            break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            {
                if (mAuthCallback != null) {
                    mAuthCallback.onAuthCancel();
                }
            }
            break;
            // Denied auth and every unlisted code fall through to onAuthFail.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            default:
            {
                if (mAuthCallback != null) {
                    mAuthCallback.onAuthFail();
                }
            }
            break;
        }
    }
}
