/*
 * Covers the order screens against the test server. openOrders logs in, waits for the source list
 * to load from the server and picks a source. The chosen source's OrderActivity has one page per
 * order state, and its paid tab filters by state. Tapping an order's goods opens details at the
 * price actually paid. Each page keeps its own state after recreation. The all-orders entry lets
 * the title switch sources and reload the pages. Retrieving a lost order needs a non-empty number
 * and cannot be repeated.
 */
package com.jalrerex.unicorn.activity;

import static com.jalrerex.unicorn.activity.IncomeActivityTest.awaitToast;
import static com.jalrerex.unicorn.activity.IncomeActivityTest.clickInDialog;
import static com.jalrerex.unicorn.activity.IncomeActivityTest.next;
import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.click;
import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.entity.GoodsData;
import com.jalrerex.unicorn.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = TestServer.start();
        // A taller screen keeps all order rows laid out, so they can be found by their text.
        RuntimeEnvironment.setQualifiers("+h1200dp");
    }

    /** “我的订单”选择来源（全部订单 + 服务器的来源），再按订单状态页签打开 */
    private OrderActivity openOrders(String source) throws Exception {
        LoginDataCache.setToken(mServer.tokenFor("13800000002"));
        MyOrderActivity my = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // A source that comes from the server is awaited, so the list is complete before the
        // click.
        TestServer.await(() -> shows(my.prvList, "饿了么订单"));
        click(my.prvList, source);
        // next takes the intent the list screen started and builds OrderActivity with it.
        return next(my, OrderActivity.class);
    }

    /** 一个来源的订单按状态分页签；点订单商品以实付价打开商品详情 */
    @Test
    public void listsTheOrdersOfASourceByState() throws Exception {
        OrderActivity orders = openOrders("淘宝订单");
        assertEquals("淘宝订单", orders.selectTitle.getText());
        // Page 0 lists orders in every state.
        View all = orders.adapter.getItem(0).getView();
        TestServer.await(() -> shows(all, "订单号：TM20003"));
        orders.viewpager.setCurrentItem(1);
        View paid = orders.adapter.getItem(1).getView();
        // Page 1 lists only orders in its state: TB20002 appears there, while TM20003 is listed
        // only on page 0.
        TestServer.await(() -> shows(paid, "订单号：TB20002"));
        assertFalse(shows(paid, "订单号：TM20003"));
        click(paid, "手工麻辣牛肉干 500克");
        TestServer.await(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent details = shadowOf(orders).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        GoodsData goods = (GoodsData) details.getSerializableExtra("GOODS_DATA");
        assertEquals("610006", goods.getId());
        // The details screen gets the order's paid price, 44.9, not the goods' list price.
        assertEquals(44.9, goods.getActualPrice(), 0.001);
    }

    /** 转屏重建后各页签仍按自己的订单状态列出 */
    @Test
    public void keepsTheStateOfEachTabWhenRecreated() throws Exception {
        OrderActivity opened = openOrders("淘宝订单");
        // A new activity is built from the original intent and then recreated, which rebuilds its
        // pages through the fragment manager.
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class, opened.getIntent()).setup().recreate();
        controller.get().viewpager.setCurrentItem(1);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<index>", so this finds
        // the recreated page 1.
        View paid = controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        TestServer.await(() -> shows(paid, "订单号：TB20002"));
        assertFalse(shows(paid, "订单号：TM20003"));
    }

    /** 全部订单：标题下拉切换来源，各页签重新加载 */
    @Test
    public void switchesTheSourceOfAllOrders() throws Exception {
        OrderActivity orders = openOrders("全部订单");
        // Opening all orders starts on the first source, whose name becomes the title.
        assertEquals("淘宝订单", orders.selectTitle.getText());
        View all = orders.adapter.getItem(0).getView();
        TestServer.await(() -> shows(all, "订单号：TB20001"));
        orders.selectTitle.performClick();
        clickInDialog("京东订单");
        // The same page view is reused and reloaded with the newly chosen source's orders.
        TestServer.await(() -> shows(all, "订单号：JD40001"));
        assertEquals("京东订单", orders.selectTitle.getText());
        assertFalse(shows(all, "订单号：TB20001"));
    }

    /** 找回订单：订单号不能为空；找回后再找回由服务器拒绝 */
    @Test
    public void retrievesALostOrder() throws Exception {
        LoginDataCache.setToken(mServer.tokenFor("13800000003"));
        RetrieveOrderActivity retrieve = Robolectric.buildActivity(RetrieveOrderActivity.class).setup().get();
        retrieve.confirm.performClick();
        assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces are trimmed, so the success toast shows the number without them.
        retrieve.orderNum.setText(" TB29999 ");
        retrieve.confirm.performClick();
        awaitToast("订单找回成功,订单号:TB29999");
        // The input is cleared after a successful retrieval.
        assertEquals("", retrieve.orderNum.getText().toString());
        retrieve.orderNum.setText("TB29999");
        retrieve.confirm.performClick();
        // Retrieving the same order again is rejected by the server.
        awaitToast("该订单已在您的订单中");
    }
}
