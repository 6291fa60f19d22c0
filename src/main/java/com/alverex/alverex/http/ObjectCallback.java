/*
 * Callback that HelperApi.register forwards to, where subclasses handle the parsed BaseEntity. The
 * default onError closes the loading dialog and shows a toast chosen by exception type, falling
 * back to the exception's message.
 */
package com.alverex.alverex.http;

import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

public abstract class ObjectCallback<T> {

  public abstract void onResponse(BaseEntity<T> response, int id);

  public void onError(Call call, Exception t, int id) {
    DialogHelper.dismissLoadingDialog();
    if (t instanceof SocketTimeoutException) {
      ToastUtils.show("网络连接超时");
    } else if (t instanceof ConnectException) {
      ToastUtils.show("网络连接失败，请检查网络");
    } else if (t instanceof UnknownHostException) {
      ToastUtils.show("网络连接异常");
    } else
      ToastUtils.show(t.getMessage());
  }
}
