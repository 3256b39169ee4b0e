/*
 * Tests the collection and footprint lists against the test server. Goods are recorded straight
 * through SetCollect, with type 1 for a collected goods and type 2 for a viewed one, and then the
 * screens are opened. Long-press deletion is checked, including while the list reloads, as well as
 * tapping through to goods details. Every recorded goods shares the same price and sales figures,
 * so rows are located by the shared text "¥129", which finds the first row.
 */
package com.jalrerex.unicorn.activity;

import static com.jalrerex.unicorn.activity.IncomeActivityTest.clickInDialog;
import static com.jalrerex.unicorn.activity.IncomeActivityTest.command;
import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.clickable;
import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer server = TestServer.start();
        // A taller screen keeps every row laid out, so rows can be found by their text.
        RuntimeEnvironment.setQualifiers("+h1200dp");
        LoginDataCache.setToken(server.tokenFor("13800000002"));
    }

    /** What the goods page sends when a goods is collected (type 1) or merely viewed (type 2). */
    private static void record(int type, String id, String name) throws Exception {
        // Every goods is recorded with price 129 and sales 12034, which the rows display as ¥129
        // and 月销12034.
        command("SetCollect", "{type:" + type + ",id:'" + id + "',name:'" + name + "',origin:0,price:129,amount:30,sales:'12034',shop:'店',pictureUrl:''}");
    }

    /** 收藏列表；长按确认删除；点一件打开商品详情 */
    @Test
    public void listsDeletesAndOpensCollections() throws Exception {
        record(1, "610001", "法式碎花收腰连衣裙 显瘦长裙");
        record(1, "610003", "宽松圆领温暖毛衣 秋冬款");
        record(2, "610006", "手工麻辣牛肉干 500克");
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // Three goods were recorded, but only the two of type 1 are collections. The sales text is
        // awaited so the rows are bound before they are searched.
        TestServer.await(() -> shows(collection.goodsList, "月销12034") && collection.mDatas.size() == 2);
        // The most recently recorded goods comes first, so 610003 is ahead of 610001.
        assertEquals("宽松圆领温暖毛衣 秋冬款", collection.mDatas.get(0).getCouponName());
        // The long press hits the first row, 610003, which leaves 610001 as the only collection.
        clickable(collection.goodsList, "¥129").performLongClick();
        clickInDialog("确定");
        TestServer.await(() -> collection.mDatas.size() == 1);
        assertEquals(1, command("GetCollectList", "{type:1}").getAsJsonObject().get("data").getAsJsonArray().size());
        // The one remaining row opens details for 610001.
        clickable(collection.goodsList, "¥129").performClick();
        TestServer.await(() -> shadowOf(collection).peekNextStartedActivity() != null);
        Intent details = shadowOf(collection).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("610001", ((GoodsData) details.getSerializableExtra("GOODS_DATA")).getId());
    }

    /** 刷新中长按确认删除：删掉的是长按的那件，不是刷新后同一位置的那件 */
    @Test
    public void deletesThePressedRowWhileTheListReloads() throws Exception {
        record(1, "610001", "法式碎花收腰连衣裙 显瘦长裙");
        record(1, "610003", "宽松圆领温暖毛衣 秋冬款");
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        TestServer.await(() -> collection.mDatas.size() == 2);
        // Recording a third goods and refreshing makes the list reload while the long press is
        // pending.
        record(1, "610006", "手工麻辣牛肉干 500克");
        collection.refresh();
        // The press lands on the first row before the reload, 610003. After the reload the list
        // becomes 610006, 610003, 610001.
        clickable(collection.goodsList, "¥129").performLongClick();
        TestServer.await(() -> collection.mDatas.size() == 3);
        clickInDialog("确定");
        TestServer.await(() -> collection.mDatas.size() == 2);
        assertEquals("610006", collection.mDatas.get(0).getGoodId());
        // Only 610003 is gone. If deletion had used the row position instead of the pressed goods,
        // 610006, now at position 0, would have been removed.
        assertEquals("610001", collection.mDatas.get(1).getGoodId());
    }

    /** 浏览足迹只列看过的商品（type 2），可删除，删完显示没有数据 */
    @Test
    public void listsAndDeletesFootprints() throws Exception {
        record(1, "610001", "法式碎花收腰连衣裙 显瘦长裙");
        record(2, "610006", "手工麻辣牛肉干 500克");
        BrowseFootprintsActivity footprints = Robolectric.buildActivity(BrowseFootprintsActivity.class).setup().get();
        // Only the viewed goods, type 2, is listed as a footprint; the collected 610001 is not.
        TestServer.await(() -> footprints.mDatas.size() == 1);
        assertEquals("610006", footprints.mDatas.get(0).getGoodId());
        clickable(footprints.goodsList, "¥129").performLongClick();
        clickInDialog("确定");
        TestServer.await(() -> footprints.mDatas.isEmpty());
        BrowseFootprintsActivity reopened = Robolectric.buildActivity(BrowseFootprintsActivity.class).setup().get();
        // A newly opened screen shows the no-data row once every footprint is deleted.
        TestServer.await(() -> shows(reopened.goodsList, "---------   亲，没有数据   ---------"));
        // Deleting a footprint leaves the type-1 collection list untouched.
        assertFalse(command("GetCollectList", "{type:1}").getAsJsonObject().get("data").getAsJsonArray().size() == 0);
    }
}
