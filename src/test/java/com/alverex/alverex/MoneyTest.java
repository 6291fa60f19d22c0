/*
 * Drives the recharge and withdrawal screens against the test server, then checks the toast each
 * screen shows and the balance the server reports through detail(token). Recharges go through
 * Alipay's PayTask. Left alone, PayTask does not pay, so PaidPayTask replaces it in the one test
 * that needs a paid answer. Withdrawals start TixianActivity with the balance and the bound Alipay
 * account passed as intent extras.
 */
package com.alverex.alverex;

import android.content.Intent;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.alverex.alverex.activity.ChongZhiActivity;
import com.alverex.alverex.activity.TixianActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MoneyTest extends AppTest {

    /** Lets a test pay: Alipay answers 9000 (paid). */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected String pay(String orderInfo, boolean showLoading) {
            // Echoes the order string back inside result; the paid code is carried by
            // resultStatus.
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
    }

    /**
     * Takes the view id of an amount radio button, not a sum. It checks that button and the
     * R.id.rb_zhifubao option, then confirms.
     */
    private void recharge(int amount) throws Exception {
        ChongZhiActivity activity = start(ChongZhiActivity.class);
        ((RadioButton) activity.findViewById(amount)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.rb_zhifubao)).setChecked(true);
        click(activity, R.id.btn_queren);
    }

    @Test
    public void aRechargeThroughAlipayEndsUnpaidAndTheBalanceStays() throws Exception {
        String token = login("13800000001");
        recharge(R.id.rb_50);
        assertTrue(Host.idleUntil(() -> "充值失败,请重试".equals(toast())));
        // The account starts at 100, the same figure the personal centre shows, so an unpaid
        // recharge of 50 leaves it unchanged.
        assertEquals("100", detail(token).getString("yue"));
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void aPaidRechargeEndsInSuccess() throws Exception {
        login("13800000001");
        recharge(R.id.rb_10);
        assertTrue(Host.idleUntil(() -> "充值成功".equals(toast())));
    }

    private TixianActivity withdraw(String yue, String alipay) throws InterruptedException {
        return start(TixianActivity.class, new Intent(app, TixianActivity.class).putExtra("yue", yue).putExtra("alipay", alipay));
    }

    @Test
    public void aWithdrawalWithinTheBalanceLowersItAndOneAboveIsRefused() throws Exception {
        String token = login("13900000011");
        TixianActivity activity = withdraw("50", "lilei@alipay.example");
        // The server holds 50 for this account, so 100 is refused with the insufficient-balance
        // toast. Then 20 passes, leaving 50 - 20 = 30.
        type(activity, R.id.et_money, "100");
        click(activity, R.id.btn_confirm);
        assertEquals("余额不足", toast());
        type(activity, R.id.et_money, "20");
        click(activity, R.id.btn_confirm);
        assertEquals("提现申请已提交", toast());
        assertEquals("30", detail(token).getString("yue"));
    }

    @Test
    public void withoutABoundAccountTheEnteredOneIsBoundFirst() throws Exception {
        String token = login("13900000012");
        // An empty alipay extra leaves no bound account, so the typed account has to be stored on
        // the server along with the 30 - 10 = 20 withdrawal.
        TixianActivity activity = withdraw("30", "");
        type(activity, R.id.et_alipay, "meimei@alipay.example");
        type(activity, R.id.et_money, "10");
        click(activity, R.id.btn_confirm);
        assertEquals("meimei@alipay.example", detail(token).getString("alipay"));
        assertEquals("20", detail(token).getString("yue"));
    }
}
