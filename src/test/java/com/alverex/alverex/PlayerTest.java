/*
 * Plays songs from the home list of MusicActivity through the statically reached AudioPlayer, then
 * checks the play bar, buying, the queue dialog and screen recreation. Before each test, seven
 * media URLs with ids 101 to 107 are described to Host, and the player's queue is emptied so a
 * test starts with no queued songs. Songs join the queue in the order they are tapped, which the
 * prev, next and queue checks rely on.
 */
package com.alverex.alverex;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alverex.alverex.activity.MusicActivity;
import com.alverex.alverex.activity.NewSongListActivity;
import com.alverex.alverex.fragment.QuickControlsFragment;
import com.alverex.alverex.service.AudioPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayerTest extends AppTest {
    private MusicActivity activity;
    private ListView songs;

    @Before
    public void openHome() throws Exception {
        for (int id = 101; id <= 107; id++) {
            Host.describeMedia("http://media.example/music/" + id + ".mp3");
        }
        AudioPlayer.get().deleteAll();
        activity = start(MusicActivity.class);
        songs = (ListView) activity.findViewById(R.id.lv_song);
    }

    /**
     * Clicks the list child at that position, so only rows already laid out can be tapped, then
     * lets pending work run through Host.settle.
     */
    private void tapSong(int position) throws InterruptedException {
        songs.getChildAt(position).performClick();
        Host.settle();
    }

    private String barTitle() {
        return ((TextView) activity.findViewById(R.id.tv_play_bar_title)).getText().toString();
    }

    @Test
    public void aTappedFreeSongPlaysAndThePlayBarFollows() throws Exception {
        tapSong(0);
        assertTrue(AudioPlayer.get().isPlaying());
        assertEquals("鼓点", barTitle());

        // Row 3, 长城谣, is queued after 鼓点. So prev steps back to 鼓点, and next returns to 长城谣 while
        // playback continues.
        tapSong(3);
        click(activity, R.id.iv_play_bar_prev);
        assertEquals("鼓点", barTitle());
        click(activity, R.id.iv_play_bar_next);
        assertEquals("长城谣", barTitle());
        assertTrue(AudioPlayer.get().isPlaying());

        click(activity, R.id.iv_play_bar_play);
        assertFalse(AudioPlayer.get().isPlaying());
        click(activity, R.id.iv_play_bar_play);
        assertTrue(AudioPlayer.get().isPlaying());
    }

    @Test
    public void aPricedSongNotBoughtIsNotPlayedUntilItIsBought() throws Exception {
        login("13800000001");
        tapSong(0);
        // Row 1 is priced and not owned by this account. It appears on the bar but does not play,
        // and the buy-first toast is shown.
        tapSong(1);
        assertFalse(AudioPlayer.get().isPlaying());
        assertEquals("南山晚钟", barTitle());
        assertEquals("本歌曲是付费歌曲，请购买后收听", toast());

        // After buying it from the new-song list and confirming, it becomes the player's song and
        // plays.
        NewSongListActivity list = start(NewSongListActivity.class);
        CatalogTest.menu((ListView) list.findViewById(R.id.lv_songs), "南山晚钟", R.id.btn_buy);
        CatalogTest.confirm();
        assertEquals("南山晚钟", AudioPlayer.get().getPlayMusic().getTitle());
        assertTrue(AudioPlayer.get().isPlaying());
    }

    @Test
    public void aBoughtSongQueuedBeforeLoggingInPlaysOnceLoggedIn() throws Exception {
        // Row 2 is refused while logged out. After login, the home screen is started again and the
        // list field re-read, because the old list belongs to the earlier activity. This account
        // can then play 北京夜色.
        tapSong(2);
        assertEquals("本歌曲是付费歌曲，请购买后收听", toast());
        login("13800000001");
        activity = start(MusicActivity.class);
        songs = (ListView) activity.findViewById(R.id.lv_song);
        tapSong(2);
        assertEquals("北京夜色", barTitle());
        assertTrue(AudioPlayer.get().isPlaying());
    }

    @Test
    public void aPlayBarOpenedWhileASongPlaysMeasuresTheWholeSong() throws Exception {
        tapSong(0);
        NewSongListActivity list = start(NewSongListActivity.class);
        // Advances the main looper by one second so the new screen's bar can pick up the running
        // song. Its max must be the full 180000, with progress below it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ProgressBar bar = (ProgressBar) list.findViewById(R.id.pb_play_bar);
        assertEquals(180000, bar.getMax());
        assertTrue(bar.getProgress() < bar.getMax());
    }

    @Test
    public void aRecreatedScreenKeepsOnePlayBar() throws Exception {
        ActivityController<MusicActivity> controller = Robolectric.buildActivity(MusicActivity.class).setup();
        Host.settle();
        controller.recreate();
        Host.settle();
        // Counts play-bar fragments after recreation. The restored fragment and any newly added
        // one would both be listed, so a count of 1 means none was added twice.
        int bars = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            bars += fragment instanceof QuickControlsFragment ? 1 : 0;
        }
        assertEquals(1, bars);
    }

    private RecyclerView openQueue() throws Exception {
        click(activity, R.id.v_play_bar_playlist);
        DialogFragment queue = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("play_queue");
        RecyclerView rows = (RecyclerView) queue.getView().findViewById(R.id.play_list);
        // Waits for the queue's RecyclerView to get its adapter. The wait's result is not checked
        // here, so a missing adapter shows up in the caller's asserts.
        Host.idleUntil(() -> rows.getAdapter() != null);
        return rows;
    }

    @Test
    public void theQueueMarksTheSongThatPlaysAndClearingEmptiesThePlayBar() throws Exception {
        tapSong(0);
        tapSong(3);
        RecyclerView rows = openQueue();
        // With 长城谣 playing, prev makes 鼓点 current, so the play-state marker shows on row 0 and not
        // on row 1.
        click(activity, R.id.iv_play_bar_prev);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.play_state).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.play_state).getVisibility());

        // Clear-all sits in the dialog's root view, outside the RecyclerView. After it, the bar
        // title is empty and the play button is unselected.
        rows.getRootView().findViewById(R.id.playlist_clear_all).performClick();
        Host.settle();
        assertEquals("", barTitle());
        assertFalse(activity.findViewById(R.id.iv_play_bar_play).isSelected());
    }

    @Test
    public void theQueueListsWhatWasAddedAndDeletesARow() throws Exception {
        tapSong(0);
        tapSong(3);
        tapSong(4);
        RecyclerView rows = openQueue();
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("长城谣", ((TextView) rows.getChildAt(1).findViewById(R.id.play_list_musicname)).getText().toString());

        // Row 1 holds 长城谣 while the last tapped song plays. Deleting it takes the queue from 3 to
        // 2 and leaves the bar title unchanged.
        String playing = barTitle();
        rows.getChildAt(1).findViewById(R.id.play_list_delete).performClick();
        Host.settle();
        assertEquals(2, AudioPlayer.get().getMusicList().size());
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(playing, barTitle());
    }
}
