/*
 * Drives the phone-and-password login through the real screens against the server that setUp
 * starts, then checks what a login leaves behind and how an expired token is handled. logIn opens
 * the choice screen, ticks the agreement box, follows the started intent to the login screen,
 * submits, and waits until both screens finish. The timeout tests call logIn first so that a login
 * way, phone and password are saved. They then overwrite the token through LoginDataCache so that
 * the next request times out, and read the result from the token, the login state and the screen
 * started next.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.helper.LoginHelper;
import com.jalrerex.unicorn.entity.LoginUserInfoEntity;
import com.jalrerex.unicorn.mvp.view.BaseView;
import com.library.open.utils.PreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** 从选择界面进入手机号密码登录，登录后关闭两个界面 */
    private PhoneLoginActivity logIn(String phone, String password) throws Exception {
        SelectRegisterLoginActivity select = Robolectric.setupActivity(SelectRegisterLoginActivity.class);
        // The box must be ticked first; otherwise phoneLogin only shows a toast and starts
        // nothing, as SelectRegisterLoginActivityTest checks.
        select.hook.setChecked(true);
        select.phoneLogin.performClick();
        // Screens.next fails unless the choice screen's latest start targets PhoneLoginActivity,
        // and it builds the login screen from that same intent.
        PhoneLoginActivity activity = Screens.next(select, PhoneLoginActivity.class);
        activity.phone.setText(phone);
        activity.password.setText(password);
        activity.submit.performClick();
        // Success is judged by both screens finishing rather than by the cache, so the caller's
        // assertions run after the whole login has completed.
        TestServer.await(() -> activity.isFinishing() && select.isFinishing());
        return activity;
    }

    /** 手机号密码登录：AppPwdLogin，再GetSession；保存登录方式与账号密码 */
    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        PhoneLoginActivity wrong = Robolectric.setupActivity(PhoneLoginActivity.class);
        // Ten digits, one short of the numbers used elsewhere. The toast is read straight after
        // the click with no wait, so the screen must reject the number locally.
        wrong.phone.setText("1380000000");
        wrong.password.setText("123456");
        wrong.submit.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        PhoneLoginActivity activity = logIn("13800000001", "123456");
        assertTrue(LoginDataCache.isLogin());
        assertEquals("UNC001", LoginDataCache.getAccount());
        // 1 is the login way stored after a phone-and-password login, and registration stores the
        // same value.
        assertEquals(1, PreUtils.getInt(activity, "LOGIN_WAY", 0));
        assertEquals("13800000001", PreUtils.getString(activity, "LOGIN_PHONE_OR_UNION_ID", ""));
        assertEquals("123456", PreUtils.getString(activity, "LOGIN_PASSWORD", ""));
        // Only broadcasts that carry a LoginUserInfo extra are checked, and each must be addressed
        // to this package; if none was sent, the loop checks nothing.
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if (sent.hasExtra("LoginUserInfo")) {
                assertEquals(activity.getPackageName(), sent.getPackage());   // 登录广播只发给本应用
            }
        }
    }

    /** 登录超时（S=-81）：按保存的登录方式在后台重新登录并重发请求；重新登录失败则退出登录回到首页 */
    @Test
    public void renewsATimedOutLoginOrSignsOut() throws Exception {
        PhoneLoginActivity activity = logIn("13800000001", "123456");
        // A token the server does not accept makes the next request come back timed out.
        LoginDataCache.setToken("timed-out");
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // The nickname appears only after the profile request succeeds, which here needs the
        // background re-login and the resent request.
        TestServer.await(() -> "独角兽".equals(settings.get().nickname.getText().toString()));
        // A different token shows that the retry went through a new login.
        assertNotEquals("timed-out", LoginDataCache.getToken());

        LoginDataCache.setToken("timed-out");
        // Changing the saved password makes the background re-login fail, and that failure should
        // end in sign-out.
        PreUtils.putString(activity, "LOGIN_PASSWORD", "changed-elsewhere");
        // Cycling the screen through pause, stop, restart and resume is how this test gets it to
        // request again with the new expired token.
        settings.pause().stop().restart().resume();
        TestServer.await(() -> !LoginDataCache.isLogin());
        Intent main = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The mask tests that one flag alone, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** 用应用上下文发出的请求登录超时：后台重新登录后重发请求 */
    @Test
    public void renewsATimedOutLoginForARequestWithoutAnActivity() throws Exception {
        logIn("13800000001", "123456");
        LoginDataCache.setToken("timed-out");
        // A one-slot array lets the anonymous listener pass its result out, because an inner class
        // can only capture effectively final locals.
        LoginUserInfoEntity[] info = new LoginUserInfoEntity[1];
        // The Application is passed instead of an activity, so the re-login and resend run with no
        // screen attached.
        LoginHelper.getLoginUserInfo(RuntimeEnvironment.getApplication(), new LoginHelper.OnLoginListener<LoginUserInfoEntity>() {
            @Override
            public void onSucceed(LoginUserInfoEntity data) {
                info[0] = data;
            }

            // Failure records nothing, so info[0] stays null and the wait below never sees its
            // condition met.
            @Override
            public void onFail(BaseView baseView, String code, String message) {
            }
        });
        TestServer.await(() -> info[0] != null);
        assertNotEquals("timed-out", LoginDataCache.getToken());
    }

    /** 密码登录的用户退出后，短信登录（不保存登录方式）的会话超时：退出登录，不用上一位用户的账号密码重新登录 */
    @Test
    public void signsOutATimedOutSmsSessionAfterAPasswordUserSignedOut() throws Exception {
        logIn("13800000002", "123456");
        // With the password user signed out, the only login state left is the token set next, so
        // this timeout must lead to sign-out rather than a re-login.
        LoginDataCache.signOut();
        LoginDataCache.setToken("timed-out");   // 短信登录只保存令牌，令牌已超时
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        TestServer.await(() -> !LoginDataCache.isLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
