/*
 * Searches from SearchActivity and reads the result tabs, one fragment per kind: song, club,
 * musician and user. A tab is found by fragment class among the support fragment manager's
 * fragments, and every tab keeps its list under R.id.lv_singsong. Rows are checked through adapter
 * items, opened with performItemClick, and paged through the swipe view's load-more.
 */
package com.alverex.alverex;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alverex.alverex.activity.AlbumActivity;
import com.alverex.alverex.activity.MusicianActivity;
import com.alverex.alverex.activity.SearchActivity;
import com.alverex.alverex.fragment.SingsongFragment;
import com.alverex.alverex.fragment.YinyuerenFragment;
import com.alverex.alverex.fragment.YonghuFragment;
import com.alverex.alverex.fragment.YueduiFragment;
import com.alverex.alverex.model.Album;
import com.alverex.alverex.model.Musician;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.model.Yonghu;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {
    private SearchActivity activity;

    /**
     * Starts a fresh SearchActivity on each call and keeps it in the field that tab reads.
     */
    private void search(String keyword) throws InterruptedException {
        activity = start(SearchActivity.class);
        type(activity, R.id.et_search, keyword);
        click(activity, R.id.btn_search);
    }

    private View tab(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // A missing tab fails the test with its class named, rather than with a null view further
        // on.
        throw new AssertionError(type + " is not shown");
    }

    private ListView list(Class<? extends Fragment> type) {
        return (ListView) tab(type).findViewById(R.id.lv_singsong);
    }

    @Test
    public void aKeywordShowsItsSongClubMusicianAndUserAndRowsOpenThem() throws Exception {
        search("南山");
        assertEquals("南山晚钟", ((Musics) list(SingsongFragment.class).getAdapter().getItem(0)).getTitle());
        assertEquals("南山民谣社", ((Album) list(YueduiFragment.class).getAdapter().getItem(0)).getTitle());
        assertEquals("南山梅梅", ((Musician) list(YinyuerenFragment.class).getAdapter().getItem(0)).getNickname());
        assertEquals("南山梅梅", ((Yonghu) list(YonghuFragment.class).getAdapter().getItem(0)).getNickname());

        ListView clubs = list(YueduiFragment.class);
        // Row 0's view is built from the adapter and passed with position 0 and id 0, which fires
        // the list's item click. The started activity is then read from the shadow.
        clubs.performItemClick(clubs.getAdapter().getView(0, null, clubs), 0, 0);
        assertEquals(AlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ListView musicians = list(YinyuerenFragment.class);
        musicians.performItemClick(musicians.getAdapter().getView(0, null, musicians), 0, 0);
        assertEquals(MusicianActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWordThatMatchesNothingShowsTheEmptyView() throws Exception {
        search("无此词");
        assertEquals(0, list(SingsongFragment.class).getAdapter().getCount());
        // With no matches, the song adapter has 0 rows and the tab's emptyView is visible.
        assertEquals(View.VISIBLE, tab(SingsongFragment.class).findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void loadMoreAddsTheSecondPageOfMusiciansAndUsers() throws Exception {
        search("音乐人");
        for (Class<? extends Fragment> type : new Class[]{YinyuerenFragment.class, YonghuFragment.class}) {
            ListView list = list(type);
            // For both tabs, the first page is 20 rows and load-more adds 2 more, giving 22.
            assertEquals(20, list.getAdapter().getCount());
            ((ArtLiveSwipeToLoadView) list.getParent()).setLoadingMore(true);
            Host.settle();
            assertEquals(22, list.getAdapter().getCount());
        }
    }
}
