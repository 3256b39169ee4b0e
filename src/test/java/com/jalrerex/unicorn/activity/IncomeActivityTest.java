/*
 * Covers the income pages: balances and per-period counts, binding and unbinding a payment account
 * with an SMS code, withdrawing, paging the withdrawal records, applying to be an operator, and
 * asking for the margin back. Each test logs in a test account by setting a server-issued token
 * before building screens. Several helpers are reused by other test classes. next builds the
 * screen an activity just started. clickInDialog waits for the latest dialog to show a text and
 * then clicks it. awaitToast polls for a toast text. command posts one form request straight to
 * the API so a test can set up or check server state.
 */
package com.jalrerex.unicorn.activity;

import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.click;
import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.later;
import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.fragment.IncomeFragment;
import com.jalrerex.unicorn.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class IncomeActivityTest {
    /**
     * Started afresh in setUp; tests use it to issue tokens and to read the last SMS code sent to
     * a phone.
     */
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = TestServer.start();
    }

    /** 收益页，如同“我的”页签的“我的收益”打开它 */
    private IncomeActivity open(String phone) throws Exception {
        // The token has to be in place before the activity is built, because its first requests
        // use it.
        LoginDataCache.setToken(mServer.tokenFor(phone));
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        // Both the income data and the user info arrive asynchronously, so the screen is returned
        // only after both are set.
        TestServer.await(() -> income.mData != null && income.mUserInfo != null);
        return income;
    }

    /** The screen the activity just started, created with the intent it was started with. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void clickInDialog(String text) throws Exception {
        // The dialog is created asynchronously, so this waits until the latest dialog exists and
        // shows the text before clicking.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static void awaitToast(String text) throws Exception {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sends one command to the stand-in in the app's form (c, t, d), for a test's own setup; returns D. */
    static JsonElement command(String c, String d) throws Exception {
        // A new OkHttpClient is used, not the app's client, so any reply-stripping interceptor
        // installed by other tests does not affect it.
        Request request = new Request.Builder().url(Constant.APP_API_URL).post(new FormBody.Builder()
                .add("c", c).add("t", LoginDataCache.getToken()).add("d", d).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // try-with-resources closes the response. If the reply has no D member, get returns
            // null.
            return new JsonParser().parse(response.body().string()).getAsJsonObject().get("D");
        }
    }

    /** 余额与累计收益，按页签（作为type发送）显示各时段的笔数 */
    @Test
    public void showsTheIncomeOfEachPeriod() throws Exception {
        IncomeActivity income = open("13800000002");
        // Balance, cumulative income and withdrawn amounts are shown with two decimals, as in
        // 88.80.
        assertEquals("88.80", income.accountBalance.getText().toString());
        assertEquals("59.04", income.cumulativeIncome.getText().toString());
        assertEquals("70.00", income.alreadyWithdrawn.getText().toString());
        // The per-period counts load after the totals, so the first count is awaited. Tab 0 shows
        // 2 personal payments and tab 1 shows 1.
        TestServer.await(() -> "2".equals(income.myNumberPayments.getText().toString()));
        assertEquals("1", income.teamNumberPayments.getText().toString());
        income.tabLayout.getTabAt(1).select();
        TestServer.await(() -> "1".equals(income.myNumberPayments.getText().toString()));
        assertEquals("1", income.teamNumberPayments.getText().toString());
        income.myFkbsBz.performClick();
        // The info button opens a dialog whose wording names the period of the selected tab, here
        // yesterday's.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "昨日个人付款笔数"));
    }

    /** 未绑定支付宝时提现先去绑定（短信验证码）；绑定后余额不足1元不能提现 */
    @Test
    public void bindsAlipayBeforeWithdrawing() throws Exception {
        IncomeActivity income = open("13800000003");
        income.withdraw.performClick();
        // This account has no payment account bound yet, so withdrawing first asks for
        // confirmation before leading to the bind screen.
        clickInDialog("确定");
        BindAlipayActivity bind = next(income, BindAlipayActivity.class);
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0003", bind.phone.getText().toString());
        bind.realName.setText("王五");
        bind.alipayAccount.setText("wangwu@example.com");
        bind.sendCode.performClick();
        TestServer.await(() -> bind.mLoginSmsCodeEntity != null);
        bind.bind.performClick();
        // The missing-code toast is read without waiting, so this check happens before any request
        // is sent.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The server records the code it sends, so the test can type the real one.
        bind.code.setText(mServer.lastSmsCode("13800000003"));
        bind.bind.performClick();
        awaitToast("保存成功");
        assertTrue(bind.isFinishing());
        // The income screen reloads the user info after binding; the new account appears there
        // once that reload finishes.
        TestServer.await(() -> "wangwu@example.com".equals(income.mUserInfo.getD().getAliPayAccount()));
        later();
        income.withdraw.performClick();
        // Read without waiting: the check against the 1 minimum fails on the device for this
        // account's balance.
        assertEquals("最低提现金额为1元", ShadowToast.getTextOfLatestToast());
    }

    /** 已绑定的支付宝只读显示，标题栏“解绑支付宝”确认后解绑 */
    @Test
    public void unbindsAlipay() throws Exception {
        LoginDataCache.setToken(mServer.tokenFor("13800000002"));
        BindAlipayActivity bind = Robolectric.buildActivity(BindAlipayActivity.class,
                new Intent().putExtra(BindAlipayActivity.PHONE, "13800000002")).setup().get();
        TestServer.await(() -> "李四".equals(bind.realName.getText().toString()));
        assertFalse(bind.realName.isEnabled());
        click(bind.getWindow().getDecorView(), "解绑支付宝");
        clickInDialog("确定");
        awaitToast("解绑成功");
        assertEquals("", bind.alipayAccount.getText().toString());
        assertTrue(bind.alipayAccount.isEnabled());
        // The server's account list is checked directly to confirm the unbinding took effect on
        // the server as well as on screen.
        assertEquals(0, command("GetAccountList", "{}").getAsJsonArray().size());
    }

    /** 提现要短信验证码；超过余额由服务器拒绝；成功后余额减少，提现记录里有这笔 */
    @Test
    public void withdrawsToAlipay() throws Exception {
        IncomeActivity income = open("13800000002");
        income.withdraw.performClick();
        WithdrawActivity withdraw = next(income, WithdrawActivity.class);
        TestServer.await(() -> "13800000002".equals(withdraw.tvAliPayAccount.getText().toString()));
        assertEquals("验证码将发送到尾号为0002的手机号，请注意查收", withdraw.lblHintCode.getText().toString());
        withdraw.btnAllMoney.performClick();
        // The all-money button fills in the full balance without a trailing zero, 88.8 for 88.80.
        assertEquals("88.8", withdraw.etMoney.getText().toString());
        withdraw.etMoney.setText("100");
        withdraw.actionSendVerifyCode.performClick();
        TestServer.await(() -> withdraw.mLoginSmsCodeEntity != null);
        withdraw.etVerifyCode.setText(mServer.lastSmsCode("13800000002"));
        // "." is not a valid amount, so the minimum-amount toast comes back at once without a
        // request.
        withdraw.etMoney.setText(".");
        withdraw.btnWithdraw.performClick();
        assertEquals("最低提现金额为1元", ShadowToast.getTextOfLatestToast());
        withdraw.etMoney.setText("100");
        withdraw.btnWithdraw.performClick();
        // 100 passes the local checks, but the server rejects it because it exceeds the 88.80
        // balance.
        awaitToast("提现金额超出可提现余额");
        withdraw.etMoney.setText("50");
        withdraw.btnWithdraw.performClick();
        awaitToast("申请提现成功");
        assertTrue(withdraw.isFinishing());
        // After withdrawing 50, the income screen shows 88.80 − 50 = 38.80 once it has reloaded.
        TestServer.await(() -> "38.80".equals(income.accountBalance.getText().toString()));
        later();
        income.withdrawalsRecord.performClick();
        WithdrawalsRecordActivity records = next(income, WithdrawalsRecordActivity.class);
        TestServer.await(() -> records.mDatas.size() == 3);
        // The new withdrawal is listed first, still under review.
        assertEquals("审核中", records.mDatas.get(0).getState());
    }

    /** 昨日收益的页面被系统重建（如转屏）后仍是昨日 */
    @Test
    public void keepsThePeriodOfAnIncomePageWhenRecreated() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Index 1 is the yesterday period, the same period that the dialog text checked below
        // names.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IncomeFragment(1), "income").commitNow();
        // Recreating makes the framework rebuild the fragment itself, so the click tests that the
        // period given to the constructor survives that rebuild.
        host.recreate();
        host.get().getSupportFragmentManager().findFragmentByTag("income").getView().findViewById(R.id.my_fkbs_bz).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "昨日个人付款笔数"));
    }

    /** 提现记录每页20条，滑到底加载下一页 */
    @Test
    public void pagesTheWithdrawalRecords() throws Exception {
        LoginDataCache.setToken(mServer.tokenFor("13800000002"));
        for (int i = 0; i < 20; i++) {
            // Each withdrawal needs a fresh SMS key and the code last sent to the phone, so both
            // are fetched on every loop pass.
            String key = command("ApplyExtractSendSms", "{}").getAsJsonObject().get("smsKey").getAsString();
            command("ApplyExtract", "{Amount:1,AccountId:'A10002',SmsKey:'" + key + "',Code:'" + mServer.lastSmsCode("13800000002") + "'}");
        }
        WithdrawalsRecordActivity records = Robolectric.buildActivity(WithdrawalsRecordActivity.class).setup().get();
        // The first page holds 20 records.
        TestServer.await(() -> records.mDatas.size() == 20);
        records.recordList.scrollToPosition(records.recordList.getAdapter().getItemCount() - 1);
        // Scrolling to the end loads the second page, which brings the total to 22: the 20 new
        // withdrawals plus the account's earlier records.
        TestServer.await(() -> records.mDatas.size() == 22);
    }

    /** 申请成为运营商：提交后等待审核，不能再次申请，也没有凭空多出保证金 */
    @Test
    public void appliesToBeOperatorAndWaitsForTheReview() throws Exception {
        LoginDataCache.setToken(mServer.tokenFor("13800000002"));
        ApplyOperatorActivity apply = Robolectric.buildActivity(ApplyOperatorActivity.class).setup().get();
        TestServer.await(() -> apply.apply.isEnabled());
        apply.apply.performClick();
        awaitToast("您的申请已提交，请等待审核");
        assertFalse(apply.apply.isEnabled());
        // The server, not just the disabled button, must report that no further application is
        // allowed.
        assertFalse(command("CanApplyMaxLevel", "{}").getAsJsonObject().get("canApplyMaxLevel").getAsBoolean());
        apply.apply.performClick();   // 按钮已禁用，仍提交的第二次申请被拒绝
        awaitToast("您的申请正在审核中，请勿重复提交");
        MyMarginActivity margin = Robolectric.buildActivity(MyMarginActivity.class).setup().get();
        // Applying must not create a margin for the account.
        TestServer.await(() -> "您还没有有保证金".equals(((TextView) margin.findViewById(R.id.tvStatus)).getText().toString()));
    }

    /** 已交保证金的用户申请退费：提交后等待审核，保证金仍在，余额不变，不能重复申请 */
    @Test
    public void asksForTheMarginBackAndWaitsForTheReview() throws Exception {
        LoginDataCache.setToken(mServer.tokenFor("13800000001"));
        MyMarginActivity margin = Robolectric.buildActivity(MyMarginActivity.class).setup().get();
        TestServer.await(() -> margin.marginItem.getVisibility() == View.VISIBLE);
        assertEquals("运营商保证金：", margin.name.getText().toString());
        assertEquals("¥ 99.00", margin.amout.getText().toString());
        margin.marginItem.performClick();
        // The dialog warns before refunding; choosing the option that still asks for the refund
        // submits it and closes the screen.
        clickInDialog("仍申请退费");
        TestServer.await(() -> margin.isFinishing());
        awaitToast("您的申请已提交，请等待审核");
        MyMarginActivity after = Robolectric.buildActivity(MyMarginActivity.class).setup().get();
        TestServer.await(() -> after.marginItem.getVisibility() == View.VISIBLE);
        // A fresh screen shows the margin still held at ¥ 99.00 while the refund awaits review.
        assertEquals("¥ 99.00", after.amout.getText().toString());
        after.marginItem.performClick();
        clickInDialog("仍申请退费");
        awaitToast("您的退费申请正在审核中，请勿重复提交");
        IncomeActivity income = open("13800000001");
        // The balance is unchanged at 520.50, so no refund has been paid out yet.
        assertEquals("520.50", income.accountBalance.getText().toString());
    }
}
