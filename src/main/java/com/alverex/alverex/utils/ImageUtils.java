/*
 * Loads an image on a new background thread, either from a resource id or over HTTP with the
 * shared OkHttp client. It blurs the image with BlurKit and posts the result to the view on the
 * main thread. If loading fails, the view is left unchanged.
 */
package com.alverex.alverex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wonderkiln.blurkit.BlurKit;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;
import okhttp3.Response;

public class ImageUtils {
    private static final int DEFAULT_BLUR_RADIUS = 12;

    /**
     * Shows a res://…/<id> or http(s) image blurred, iterations times with the given radius (a
     * value of 0 takes one pass of the default radius). The image is loaded and blurred off the
     * main thread.
     */
    public static void showUrlBlur(final SimpleDraweeView draweeView, final String url, final int iterations, final int blurRadius) {
        new Thread(() -> {
            Bitmap bitmap = load(draweeView, Uri.parse(url));
            if (bitmap == null) {
                return;
            }
            // BlurKit is given a mutable ARGB_8888 copy, because a decoded bitmap may be immutable
            // or in another format.
            Bitmap blurred = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Each pass blurs the previous output, so 3 iterations blur three times. An iterations
            // value of 0 or below still makes one pass, and a radius of 0 or below uses 12.
            for (int i = 0; i < Math.max(1, iterations); i++) {
                blurred = BlurKit.getInstance().blur(blurred, blurRadius > 0 ? blurRadius : DEFAULT_BLUR_RADIUS);
            }
            final Bitmap result = blurred;
            // setImageBitmap must run on the UI thread, so the result is posted to the view.
            draweeView.post(() -> draweeView.setImageBitmap(result));
        }).start();
    }

    private static Bitmap load(SimpleDraweeView view, Uri uri) {
        if ("res".equals(uri.getScheme())) {
            // For res URIs the last path segment is parsed as the resource id; a segment that is
            // not a number throws a NumberFormatException.
            return BitmapFactory.decodeResource(view.getResources(), Integer.parseInt(uri.getLastPathSegment()));
        }
        Request request = new Request.Builder().url(uri.toString()).build();
        // try-with-resources closes the response. A non-success reply or an exception during the
        // call returns null.
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
