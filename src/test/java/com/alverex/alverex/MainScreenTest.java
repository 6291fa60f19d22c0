/*
 * Tests MusicActivity, the main screen. The tests cover the item counts it loads from the server,
 * switching tabs through its ViewPager, pull to refresh, dropping replies that arrive after the
 * screen is destroyed, and starting with the server down.
 */
package com.alverex.alverex;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.alverex.alverex.activity.MusicActivity;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Yinyueren;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTest {

    @Test
    public void homeShowsTheServersContentAndTheTabsSwitch() throws Exception {
        MusicActivity activity = start(MusicActivity.class);
        // Counts are fixed by the server's data: 5 songs, 6 clubs and 8 musicians on the home tab.
        assertEquals(5, ((ListView) activity.findViewById(R.id.lv_song)).getAdapter().getCount());
        assertEquals(6, ((GridView) activity.findViewById(R.id.gv_album)).getAdapter().getCount());
        assertEquals(8, ((GridView) activity.findViewById(R.id.gv_rocker)).getAdapter().getCount());
        // Host.texts collects only text that is visible on screen, so this checks the text is
        // actually shown, not just present in a view.
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains("鼓点"));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        click(activity, R.id.tv_tab_mymusic);
        // The my-music tab is page 1. The more-musicians button on the home tab jumps to page 2,
        // whose list must have loaded.
        assertEquals(1, pager.getCurrentItem());
        click(activity, R.id.tv_tab_home);
        click(activity, R.id.btn_more_rocker);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((ListView) activity.findViewById(R.id.lv_musician)).getAdapter().getCount() > 0);
    }

    @Test
    public void repliesThatArriveAfterTheScreenIsGoneAreDropped() throws Exception {
        // The controller is kept, instead of using start, so the test can pause, stop and destroy
        // the activity itself.
        ActivityController<MusicActivity> controller = Robolectric.buildActivity(MusicActivity.class).setup();
        Host.settle();
        ((ArtLiveSwipeToLoadView) controller.get().findViewById(R.id.swipeToLoadView)).setRefreshing(true);
        ((ArtLiveSwipeToLoadView) controller.get().findViewById(R.id.lv_musician).getParent()).setRefreshing(true);
        // the home and musician tabs' replies wait on the paused main looper
        while (HelperApi.getApi().dispatcher().runningCallsCount() > 0) {
            // Waiting until OkHttp's dispatcher has no running calls means both replies have
            // arrived but are not yet delivered.
            Thread.sleep(20);
        }
        // Destroying first and only then running the looper delivers the replies to a gone screen;
        // the test passes if that throws nothing.
        controller.pause().stop().destroy();
        Host.settle();
    }

    @Test
    public void aPullReloadsTheHomeTab() throws Exception {
        MusicActivity activity = start(MusicActivity.class);
        // A second client logs in and renames this musician on the server after the screen has
        // loaded.
        String token = call("/api/account/login", null, "username", "13900000011", "password", "123456")
                .getJSONObject("data").getString("token");
        call("/api/profile/detail", token, "nickname", "李雷雷");

        ArtLiveSwipeToLoadView swipe = (ArtLiveSwipeToLoadView) activity.findViewById(R.id.swipeToLoadView);
        swipe.setRefreshing(true);
        Host.settle();
        // The refresh ends once the reply is handled, and the first musician in the grid shows the
        // new nickname.
        assertFalse(swipe.isRefreshing());
        GridView musicians = (GridView) activity.findViewById(R.id.gv_rocker);
        assertEquals("李雷雷", ((Yinyueren) musicians.getAdapter().getItem(0)).getNickname());
    }

    @Test
    public void withTheServerDownTheAppStillStarts() throws Exception {
        server.stop();
        MusicActivity activity = start(MusicActivity.class);
        // With no server, the song list stays empty and the home tab's refresh is not left
        // running.
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_song)).getAdapter().getCount());
        assertFalse(((ArtLiveSwipeToLoadView) activity.findViewById(R.id.swipeToLoadView)).isRefreshing());
    }
}
