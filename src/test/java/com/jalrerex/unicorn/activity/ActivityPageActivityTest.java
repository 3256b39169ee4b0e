/*
 * Checks that the two activity entries on the home screen open pages whose links come from the
 * server. The expected links end in account=UNC002, the account of the user logged in by token
 * before the home screen opens. Each test starts from the same server data because
 * TestServer.start reseeds the store.
 */
package com.jalrerex.unicorn.activity;

import static com.jalrerex.unicorn.fragment.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.fragment.MainHomePageFragment;
import com.jalrerex.unicorn.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityPageActivityTest {
    private StandInServer mServer;
    private MainHomePageFragment mHome;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        LoginDataCache.setToken(mServer.tokenFor("13800000002"));
        mHome = open(MainHomePageFragment.class);
        // The menu arrives from the server on another thread, so the test waits until the 饿了么
        // entry is drawn; clicking before that would find no item.
        TestServer.await(() -> shown(mHome.getView(), "饿了么") != null);
        later();
    }

    /** 活动菜单：GetActivityInfo取得活动链接后在页面中打开 */
    @Test
    public void opensTheActivityPage() throws Exception {
        clickItem(mHome.getView(), "饿了么");
        // next gives back the intent that the home screen started, so the page is built with the
        // same extras the app passes it.
        ActivityPageActivity page = Robolectric.buildActivity(ActivityPageActivity.class, next(mHome.getActivity(), ActivityPageActivity.class)).setup().get();
        // The activity link is fetched asynchronously, so the WebView has loaded nothing until the
        // answer is handled on the main looper.
        TestServer.await(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        assertEquals(mServer.baseUrl() + "/App/Page/activity-8-ele-hongbao?account=UNC002", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** 美团活动：领券打开活动链接 */
    @Test
    public void opensTheMeiTuanCoupons() throws Exception {
        clickItem(mHome.getView(), "美团外卖");
        ActivityPageMeiTuanActivity page = Robolectric.buildActivity(ActivityPageMeiTuanActivity.class, next(mHome.getActivity(), ActivityPageMeiTuanActivity.class)).setup().get();
        // mUrl stays null until the activity link arrives, and clicking 领券 before that would have
        // no link to open.
        TestServer.await(() -> page.mUrl != null);
        later();
        page.getCoupons.performClick();
        // The coupon button does not load the link in place; it starts WebActivity with the link
        // in the URL extra.
        assertEquals(mServer.baseUrl() + "/App/Page/activity-7-mt-waimai?account=UNC002", next(page, WebActivity.class).getStringExtra("URL"));
    }
}
