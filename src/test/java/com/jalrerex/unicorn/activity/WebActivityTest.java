/*
 * Opens two menu entries on the home tab and checks that each one starts its web screen on the
 * right page from the test server. HomeScreens supplies open, shown, clickItem, later and next,
 * and later keeps each start clear of the one-second repeat guard.
 */
package com.jalrerex.unicorn.activity;

import static com.jalrerex.unicorn.fragment.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.fragment.MainHomePageFragment;
import com.jalrerex.unicorn.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** 首页网页菜单：淘宝链接在TaobaoWebActivity，其它在WebActivity打开，标题为菜单名 */
    @Test
    public void showsTheMenuPages() throws Exception {
        StandInServer server = TestServer.start();
        MainHomePageFragment home = open(MainHomePageFragment.class);
        // The menu is loaded from the server, so the entry is awaited before the click.
        TestServer.await(() -> shown(home.getView(), "饿了么早餐") != null);
        // A pause before each click keeps every start outside the one-second window.
        later();
        clickItem(home.getView(), "饿了么早餐");
        Intent intent = next(home.getActivity(), WebActivity.class);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("饿了么早餐", ((TextView) web.findViewById(R.id.base_title)).getText().toString());
        // The loaded URL is the server's base URL plus this entry's page path.
        assertEquals(server.baseUrl() + "/App/Page/eleme-breakfast", shadowOf(web.webView).getLastLoadedUrl());

        later();
        clickItem(home.getView(), "天猫超市");
        // next asserts that this entry started TaobaoWebActivity rather than WebActivity.
        TaobaoWebActivity taobao = Robolectric.buildActivity(TaobaoWebActivity.class, next(home.getActivity(), TaobaoWebActivity.class)).setup().get();
        assertEquals(server.baseUrl() + "/App/Page/taobao-chaoshi", shadowOf(taobao.webView).getLastLoadedUrl());
    }
}
