/*
 * Changes the nickname from the settings screen, then checks that settings shows the new nickname
 * once it comes back to the front.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;

import com.jalrerex.unicorn.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditNicknameActivityTest {

    /** 修改昵称：SetMemberInfo；回到设置界面显示新昵称 */
    @Test
    public void changesTheNickname() throws Exception {
        ActivityController<SettingActivity> settings = Screens.settings(TestServer.start(), "13800000003");
        settings.get().layoutNickname.performClick();
        EditNicknameActivity activity = Screens.next(settings.get(), EditNicknameActivity.class);
        // Settings is paused and stopped as it would be when the edit screen covers it, so
        // restart().resume() later runs its return path.
        settings.pause().stop();
        // Input made only of spaces counts as empty and is refused with a toast before any
        // request.
        activity.edit.setText("  ");
        activity.submit.performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        activity.edit.setText("小马哥");
        activity.submit.performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        settings.restart().resume();
        // The refreshed user info arrives asynchronously, so the label is awaited rather than read
        // right after resume.
        TestServer.await(() -> "小马哥".equals(settings.get().nickname.getText().toString()));
    }
}
