package com.alverex.alverex.taskdownload;

import android.content.Context;

import java.sql.SQLException;
import java.util.List;

/**
 * Reads the downloaded songs from the database, each joined with its download.
 */
public class GetMusicDownloads {

    public interface OnGetCourseDownloadsListener {
        void onGetCourseDownloadsSucceed(List<MusicPreviewInfo> coursePreviewInfos);

        void onGetCourseDownloadsFailed();
    }

    public void getCourseDownloads(Context context, OnGetCourseDownloadsListener listener) {
        try {
            List<MusicPreviewInfo> infos = MusicDbHelper.getInstance(context).getDao(MusicPreviewInfo.class).queryForAll();
            for (MusicPreviewInfo info : infos) {
                // ORMLite built the row before its url was set, so its download is looked up again.
                info.release();
                info.init();
            }
            listener.onGetCourseDownloadsSucceed(infos);
        } catch (SQLException e) {
            e.printStackTrace();
            listener.onGetCourseDownloadsFailed();
        }
    }
}
