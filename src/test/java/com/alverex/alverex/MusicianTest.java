/*
 * Checks the musician screens: the musician tab of MusicActivity, with its paging and two filter
 * popups, and MusicianActivity opened for one musician through the "ID" extra. Popups are reached
 * through Robolectric's record of the latest PopupWindow or dialog. Results are read from adapter
 * counts and view texts, and for following, from the server's own answer through call().
 * Host.settle follows each action that loads data, so the adapter holds the reply before it is
 * counted.
 */
package com.alverex.alverex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alverex.alverex.activity.LoginActivity;
import com.alverex.alverex.activity.MusicActivity;
import com.alverex.alverex.activity.MusicianActivity;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MusicianTest extends AppTest {

    private MusicianActivity musician(String id) throws InterruptedException {
        return start(MusicianActivity.class, new Intent(app, MusicianActivity.class).putExtra("ID", id));
    }

    @Test
    public void theMusiciansTabPagesAndItsRoleFilterNarrowsIt() throws Exception {
        MusicActivity activity = start(MusicActivity.class);
        click(activity, R.id.tv_tab_musician);
        // The tab's first page holds 10 rows. Putting the parent swipe view into loading-more
        // fetches the next page, and the adapter grows to 20.
        ListView list = (ListView) activity.findViewById(R.id.lv_musician);
        assertEquals(10, list.getAdapter().getCount());
        ((ArtLiveSwipeToLoadView) list.getParent()).setLoadingMore(true);
        Host.settle();
        assertEquals(20, list.getAdapter().getCount());

        click(activity, R.id.cb_role_lay);
        // The role chooser is a popup whose content view is the RecyclerView of roles. Its second
        // row narrows the list to 2 musicians and sets the role label to 主唱.
        RecyclerView roles = (RecyclerView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        roles.getChildAt(1).performClick();
        Host.settle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("主唱", ((TextView) activity.findViewById(R.id.cb_role_line)).getText().toString());
    }

    @Test
    public void theFilterPopupOpensAgainWithItsLabel() throws Exception {
        MusicActivity activity = start(MusicActivity.class);
        click(activity, R.id.tv_tab_musician);
        click(activity, R.id.cb_filter_lay);
        View filter = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.id_musician_popup_window_filter_cb).performClick();
        filter.findViewById(R.id.id_musician_popup_window_filter_tv_done).performClick();
        Host.settle();
        // The popup's view is looked up again after reopening, and the test expects the checkbox
        // to carry an empty text.
        click(activity, R.id.cb_filter_lay);
        filter = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("", ((TextView) filter.findViewById(R.id.id_musician_popup_window_filter_cb)).getText().toString());
    }

    @Test
    public void aMusiciansPageShowsTheirRoleWorksAndDetails() throws Exception {
        MusicianActivity activity = musician("11");
        assertEquals("李雷", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_songs)).getAdapter().getCount());
        SimpleDraweeView role = (SimpleDraweeView) activity.findViewById(R.id.iv_character);
        // These two asserts pin the generated ids of the two mipmaps to fixed numbers, so a change
        // in resource numbering fails here before the drawable check.
        assertEquals(2131558509, R.mipmap.role_zhuchang);
        assertEquals(2131558405, R.mipmap.img_default);
        // Musician 11's role image must come from role_zhuchang, not from img_default.
        assertEquals(R.mipmap.role_zhuchang, shadowOf(role.getDrawable()).getCreatedFromResId());
        assertEquals("身份：主唱", ((TextView) activity.findViewById(R.id.tv_idcard)).getText().toString());
    }

    @Test
    public void followAsksToLogInFirstThenChangesOnTheServer() throws Exception {
        MusicianActivity activity = musician("12");
        click(activity, R.id.btn_guanzhu);
        // Before any login, pressing follow starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        String token = login("13800000001");
        // A new page is started after login. The server's is_follow for musician 12 is read after
        // each press: 1, then 0, so the second press unfollows.
        activity = musician("12");
        click(activity, R.id.btn_guanzhu);
        assertEquals("已关注", ((TextView) activity.findViewById(R.id.btn_guanzhu_status)).getText().toString());
        assertEquals("1", call("/api/site/yinyueren/12", token).getJSONObject("data").getString("is_follow"));
        click(activity, R.id.btn_guanzhu);
        assertEquals("0", call("/api/site/yinyueren/12", token).getJSONObject("data").getString("is_follow"));
    }

    @Test
    public void aPricedSongOnAMusiciansPageIsForSaleAndNotDownloaded() throws Exception {
        login("13800000001");
        MusicianActivity activity = musician("12");
        ListView works = (ListView) activity.findViewById(R.id.lv_songs);
        // CatalogTest's helper presses the download button in the row titled 南山晚钟. For this priced
        // song, the toast offers buying, or sharing with 3 friends, instead.
        CatalogTest.menu(works, "南山晚钟", R.id.btn_download);
        assertEquals("本歌曲是付费歌曲。您可以直接购买，或者分享给3个好友获取免费收听。", toast());
        CatalogTest.row(works, "南山晚钟").findViewById(R.id.btn_more).performClick();
        Host.settle();
        // The row's more button opens a dialog whose buy button is visible and labelled 购买.
        TextView buy = (TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals("购买", buy.getText().toString());
    }

    @Test
    public void theWorksHeaderButtonsAct() throws Exception {
        MusicianActivity activity = musician("11");
        // The more-menu button shows the rel_head header, and done sets it back to GONE.
        click(activity, R.id.btn_more_menu);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_head).getVisibility());
        click(activity, R.id.btn_done);
        assertEquals(View.GONE, activity.findViewById(R.id.rel_head).getVisibility());
    }
}
