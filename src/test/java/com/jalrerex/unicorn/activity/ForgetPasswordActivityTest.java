/*
 * Resets a forgotten password with an SMS code, starting from the phone login page. It then logs
 * in with the new password to prove the server took it.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    /** 忘记密码：短信验证码重设密码；登录界面清空密码，用新密码能登录 */
    @Test
    public void resetsAForgottenPassword() throws Exception {
        StandInServer server = TestServer.start();
        PhoneLoginActivity login = Robolectric.setupActivity(PhoneLoginActivity.class);
        // A password is left in the field so the test can later check that a successful reset
        // empties it.
        login.password.setText("111111");
        login.forgetPassword.performClick();
        ForgetPasswordActivity activity = Screens.next(login, ForgetPasswordActivity.class);
        // Ten digits fail the number check, so no code is requested.
        activity.phone.setText("1380000000");
        activity.sendCode.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // The trailing space is trimmed, so the code is sent to 13800000004.
        activity.phone.setText("13800000004 ");
        activity.sendCode.performClick();
        TestServer.await(() -> activity.mLoginSmsCodeEntity != null);
        activity.code.setText(server.lastSmsCode("13800000004"));
        activity.password.setText("new123");
        activity.submit.performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The login page is still underneath, and the reset emptied its password field.
        assertEquals("", login.password.getText().toString());

        login.phone.setText("13800000004");
        login.password.setText("new123");
        login.submit.performClick();
        TestServer.await(login::isFinishing);
        // A completed login closes the page and caches the account tied to the phone, UNC004 for
        // 13800000004.
        assertEquals("UNC004", LoginDataCache.getAccount());
    }
}
