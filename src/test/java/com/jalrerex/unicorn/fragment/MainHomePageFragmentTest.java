/*
 * Opens the home page fragment against the server from TestServer.start(). It checks how the menu,
 * reward, message, notice and recommended-goods replies fill its views, and which screen each menu
 * item starts. Views fill asynchronously, so each test waits on a visible result before asserting.
 * Two tests reach private loaders by reflection to rerun loadBanner and getRecommendData after
 * changing state. One test changes the CouponSearch reply through GoodsListActivityTest and
 * restores it in a finally block.
 */
package com.jalrerex.unicorn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalrerex.unicorn.fragment.HomeScreens.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.activity.ActivityPageMeiTuanActivity;
import com.jalrerex.unicorn.activity.GoodsListActivity;
import com.jalrerex.unicorn.activity.GoodsListActivityTest;
import com.jalrerex.unicorn.activity.RecommendCouponGoodsListActivity;
import com.jalrerex.unicorn.activity.SelectRegisterLoginActivity;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.entity.AppHomeMenuData;
import com.jalrerex.unicorn.server.StandInServer;
import com.library.open.activity.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainHomePageFragmentTest {
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = TestServer.start();
    }

    /** GetAppMenu：菜单按位置分到六个区（轮播、分类、活动轮播、活动区、实用好店、爆款专区） */
    @Test
    public void showsTheMenusInTheirRows() throws Exception {
        MainHomePageFragment home = open(MainHomePageFragment.class);
        // The 美团外卖 entry in the category row is awaited before the other sections are checked.
        TestServer.await(() -> shown(home.meunCategories, "美团外卖") != null);
        assertEquals(View.VISIBLE, home.bannerLayout.getVisibility());
        assertEquals(3, home.mBannerMenuDatas.size());
        assertEquals(View.VISIBLE, home.activityBanner.getVisibility());
        ArrayList<View> activities = new ArrayList<>();
        // Activity entries are matched by content description rather than text, and exactly one
        // view must carry 京东秒杀.
        home.activityItem.findViewsWithText(activities, "京东秒杀", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, activities.size());
        assertTrue(shown(home.practicalGoodsList, "天猫超市") != null);
        assertTrue(shown(home.hotStyleList, "京东爆款") != null);
        // 饿了么早餐 must not appear in the hot-style row, which checks that menus are split by
        // position.
        assertTrue(shown(home.hotStyleList, "饿了么早餐") == null);

        // After the banner list is cleared, the private loadBanner is rerun by reflection; an
        // empty list must hide bannerLayout with GONE.
        home.mBannerMenuDatas.clear();   // 没有轮播菜单时不显示轮播
        Method loadBanner = MainHomePageFragment.class.getDeclaredMethod("loadBanner");
        loadBanner.setAccessible(true);
        loadBanner.invoke(home);
        assertEquals(View.GONE, home.bannerLayout.getVisibility());
    }

    /** RewardRollMessage：快报滚动显示收益消息 */
    @Test
    public void showsTheRewardLine() throws Exception {
        MainHomePageFragment home = open(MainHomePageFragment.class);
        // The switcher's current view may still be null before the first message arrives, hence
        // the null check before reading its text.
        TestServer.await(() -> ((TextView) home.express.getCurrentView()) != null
                && ((TextView) home.express.getCurrentView()).getText().toString().startsWith("恭喜 138****"));
    }

    /** 登录后：MessageNotReadCount显示未读红点，GetMessageTitleList(9)显示紧急通知 */
    @Test
    public void showsUnreadDotAndUrgentNoticeWhenLoggedIn() throws Exception {
        // The token is set before opening, since the unread dot and the urgent notice are expected
        // only for a logged-in user.
        LoginDataCache.setToken(mServer.tokenFor("13800000002"));
        MainHomePageFragment home = open(MainHomePageFragment.class);
        TestServer.await(() -> home.messageReadCount.getVisibility() == View.VISIBLE
                && home.emegencyNoticeLayout.getVisibility() == View.VISIBLE);
        assertTrue(home.emegencyNotice.getText().toString().startsWith("系统将于今晚23:00维护30分钟"));
    }

    /** CouponSearch：推荐商品分页加载，最后一页后不再加载更多 */
    @Test
    public void showsTheRecommendedGoods() throws Exception {
        MainHomePageFragment home = open(MainHomePageFragment.class);
        TestServer.await(() -> home.mRecommendGoodsDatas.size() == 12);
        // Scrolling to position 13, past the twelfth item, and idling the main looper gives
        // load-more its chance to run; the count staying at 12 shows no further page was added.
        home.recommendGoods.scrollToPosition(13);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ArrayList<View> titles = new ArrayList<>();
        // The last item's title is found exactly once, so it was not bound twice.
        home.recommendGoods.findViewsWithText(titles, home.mRecommendGoodsDatas.get(11).getName(), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
        assertEquals(12, home.mRecommendGoodsDatas.size());
    }

    /** 推荐商品加载更多的最后一页不带商品列表：加上页脚，已有商品不变 */
    @Test
    public void endsTheRecommendedGoodsAtALastPageWithoutAList() throws Exception {
        MainHomePageFragment home = open(MainHomePageFragment.class);
        TestServer.await(() -> home.mRecommendGoodsDatas.size() == 12);
        // The footer is removed first, so rows + 1 below counts only a footer added by this load.
        home.recommendGoods.removeFooterLayout();
        int rows = home.recommendGoods.getAdapter().getItemCount();
        // Makes the CouponSearch reply lack its data field; repliesWithoutData(null) runs in
        // finally, even when an assertion fails, so later tests get normal replies.
        GoodsListActivityTest.repliesWithout("CouponSearch", "data");
        try {
            // getRecommendData is invoked by reflection with mRecommendCurrentPage at 2, past the
            // first page.
            home.mRecommendCurrentPage = 2;
            Method load = MainHomePageFragment.class.getDeclaredMethod("getRecommendData");
            load.setAccessible(true);
            load.invoke(home);
            // Expects exactly one new adapter row, the footer, while mRecommendGoodsDatas stays at
            // 12.
            TestServer.await(() -> home.recommendGoods.getAdapter().getItemCount() == rows + 1);
            assertEquals(12, home.mRecommendGoodsDatas.size());
        } finally {
            GoodsListActivityTest.repliesWithoutData(null);
        }
    }

    /** 菜单按页面类型和来源打开界面：商品列表、推荐商品列表、（登录后）美团活动页 */
    @Test
    public void opensTheScreenOfAMenuItem() throws Exception {
        // The login comes first because the 美团外卖 click is expected to open the activity page
        // directly.
        LoginDataCache.setToken(mServer.tokenFor("13800000002"));
        MainHomePageFragment home = open(MainHomePageFragment.class);
        TestServer.await(() -> shown(home.hotStyleList, "9.9包邮") != null);
        // later() precedes each click that starts a screen.
        later();
        clickItem(home.meunCategories, "淘宝");
        Intent goodsList = next(home.getActivity(), GoodsListActivity.class);
        assertEquals(101, goodsList.getIntExtra("STATION", 0));
        later();
        clickItem(home.hotStyleList, "9.9包邮");
        Intent recommend = next(home.getActivity(), RecommendCouponGoodsListActivity.class);
        assertEquals("nine", recommend.getStringExtra("CHANNEL_TYPE"));
        later();
        clickItem(home.meunCategories, "美团外卖");
        Intent meiTuan = next(home.getActivity(), ActivityPageMeiTuanActivity.class);
        // The menu entry itself travels as the serializable DATA extra, so its url can be read
        // back.
        assertEquals("mt-waimai", ((AppHomeMenuData) meiTuan.getSerializableExtra("DATA")).getUrl());
    }

    /** 未登录点美团菜单：先登录，登录后打开美团活动页 */
    @Test
    public void opensMeiTuanAfterALogin() throws Exception {
        MainHomePageFragment home = open(MainHomePageFragment.class);
        TestServer.await(() -> shown(home.meunCategories, "美团外卖") != null);
        later();
        // Without a token, the click opens the login choice screen instead.
        clickItem(home.meunCategories, "美团外卖");
        next(home.getActivity(), SelectRegisterLoginActivity.class);
        LoginDataCache.setToken(mServer.tokenFor("13800000002"));
        later();
        // Setting the token and then broadcasting ACTION_APP_LOGIN plays the part of a finished
        // login; the activity page starts asynchronously afterwards, so its start is awaited.
        home.getActivity().sendBroadcast(new Intent(AppActivity.ACTION_APP_LOGIN));
        TestServer.await(() -> shadowOf(home.getActivity()).peekNextStartedActivity() != null);
        next(home.getActivity(), ActivityPageMeiTuanActivity.class);
    }
}
