/*
 * Walks the register flow and the SMS-code login flow, which share
 * RegisterAndSmsLoginAndWxPerfectInfoActivity, against the server started before each test. Each
 * form is reached through the intent its opener started. Screens.receiveCode asks for a code and
 * types in the one the server recorded for that phone, so no code is guessed. As in the login
 * tests, completion is judged by both the form and its opener finishing.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.server.StandInServer;
import com.library.open.utils.PreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndSmsLoginAndWxPerfectInfoActivityTest {
    /**
     * Held so that receiveCode can ask the server for the last code sent to a phone.
     */
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = TestServer.start();
    }

    /** 注册：邀请码、手机号、短信验证码、密码，勾选协议；注册后自动登录并关闭注册、登录界面 */
    @Test
    public void registersAndLogsIn() throws Exception {
        SelectRegisterLoginActivity select = Robolectric.setupActivity(SelectRegisterLoginActivity.class);
        select.register.performClick();
        RegisterAndSmsLoginAndWxPerfectInfoActivity activity = Screens.next(select, RegisterAndSmsLoginAndWxPerfectInfoActivity.class);
        activity.invitationCode.setText("UNC001");
        // Phone and code are filled in here, while the agreement box is still unticked.
        Screens.receiveCode(activity, mServer, "13900000001");
        activity.password.setText("abc123");
        // This first submit has the box unticked, so it must only show the toast and keep both
        // screens open.
        activity.button.performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        activity.hook.setChecked(true);
        activity.button.performClick();
        TestServer.await(() -> activity.isFinishing() && select.isFinishing());
        assertTrue(LoginDataCache.isLogin());
        // Registration stores login way 1 and the chosen password, the same values a password
        // login saves.
        assertEquals(1, PreUtils.getInt(activity, "LOGIN_WAY", 0));
        assertEquals("abc123", PreUtils.getString(activity, "LOGIN_PASSWORD", ""));
    }

    /** 短信验证码登录：从手机号登录进入；验证码错误时提示服务器的消息 */
    @Test
    public void logsInBySmsCode() throws Exception {
        PhoneLoginActivity login = Robolectric.setupActivity(PhoneLoginActivity.class);
        login.smsVerifiCodeLogin.performClick();
        RegisterAndSmsLoginAndWxPerfectInfoActivity activity = Screens.next(login, RegisterAndSmsLoginAndWxPerfectInfoActivity.class);
        Screens.receiveCode(activity, mServer, "13800000002");
        String code = activity.code.getText().toString();
        // Picks a code that is sure to be wrong: 111111 if the real code happens to be 000000,
        // otherwise 000000.
        activity.code.setText("000000".equals(code) ? "111111" : "000000");
        activity.button.performClick();
        // The error message comes in the server's reply, so it is awaited, and it is matched on
        // 验证码 ("verification code") rather than on the full text.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("验证码"));
        assertTrue(!LoginDataCache.isLogin());

        // Puts back the real code saved before the wrong attempt and resubmits on the same screen,
        // so one failure must not spoil the code.
        activity.code.setText(code);
        activity.button.performClick();
        TestServer.await(() -> activity.isFinishing() && login.isFinishing());
        assertEquals("UNC002", LoginDataCache.getAccount());
    }
}
