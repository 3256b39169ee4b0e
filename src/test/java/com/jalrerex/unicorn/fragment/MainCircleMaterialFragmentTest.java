package com.jalrerex.unicorn.fragment;

import static com.jalrerex.unicorn.fragment.HomeScreens.*;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainCircleMaterialFragmentTest {
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = TestServer.start();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** GetShareCouponList：素材按时间倒序列出，最后一页后不再加载更多 */
    @Test
    public void listsTheMaterials() throws Exception {
        MainCircleMaterialFragment circle = open(MainCircleMaterialFragment.class);
        TestServer.await(() -> circle.mDatas.size() == 5);
        View first = item(circle.circleMaterialList, "1. 复制淘口令 2. 打开手机淘宝 3. 领券下单");
        assertEquals("独角兽小编", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals(1, circle.circleMaterialList.getChildAdapterPosition(first));
    }

    /** 复制文案（去掉HTML），登录并已淘宝授权时复制淘口令（TpwdAll） */
    @Test
    public void copiesTheTextAndTheToken() throws Exception {
        LoginDataCache.setToken(mServer.tokenFor("13800000001"));
        MainCircleMaterialFragment circle = open(MainCircleMaterialFragment.class);
        TestServer.await(() -> circle.mDatas.size() == 5);
        View first = item(circle.circleMaterialList, "1. 复制淘口令 2. 打开手机淘宝 3. 领券下单");
        first.findViewById(R.id.copy_copywriting).performClick();
        assertEquals("秋冬显瘦连衣裙，券后99元，领券立减30！", clipboard().trim());
        first.findViewById(R.id.copy_tpwd).performClick();
        TestServer.await(() -> clipboard().startsWith("￥"));
    }
}
