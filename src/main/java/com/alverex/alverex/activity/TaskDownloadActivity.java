/*
 * Shows the music download list in a vertical RecyclerView and keeps it in step with the
 * FileDownloader library. onCreate builds the adapter, loads entries through GetMusicDownloads,
 * and then registers two listeners: the adapter for download status and the activity for file
 * creation and deletion. Each create or delete event reloads the whole list through
 * initCourseDownloadData. The clearSelects flag decides whether the adapter keeps the current
 * selections. onDestroy unregisters both listeners before releasing the adapter, so the library
 * stops calling into them.
 */
package com.alverex.alverex.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alverex.alverex.R;
import com.alverex.alverex.taskdownload.CourseDownloadAdapter;
import com.alverex.alverex.taskdownload.GetMusicDownloads;
import com.alverex.alverex.taskdownload.MusicPreviewInfo;

import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;

public class TaskDownloadActivity extends BasePlayBarActivity implements CourseDownloadAdapter.OnItemSelectListener, OnDownloadFileChangeListener {

    private RecyclerView mRvCourseDownload;
    private CourseDownloadAdapter mCourseDownloadAdapter;
    private View emptyView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks_manager);
        View backView = findViewById(R.id.btn_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRvCourseDownload = findViewById(R.id.recycler_view);
        emptyView=findViewById(R.id.emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCourseDownload.setLayoutManager(layoutManager);
        if (mCourseDownloadAdapter != null) {
            mCourseDownloadAdapter.release();
        }
        mCourseDownloadAdapter = new CourseDownloadAdapter(this, null);
        mRvCourseDownload.setAdapter(mCourseDownloadAdapter);
        // With no item animator, a redrawn row is replaced in place and gets no default change
        // animation.
        mRvCourseDownload.setItemAnimator(null);
        mCourseDownloadAdapter.setOnItemSelectListener(this);
        // The first load clears selections. The listeners are registered only after the adapter
        // exists, so no event can reach a null adapter.
        initCourseDownloadData(true);
        FileDownloader.registerDownloadStatusListener(mCourseDownloadAdapter);
        FileDownloader.registerDownloadFileChangeListener(this);
    }

    /**
     * Fetches the entries asynchronously and hands them to the adapter, passing clearSelects
     * through. On failure nothing happens, so the list keeps its previous contents.
     */
    private void initCourseDownloadData(final boolean clearSelects) {
        GetMusicDownloads getCourseDownloads = new GetMusicDownloads();
        getCourseDownloads.getCourseDownloads(this, new GetMusicDownloads.OnGetCourseDownloadsListener() {
            @Override
            public void onGetCourseDownloadsSucceed(List<MusicPreviewInfo> coursePreviewInfos) {
                mCourseDownloadAdapter.update(coursePreviewInfos, clearSelects);
                if (emptyView!=null){
                    // post runs the check on the UI thread's queue after update has returned, so
                    // getItemCount reads the new list. For example, zero entries show the empty
                    // view and three entries hide it.
                    emptyView.post(new Runnable() {
                        @Override
                        public void run() {
                            emptyView.setVisibility(mCourseDownloadAdapter.getItemCount()==0?View.VISIBLE:View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onGetCourseDownloadsFailed() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are removed here. Without this, the library would keep references to the
        // destroyed activity and adapter and keep calling them.
        FileDownloader.unregisterDownloadStatusListener(mCourseDownloadAdapter);
        FileDownloader.unregisterDownloadFileChangeListener(this);
        if (mCourseDownloadAdapter != null) {
            mCourseDownloadAdapter.release();
        }
    }


    @Override
    public void onSelected(List<MusicPreviewInfo> selectCoursePreviewInfos) {

    }

    @Override
    public void onNoneSelect() {
    }

    @Override
    public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
        Log.e("wlf", "onDownloadFileCreated---" + downloadFileInfo.getUrl() + ",thread:" + Thread.currentThread());
        // Passes false so selections already made survive when a new download entry appears.
        initCourseDownloadData(false);
    }

    @Override
    public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {
    }

    @Override
    public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
        // Passes true so the reload also drops the current selections after an entry is removed.
        initCourseDownloadData(true);
    }
}
