/*
 * Stand-in for file-downloader's configuration: the folder, how many at once, how many retries.
 */
package org.wlf.filedownloader;

import android.content.Context;

public class FileDownloadConfiguration {
    final String dir;
    final int taskSize;
    final int retries;

    private FileDownloadConfiguration(Builder builder) {
        dir = builder.dir;
        taskSize = builder.taskSize;
        retries = builder.retries;
    }

    public static class Builder {
        private String dir;
        private int taskSize = 2;
        private int retries;

        public Builder(Context context) {
            dir = context.getFilesDir().getAbsolutePath() + "/file_downloader";
        }

        public Builder configFileDownloadDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Builder configDownloadTaskSize(int taskSize) {
            this.taskSize = Math.max(1, taskSize);
            return this;
        }

        public Builder configRetryDownloadTimes(int retries) {
            this.retries = Math.max(0, retries);
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(this);
        }
    }
}
