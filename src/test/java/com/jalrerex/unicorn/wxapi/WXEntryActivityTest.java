/*
 * Runs the WeChat sign-in and binding flows end to end against the test server, with WeChat itself
 * replaced at the SDK boundary. setUp starts the server and installs a WeChat package entry. Each
 * flow then clicks the app's WeChat button, and weChatAnswers reads the outgoing request and
 * replies through the SDK's messaging call, which brings WXEntryActivity into the flow.
 * weChatAnswers must run only after the app has started its request, because it consumes that
 * started intent first.
 */
package com.jalrerex.unicorn.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.activity.RegisterAndSmsLoginAndWxPerfectInfoActivity;
import com.jalrerex.unicorn.activity.Screens;
import com.jalrerex.unicorn.activity.SelectRegisterLoginActivity;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.server.StandInServer;
import com.library.open.utils.PreUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The WeChat app can't be had: it is installed here as a package with WeChat's signature (the one
 * the SDK checks), and its answer comes to WXEntryActivity as the SDK's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Started anew for each test and passed to the Screens helpers.
     */
    private StandInServer mServer;
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        // The signature string is read from the SDK by reflection rather than copied, so the
        // installed package carries exactly the value the SDK compares against.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(mApp.getPackageManager()).installPackage(weChat);
    }

    /** WeChat answers the SendAuth request the app sent it: the user agreed, here is the code. */
    private void weChatAnswers(String code) {
        Intent request = shadowOf(mApp).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // The response echoes the state the app put into its request, read back out of the
        // request's extras.
        resp.state = new SendAuth.Req(request.getExtras()).state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = mApp.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity in the app's own package. Robolectric records that intent, and
        // the next line builds WXEntryActivity from it, so the activity receives the response much
        // as it would from WeChat.
        MMessageActV2.send(mApp, args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(mApp).getNextStartedActivity()).setup();
    }

    private SelectRegisterLoginActivity weChatLogin(String code) {
        SelectRegisterLoginActivity select = Robolectric.setupActivity(SelectRegisterLoginActivity.class);
        // The first click comes before the agreement box is ticked and must only show the reminder
        // toast. Ticking hook and clicking again sends the real request.
        select.findViewById(R.id.wechat_login).performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.hook).performClick();
        select.findViewById(R.id.wechat_login).performClick();
        weChatAnswers(code);
        return select;
    }

    /** 微信登录：授权码经WXEntryActivity回到选择界面，AppWeChatCodeLogin后登录，保存unionId */
    @Test
    public void logsInWithWeChat() throws Exception {
        SelectRegisterLoginActivity select = weChatLogin("wx-code-10002");
        // TestServer.await waits until the condition holds. The select screen finishes once the
        // login has gone through.
        TestServer.await(select::isFinishing);
        assertEquals("UNC002", LoginDataCache.getAccount());
        // LOGIN_WAY 2 and the union id are what the app stores after a WeChat login.
        assertEquals(2, PreUtils.getInt(mApp, "LOGIN_WAY", 0));
        assertEquals("oUnion10002", PreUtils.getString(mApp, "LOGIN_PHONE_OR_UNION_ID", ""));
    }

    /** 新微信用户（-87）：转到完善信息，填邀请码、手机号、验证码后注册并登录 */
    @Test
    public void newWeChatUserCompletesTheSignUp() throws Exception {
        SelectRegisterLoginActivity select = weChatLogin("wx-code-new");
        // Here the select screen does not finish; it starts another screen, and the wait ends as
        // soon as that start is recorded.
        TestServer.await(() -> shadowOf(select).peekNextStartedActivity() != null);
        RegisterAndSmsLoginAndWxPerfectInfoActivity perfect = Screens.next(select, RegisterAndSmsLoginAndWxPerfectInfoActivity.class);
        // PROCESS_TYPE 3 is the mode in which this WeChat flow opens the shared screen.
        assertEquals(3, perfect.getIntent().getIntExtra("PROCESS_TYPE", 0));
        Screens.receiveCode(perfect, mServer, "13900000003");
        // With the phone and code filled in but no invitation code, submitting must stop at the
        // reminder toast.
        perfect.findViewById(R.id.button).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());

        ((TextView) perfect.findViewById(R.id.invitation_code)).setText("UNC001");
        perfect.findViewById(R.id.button).performClick();
        // A successful sign-up finishes both the info screen and the select screen behind it.
        TestServer.await(() -> perfect.isFinishing() && select.isFinishing());
        assertTrue(LoginDataCache.isLogin());
        assertEquals("oUnionNew001", PreUtils.getString(mApp, "LOGIN_PHONE_OR_UNION_ID", ""));
    }

    /** 设置中绑定微信：授权码经WXEntryActivity回到设置，BindWechat后显示已授权 */
    @Test
    public void bindsWeChatInSettings() throws Exception {
        // Screens.settings logs in with this phone number and opens settings, where the account
        // starts out unbound.
        Activity settings = Screens.settings(mServer, "13800000003").get();
        TextView status = (TextView) settings.findViewById(R.id.wechat_authorization_status);
        assertEquals("未授权", status.getText().toString());
        settings.findViewById(R.id.layout_wechat_authorization).performClick();
        weChatAnswers("wx-code-new");
        // Binding completes asynchronously, so the label is polled until it changes.
        TestServer.await(() -> "已授权".equals(status.getText().toString()));
    }
}
