/*
 * Checks song downloads and the user's song lists. A free song downloaded from the menu lands
 * under FileDownloader2 in external storage, shows as completed in the download manager, and is
 * removed along with its database row. A priced song that was not bought only produces a toast.
 * The favourites and purchases screens list the songs the server holds for the user.
 */
package com.alverex.alverex;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alverex.alverex.activity.BuyMusicListActivity;
import com.alverex.alverex.activity.MyCollectionActivity;
import com.alverex.alverex.activity.NewSongListActivity;
import com.alverex.alverex.activity.TaskDownloadActivity;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.taskdownload.MusicDbHelper;
import com.alverex.alverex.taskdownload.MusicPreviewInfo;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DownloadTest extends AppTest {

    private File file(String name) {
        // Downloaded files are named by song id, so 长城谣 in the server data is 101.mp3.
        return new File(Environment.getExternalStorageDirectory(), "FileDownloader2/" + name);
    }

    @Test
    public void aFreeSongDownloadedFromAListIsManagedAndDeleted() throws Exception {
        login("13800000001");
        NewSongListActivity list = start(NewSongListActivity.class);
        CatalogTest.menu((ListView) list.findViewById(R.id.lv_songs), "长城谣", R.id.btn_download);
        // The download runs off the main thread, so idleUntil polls for up to ten seconds for the
        // file. settle then lets the app's follow-up work finish.
        assertTrue(Host.idleUntil(() -> file("101.mp3").isFile()));
        Host.settle();

        TaskDownloadActivity manager = start(TaskDownloadActivity.class);
        RecyclerView rows = (RecyclerView) manager.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The single row should show the completed status label.
        assertEquals("已完成", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        Host.settle();
        assertFalse(file("101.mp3").exists());
        assertEquals(0, rows.getAdapter().getItemCount());
        // Deleting removes the file, the adapter row and every MusicPreviewInfo row the DAO
        // counts.
        assertEquals(0, MusicDbHelper.getInstance(app).getDao(MusicPreviewInfo.class).countOf());
    }

    @Test
    public void aPricedSongNotBoughtIsNotDownloaded() throws Exception {
        login("13800000001");
        NewSongListActivity list = start(NewSongListActivity.class);
        CatalogTest.menu((ListView) list.findViewById(R.id.lv_songs), "南山晚钟", R.id.btn_download);
        assertEquals("本歌曲是付费歌曲。您可以直接购买，或者分享给3个好友获取免费收听。", toast());
        // Settling before the check gives any download the click might have started time to write
        // its file.
        Host.settle();
        assertFalse(file("104.mp3").exists());
    }

    @Test
    public void favouritesAndPurchasesListTheUsersSongs() throws Exception {
        String token = login("13800000001");
        // The favourite is added directly on the server, so the screen must load it from there.
        call("/api/app/favourite", token, "id", "103", "type", "music");
        MyCollectionActivity favourites = start(MyCollectionActivity.class);
        ListView favouriteList = (ListView) favourites.findViewById(R.id.lv_songs);
        assertEquals(1, favouriteList.getAdapter().getCount());
        assertEquals("海边的风", ((Musics) favouriteList.getAdapter().getItem(0)).getTitle());

        BuyMusicListActivity purchases = start(BuyMusicListActivity.class);
        ListView purchaseList = (ListView) purchases.findViewById(R.id.lv_buysongs);
        assertEquals(1, purchaseList.getAdapter().getCount());
        // The user's single purchase comes from the server's data.
        assertEquals("北京夜色", ((Musics) purchaseList.getAdapter().getItem(0)).getTitle());
    }
}
