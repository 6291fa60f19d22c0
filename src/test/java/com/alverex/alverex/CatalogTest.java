/*
 * Covers browsing and buying songs: the club list with paging and a style filter, one club's
 * songs, the week and total charts, new-song paging, and the song "more" menu for buying,
 * favouriting and the login prompt. The static helpers row, song, menu and confirm find a song by
 * its title in a ListView's adapter and drive its menu dialog; DownloadTest reuses menu. Purchases
 * and coin balances are verified against the server with detail.
 */
package com.alverex.alverex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alverex.alverex.activity.AlbumActivity;
import com.alverex.alverex.activity.AlbumListActivity;
import com.alverex.alverex.activity.BangDanListActivity;
import com.alverex.alverex.activity.LoginActivity;
import com.alverex.alverex.activity.MusicActivity;
import com.alverex.alverex.activity.NewSongListActivity;
import com.alverex.alverex.model.Album;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatalogTest extends AppTest {

    /** The row of the song in a song list, as its adapter makes it. */
    static View row(ListView list, String title) {
        // The row is built fresh by the adapter with no convertView, so its buttons carry the
        // adapter's listeners whichever rows the ListView has laid out.
        return list.getAdapter().getView(indexOf(list, title), null, list);
    }

    static Musics song(ListView list, String title) {
        // The item is re-read from the adapter, so after a menu action it reflects the flags the
        // screen updated.
        return (Musics) list.getAdapter().getItem(indexOf(list, title));
    }

    /**
     * Searches by exact title and returns the first match. Every adapter item must be a Musics; a
     * missing title fails the test with an AssertionError naming it.
     */
    private static int indexOf(ListView list, String title) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Musics) adapter.getItem(i)).getTitle().equals(title)) {
                return i;
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    /** Opens the song's "more" menu and presses one of its buttons. */
    static void menu(ListView list, String title, int button) throws InterruptedException {
        // Settling after each press lets the dialog open, and then lets any request the chosen
        // button fired complete.
        row(list, title).findViewById(R.id.btn_more).performClick();
        Host.settle();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Host.settle();
    }

    static void confirm() throws InterruptedException {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Presses the positive button of the latest AlertDialog. Buying with enough coins needs
        // this step; buying with too few coins does not.
        Host.settle();
    }

    @Test
    public void theClubListLoadsAndItsFilterNarrowsIt() throws Exception {
        start(MusicActivity.class);
        AlbumListActivity activity = start(AlbumListActivity.class);
        ListView clubs = (ListView) activity.findViewById(R.id.lv_album);
        // The first page holds 20 clubs. Starting a load-more fetches the next page, which adds
        // one club for 21 in all.
        assertEquals(20, clubs.getAdapter().getCount());
        ((ArtLiveSwipeToLoadView) clubs.getParent()).setLoadingMore(true);
        Host.settle();
        assertEquals(21, clubs.getAdapter().getCount());

        click(activity, R.id.cb_role_lay);
        // The filter control opens a popup whose content is a RecyclerView of styles. Child 1, the
        // second style, narrows the list to a single club.
        RecyclerView styles = (RecyclerView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        styles.getChildAt(1).performClick();
        Host.settle();
        assertEquals(1, clubs.getAdapter().getCount());
        assertEquals("北方摇滚团", ((Album) clubs.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void aClubShowsItsSongsOnSale() throws Exception {
        // The extra "ID" with value 21 selects the club whose three songs on sale are listed.
        AlbumActivity activity = start(AlbumActivity.class, new Intent(app, AlbumActivity.class).putExtra("ID", "21"));
        ListView songs = (ListView) activity.findViewById(R.id.lv_songs);
        assertEquals(3, songs.getAdapter().getCount());
        // song throws if the title is absent, so this line alone checks the song is listed.
        song(songs, "北京夜色");
    }

    @Test
    public void theChartsCountSalesOfTheirPeriod() throws Exception {
        // The "type" extra selects the period: "week" lists 2 songs and "total" lists 3, with the
        // one at index 2 checked by title.
        BangDanListActivity week = start(BangDanListActivity.class, new Intent(app, BangDanListActivity.class).putExtra("type", "week"));
        assertEquals(2, ((ListView) week.findViewById(R.id.lv_songs)).getAdapter().getCount());
        BangDanListActivity total = start(BangDanListActivity.class, new Intent(app, BangDanListActivity.class).putExtra("type", "total"));
        ListView songs = (ListView) total.findViewById(R.id.lv_songs);
        assertEquals(3, songs.getAdapter().getCount());
        assertEquals("蓝调午后", ((Musics) songs.getAdapter().getItem(2)).getTitle());
    }

    @Test
    public void newSongsLoadTheirNextPage() throws Exception {
        NewSongListActivity activity = start(NewSongListActivity.class);
        ListView songs = (ListView) activity.findViewById(R.id.lv_songs);
        assertEquals(20, songs.getAdapter().getCount());
        ((ArtLiveSwipeToLoadView) songs.getParent()).setLoadingMore(true);
        Host.settle();
        assertEquals(21, songs.getAdapter().getCount());
    }

    @Test
    public void buyingWithEnoughCoinsMarksTheSongBought() throws Exception {
        String token = login("13800000001");
        NewSongListActivity activity = start(NewSongListActivity.class);
        ListView songs = (ListView) activity.findViewById(R.id.lv_songs);
        menu(songs, "南山晚钟", R.id.btn_buy);
        confirm();
        assertEquals("购买成功", toast());
        // The adapter item is marked bought, and the server's coin balance for the user becomes
        // "95".
        assertEquals(1, song(songs, "南山晚钟").getIs_purchase());
        assertEquals("95", detail(token).getString("yue"));
    }

    @Test
    public void buyingWithTooFewCoinsAsksToRecharge() throws Exception {
        // User 13800000002 has too few coins, so no confirm dialog is pressed and the balance
        // stays "2".
        String token = login("13800000002");
        NewSongListActivity activity = start(NewSongListActivity.class);
        menu((ListView) activity.findViewById(R.id.lv_songs), "北京夜色", R.id.btn_buy);
        assertEquals("悦币不足，请充值", toast());
        assertEquals("2", detail(token).getString("yue"));
    }

    @Test
    public void favouriteToggles() throws Exception {
        login("13800000001");
        NewSongListActivity activity = start(NewSongListActivity.class);
        ListView songs = (ListView) activity.findViewById(R.id.lv_songs);
        // Pressing the same button twice sets is_favourite to 1 and then back to 0, each time with
        // its own toast.
        menu(songs, "长城谣", R.id.btn_shoucang);
        assertEquals("收藏成功", toast());
        assertEquals(1, song(songs, "长城谣").getIs_favourite());
        menu(songs, "长城谣", R.id.btn_shoucang);
        assertEquals("已取消收藏", toast());
        assertEquals(0, song(songs, "长城谣").getIs_favourite());
    }

    @Test
    public void theMenuAsksToLogInFirst() throws Exception {
        // No login has happened, so the token read from empty preferences is empty, and the buy
        // button starts LoginActivity instead.
        NewSongListActivity activity = start(NewSongListActivity.class);
        menu((ListView) activity.findViewById(R.id.lv_songs), "北京夜色", R.id.btn_buy);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
