/*
 * Tests the goods detail screens reached from the recommended list. It covers the shown data and
 * guesses, collecting and uncollecting, logging in from the upgrade button, and buying after
 * Taobao or Pinduoduo authorization. details is the shared entry, also used by
 * CreateGoodsShareNewActivityTest: origin 0 leads to GoodsDetailsActivity and origin 2 to
 * GoodsDetails2Activity. Authorization screens are built from the captured request intent, and
 * their result is handed back to the detail screen with receiveResult.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.server.StandInServer;
import com.library.open.activity.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest {
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = TestServer.start();
    }

    /** Logs `phone` in and opens the first goods of the "hot" channel of `origin` from its list. */
    static <T extends Activity> T details(StandInServer server, String phone, int origin, Class<T> type) throws Exception {
        // The logged-out tests pass null as phone.
        LoginDataCache.setToken(server.tokenFor(phone));
        RecommendCouponGoodsListActivity list = GoodsListActivityTest.open(RecommendCouponGoodsListActivity.class,
                RecommendCouponGoodsListActivity.CHANNEL_TYPE, "hot", RecommendCouponGoodsListActivity.ORIGIN_TYPE, origin);
        // The list fills from the server, so the tap waits until the first goods is in mDatas.
        TestServer.await(() -> !list.mDatas.isEmpty());
        GoodsListActivityTest.tapRow(list.goodsList, 1, 0);
        T details = Screens.next(list, type);
        // The list started the detail screen for a result too, so that second record of the same
        // start is drained. Without this, a later wait for a started activity would see this start
        // again.
        shadowOf(list).getNextStartedActivityForResult();
        Screens.later();
        return details;
    }

    /** 商品详情：显示商品信息与猜你喜欢（MaterialCoupon），收藏（SetCollect）后再取消收藏（DelCollect） */
    @Test
    public void showsDetailsCollectsAndGuesses() throws Exception {
        GoodsDetailsActivity details = details(mServer, "13800000002", 0, GoodsDetailsActivity.class);
        // The title keeps characters such as < and & as plain text.
        assertEquals("<&tp> 法式碎花收腰连衣裙 显瘦长裙", details.title.getText().toString());
        assertEquals("99", details.price.getText().toString());
        assertEquals("¥129", details.originalPrice.getText().toString());
        assertEquals("30", details.couponPrice.getText().toString());
        // Six guesses and the collect state both arrive asynchronously. The collect click is made
        // only after the collect state has been fetched.
        TestServer.await(() -> details.mGuessCouponDatas.size() == 6 && details.isGetCollectState);
        assertEquals(View.VISIBLE, details.guessWhatGoodsLayout.getVisibility());

        // The first click collects and keeps the returned id in mCollectId. The second click, with
        // an id present, uncollects and empties it to "".
        details.collection.performClick();
        TestServer.await(() -> !TextUtils.isEmpty(details.mCollectId));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        details.collection.performClick();
        TestServer.await(() -> "".equals(details.mCollectId));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }

    /** Logs the seeded user in from the login page that `details` opened, as the login page tells the screens. */
    private void logIn(Activity details) throws Exception {
        // A logged-out upgrade click opens the register/login chooser.
        assertEquals(SelectRegisterLoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Setting the token and then broadcasting ACTION_APP_LOGIN acts as the login page
        // finishing.
        LoginDataCache.setToken(mServer.tokenFor("13800000002"));
        Screens.later();
        details.sendBroadcast(new Intent(AppActivity.ACTION_APP_LOGIN));
    }

    /** 未登录时点去升级，登录后取回收藏状态，之后可以收藏 */
    @Test
    public void collectsAfterLoggingInToUpgrade() throws Exception {
        // With no phone the screen opens logged out, so the upgrade click leads to login.
        GoodsDetailsActivity details = details(mServer, null, 0, GoodsDetailsActivity.class);
        details.goUpgrade.performClick();
        logIn(details);
        // After the login broadcast, the screen fetches the collect state again.
        TestServer.await(() -> details.isGetCollectState);
        details.collection.performClick();
        TestServer.await(() -> !TextUtils.isEmpty(details.mCollectId));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    /** 未登录时点去升级，登录后取商品详情的回复没有数据部分：显示登录前的预计收益 */
    @Test
    public void showsTheIncomeAfterALoginWhoseDetailHasNoData() throws Exception {
        GoodsDetails2Activity details = details(mServer, null, 2, GoodsDetails2Activity.class);
        // The income shown before login, kept to compare with the value after the refetch.
        String income = details.income.getText().toString();
        details.goUpgrade.performClick();
        // Makes the server answer GetCouponDetail without its data part. The finally block clears
        // this again even if the wait fails, so it does not outlive this test.
        GoodsListActivityTest.repliesWithoutData("GetCouponDetail");
        try {
            logIn(details);
            // The income becoming visible marks that the refetch after login has been handled.
            TestServer.await(() -> details.income.getVisibility() == View.VISIBLE);
        } finally {
            GoodsListActivityTest.repliesWithoutData(null);
        }
        assertEquals(income, details.income.getText().toString());
    }

    /**
     * Makes Taobao's data folder exist. Builds running side by side on one machine share it: each holds a file in it,
     * so another build's delete of the folder fails until the last one is out.
     */
    private static File holdTaobao() throws IOException {
        File taobao = new File("/data/data/com.taobao.taobao");
        // Another build may delete the folder between mkdirs and createTempFile. The next round
        // recreates it, and the error is thrown on the tenth failed try.
        for (int tries = 1; ; tries++) {
            taobao.mkdirs();
            try {
                return File.createTempFile("held", null, taobao);
            } catch (IOException deletedMeanwhile) {
                if (tries == 10) throw deletedMeanwhile;
            }
        }
    }

    /** 购买：未授权时百川登录，OauthActivity淘宝授权回调，AuthRelationID保存，TpwdAll后打开领券购买页 */
    @Test
    public void buysAfterTaobaoAuthorization() throws Exception {
        // 已安装淘宝（AppUtils.isInstallByread看应用数据目录）
        File held = holdTaobao();
        try {
            GoodsDetailsActivity details = details(mServer, "13800000002", 0, GoodsDetailsActivity.class);
            details.goodsBuy.performClick();
            // The buy click checks authorization before anything else, so the test waits for the
            // authorization request to start.
            TestServer.await(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult oauthRequest = shadowOf(details).getNextStartedActivityForResult();
            shadowOf(details).getNextStartedActivity();   // the same start, so that the wait below is for the buy page
            assertEquals(OauthActivity.class.getName(), oauthRequest.intent.getComponent().getClassName());
            // Taobao authorization is requested with code 100, and receiveResult below answers
            // that same request.
            assertEquals(100, oauthRequest.requestCode);
            OauthActivity oauth = Robolectric.buildActivity(OauthActivity.class, oauthRequest.intent).setup().get();
            // Running the main looper lets OauthActivity finish by itself with a result for the
            // detail screen.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(oauth.isFinishing());
            Screens.later();
            // Hands the OAuth screen's result code and intent back as the system would. The detail
            // screen then saves the relation id and fetches the buy link.
            shadowOf(details).receiveResult(oauthRequest.intent, shadowOf(oauth).getResultCode(), shadowOf(oauth).getResultIntent());

            TestServer.await(() -> shadowOf(details).peekNextStartedActivity() != null);
            Intent buy = shadowOf(details).getNextStartedActivity();
            assertEquals(TaobaoWebActivity.class.getName(), buy.getComponent().getClassName());
            // The buy link carries the relation id 210002 as rid, followed by the account.
            assertEquals(mServer.baseUrl() + "/App/Page/coupon-610001?rid=210002&account=UNC002", buy.getStringExtra("URL"));
            assertEquals("210002", LoginDataCache.getRelationId());
        } finally {
            // Deletes the held file first, then the folder. Deleting the folder fails while
            // another build still holds a file in it.
            held.delete();
            held.getParentFile().delete();
        }
    }

    /** 拼多多商品购买：未授权时打开WebPddAuthorizationActivity授权页，返回后确认已授权，打开拼多多购买页 */
    @Test
    public void buysAfterPinduoduoAuthorization() throws Exception {
        GoodsDetails2Activity details = details(mServer, "13800000002", 2, GoodsDetails2Activity.class);
        details.goodsBuy.performClick();
        TestServer.await(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pddRequest = shadowOf(details).getNextStartedActivityForResult();
        shadowOf(details).getNextStartedActivity();   // the same start, so that the wait below is for the buy page
        // Pinduoduo authorization is requested with code 1000.
        assertEquals(1000, pddRequest.requestCode);
        WebPddAuthorizationActivity pdd = Robolectric.buildActivity(WebPddAuthorizationActivity.class, pddRequest.intent).setup().get();
        String page = pddRequest.intent.getStringExtra("URL");
        // The authorization page loads exactly the URL passed in its intent.
        assertEquals(page, shadowOf((android.webkit.WebView) pdd.findViewById(R.id.webview)).getLastLoadedUrl());
        // 用户在授权页上确认授权
        new URL(page).openStream().close();
        // Going back makes the page confirm the authorization before it finishes, hence the wait
        // and the success toast.
        pdd.findViewById(R.id.back_).performClick();
        TestServer.await(pdd::isFinishing);
        assertEquals("拼多多授权成功", ShadowToast.getTextOfLatestToast());
        Screens.later();
        shadowOf(details).receiveResult(pddRequest.intent, shadowOf(pdd).getResultCode(), shadowOf(pdd).getResultIntent());

        TestServer.await(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent buy = shadowOf(details).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), buy.getComponent().getClassName());
        // Only the prefix is checked; the query after coupon-630001? is not pinned down here.
        assertTrue(buy.getStringExtra("URL").startsWith(mServer.baseUrl() + "/App/Page/coupon-630001?"));
        // The Pinduoduo buy page opens in WebActivity rather than TaobaoWebActivity, titled 拼多多.
        assertEquals("拼多多", buy.getStringExtra("TITLE"));
    }
}
