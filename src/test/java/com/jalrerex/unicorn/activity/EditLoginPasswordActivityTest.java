/*
 * Changes the login password from the settings screen with an SMS code. It then proves that the
 * server took the change by logging in again through LoginHelper.passwordLogin with the password
 * the screen saved.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.helper.LoginHelper;
import com.jalrerex.unicorn.server.StandInServer;
import com.library.open.utils.PreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditLoginPasswordActivityTest {

    /** 修改登录密码：短信验证码发到绑定的手机；保存的自动登录密码随之更新，服务器认新密码 */
    @Test
    public void changesTheLoginPassword() throws Exception {
        StandInServer server = TestServer.start();
        SettingActivity settings = Screens.settings(server, "13800000003").get();
        // LOGIN_WAY is set to 1 before the screen opens, and under that setting the test expects
        // LOGIN_PASSWORD to follow the new password.
        PreUtils.putInt(settings, "LOGIN_WAY", 1);
        settings.layoutLoginPassword.performClick();
        EditLoginPasswordActivity activity = Screens.next(settings, EditLoginPasswordActivity.class);
        activity.sendCode.performClick();
        TestServer.await(() -> activity.mLoginSmsCodeEntity != null);
        // The code that the server made for this phone is read back from the server, the way a
        // user would read it from the SMS.
        activity.code.setText(server.lastSmsCode("13800000003"));
        activity.newPassword.setText("12345");
        activity.submit.performClick();
        // Five characters are refused with a toast before any request is made, since six or more
        // are required.
        assertEquals("请输入6位以上的密码", ShadowToast.getTextOfLatestToast());

        // The surrounding spaces are trimmed, so the saved password is the six characters abc123.
        activity.newPassword.setText(" abc123 ");
        activity.submit.performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String saved = PreUtils.getString(activity, "LOGIN_PASSWORD", "");
        assertEquals("abc123", saved);

        // A one-element array lets the callback record its result. null means no answer yet, which
        // the wait below relies on.
        Boolean[] renewed = {null};
        LoginHelper.passwordLogin(RuntimeEnvironment.getApplication(), "13800000003", saved, true, ok -> renewed[0] = ok);
        TestServer.await(() -> renewed[0] != null);
        assertEquals(true, renewed[0]);
    }
}
