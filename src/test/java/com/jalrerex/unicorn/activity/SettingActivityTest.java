/*
 * Exercises the settings screen as reached through Screens.settings, which logs in the user
 * 13800000002 with a server-issued token and waits until the profile is loaded. Each test then
 * works one control (avatar, cache, about, sign-out) and waits on the toast, text or started
 * intent that follows. The cache test writes its own file into Glide's photo cache directory, so
 * the size shown on screen is known in advance.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = TestServer.start();
    }

    /** 更换头像：相册选图，压缩后随SetMemberInfo上传，重新获取的资料带新头像 */
    @Test
    public void changesTheAvatar() throws Exception {
        SettingActivity settings = Screens.settings(mServer, "13800000002").get();
        // Saved so the wait below ends only once a refetched profile carries a different image.
        String oldAvatar = settings.mLoginUserInfo.getD().getImg();
        settings.avatar.performClick();
        // Reuses the album-picking step from EditWeChatActivityTest, choosing avatar.png.
        EditWeChatActivityTest.pickFromAlbum(settings, "avatar.png");
        TestServer.await(() -> !oldAvatar.equals(settings.mLoginUserInfo.getD().getImg()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** 清除缓存：删除Glide图片缓存，显示新的缓存大小 */
    @Test
    public void clearsTheImageCache() throws Exception {
        Glide.tearDown();   // Glide is a singleton: drop the one an earlier test made on its own cache folder
        // The directory is taken after the teardown, so the file below lands in the cache the new
        // Glide instance and the screen both use.
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached.0"))) {
            // 2048 bytes is exactly 2 KB, which appears as 2.00KB (2048 / 1024 = 2.00).
            out.write(new byte[2048]);
        }
        SettingActivity settings = Screens.settings(mServer, "13800000002").get();
        assertEquals("2.00KB", settings.cacheSize.getText().toString());
        // the profile's avatar is downloaded into the same cache: clear only once it is in
        TestServer.await(() -> shadowOf(settings.avatar.getDrawable()).getCreatedFromResId() != R.mipmap.default_avatar2);
        settings.clearCache.performClick();
        TestServer.await(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        // 0.00B means both the planted file and the downloaded avatar were removed.
        assertEquals("0.00B", settings.cacheSize.getText().toString());
    }

    /** 关于我们 */
    @Test
    public void showsAboutUs() throws Exception {
        SettingActivity settings = Screens.settings(mServer, "13800000002").get();
        settings.layoutAboutUs.performClick();
        // The about screen is built from the intent the settings row started.
        AboutUsActivity about = Screens.next(settings, AboutUsActivity.class);
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }

    /** 退出登录：确认后清除登录信息，回到首页并清空任务栈 */
    @Test
    public void signsOut() throws Exception {
        SettingActivity settings = Screens.settings(mServer, "13800000002").get();
        settings.signOut.performClick();
        // The confirmation dialog is awaited rather than read straight after the click.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its 确定 ("OK") label; get(0) below needs at least one
        // match.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // Checked with no wait, so confirming must clear the login at once.
        assertFalse(LoginDataCache.isLogin());
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Any nonzero result means CLEAR_TASK is set, whatever other flags are present.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
