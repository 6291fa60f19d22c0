/*
 * Parses an OkHttpUtils response with Gson into a BaseEntity whose element class is given at
 * construction, and turns transport failures into toasts. The error path and the parse path both
 * dismiss the loading dialog that callers such as HelperApi.login show. On the parse path, the
 * dialog is therefore already closed when onResponse runs.
 */
package com.alverex.alverex.http;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.wlf.filedownloader.base.Log;

public abstract class BaseEntityCallback<T> extends Callback<BaseEntity<T>> {
    /**
     * Raw Class, so both the object parse and the list parse can be assigned to BaseEntity<T>
     * through unchecked conversions.
     */
    private Class clazz;

    public BaseEntityCallback(Class clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        DialogHelper.dismissLoadingDialog();
        if (e instanceof SocketTimeoutException) {
            ToastUtils.show("网络连接超时");
        } else if (e instanceof ConnectException) {
            ToastUtils.show("网络连接失败，请检查网络");
        } else if (e instanceof UnknownHostException) {
            ToastUtils.show("网络连接异常");
        } else
            ToastUtils.show(e.getMessage());
    }

    @Override
    public BaseEntity<T> parseNetworkResponse(Response response, int i) throws IOException {
        BaseEntity<T> entity = null;
        DialogHelper.dismissLoadingDialog();
        String json = response.body().string();
        Log.e("CallBack","json :"+json);
        try {
            // Any failure of the object attempt other than a JsonSyntaxException is wrapped in
            // IOException. A JsonSyntaxException thrown by the list attempt is not caught by the
            // sibling catch and leaves this method unwrapped.
            entity = fromJsonObject(json, clazz);
        } catch (JsonSyntaxException e) {
            // the data is not a single object, parse it as a list
            entity = fromJsonArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }
        return entity;
    }


    public static <T> BaseEntity<T> fromJsonObject(String json, Class<T> clz) {
        // Describes BaseEntity parameterized by clz, so Gson fills the entity's generic field with
        // that class.
        Type type = new ParameterizedTypeImpl(BaseEntity.class, new Class[]{clz});
        return new Gson().fromJson(json, type);
    }


    public static <T> BaseEntity<List<T>> fromJsonArray(String json, Class<T> clz) {
        Type listType = new ParameterizedTypeImpl(List.class, new Class[]{clz});
        Type type = new ParameterizedTypeImpl(BaseEntity.class, new Type[]{listType});
        return new Gson().fromJson(json, type);
    }

}
