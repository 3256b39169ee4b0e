/*
 * Drives the circle-material screen against the server from TestServer.start() and reads back what
 * a user would see or get: list rows, clipboard text, saved picture files, toasts, dialogs and the
 * intent that opens WeChat. Each test opens the fragment, waits until mDatas holds the five
 * materials the server returns, then finds the row by its step text and clicks its buttons.
 * Several tests edit mDatas in place before clicking, so the click handlers work on the changed
 * model rather than on fresh server data.
 */
package com.jalrerex.unicorn.fragment;

import static com.jalrerex.unicorn.fragment.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Environment;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainCircleMaterialFragmentTest {
    /**
     * Set in setUp before each test; used to mint a login token for a phone number.
     */
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = TestServer.start();
    }

    /**
     * Reads the first item of the primary clip, so it fails if nothing has been copied yet; call
     * it only after a copy has happened.
     */
    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** GetShareCouponList：素材按时间倒序列出，最后一页后不再加载更多 */
    @Test
    public void listsTheMaterials() throws Exception {
        MainCircleMaterialFragment circle = open(MainCircleMaterialFragment.class);
        // The list loads asynchronously, so every test waits for all five materials before
        // touching a row.
        TestServer.await(() -> circle.mDatas.size() == 5);
        View first = item(circle.circleMaterialList, "1. 复制淘口令 2. 打开手机淘宝 3. 领券下单");
        assertEquals("独角兽小编", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // The first material sits at adapter position 1, so something occupies position 0 ahead of
        // it.
        assertEquals(1, circle.circleMaterialList.getChildAdapterPosition(first));
    }

    /** 复制文案（去掉HTML），登录并已淘宝授权时复制淘口令（TpwdAll） */
    @Test
    public void copiesTheTextAndTheToken() throws Exception {
        // The token is set before the fragment opens, since the token copy in this test expects a
        // logged-in user.
        LoginDataCache.setToken(mServer.tokenFor("13800000001"));
        MainCircleMaterialFragment circle = open(MainCircleMaterialFragment.class);
        TestServer.await(() -> circle.mDatas.size() == 5);
        View first = item(circle.circleMaterialList, "1. 复制淘口令 2. 打开手机淘宝 3. 领券下单");
        first.findViewById(R.id.copy_copywriting).performClick();
        // trim() allows for whitespace left around the text once the HTML is removed.
        assertEquals("秋冬显瘦连衣裙，券后99元，领券立减30！", clipboard().trim());
        first.findViewById(R.id.copy_tpwd).performClick();
        // The token comes from a server call, so the clipboard is polled until it holds text
        // starting with the ￥ prefix.
        TestServer.await(() -> clipboard().startsWith("￥"));
    }

    /** 保存图片到相册（空地址跳过）；分享到朋友圈：下载图片、复制文案，再打开微信 */
    @Test
    public void savesThePicturesAndSharesToMoments() throws Exception {
        MainCircleMaterialFragment circle = open(MainCircleMaterialFragment.class);
        TestServer.await(() -> circle.mDatas.size() == 5);
        List<String> pictures = circle.mDatas.get(0).getCouponList().get(0).getSmallImages();
        // count is taken before the empty URL is added, so the assertion below expects one saved
        // file per real picture and none for the blank entry.
        int count = pictures.size();
        pictures.add("");
        View first = item(circle.circleMaterialList, "1. 复制淘口令 2. 打开手机淘宝 3. 领券下单");
        first.findViewById(R.id.save_pic).performClick();
        TestServer.await(() -> "图片保存至相册".equals(ShadowToast.getTextOfLatestToast()));
        // Saved pictures are expected in the Camera folder under the public DCIM directory.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertEquals(count, camera.list().length);

        first.findViewById(R.id.share).performClick();
        // Share first shows a dialog with wx_pyq; after that click, a later dialog holding open_wx
        // appears, so each step waits on the latest dialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wx_pyq) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_pyq).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.open_wx) != null);
        // By the time open_wx is shown, the material text is already on the clipboard.
        assertEquals("秋冬显瘦连衣裙，券后99元，领券立减30！", clipboard().trim());
        ShadowDialog.getLatestDialog().findViewById(R.id.open_wx).performClick();
        // The started intent is read from the hosting activity's shadow and must target the WeChat
        // launcher class.
        Intent wechat = shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", wechat.getComponent().getClassName());
    }

    /** 第一张券没有图片列表：这一行不留上一项的图片，保存图片什么也不做 */
    @Test
    public void aRowWithoutPicturesShowsAndSavesNone() throws Exception {
        MainCircleMaterialFragment circle = open(MainCircleMaterialFragment.class);
        TestServer.await(() -> circle.mDatas.size() == 5);
        // Nulling the picture list and notifying the adapter rebinds the row; the wait below
        // checks that the photo grid lost its adapter rather than keeping the previous item's
        // pictures.
        circle.mDatas.get(0).getCouponList().get(0).setSmallImages(null);
        circle.mAdapter.notifyDataSetChanged();
        TestServer.await(() -> ((GridView) item(circle.circleMaterialList, "1. 复制淘口令 2. 打开手机淘宝 3. 领券下单")
                .findViewById(R.id.photo_list)).getAdapter() == null);
        item(circle.circleMaterialList, "1. 复制淘口令 2. 打开手机淘宝 3. 领券下单").findViewById(R.id.save_pic).performClick();
        // A missing Camera folder shows that no picture was written.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").exists());
    }

    /** 有图片下载失败（文件不存在）时，不提示保存至相册 */
    @Test
    public void doesNotSayThePicturesAreSavedWhenOneFails() throws Exception {
        MainCircleMaterialFragment circle = open(MainCircleMaterialFragment.class);
        TestServer.await(() -> circle.mDatas.size() == 5);
        // Adds a URL the server answers without a file, so one download fails among the real ones.
        circle.mDatas.get(0).getCouponList().get(0).getSmallImages().add(mServer.baseUrl() + "/file/missing.png");
        item(circle.circleMaterialList, "1. 复制淘口令 2. 打开手机淘宝 3. 领券下单").findViewById(R.id.save_pic).performClick();
        // The progress dialog no longer showing is taken as the sign that every download has
        // ended, whether it succeeded or failed.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());   // 下载都已结束
        // With one failed download, the success toast must not be the latest one.
        assertNotEquals("图片保存至相册", ShadowToast.getTextOfLatestToast());
    }
}
