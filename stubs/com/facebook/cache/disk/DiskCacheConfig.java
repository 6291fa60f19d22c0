/*
 * Stand-in for Fresco's DiskCacheConfig: the base folder of the disk cache.
 */
package com.facebook.cache.disk;

import android.content.Context;

import java.io.File;

public class DiskCacheConfig {
    private final File baseDirectory;

    private DiskCacheConfig(File baseDirectory) {
        this.baseDirectory = baseDirectory;
    }

    public File getBaseDirectoryPath() {
        return baseDirectory;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private File baseDirectory;

        Builder(Context context) {
            baseDirectory = context.getCacheDir();
        }

        public Builder setBaseDirectoryPath(File path) {
            baseDirectory = path;
            return this;
        }

        /**
         * Only the base folder goes into the config here, whereas the library's config also
         * carries a folder name and cache size limits.
         */
        public DiskCacheConfig build() {
            return new DiskCacheConfig(baseDirectory);
        }
    }
}
