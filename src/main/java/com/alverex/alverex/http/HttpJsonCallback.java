/*
 * Raw HttpCallback subclass with empty onFail and onFinish, leaving only onSuccess to implement.
 */
package com.alverex.alverex.http;

public abstract class HttpJsonCallback <T> extends HttpCallback {
    @Override
    public void onFail(Exception e) {

    }


    @Override
    public void onFinish() {

    }
}
