/*
 * Abstract success and failure callback whose onFinish does nothing unless overridden.
 */
package com.alverex.alverex.http;

public abstract class HttpCallback <T> {
    public abstract  void onSuccess(T data);
    public abstract  void onFail(Exception e);

    //其他后续工作
    public void onFinish() {

    }
}
