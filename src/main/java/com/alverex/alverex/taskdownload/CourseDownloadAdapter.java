/*
 * Keeps its own copy of the rows plus a separate list of selected rows, and reports the selection
 * to an OnItemSelectListener after every checkbox change. As an OnFileDownloadStatusListener it
 * receives download state changes, matches each one to rows by URL, stores the new info and
 * redraws those rows. update() swaps in new rows after releasing the old ones. Each row's label
 * comes from statusText, which turns a DownloadFileInfo into a state label, with a percentage
 * while downloading.
 */
package com.alverex.alverex.taskdownload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alverex.alverex.R;
import com.alverex.alverex.adapter.TaskItemViewHolder;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.Status;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The download manager's rows: title, band, state and progress. A tap pauses a running download
 * or resumes a stopped one; the box selects the row; the delete button removes the download and
 * its file.
 */
public class CourseDownloadAdapter extends RecyclerView.Adapter<TaskItemViewHolder> implements OnFileDownloadStatusListener {
    private final Context context;
    /**
     * A copy of the caller's list, so later changes to that list do not reach the adapter until
     * update() is called.
     */
    private final List<MusicPreviewInfo> infos = new ArrayList<>();
    /**
     * Membership uses equals through contains, remove and retainAll, so MusicPreviewInfo equality
     * decides whether a selection survives update().
     */
    private final List<MusicPreviewInfo> selects = new ArrayList<>();
    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onSelected(List<MusicPreviewInfo> selectCoursePreviewInfos);

        void onNoneSelect();
    }

    public CourseDownloadAdapter(Context context, List<MusicPreviewInfo> infos) {
        this.context = context;
        if (infos != null) {
            this.infos.addAll(infos);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void update(List<MusicPreviewInfo> infos, boolean clearSelects) {
        // The old rows are released before they are dropped from the list, so they stop listening
        // to file changes.
        release();
        this.infos.clear();
        this.infos.addAll(infos);
        if (clearSelects) {
            selects.clear();
        } else {
            // Only selections still present in the new list remain. For example, with A and C
            // selected and new rows A and B, only A stays selected. The select listener is not
            // told of this change.
            selects.retainAll(infos);
        }
        notifyDataSetChanged();
    }

    /** Stops the rows listening to file changes. */
    public void release() {
        for (MusicPreviewInfo info : infos) {
            info.release();
        }
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public TaskItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskItemViewHolder holder, int position) {
        final MusicPreviewInfo info = infos.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_title)).setText(info.getTitle());
        ((TextView) view.findViewById(R.id.tv_subtitle)).setText(info.getYueduiname());
        ((TextView) view.findViewById(R.id.tv_status)).setText(statusText(info.getDownloadFileInfo()));
        CheckBox checkBox = view.findViewById(R.id.cb_select);
        // A recycled view still carries the previous row's listener. Without clearing it,
        // setChecked would call select() for that earlier row.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selects.contains(info));
        checkBox.setOnCheckedChangeListener((button, checked) -> select(info, checked));
        // Tapping the row pauses or resumes the download, as decided in toggle.
        view.setOnClickListener(v -> toggle(info.getDownloadFileInfo()));
        view.findViewById(R.id.btn_delete).setOnClickListener(v -> {
            // Rows without a download record are skipped. Otherwise the row's urlfile is deleted,
            // with true also removing the downloaded file, and no completion listener is passed.
            if (info.getDownloadFileInfo() != null) {
                FileDownloader.delete(info.getUrlfile(), true, null);
            }
        });
    }

    private static String statusText(DownloadFileInfo file) {
        if (file == null) {
            // A null info means the row has no download record.
            return "文件不存在";
        }
        switch (file.getStatus()) {
            case Status.DOWNLOAD_STATUS_WAITING:
                return "等待中";
            case Status.DOWNLOAD_STATUS_DOWNLOADING:
                // The percentage uses long arithmetic and is truncated; 3,500,000 of 7,000,000
                // bytes gives 50. A size of 0 or less shows 0 instead of dividing by zero.
                return "下载中 " + (file.getFileSizeLong() > 0 ? 100 * file.getDownloadedSizeLong() / file.getFileSizeLong() : 0) + "%";
            case Status.DOWNLOAD_STATUS_PAUSED:
                return "已暂停";
            case Status.DOWNLOAD_STATUS_COMPLETED:
                return "已完成";
            // Every status not listed above gets the failure label.
            default:
                return "下载失败";
        }
    }

    private void toggle(DownloadFileInfo file) {
        if (file == null) {
            return;
        }
        // A waiting or downloading file is paused, a completed one is left alone, and any other
        // status, such as paused or failed, is started again.
        if (file.getStatus() == Status.DOWNLOAD_STATUS_DOWNLOADING || file.getStatus() == Status.DOWNLOAD_STATUS_WAITING) {
            FileDownloader.pause(file.getUrl());
        } else if (file.getStatus() != Status.DOWNLOAD_STATUS_COMPLETED) {
            FileDownloader.start(file.getUrl());
        }
    }

    private void select(MusicPreviewInfo info, boolean checked) {
        if (checked) {
            selects.add(info);
        } else {
            selects.remove(info);
        }
        if (onItemSelectListener == null) {
            return;
        }
        if (selects.isEmpty()) {
            onItemSelectListener.onNoneSelect();
        } else {
            // A copy is passed so the listener cannot change the adapter's own selection list.
            onItemSelectListener.onSelected(new ArrayList<>(selects));
        }
    }

    private void refresh(DownloadFileInfo file) {
        for (int i = 0; i < infos.size(); i++) {
            // Every row with this URL is updated, not only the first, so duplicate rows stay in
            // step. Each callback scans all rows.
            if (file.getUrl().equals(infos.get(i).getUrlfile())) {
                infos.get(i).setDownloadFileInfo(file);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        refresh(downloadFileInfo);
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        refresh(downloadFileInfo);
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        refresh(downloadFileInfo);
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        refresh(downloadFileInfo);
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, Exception failReason) {
        // A failure is redrawn like any other state; the url and failReason arguments are not
        // used.
        refresh(downloadFileInfo);
    }
}
