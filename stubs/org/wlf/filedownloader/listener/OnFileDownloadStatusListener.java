/*
 * Stand-in for file-downloader's status listener; called on the main thread.
 */
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnFileDownloadStatusListener {
    void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime);

    void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo);

    /**
     * file-downloader passes a FileDownloadStatusFailReason here; this stub passes a plain
     * Exception.
     */
    void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, Exception failReason);
}
