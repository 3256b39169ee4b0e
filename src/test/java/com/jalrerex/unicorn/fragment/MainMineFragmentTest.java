/*
 * Covers the Mine tab: profile, income figures, unread dot, upgrade hint and server menus, the
 * screen each entry opens, the customer-service and common-problem screens, and copying the
 * invitation code. It also holds public helpers. open builds the fragment inside
 * FragmentWindowActivity, later waits out the one-second start guard, and clickable, shows and
 * click find views by their exact text. Tests that open screens call later before every such
 * click, since a second start within a second of the previous one is dropped.
 */
package com.jalrerex.unicorn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalrerex.unicorn.activity.IncomeActivityTest.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.activity.BrowseFootprintsActivity;
import com.jalrerex.unicorn.activity.CommonProblemActivity;
import com.jalrerex.unicorn.activity.DedicatedCustomerServiceActivity;
import com.jalrerex.unicorn.activity.FansActivity;
import com.jalrerex.unicorn.activity.FragmentWindowActivity;
import com.jalrerex.unicorn.activity.IncomeActivity;
import com.jalrerex.unicorn.activity.InvitationQRCodeActivity;
import com.jalrerex.unicorn.activity.MessageListActivity;
import com.jalrerex.unicorn.activity.MyCollectionActivity;
import com.jalrerex.unicorn.activity.MyOrderActivity;
import com.jalrerex.unicorn.activity.RetrieveOrderActivity;
import com.jalrerex.unicorn.activity.WebActivity;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainMineFragmentTest {
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = TestServer.start();
    }

    /** “我的”页签，如同首页切到该页签；phone 为 null 时未登录 */
    public static MainMineFragment open(StandInServer server, String phone) {
        // The token is stored before the activity is built, so the fragment's first requests go
        // out logged in; with a null phone, no token is set here.
        if (phone != null) LoginDataCache.setToken(server.tokenFor(phone));
        // The fragment class travels as an extra and the title bar is turned off, like the tab
        // inside the home screen.
        Intent intent = new Intent().putExtra(FragmentWindowActivity.FRAGMENT, MainMineFragment.class).putExtra(FragmentWindowActivity.IS_SHOW_TITLE_BAR, false);
        FragmentWindowActivity window = Robolectric.buildActivity(FragmentWindowActivity.class, intent).setup().get();
        // After setup() has run the activity to resumed, the hosted fragment is the first one in
        // its support fragment manager.
        return (MainMineFragment) window.getSupportFragmentManager().getFragments().get(0);
    }

    /** AppActivity and BaseFragment drop a second start within 1 s of real time. */
    public static void later() throws InterruptedException {
        // 1001 ms puts the wait just past the one-second window, which is measured in real time
        // and so cannot be skipped by idling the looper.
        Thread.sleep(1001);
    }

    /** The view showing exactly the text, or its nearest parent that takes clicks (a list row). */
    public static View clickable(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings without regard to case, so the filter keeps only
        // views whose text equals the label exactly.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // get() throws when no view shows the exact text, which fails the test at the lookup.
        View v = found.stream().filter(f -> text.equals(((TextView) f).getText().toString())).findFirst().get();
        while (!v.hasOnClickListeners() && !v.isLongClickable()) v = (View) v.getParent();
        return v;
    }

    /** Whether a view under root shows exactly the text. */
    public static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Uses the same exact-text filter as clickable, but returns false instead of throwing when
        // nothing matches.
        return found.stream().anyMatch(f -> text.equals(((TextView) f).getText().toString()));
    }

    public static void click(View root, String text) {
        clickable(root, text).performClick();
    }

    /** 用户资料、收益统计、未读消息、升级提示和菜单都来自服务器 */
    @Test
    public void showsTheUserAndTheMenus() throws Exception {
        MainMineFragment mine = open(mServer, "13800000002");
        // The four conditions come from separate replies, so the wait lasts until each has landed;
        // comparing with 0.00 tells fetched income from the initial text.
        TestServer.await(() -> "小鹿".equals(mine.name.getText().toString()) && mine.upgradeGradeLayout.getVisibility() == View.VISIBLE
                && !"0.00".equals(mine.estimateIncome.getText().toString()) && mine.messageReadCount.getVisibility() == View.VISIBLE
                && mine.menu2List.getChildCount() > 1);
        assertEquals("超级会员", mine.levelName.getText().toString());
        assertEquals("邀请码：UNC002", mine.invitationCode.getText().toString());
        assertEquals("59.04", mine.estimateIncome.getText().toString());
        assertEquals("24.53", mine.estimateToday.getText().toString());
        assertEquals("3", mine.ordersTodayNum.getText().toString());
        assertEquals(View.VISIBLE, mine.messageReadCount.getVisibility());
        assertEquals("升级成为运营商分享购物可获得更多收益", mine.upgradeGradeText.getText().toString());
        assertEquals("我的订单", mine.meun14Title.getText().toString());
        assertEquals(View.VISIBLE, mine.bannerCardView.getVisibility());
        // One adapter item is subtracted, so six menu entries plus one extra row are expected.
        assertEquals(6, mine.menu2List.getAdapter().getItemCount() - 1);
    }

    /** 各入口打开各自的页面 */
    @Test
    public void opensEachEntry() throws Exception {
        MainMineFragment mine = open(mServer, "13800000002");
        TestServer.await(() -> mine.upgradeGradeLayout.getVisibility() == View.VISIBLE && mine.menu2List.getChildCount() > 1);
        Activity window = mine.getActivity();
        // Each pair holds a label and the activity its click must start; the label is also the
        // assertion message, so a failure names the entry.
        Object[][] entries = {{"我的粉丝", FansActivity.class}, {"我的收益", IncomeActivity.class}, {"邀请好友", InvitationQRCodeActivity.class},
                {"我的订单", MyOrderActivity.class}, {"我的收藏", MyCollectionActivity.class}, {"浏览足迹", BrowseFootprintsActivity.class},
                {"常见问题", CommonProblemActivity.class}, {"专属客服", DedicatedCustomerServiceActivity.class}, {"新手教程", WebActivity.class}};
        for (Object[] entry : entries) {
            // Each click waits out the one-second guard first; otherwise this start would be
            // dropped.
            later();
            click(mine.getView(), (String) entry[0]);
            assertEquals(entry[0].toString(), ((Class) entry[1]).getName(), shadowOf(window).getNextStartedActivity().getComponent().getClassName());
        }
        later();
        ((ViewGroup) ((ViewGroup) mine.banner.getChildAt(0))).getChildAt(0).performClick();
        assertEquals(RetrieveOrderActivity.class.getName(), shadowOf(window).getNextStartedActivity().getComponent().getClassName());
        later();
        mine.message.performClick();
        assertEquals(MessageListActivity.class.getName(), shadowOf(window).getNextStartedActivity().getComponent().getClassName());
        later();
        mine.upgradeGradeLayout.performClick();
        // The rules page starts asynchronously, so the wait lasts until a start is queued before
        // the intent is read.
        TestServer.await(() -> shadowOf(window).peekNextStartedActivity() != null);
        Intent rules = shadowOf(window).getNextStartedActivity();
        assertEquals("升级规则", rules.getStringExtra(WebActivity.TITLE));
        // The page URL is built on the server's base URL.
        assertEquals(mServer.baseUrl() + "/App/Page/upgrade-rule", rules.getStringExtra(WebActivity.URL));
    }

    /** 专属客服显示并复制客服微信号；常见问题显示服务器的问答 */
    @Test
    public void showsCustomerServiceAndCommonProblems() throws Exception {
        MainMineFragment mine = open(mServer, "13800000002");
        TestServer.await(() -> mine.menu2List.getChildCount() > 1);
        click(mine.getView(), "专属客服");
        // The started DedicatedCustomerServiceActivity is returned as an instance, so its window
        // can be searched.
        DedicatedCustomerServiceActivity service = next(mine.getActivity(), DedicatedCustomerServiceActivity.class);
        TestServer.await(() -> shows(service.getWindow().getDecorView(), "客服微信号：unicorn_kefu"));
        assertTrue(shows(service.getWindow().getDecorView(), "客服QQ群号：800800800"));
        service.findViewById(R.id.copy_customer_service_wechat).performClick();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("unicorn_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        later();
        click(mine.getView(), "常见问题");
        CommonProblemActivity questions = next(mine.getActivity(), CommonProblemActivity.class);
        TextView content = questions.findViewById(R.id.content);
        TestServer.await(() -> content.getText().toString().contains("如何获得收益？"));
    }

    /** 复制邀请码：未登录时没有资料，提示稍后再点；登录后复制账号 */
    @Test
    public void copiesTheInvitationCode() throws Exception {
        // A logged-out instance has no user info, so the copy click only shows the wait toast.
        open(mServer, null).copyInvitationCode.performClick();
        assertEquals("数据加载中，请稍后再点击", ShadowToast.getTextOfLatestToast());
        MainMineFragment mine = open(mServer, "13800000002");
        // A non-null mLoginUserInfo shows the profile reply arrived; the copied value is the code
        // shown earlier as 邀请码：UNC002.
        TestServer.await(() -> mine.mLoginUserInfo != null);
        mine.copyInvitationCode.performClick();
        ClipboardManager clipboard = (ClipboardManager) mine.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("UNC002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
