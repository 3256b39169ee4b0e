/*
 * Tests the super search screen: opening it from the home page, picking a source, searching into
 * the goods list, keeping and deleting history, and searching from a suggestion. setUp logs in as
 * one account before each test, and later() precedes each click that starts a screen.
 */
package com.jalrerex.unicorn.fragment;

import static com.jalrerex.unicorn.fragment.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.activity.FragmentWindowActivity;
import com.jalrerex.unicorn.activity.GoodsListActivity;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.helper.OriginListHelper;
import com.jalrerex.unicorn.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainSuperSearchFragmentTest {
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = TestServer.start();
        LoginDataCache.setToken(mServer.tokenFor("13800000001"));
    }

    /** 从首页打开搜索（FragmentWindowActivity把extras交给Fragment）；选来源搜索进商品列表，关键词存入搜索历史，可单条删除 */
    @Test
    public void searchesByOriginAndKeepsTheHistory() throws Exception {
        MainHomePageFragment home = open(MainHomePageFragment.class);
        later();
        home.openSearch.performClick();
        // The fragment is taken from the FragmentWindowActivity started by the search click; a
        // visible fragmentBack shows that the extras from home reached it.
        MainSuperSearchFragment search = window(next(home.getActivity(), FragmentWindowActivity.class), MainSuperSearchFragment.class);
        assertEquals(View.VISIBLE, search.fragmentBack.getVisibility());

        search.selectSource.performClick();
        // The source dialog fills asynchronously; once 京东 shows, its parent row takes the click.
        TestServer.await(() -> ShadowDialog.getLatestDialog().isShowing() && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "京东") != null);
        View jd = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "京东");
        ((View) jd.getParent()).performClick();
        search.searchContent.setText("连衣裙");
        later();
        search.btnSearch.performClick();
        Intent goodsList = next(search.getActivity(), GoodsListActivity.class);
        // Choosing 京东 must send ORIGIN_TYPE 3 with the typed keyword.
        assertEquals(3, goodsList.getIntExtra("ORIGIN_TYPE", -1));
        assertEquals("连衣裙", goodsList.getStringExtra("KEYWORDS"));

        // Idling lets the history list rebind with the new keyword before its row's delete button
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View delete = ((View) shown(search.searchHistory, "连衣裙").getParent()).findViewById(com.jalrerex.unicorn.R.id.delete);
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the delete and another idle, the keyword must be gone from the history.
        assertNull(shown(search.searchHistory, "连衣裙"));
    }

    /** SearchSuggestion：输入时显示联想词，点联想词即按它搜索 */
    @Test
    public void searchesASuggestion() throws Exception {
        // The origin list is loaded and awaited first, so OriginListHelper has data before the
        // fragment opens.
        OriginListHelper.getOriginList(RuntimeEnvironment.getApplication(), null);
        TestServer.await(() -> OriginListHelper.getData() != null);
        MainSuperSearchFragment search = open(MainSuperSearchFragment.class);
        search.searchContent.setText("连衣");
        TestServer.await(() -> shown(search.rvSearchSuggestion, "法式碎花收腰连衣裙") != null);
        later();
        clickItem(search.rvSearchSuggestion, "法式碎花收腰连衣裙");
        // Picking a suggestion hides the suggestion list, and the goods list opens with that text
        // as the keyword.
        assertEquals(View.GONE, search.rvSearchSuggestion.getVisibility());
        Intent goodsList = next(search.getActivity(), GoodsListActivity.class);
        assertEquals("法式碎花收腰连衣裙", goodsList.getStringExtra("KEYWORDS"));
    }
}
