/*
 * Stand-in for file-downloader (org.wlf.filedownloader, not served here): real HTTP downloads
 * through okhttputils' client (so the alverex.server setting applies) into the configured folder,
 * at most the configured number at once, with retries; listeners hear of changes on the main
 * thread. A finished file found in the folder counts as a completed download.
 */
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import org.wlf.filedownloader.base.Status;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private static FileDownloadConfiguration config;
    private static ExecutorService executor;
    private static final Map<String, DownloadFileInfo> files = new ConcurrentHashMap<>();
    private static final Set<String> pausing = ConcurrentHashMap.newKeySet();
    private static final Set<OnFileDownloadStatusListener> statusListeners = new CopyOnWriteArraySet<>();
    private static final Set<OnDownloadFileChangeListener> changeListeners = new CopyOnWriteArraySet<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void init(FileDownloadConfiguration configuration) {
        config = configuration;
        executor = Executors.newFixedThreadPool(configuration.taskSize);
    }

    public static void release() {
        if (executor != null) {
            executor.shutdownNow();
        }
        files.clear();
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        statusListeners.add(listener);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        statusListeners.remove(listener);
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        changeListeners.add(listener);
    }

    public static void unregisterDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        changeListeners.remove(listener);
    }

    public static DownloadFileInfo getDownloadFile(String url) {
        DownloadFileInfo info = files.get(url);
        if (info == null && url != null && config != null) {
            File file = fileFor(url);
            if (file.isFile()) {
                info = new DownloadFileInfo(url, file);
                info.status = Status.DOWNLOAD_STATUS_COMPLETED;
                info.downloadedSize = info.fileSize = file.length();
                files.put(url, info);
            }
        }
        return info;
    }

    public static void start(final String url) {
        DownloadFileInfo info = getDownloadFile(url);
        if (info != null && (info.status == Status.DOWNLOAD_STATUS_WAITING
                || info.status == Status.DOWNLOAD_STATUS_DOWNLOADING
                || info.status == Status.DOWNLOAD_STATUS_COMPLETED)) {
            return;
        }
        final boolean created = info == null;
        final DownloadFileInfo task = created ? new DownloadFileInfo(url, fileFor(url)) : info;
        task.status = Status.DOWNLOAD_STATUS_WAITING;
        files.put(url, task);
        pausing.remove(url);
        main.post(() -> {
            for (OnDownloadFileChangeListener l : changeListeners) {
                if (created) {
                    l.onDownloadFileCreated(task);
                } else {
                    l.onDownloadFileUpdated(task, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS);
                }
            }
            for (OnFileDownloadStatusListener l : statusListeners) {
                l.onFileDownloadStatusWaiting(task);
            }
        });
        executor.execute(() -> download(task));
    }

    public static void pause(String url) {
        pausing.add(url);
    }

    public static void delete(String url, boolean deleteDownloadedFile, OnDeleteDownloadFileListener listener) {
        pausing.add(url);
        final DownloadFileInfo info = getDownloadFile(url);
        if (info == null) {
            return;
        }
        files.remove(url);
        if (deleteDownloadedFile) {
            new File(info.getFilePath()).delete();
            new File(info.getFilePath() + ".temp").delete();
        }
        main.post(() -> {
            for (OnDownloadFileChangeListener l : changeListeners) {
                l.onDownloadFileDeleted(info);
            }
            if (listener != null) {
                listener.onDeleteDownloadFileSuccess(info);
            }
        });
    }

    private static File fileFor(String url) {
        String name = HttpUrl.get(url).pathSegments().get(HttpUrl.get(url).pathSize() - 1);
        return new File(config.dir, name.isEmpty() ? String.valueOf(url.hashCode()) : name);
    }

    private static void download(DownloadFileInfo info) {
        Exception failure = null;
        for (int attempt = 0; attempt <= config.retries; attempt++) {
            try {
                if (fetch(info)) {
                    post(info, Status.DOWNLOAD_STATUS_COMPLETED, null);
                } else {
                    post(info, Status.DOWNLOAD_STATUS_PAUSED, null);
                }
                return;
            } catch (Exception e) {
                failure = e;
            }
        }
        post(info, Status.DOWNLOAD_STATUS_ERROR, failure);
    }

    /** Returns false when paused or deleted before the end. */
    private static boolean fetch(DownloadFileInfo info) throws Exception {
        File file = new File(info.getFilePath());
        File temp = new File(file.getPath() + ".temp");
        file.getParentFile().mkdirs();
        // The request sends no Range header and downloadedSize restarts at 0, so a paused download
        // starts over from the first byte, where file-downloader resumes from the bytes already
        // saved.
        Request request = new Request.Builder().url(info.getUrl()).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            info.fileSize = response.body().contentLength();
            info.downloadedSize = 0;
            post(info, Status.DOWNLOAD_STATUS_DOWNLOADING, null);
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (pausing.contains(info.getUrl())) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    info.downloadedSize += n;
                }
            }
        }
        info.fileSize = info.downloadedSize;
        return temp.renameTo(file);
    }

    private static void post(final DownloadFileInfo info, final int status, final Exception failure) {
        if (!files.containsKey(info.getUrl())) {
            return;
        }
        info.status = status;
        main.post(() -> {
            for (OnDownloadFileChangeListener l : changeListeners) {
                l.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS);
            }
            for (OnFileDownloadStatusListener l : statusListeners) {
                switch (status) {
                    case Status.DOWNLOAD_STATUS_DOWNLOADING:
                        // The downloading callback is sent once, before any bytes are written,
                        // with speed and remaining time both 0, where file-downloader reports it
                        // repeatedly as data arrives, with the measured speed and remaining time.
                        l.onFileDownloadStatusDownloading(info, 0, 0);
                        break;
                    case Status.DOWNLOAD_STATUS_PAUSED:
                        l.onFileDownloadStatusPaused(info);
                        break;
                    case Status.DOWNLOAD_STATUS_COMPLETED:
                        l.onFileDownloadStatusCompleted(info);
                        break;
                    default:
                        l.onFileDownloadStatusFailed(info.getUrl(), info, failure);
                }
            }
        });
    }

    public interface OnDeleteDownloadFileListener {
        void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileDeleted);
    }
}
