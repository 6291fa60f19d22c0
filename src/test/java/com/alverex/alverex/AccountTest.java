/*
 * Drives the account screens through Robolectric against the MusicServer that AppTest starts for
 * each test. The tests cover registering with an SMS code, logging out and back in, resetting and
 * changing a password, and the QQ login button. Each test types into fields and clicks buttons
 * with the inherited helpers. It then checks the toast, the next started activity, the result code
 * or AppCache. Some tests also ask the server directly through call, to confirm that a change took
 * effect there and not only on screen.
 */
package com.alverex.alverex;


import com.alverex.alverex.activity.BuyMusicListActivity;
import com.alverex.alverex.activity.ChangeMsgActivity;
import com.alverex.alverex.activity.ChangePWActivity;
import com.alverex.alverex.activity.FindPWActivity;
import com.alverex.alverex.activity.LoginActivity;
import com.alverex.alverex.activity.MusicActivity;
import com.alverex.alverex.activity.PersonalCenterActivity;
import com.alverex.alverex.activity.RegisteredActivity;
import com.alverex.alverex.activity.SetingActivity;
import com.alverex.alverex.activity.TixianActivity;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.model.Config;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * Builds a fresh login screen, fills both fields and submits. Callers read isFinishing on the
     * returned activity: these tests expect true after a correct password and false after a wrong
     * one.
     */
    private LoginActivity logIn(String phone, String password) throws InterruptedException {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_username, phone);
        type(login, R.id.et_pw, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void aNewUserRegistersLogsOutAndLogsInAgain() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_reg);
        // Clicking only records the intent. Robolectric does not launch the next activity, so the
        // test builds RegisteredActivity itself with start.
        assertEquals(RegisteredActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        RegisteredActivity register = start(RegisteredActivity.class);
        type(register, R.id.et_phone, "13600000009");
        click(register, R.id.btn_getcode);
        // The server is asked for the code it issued for the purpose "register" and this phone, so
        // the typed code matches what btn_getcode requested.
        type(register, R.id.et_code, server.smsCode("register", "13600000009"));
        type(register, R.id.et_pw, "secret9");
        click(register, R.id.btn_reg);
        assertEquals(100, shadowOf(register).getResultCode());
        // The default nickname is expected to end with the phone's last four digits, so
        // 13600000009 gives 0009.
        assertEquals("用户0009", AppCache.get().getUser(app).getNickname());

        // Kept before logout so the server can be asked afterwards about this old token.
        String token = Config.Token;
        click(start(SetingActivity.class), R.id.btn_logout);
        assertEquals("", AppCache.get().getToken());
        assertNull(AppCache.get().getUser(app));
        // The old token is still sent to the profile endpoint after logout, and the reply's result
        // is expected to be 1, unlike the 0 a successful login call returns.
        assertEquals(1, call("/api/profile/detail", token).getInt("result"));

        // The wrong password keeps the login screen open and shows the server's message. The right
        // one finishes it, and the saved token then matches Config.Token.
        assertFalse(logIn("13600000009", "wrong99").isFinishing());
        assertEquals("密码错误", toast());
        assertTrue(logIn("13600000009", "secret9").isFinishing());
        assertEquals(Config.Token, AppCache.get().getToken());

        // Once logged in, the buy-music row on the main screen leads to the purchased-songs list.
        MusicActivity main = start(MusicActivity.class);
        click(main, R.id.rel_buymusic);
        assertEquals(BuyMusicListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a registered user carries every field the profile and withdraw screens read
        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        click(centre, R.id.btn_tixian);
        assertEquals(TixianActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // Saving the profile with nothing typed is still expected to succeed.
        click(start(ChangeMsgActivity.class), R.id.btn_save);
        assertEquals("保存成功", toast());
    }

    @Test
    public void aWrongSmsCodeGetsTheServersMessage() throws Exception {
        RegisteredActivity register = start(RegisteredActivity.class);
        type(register, R.id.et_phone, "13600000008");
        click(register, R.id.btn_getcode);
        // This code was never issued, so the server rejects it, its message is shown, and no token
        // is stored.
        type(register, R.id.et_code, "12345x");
        type(register, R.id.et_pw, "secret8");
        click(register, R.id.btn_reg);
        assertEquals("验证码错误", toast());
        assertEquals("", AppCache.get().getToken());
    }

    @Test
    public void aForgottenPasswordIsResetByTheSmsCode() throws Exception {
        FindPWActivity find = start(FindPWActivity.class);
        type(find, R.id.et_phone, "13800000002");
        click(find, R.id.btn_getcode);
        // The reset uses a code issued for the purpose "forgotpassword", not "register".
        type(find, R.id.et_vcode, server.smsCode("forgotpassword", "13800000002"));
        type(find, R.id.et_pw, "newpass");
        type(find, R.id.et_cpw, "newpass");
        click(find, R.id.btn_confirm);
        assertEquals("操作成功!", toast());
        // Logging in with the new password finishing the screen shows the reset reached the
        // server.
        assertTrue(logIn("13800000002", "newpass").isFinishing());
    }

    @Test
    public void changingThePasswordNeedsTheOldOne() throws Exception {
        // AppTest.login always uses the password 123456, which is why that is the correct old
        // password typed below.
        String token = login("13800000001");
        ChangePWActivity change = start(ChangePWActivity.class);
        type(change, R.id.et_oldpw, "nope");
        type(change, R.id.et_pw, "changed1");
        type(change, R.id.et_cpw, "changed1");
        click(change, R.id.btn_confirm);
        assertEquals("原密码错误", toast());
        // Only the old-password field is retyped; the new and confirm fields keep "changed1" from
        // the first attempt.
        type(change, R.id.et_oldpw, "123456");
        click(change, R.id.btn_confirm);
        assertEquals("密码已修改", toast());
        // Checks on the server itself that the changed password now logs in, with result 0.
        assertEquals(0, call("/api/account/login", null, "username", "13800000001", "password", "changed1").getInt("result"));
    }

    @Test
    public void qqLogInWithNoQqHereEndsAsCancelled() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // In this test run the QQ login is expected to end in the cancelled message.
        click(login, R.id.tv_qq);
        assertEquals("授权登陆取消", toast());
    }
}
