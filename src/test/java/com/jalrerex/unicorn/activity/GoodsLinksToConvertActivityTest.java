/*
 * Drives the link-conversion screen under Robolectric against the local test server. A token is
 * set before the screen is built. A recognised goods link must then show the goods block with its
 * title, and the copy button must put a code beginning with ￥ on the clipboard. A link whose id
 * the server does not know must show the failure tip and hide the goods block.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.LoginDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsLinksToConvertActivityTest {

    /** GoodsLinksToConvert：识别出商品则显示商品，可复制自己的淘口令；识别不出显示转链失败 */
    @Test
    public void convertsALink() throws Exception {
        // The token is stored before setupActivity, so every request the screen sends already
        // carries this account's token.
        LoginDataCache.setToken(TestServer.start().tokenFor("13800000001"));
        GoodsLinksToConvertActivity activity = Robolectric.setupActivity(GoodsLinksToConvertActivity.class);
        activity.etContent.setText("【淘宝】法式碎花收腰连衣裙 显瘦长裙 https://item.taobao.com/item.htm?id=610001");
        activity.btnConversion.performClick();
        TestServer.await(() -> activity.llGoodsLayout.getVisibility() == View.VISIBLE);
        assertEquals("法式碎花收腰连衣裙 显瘦长裙", activity.title.getText().toString());
        activity.tvCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying finishes asynchronously, so the clipboard is polled until its first item starts
        // with ￥ rather than read once.
        TestServer.await(() -> clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("￥"));

        // The same activity is reused, so this step also proves that a failed conversion hides the
        // goods block left visible by the earlier success.
        activity.etContent.setText("https://item.taobao.com/item.htm?id=1");
        activity.btnConversion.performClick();
        TestServer.await(() -> activity.llConversionFailureTip.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.llGoodsLayout.getVisibility());
    }
}
