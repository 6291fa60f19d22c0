/*
 * Stand-in for file-downloader's download states.
 */
package org.wlf.filedownloader.base;

public interface Status {
    int DOWNLOAD_STATUS_WAITING = 1;
    int DOWNLOAD_STATUS_DOWNLOADING = 4;
    int DOWNLOAD_STATUS_COMPLETED = 5;
    int DOWNLOAD_STATUS_PAUSED = 6;
    int DOWNLOAD_STATUS_ERROR = 7;
}
