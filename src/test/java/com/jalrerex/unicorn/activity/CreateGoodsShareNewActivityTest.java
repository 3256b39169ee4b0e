/*
 * Covers both goods share screens. The new screen is reached as a user would reach it, from the
 * share button of the origin-2 detail screen that GoodsDetailsActivityTest.details opens. It lists
 * a poster and goods images, copies the share text and saves the selected images. The old screen
 * is built with no intent extras and checked for copying nothing.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.BaseApplication;
import com.jalrerex.unicorn.server.StandInServer;
import com.library.open.utils.Base64Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreateGoodsShareNewActivityTest {
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = TestServer.start();
    }

    /** 分享商品：详情页分享（TpwdAll、GetCouponDetail）打开创建分享，海报（ShareQRCodeItem）与商品图可选，复制文案，保存到手机 */
    @Test
    public void makesThePosterCopiesTheTextAndSaves() throws Exception {
        GoodsDetails2Activity details = GoodsDetailsActivityTest.details(mServer, "13800000001", 2, GoodsDetails2Activity.class);
        details.goodsShare.performClick();
        // The share button starts the next screen only after its requests answer, so the test
        // waits for a started intent before taking it.
        TestServer.await(() -> shadowOf(details).peekNextStartedActivity() != null);
        CreateGoodsShareNewActivity share = Screens.next(details, CreateGoodsShareNewActivity.class);

        // The image list fills asynchronously, so its size is awaited before the adapter count is
        // checked. The first entry comes preselected and holds a Base64-encoded image rather than
        // a link.
        TestServer.await(() -> share.mImageList.size() == 4);
        assertEquals(4, share.shareGoodsImage.getAdapter().getCount());
        assertTrue(share.mImageList.get(0).isSelect());
        assertNotNull(Base64Util.base64ToBitmap(share.mImageList.get(0).getImageUrl()));

        share.copyContent.performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip must equal the text shown in shareContent exactly. Its first three lines hold
        // the title, the original price and the post-coupon price.
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(share.shareContent.getText().toString(), text);
        assertTrue(text.startsWith("拼团 新疆阿克苏苹果 5斤\n【原价】¥39.9\n【券后价】¥34.9"));

        // allSelect marks every image, so saving writes all four files, which the folder count
        // below checks.
        share.allSelect.performClick();
        share.saveToPhone.performClick();
        // The test waits on this toast text before it counts the saved files.
        TestServer.await(() -> "已保存在手机".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, new File(BaseApplication.getCachePhonePath(), "share").list().length);
    }

    /** 旧的创建分享页没有分享数据时，复制链接什么也不复制 */
    @Test
    public void oldShareScreenCopiesNoLinkWithoutShareData() {
        // Built with no intent, so this screen has no share data to copy.
        CreateGoodsShareActivity share = Robolectric.buildActivity(CreateGoodsShareActivity.class).setup().get();
        share.btnCopy.performClick();
        // No clip at all may be set, not even an empty one.
        assertFalse(((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }
}
