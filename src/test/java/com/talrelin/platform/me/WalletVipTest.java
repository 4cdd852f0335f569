/*
 * Drives the wallet, VIP purchase and record screens through the app run under Robolectric,
 * against a backend started once for the class, and checks both what the screens show and what the
 * backend's user records hold afterwards. Each test enters through a drawer entry or a direct
 * intent, then waits for screens and texts with timeouts instead of fixed delays. The backend is
 * shared by all three tests. Every activity is finished after each test, so each test opens its
 * screens from scratch.
 */
package com.talrelin.platform.me;

import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.module.me.GradeActivity;
import com.talrelin.platform.module.me.PayRecodeActivity;
import com.talrelin.platform.module.me.VIPActivity;
import com.talrelin.platform.module.me.VipRecodeActivity;
import com.talrelin.platform.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs J22 (wallet, WeChat recharge, recharge records) and J23 (VIP from the balance, VIP records). */
@RunWith(RobolectricTestRunner.class)
public class WalletVipTest {

    /**
     * Started in up and closed in down, so every test in the class reads and changes the same
     * stored users.
     */
    private static StandIn backend;
    private final AppDriver app = new AppDriver();

    @BeforeClass
    public static void up() throws Exception {
        backend = StandIn.start();
    }

    @AfterClass
    public static void down() throws Exception {
        backend.close();
    }

    @After
    public void end() {
        // Finishing every activity after each test keeps one test's screens from being found by
        // the next test's text and view lookups.
        app.finishAll();
    }

    @Test
    public void theWalletListsThePackagesAndAWechatRechargeLeavesTheBalance() throws Exception {
        Drawer.openEntry(app, backend, 10001, R.id.fragment_me_layout_wallet);
        app.waitForActivity(WXPayEntryActivity.class, 2000);
        // The expected balance is read from the backend, not fixed, so the check holds whatever an
        // earlier test did to user 10001. It is then formatted with the default locale's grouping,
        // e.g. 12345 as "12,345" where that separator is a comma.
        int balance = backend.store.user(10001).get("balance").getAsInt();
        String shown = String.format("%,d", balance);
        assertTrue(app.texts().toString(), app.waitFor(() -> app.byText("6480金币") != null && app.byText(shown) != null, 5000));
        assertTrue(app.texts().contains("60金币") && app.texts().contains("6元"));
        // Lets pending UI work settle before the first click.
        app.run(300);

        app.clickText("立即充值");
        app.run(300);
        // With no WeChat client in the test environment, the recharge stops at this toast, so the
        // balance checked next must be unchanged.
        assertEquals("请先下载微信客户端。", ShadowToast.getTextOfLatestToast());
        assertEquals(balance, backend.store.user(10001).get("balance").getAsInt());

        app.clickText("充值记录");
        app.waitForActivity(PayRecodeActivity.class, 2000);
        assertTrue(app.waitFor(() -> app.byText("充值980金币") != null, 5000));
        // The records list puts the newer recharge first, so the 980-coin row must come before the
        // 300-coin row.
        assertTrue(app.texts().toString(), app.texts().indexOf("充值980金币") < app.texts().indexOf("充值300金币"));
        assertTrue(app.texts().contains("98元"));
    }

    @Test
    public void aVipMonthFromTheBalanceRaisesTheLevelAndShowsInTheRecords() throws Exception {
        Drawer.openEntry(app, backend, 10001, R.id.fragment_me_layout_level);
        GradeActivity grade = app.waitForActivity(GradeActivity.class, 2000);
        assertTrue(app.texts().toString(), app.waitFor(() -> app.byText("普通用户") != null, 5000));
        app.click(app.byId(R.id.activity_grade_fl_vip));
        app.waitForActivity(VIPActivity.class, 2000);
        assertTrue(app.waitFor(() -> app.byText("VIP6") != null, 5000));
        app.run(300);
        // 300 is the one-month price that is paid below.
        assertTrue(app.texts().contains("300"));

        app.clickText("选择时长");
        app.clickText("完成");
        assertTrue(app.texts().contains("1个月"));
        app.clickText("立即购买");
        // The confirmation shows the balance, 1000 coins, next to the price, 300 coins.
        assertTrue(app.waitFor(() -> app.byText("1000金币") != null, 5000));
        assertTrue(app.texts().contains("300金币"));
        app.clickText("确认支付");
        assertTrue(app.waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        JsonObject user = backend.store.user(10001);
        // Worked through: 1000 − 300 leaves 700, the level becomes 1, and one month sets the end
        // date to today plus 31 days in ISO form.
        assertEquals(700, user.get("balance").getAsInt());
        assertEquals(1, user.get("viplevel").getAsInt());
        assertEquals(LocalDate.now().plusDays(31).toString(), user.get("vipend").getAsString());

        app.clickText("购买记录");
        app.waitForActivity(VipRecodeActivity.class, 2000);
        assertTrue(app.texts().toString(), app.waitFor(() -> app.byText("VIP1 1个月") != null, 5000));
        assertTrue(app.texts().contains("-300金币"));
        // Two backs leave the records screen and the VIP screen and return to the grade screen,
        // which must now show the new level and the renew text.
        app.clickText("返回");
        app.clickText("返回");
        app.waitForActivity(GradeActivity.class, 2000);
        assertTrue(app.waitFor(() -> app.byText("VIP1") != null, 5000));
        assertTrue(app.texts().contains("续费示例财经VIP"));
    }

    @Test
    public void aBalanceShortOfThePriceGetsTheRechargePrompt() throws Exception {
        // Logs user 10002 in without the start screens: the saved login and token go into the
        // app's prefs, and the same token is set on the backend user so that both sides agree on
        // it.
        app.saveLogin(10002, backend.store.user(10002).get("password").getAsString());
        app.prefs("autoLogin").edit().putString("tokenId", "t10002").commit();
        backend.store.user(10002).addProperty("token", "t10002");
        app.start(new Intent(app.app(), VIPActivity.class));
        assertTrue(app.waitFor(() -> app.byText("VIP1") != null, 5000));
        app.run(300);
        app.clickText("立即购买");
        // User 10002 holds 50 coins, less than the price, so buying ends at the recharge prompt
        // instead of the payment dialog.
        assertTrue(app.waitFor(() -> app.byText("当前余额不足，请先进行充值") != null, 5000));
        app.clickText("去充值");
        app.waitForActivity(WXPayEntryActivity.class, 2000);
        // Following the prompt only opens the wallet: the balance stays at 50 and no viplevel is
        // written.
        assertEquals(50, backend.store.user(10002).get("balance").getAsInt());
        assertTrue(!backend.store.user(10002).has("viplevel"));
    }
}
