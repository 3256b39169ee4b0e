/*
 * Exercises the goods list screens: in-site search with paging and price sorting, outside search
 * with a coupon filter, and the material and recommended lists, whose row taps open a details
 * screen chosen by source. Its static helpers are shared with other tests. open builds an activity
 * from name/value extras. tapRow clicks a list row past its header rows. ids flattens goods to a
 * space-separated id string for equality checks. repliesWith* replaces the app's static HTTP
 * client with one that strips JSON from chosen replies, and passing null puts the default back.
 */
package com.jalrerex.unicorn.activity;

import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.BaseApplication;
import com.jalrerex.unicorn.entity.GoodsData;
import com.library.open.widget.recycler_view.PullRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @Before
    public void setUp() {
        // Every test needs the local server running before any screen sends its first request.
        TestServer.start();
    }

    /**
     * Extras come in name/value pairs, so the array length must be even. Integer values go in as
     * int extras and all other values are cast to String. For example, ("A", 2, "B", "s") puts int
     * A=2 and string B="s". An odd count throws ArrayIndexOutOfBoundsException, and any other
     * value type throws ClassCastException.
     */
    static <T extends android.app.Activity> T open(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (int) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        // setup() takes the activity through create, start and resume, so its first load has
        // already been started when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps row `position` of the list (the pull header and any head view come first). */
    static void tapRow(PullRecyclerView list, int headers, int position) throws InterruptedException {
        // Scrolling first makes the target row laid out, so findViewHolderForAdapterPosition can
        // return a holder for it. The header count is added because adapter positions include the
        // header rows.
        list.scrollToPosition(headers + position);
        Screens.later();
        list.findViewHolderForAdapterPosition(headers + position).itemView.performClick();
    }

    /** From now on the replies to `command` come back without their data part (D); null: as the stand-in sends them. */
    public static void repliesWithoutData(String command) throws Exception {
        repliesWithout(command, null);
    }

    /** As repliesWithoutData, but only the data part's `member` is dropped when it is given. */
    public static void repliesWithout(String command, String member) throws Exception {
        // mClient is a static field, so it is set through reflection with a null target, and the
        // change affects every screen until it is reset.
        Field client = BaseApplication.class.getDeclaredField("mClient");
        client.setAccessible(true);
        // A null command stores null in place of a client, and tests use this to undo the
        // override.
        client.set(null, command == null ? null : new OkHttpClient.Builder().addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            // Only form-encoded requests carry the c field that names the command; any other body
            // is passed through untouched.
            FormBody form = chain.request().body() instanceof FormBody ? (FormBody) chain.request().body() : null;
            for (int i = 0; form != null && i < form.size(); i++) {
                if (form.name(i).equals("c") && form.value(i).equals(command)) {
                    // Reading the body with string() consumes it, so a new body has to be built
                    // from the edited JSON before the response is returned.
                    JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // For example, with member "m", a reply {"D":{"m":1,"n":2}} becomes
                    // {"D":{"n":2}}; with a null member the whole D part is removed.
                    if (member == null) reply.remove("D");
                    else reply.getAsJsonObject("D").remove(member);
                    // The original content type is kept so the app parses the rewritten body the
                    // same way.
                    return response.newBuilder().body(ResponseBody.create(response.body().contentType(), reply.toString())).build();
                }
            }
            return response;
        }).build());
    }

    /**
     * Joins the goods ids with single spaces; trim drops the trailing space, so an empty list
     * gives "" and one item gives just its id.
     */
    static String ids(List<GoodsData> goods) {
        StringBuilder sb = new StringBuilder();
        for (GoodsData g : goods) sb.append(g.getId()).append(' ');
        return sb.toString().trim();
    }

    /** 站内搜索（CouponSearch）：每页10条，滑到底加载第2页；券后价排序先降后升；输入关键字搜索 */
    @Test
    public void searchesSortsAndPages() throws Exception {
        GoodsListActivity list = open(GoodsListActivity.class, GoodsListActivity.STATION, GoodsListActivity.INSIDE_STATION,
                GoodsListActivity.COUPON_PACK_ID, "");
        // The first page holds 10 goods; scrolling to the last row asks for page 2, which adds the
        // remaining 2 for a total of 12.
        TestServer.await(() -> list.mDatas.size() == 10);
        list.goodsList.scrollToPosition(list.goodsList.getAdapter().getItemCount() - 1);
        TestServer.await(() -> list.mDatas.size() == 12);

        list.filterCouponPrice.performClick();
        // The first tap on the coupon-price filter sorts descending, and the second tap flips the
        // order to ascending.
        TestServer.await(() -> ids(list.mDatas).startsWith("610002 620006 620003"));
        list.filterCouponPrice.performClick();
        TestServer.await(() -> ids(list.mDatas).startsWith("620001 610006 610004"));

        list.searchContent.setText("女装");
        list.btnSearch.performClick();
        // A keyword search replaces the whole list rather than appending to it, leaving exactly
        // the three matching goods.
        TestServer.await(() -> ids(list.mDatas).equals("610003 610001 610002"));
    }

    /** 站外搜索（SearchCoupon）：淘宝、天猫先列出大淘客商品，再列出搜索结果；只看有券 */
    @Test
    public void searchesOutsideWithCouponFilter() throws Exception {
        GoodsListActivity list = open(GoodsListActivity.class, GoodsListActivity.STATION, GoodsListActivity.OUTSIDE_STATION,
                GoodsListActivity.OUTSIDE_STATION_SOURCE, GoodsListActivity.OUTSIDE_STATION_SOURCE_SEARCH,
                GoodsListActivity.ORIGIN_TYPE, GoodsListActivity.ORIGIN_TYPE_TAOBAO, GoodsListActivity.KEYWORDS, "居家");
        // The list's own goods come first and the search results follow; 620001 is the only entry
        // in mDaTaoKeDatas, and dtkLine marks where that group ends.
        TestServer.await(() -> ids(list.mDatas).equals("620001 620005 620006"));
        assertEquals("620001", ids(list.mDaTaoKeDatas));
        assertEquals(View.VISIBLE, list.dtkLine.getVisibility());
        list.filterCoupon.performClick();
        // The coupon-only filter leaves out 620006, which appears only in the unfiltered result.
        TestServer.await(() -> ids(list.mDatas).equals("620001 620005"));
    }

    /** 素材商品列表（MaterialCoupon）与推荐频道列表（RecommendCoupon），点商品按来源进详情 */
    @Test
    public void listsMaterialAndRecommendedGoods() throws Exception {
        MaterialCouponGoodsListActivity material = open(MaterialCouponGoodsListActivity.class,
                MaterialCouponGoodsListActivity.MATERIAL_ID, "m-hot", MaterialCouponGoodsListActivity.TITLE, "爆款推荐");
        TestServer.await(() -> ids(material.mDatas).equals("610001 610002 620002 620004"));
        // One header row precedes the goods, so position 2 is adapter position 3, the third goods,
        // 620002.
        tapRow(material.goodsList, 1, 2);
        Intent intent = shadowOf(material).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("620002", ((GoodsData) intent.getSerializableExtra("GOODS_DATA")).getId());

        RecommendCouponGoodsListActivity recommend = open(RecommendCouponGoodsListActivity.class,
                RecommendCouponGoodsListActivity.CHANNEL_TYPE, "hot", RecommendCouponGoodsListActivity.ORIGIN_TYPE, 2,
                RecommendCouponGoodsListActivity.TITLE, "拼多多爆款");
        TestServer.await(() -> ids(recommend.mDatas).equals("630001"));
        // An origin type of 2 leads to GoodsDetails2Activity, where the material list's goods
        // opened GoodsDetailsActivity.
        tapRow(recommend.goodsList, 1, 0);
        intent = shadowOf(recommend).getNextStartedActivity();
        assertEquals(GoodsDetails2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("630001", ((GoodsData) intent.getSerializableExtra("GOODS_DATA")).getId());

        // 登录后刷新预估佣金：一次取回已看过的各页，之后每页仍是100条
        recommend.sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION"));
        // The refresh is complete when mIsRunRefreshEstimate is cleared. The list must still hold
        // the same single goods, and afterwards the page size stays at 100.
        TestServer.await(() -> !recommend.mIsRunRefreshEstimate && ids(recommend.mDatas).equals("630001"));
        assertEquals(100, recommend.mPageSize);
    }

    /** 推荐频道的回复没有数据部分：显示找不到商品 */
    @Test
    public void showsNoGoodsForARecommendReplyWithoutData() throws Exception {
        repliesWithoutData("RecommendCoupon");
        // finally restores the default client even when the wait fails, because the static
        // override would otherwise leak into later tests.
        try {
            RecommendCouponGoodsListActivity recommend = open(RecommendCouponGoodsListActivity.class,
                    RecommendCouponGoodsListActivity.CHANNEL_TYPE, "hot", RecommendCouponGoodsListActivity.ORIGIN_TYPE, 2);
            TestServer.await(() -> shows(recommend.getWindow().getDecorView(), "亲，找不到符合该条件的商品哦\n\n点击刷新"));
        } finally {
            repliesWithoutData(null);
        }
    }
}
