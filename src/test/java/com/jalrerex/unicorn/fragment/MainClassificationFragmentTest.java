/*
 * Checks that tapping a sub-category on the classification screen opens the goods list with the
 * expected station codes and a keyword built from the category pair.
 */
package com.jalrerex.unicorn.fragment;

import static com.jalrerex.unicorn.fragment.HomeScreens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalrerex.unicorn.activity.GoodsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainClassificationFragmentTest {

    /** 点小分类：按“大分类,小分类”（URL编码）搜索进商品列表 */
    @Test
    public void opensTheGoodsOfASubCategory() throws Exception {
        MainClassificationFragment classification = open(MainClassificationFragment.class);
        // later() comes before the click that starts the goods list, as in the other screen tests.
        later();
        clickItem(classification.smallClassList, "精致连衣裙");
        Intent goodsList = next(classification.getActivity(), GoodsListActivity.class);
        assertEquals(102, goodsList.getIntExtra("STATION", 0));
        assertEquals(202, goodsList.getIntExtra("OUTSIDE_STATION_SOURCE", 0));
        // Each name is percent-encoded on its own and the two are joined by a plain comma, so the
        // comma itself stays unencoded.
        assertEquals("%E5%A5%B3%E8%A3%85,%E7%B2%BE%E8%87%B4%E8%BF%9E%E8%A1%A3%E8%A3%99", goodsList.getStringExtra("KEYWORDS"));
    }
}
