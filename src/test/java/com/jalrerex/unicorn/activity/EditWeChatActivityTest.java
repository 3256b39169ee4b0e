package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.helper.UploadHelper;
import com.library.open.utils.SelectFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Tests the WeChat-ID edit screen with a QR image and without one, and also UploadHelper used
 * directly with no listener. pickFromAlbum plays the album pick: it clicks the popup's album entry
 * and answers the picker request with one image path under SelectFileUtils.FILE_DATA. After a
 * save, settings is resumed to check the stored ID and the new QR link.
 */
@RunWith(RobolectricTestRunner.class)
public class EditWeChatActivityTest {

    /** Picks "相册" in the file popup and answers the picker with one image file. */
    static void pickFromAlbum(Activity activity, String name) throws Exception {
        // The popup is opened by the caller's click on addQrCode, so this must run after that
        // click.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.open_photo_album).performClick();
        // Taking the request off the queue yields the intent that receiveResult uses to route the
        // answer to the screen's result handler.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File image = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a small file so that there is a real path to upload.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // The paths travel as an ArrayList extra under FILE_DATA, the key under which the screen
        // looks for picked files.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(SelectFileUtils.FILE_DATA, new ArrayList<>(Collections.singletonList(image.getPath()))));
    }

    /** 修改微信号并上传微信二维码：显示已有的二维码；选图后SetMemberInfo随文件上传；回到设置显示新微信号和新二维码 */
    @Test
    public void changesWeChatIdWithQrImage() throws Exception {
        ActivityController<SettingActivity> settings = Screens.settings(TestServer.start(), "13800000001");
        // The QR link from before the change, kept so the last check can show that the upload
        // replaced it.
        String oldQr = settings.get().mLoginUserInfo.getD().getWechatImg();
        settings.get().layoutWeChat.performClick();
        EditWeChatActivity activity = Screens.next(settings.get(), EditWeChatActivity.class);
        settings.pause().stop();
        assertEquals("unicorn_boss", activity.weChat.getText().toString());
        // The existing QR image loads asynchronously. Until it does, the view still shows the
        // add-QR placeholder resource.
        TestServer.await(() -> shadowOf(activity.addQrCode.getDrawable()).getCreatedFromResId() != R.mipmap.ic_add_qr_code);
        // A blank ID is refused with a toast even when nothing else has changed.
        activity.weChat.setText(" ");
        activity.submit.performClick();
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());

        activity.addQrCode.performClick();
        pickFromAlbum(activity, "qr.png");
        activity.weChat.setText("boss_2020");
        activity.submit.performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        settings.restart().resume();
        // Settings shows the ID masked, so boss_2020 appears as bos******.
        TestServer.await(() -> "bos******".equals(settings.get().weChat.getText().toString()));
        assertNotEquals(oldQr, settings.get().mLoginUserInfo.getD().getWechatImg());
    }

    /** 不选二维码只改微信号：SetMemberInfo保存去掉首尾空格的微信号 */
    @Test
    public void changesWeChatIdWithoutQrImage() throws Exception {
        ActivityController<SettingActivity> settings = Screens.settings(TestServer.start(), "13800000001");
        settings.get().layoutWeChat.performClick();
        EditWeChatActivity activity = Screens.next(settings.get(), EditWeChatActivity.class);
        settings.pause().stop();
        activity.weChat.setText("wx_abc ");
        activity.submit.performClick();
        TestServer.await(activity::isFinishing);
        settings.restart().resume();
        // Compares the stored value rather than the masked label, so the trimmed wx_abc can be
        // checked in full.
        TestServer.await(() -> "wx_abc".equals(settings.get().mLoginUserInfo.getD().getWechat()));
    }

    /** 不带监听的上传：上传成功后关闭进度框 */
    @Test
    public void uploadsWithoutAListener() throws Exception {
        SettingActivity settings = Screens.settings(TestServer.start(), "13800000001").get();
        File image = new File(settings.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The last argument is the listener. Passing null runs the path where the upload must
        // still close its progress dialog by itself.
        new UploadHelper().start(settings, true, Constant.APP_API_URL, "SetMemberInfo", new HashMap<>(), image.getPath(), null);
        // The upload's progress dialog is the latest one shown, and its hiding proves that the
        // success path ran without a listener.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
