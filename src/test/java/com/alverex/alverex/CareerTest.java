/*
 * Tests the musician side of the app: applying to become a musician, seeing one's works split by
 * sale state, and agreeing to a cooperation invitation. fillApplication walks the application form
 * through Host.pick for the wheel dialogs and photo for the two ID pictures. It stops before
 * submitting, so one test can submit against the running server and another after stopping it.
 * Invitations and works are checked both on screen and by querying the server with call.
 */
package com.alverex.alverex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alverex.alverex.activity.CooperationDetailActivity;
import com.alverex.alverex.activity.CooperationListActivity;
import com.alverex.alverex.activity.MusicActivity;
import com.alverex.alverex.activity.MusicianApplicationActivity;
import com.alverex.alverex.activity.MusicianDataActivity;
import com.alverex.alverex.activity.MyWorksActivity;
import com.alverex.alverex.model.works;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CareerTest extends AppTest {

    /** Takes a picture from the gallery for the button's photo dialog. */
    private void photo(Activity activity, int button, String name) throws Exception {
        // The file only needs to exist for the app to read. Its content is just the name's bytes.
        File photo = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(name.getBytes());
        }
        click(activity, button);
        // Choosing the album option starts a gallery intent. That intent is answered with
        // RESULT_OK and the file's Uri, as a gallery app would return.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_album).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Host.settle();
    }

    /** Fills the application form of a user who has not applied yet, up to its submit button. */
    private MusicianDataActivity fillApplication(MusicianApplicationActivity status) throws Exception {
        // Precondition: the status screen must show the not-yet-applied label, so this only works
        // for a user who has not applied.
        assertEquals("申请成为音乐人", ((Button) status.findViewById(R.id.btn_reg)).getText().toString());
        click(status, R.id.btn_reg);

        // The intent the status screen started is reused so the data screen receives whatever
        // extras it was given.
        MusicianDataActivity apply = start(MusicianDataActivity.class, shadowOf(status).getNextStartedActivity());
        type(apply, R.id.et_realname, "王小明");
        type(apply, R.id.et_idcard, "11010519950501123X");
        // The address button opens a wheel dialog that Host.pick turns and confirms.
        click(apply, R.id.btn_address);
        Host.pick(0, 4); // 海南省 儋州市, which has no counties
        photo(apply, R.id.btn_positive, "front.jpg");
        photo(apply, R.id.btn_negative, "back.jpg");
        // The identity control is also a wheel dialog; index 6 of its first wheel is picked.
        click(apply, R.id.sp_identity);
        Host.pick(0, 6); // 吉他手
        ((CheckBox) apply.findViewById(R.id.cb_psw)).setChecked(true);
        return apply;
    }

    @Test
    public void aUserAppliesToBeAMusicianAndSeesThePendingStatus() throws Exception {
        start(MusicActivity.class);
        login("13800000001");
        MusicianApplicationActivity status = start(MusicianApplicationActivity.class);
        MusicianDataActivity apply = fillApplication(status);
        click(apply, R.id.btn_reg);
        assertEquals("提交成功，请等待审核", toast());
        // The data screen sets result code 100 on success. The status screen is reopened so it
        // reloads the new state from the server.
        assertEquals(100, shadowOf(apply).getResultCode());

        status = start(MusicianApplicationActivity.class);
        assertEquals("审核中", ((Button) status.findViewById(R.id.btn_reg)).getText().toString());
        assertEquals("资料审核中", ((TextView) status.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void anApplicationThatCannotBeSentSaysSo() throws Exception {
        start(MusicActivity.class);
        login("13800000001");
        MusicianDataActivity apply = fillApplication(start(MusicianApplicationActivity.class));
        // The server is stopped only after the form is filled, so only the submit request fails.
        server.stop();
        click(apply, R.id.btn_reg);
        assertEquals("网络错误，请稍后重试", toast());
    }

    @Test
    public void aMusicianSeesTheirWorksInTheRightTab() throws Exception {
        login("13900000011");
        MyWorksActivity activity = start(MyWorksActivity.class);
        ListView onSale = (ListView) activity.findViewById(R.id.lv_instork);
        ListView notOnSale = (ListView) activity.findViewById(R.id.lv_notinstork);
        // For user 13900000011 the server holds two works on sale and one not on sale.
        assertEquals(2, onSale.getAdapter().getCount());
        assertEquals(1, notOnSale.getAdapter().getCount());
        assertEquals("未发行的歌", ((works) notOnSale.getAdapter().getItem(0)).getTitle());

        // The row view comes from the adapter because the ListView may not have laid out any
        // children. Tapping the first on-sale work opens its detail screen.
        onSale.performItemClick(onSale.getAdapter().getView(0, null, onSale), 0, 0);
        assertEquals(CooperationDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void worksThatCannotLoadStopTheSpinner() throws Exception {
        login("13900000011");
        // The server is stopped before the screen opens, so the first load fails. The assertion
        // below checks that the failure path also ends the swipe view's refresh.
        server.stop();
        MyWorksActivity activity = start(MyWorksActivity.class);
        assertEquals("网络异常，请稍后重试", toast());
        // The list sits inside an ArtLiveSwipeToLoadView, so its parent holds the refreshing
        // state.
        assertFalse(((ArtLiveSwipeToLoadView) activity.findViewById(R.id.lv_instork).getParent()).isRefreshing());
    }

    @Test
    public void agreeingToAnInvitationTakesItOffTheList() throws Exception {
        // User 13900000012 starts with exactly one pending invitation.
        String token = login("13900000012");
        CooperationListActivity list = start(CooperationListActivity.class);
        ListView invitations = (ListView) list.findViewById(R.id.lv_cooperation);
        assertEquals(1, invitations.getAdapter().getCount());
        invitations.performItemClick(invitations.getAdapter().getView(0, null, invitations), 0, 0);

        CooperationDetailActivity detail = start(CooperationDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("未发行的歌", ((TextView) detail.findViewById(R.id.tv_songname)).getText().toString());
        click(detail, R.id.btn_queren);
        assertEquals(100, shadowOf(detail).getResultCode());
        // After agreeing, the server's invitation list for this user is empty. Work 107's team is
        // expected to list the given nickname first.
        assertEquals(0, call("/api/profile/invite", token).getJSONObject("data").getJSONArray("list").length());
        JSONArray team = call("/api/profile/work/107", token).getJSONObject("data").getJSONArray("team");
        assertEquals("南山梅梅", team.getJSONObject(0).getString("nickname"));
    }
}
