/*
 * Stand-in for Fresco's ImagePipelineConfig: the memory cache limits that SimpleDraweeView's
 * stand-in keeps its decoded images under.
 */
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class ImagePipelineConfig {
    private final Supplier<MemoryCacheParams> memoryCacheParams;

    private ImagePipelineConfig(Builder builder) {
        memoryCacheParams = builder.memoryCacheParams;
    }

    public Supplier<MemoryCacheParams> getBitmapMemoryCacheParamsSupplier() {
        return memoryCacheParams;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private Supplier<MemoryCacheParams> memoryCacheParams;

        /**
         * The flag is ignored here; in Fresco it lets decoded images be downsampled, while this
         * stub decodes them at full size.
         */
        public Builder setDownsampleEnabled(boolean enabled) {
            return this;
        }

        public Builder setBitmapMemoryCacheParamsSupplier(Supplier<MemoryCacheParams> supplier) {
            memoryCacheParams = supplier;
            return this;
        }

        /**
         * The disk cache config is ignored; this stub keeps no disk cache at all.
         */
        public Builder setMainDiskCacheConfig(DiskCacheConfig config) {
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
