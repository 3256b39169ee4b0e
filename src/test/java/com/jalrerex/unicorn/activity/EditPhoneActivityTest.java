/*
 * Changes the bound phone number with an SMS code sent to the new number. It checks the stored
 * login phone and the masked number that settings shows.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.server.StandInServer;
import com.library.open.utils.PreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPhoneActivityTest {

    /** 更换手机号：验证码发到新号码；保存的登录手机号随之更新，设置界面显示新号码 */
    @Test
    public void changesTheBoundPhone() throws Exception {
        StandInServer server = TestServer.start();
        ActivityController<SettingActivity> settings = Screens.settings(server, "13800000003");
        // LOGIN_WAY is set to 1 first, and under that setting the test expects
        // LOGIN_PHONE_OR_UNION_ID to follow the new number.
        PreUtils.putInt(settings.get(), "LOGIN_WAY", 1);
        settings.get().layoutPhone.performClick();
        EditPhoneActivity activity = Screens.next(settings.get(), EditPhoneActivity.class);
        settings.pause().stop();
        // Ten digits fail the number check, so no code is requested.
        activity.newPhone.setText("1390000000");
        activity.sendCode.performClick();
        assertEquals("请输入正确的新手机号码", ShadowToast.getTextOfLatestToast());

        // The trailing space is trimmed, so the eleven-digit number passes the check and the code
        // goes to 13900000009.
        activity.newPhone.setText("13900000009 ");
        activity.sendCode.performClick();
        TestServer.await(() -> activity.mLoginSmsCodeEntity != null);
        activity.code.setText(server.lastSmsCode("13900000009"));
        activity.submit.performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", PreUtils.getString(activity, "LOGIN_PHONE_OR_UNION_ID", ""));

        settings.restart().resume();
        // Settings shows only the last four digits, so 13900000009 appears as 尾号0009.
        TestServer.await(() -> "尾号0009".equals(settings.get().phone.getText().toString()));
    }
}
