/*
 * Stand-in for Fresco, whose served versions do not start under Robolectric here (1.13.0's
 * initialize throws in SoLoader; 2.x needs androidx): initialize keeps the config's memory cache
 * size for SimpleDraweeView's stand-in.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    public static void initialize(Context context, ImagePipelineConfig config) {
        if (config.getBitmapMemoryCacheParamsSupplier() != null) {
            SimpleDraweeView.setCacheSize(config.getBitmapMemoryCacheParamsSupplier().get().maxCacheSize);
        }
    }
}
