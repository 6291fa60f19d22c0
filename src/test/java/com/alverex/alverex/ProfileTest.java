/*
 * Covers the logged-in profile screens: the personal centre, the edit form for nickname,
 * description, region and avatar, the account switch and the phone change. Each test logs in with
 * the same number and checks the server's copy through detail(token), and the screen too where a
 * screen should show it. Region choices go through Host.pick on the address picker's wheels. The
 * avatar comes back as an activity result from a gallery intent.
 */
package com.alverex.alverex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alverex.alverex.activity.AccountSecureActivity;
import com.alverex.alverex.activity.ChangeMsgActivity;
import com.alverex.alverex.activity.ChangePhoneActivity;
import com.alverex.alverex.activity.PersonalCenterActivity;
import com.alverex.alverex.activity.SetingActivity;
import com.alverex.alverex.application.AppCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePersonalCentreShowsTheServersUserOrLogIn() throws Exception {
        PersonalCenterActivity guest = start(PersonalCenterActivity.class);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.btn_login).getVisibility());

        login("13800000001");
        // Built through a controller so it can be paused and resumed later. Host.settle lets the
        // user data arrive before the texts are read.
        ActivityController<PersonalCenterActivity> controller = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        Host.settle();
        PersonalCenterActivity centre = controller.get();
        assertEquals("听众小明", text(centre, R.id.tv_name));
        assertEquals("账户余额 : 100 悦币", text(centre, R.id.tv_money));
        assertEquals("北京市 北京市 朝阳区", text(centre, R.id.tv_address));
        click(centre, R.id.rel_contact_us);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Logging out happens on another screen, so the centre is paused and resumed. The asserts
        // expect the name to be hidden and the login button shown without recreating the centre.
        click(start(SetingActivity.class), R.id.btn_logout);
        controller.pause().resume();
        assertFalse(centre.findViewById(R.id.tv_name).isShown());
        assertTrue(centre.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void anEditedNicknameRegionAndAvatarAreSavedAndShownAgain() throws Exception {
        String token = login("13800000001");
        ChangeMsgActivity edit = start(ChangeMsgActivity.class);
        type(edit, R.id.et_nickname, "小明明");
        type(edit, R.id.et_data, "弹吉他");
        click(edit, R.id.btn_address);
        Host.pick(0, 1); // the province wheel from 北京市 to 上海市

        // A four-byte file in the cache dir is the image handed back, as RESULT_OK with its file
        // Uri.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        click(edit, R.id.btn_modifiy);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_album).performClick();
        // Choosing the album option must start an ACTION_GET_CONTENT intent. receiveResult then
        // delivers the result to the edit screen.
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.settle();
        click(edit, R.id.btn_save);
        assertEquals("保存成功", toast());

        assertEquals("小明明", detail(token).getString("nickname"));
        assertEquals("弹吉他", detail(token).getString("shuoming"));
        assertEquals("上海市", detail(token).getString("sheng_name"));
        // The server names the upload headurl_1.jpg. The centre then shows 上海市 上海市 黄浦区, because
        // picking a new province resets the picker's city and county wheels to their first
        // entries.
        assertTrue(detail(token).getString("headurl").endsWith("/uploads/headurl_1.jpg"));
        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        assertEquals("小明明", text(centre, R.id.tv_name));
        assertEquals("上海市 上海市 黄浦区", text(centre, R.id.tv_address));
    }

    @Test
    public void theAccountSwitchFlipsOnTheServer() throws Exception {
        String token = login("13800000001");
        AccountSecureActivity secure = start(AccountSecureActivity.class);
        // The masked number keeps the first three and last three of the 11 digits: 138, five
        // stars, 001.
        assertEquals("138*****001", text(secure, R.id.phoneNumber));
        assertTrue(secure.findViewById(R.id.switch_view).isSelected());
        // The switch starts selected. One click stores is_open as 0 on the server and deselects
        // it.
        click(secure, R.id.switch_view);
        assertEquals("0", detail(token).getString("is_open"));
        assertEquals(false, secure.findViewById(R.id.switch_view).isSelected());
    }

    @Test
    public void aPhoneChangeWithAWrongCodeGetsTheServersMessage() throws Exception {
        String token = login("13800000001");
        ChangePhoneActivity change = start(ChangePhoneActivity.class);
        type(change, R.id.et_phone, "13500000005");
        click(change, R.id.btn_getcode);
        type(change, R.id.et_code, "12345x");
        // The server rejects 12345x, and its message 验证码错误 becomes the toast. Neither the server's
        // shouji nor the cached user changes.
        click(change, R.id.btn_confirm);
        assertEquals("验证码错误", toast());
        assertEquals("13800000001", detail(token).getString("shouji"));
        assertEquals("13800000001", AppCache.get().getUser(app).getShouji());
    }

    @Test
    public void aCityWithoutCountiesSavesNoCounty() throws Exception {
        String token = login("13800000001");
        ChangeMsgActivity edit = start(ChangeMsgActivity.class);
        click(edit, R.id.btn_address);
        Host.pick(0, 4); // 海南省 儋州市, which has no counties
        click(edit, R.id.btn_save);
        assertEquals("保存成功", toast());
        // With no counties, the server stores the city id and an empty qu.
        assertEquals("460400", detail(token).getString("shi"));
        assertEquals("", detail(token).getString("qu"));
    }
}
