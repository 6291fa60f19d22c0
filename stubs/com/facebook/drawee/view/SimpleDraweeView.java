/*
 * Stand-in for Fresco's SimpleDraweeView: an ImageView that shows res://<any>/<id> at once and
 * fetches http(s) images off the main thread through okhttputils' client (so the alverex.server
 * setting applies), keeping decoded images in a memory cache.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloaded images are fetched through okhttputils' shared client and decoded at full size by
 * BitmapFactory, whereas Fresco fetches them through its own image pipeline and can resize them
 * while decoding.
 */
public class SimpleDraweeView extends ImageView {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static LruCache<String, Bitmap> cache = newCache(8 << 20);
    private Uri uri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setCacheSize(int bytes) {
        cache = newCache(Math.max(bytes, 1));
    }

    private static LruCache<String, Bitmap> newCache(int bytes) {
        return new LruCache<String, Bitmap>(bytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void setImageURI(String uri) {
        setImageURI(uri == null ? null : Uri.parse(uri));
    }

    @Override
    public void setImageURI(final Uri uri) {
        this.uri = uri;
        if (uri == null) {
            setImageDrawable(null);
        } else if ("res".equals(uri.getScheme())) {
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
        } else if (cache.get(uri.toString()) != null) {
            setImageBitmap(cache.get(uri.toString()));
        } else if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {
            setImageDrawable(null);
            LOADER.execute(() -> load(uri));
        } else {
            super.setImageURI(uri);
        }
    }

    private void load(final Uri uri) {
        Request request = new Request.Builder().url(uri.toString()).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            final Bitmap bitmap = response.isSuccessful()
                    ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
            if (bitmap != null) {
                cache.put(uri.toString(), bitmap);
                post(() -> {
                    if (uri.equals(this.uri)) {
                        setImageBitmap(bitmap);
                    }
                });
            }
        } catch (Exception e) {
            // an image that can't be fetched leaves the view empty, as Fresco does
        }
    }
}
