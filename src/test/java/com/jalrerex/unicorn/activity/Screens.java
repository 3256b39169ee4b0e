package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/** Steps the account tests share: the screens are opened the way the app opens them. */
public final class Screens {

    /** Lets a second pass: AppActivity drops a start within 1 s (by the wall clock) of the one before. */
    public static void later() throws InterruptedException {
        // 1100 ms is 100 ms over the 1 s guard. It is a real sleep because the guard reads the
        // wall clock; idle then runs what was posted meanwhile.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity just started, created with the intent it was started with. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A different screen fails here. If no screen was started, the intent is null and this
        // throws.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the same intent, so the extras the app put on it reach the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs the seeded user in with a token the stand-in issued and opens 设置 once the profile shows. */
    public static ActivityController<SettingActivity> settings(StandInServer server, String phone) throws Exception {
        // The token is set directly, so the login screens are skipped.
        LoginDataCache.setToken(server.tokenFor(phone));
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        // mLoginUserInfo is set once the profile arrives, and callers read it right away.
        TestServer.await(() -> controller.get().mLoginUserInfo != null);
        return controller;
    }

    /** Asks for an SMS code on the register / SMS login / WeChat sign-up screen and types the code the stand-in sent. */
    public static void receiveCode(RegisterAndSmsLoginAndWxPerfectInfoActivity activity, StandInServer server, String phone) throws Exception {
        activity.phone.setText(phone);
        activity.sendCode.performClick();
        // Waits for the send-code reply, so the server has issued a code to read back.
        TestServer.await(() -> activity.mLoginSmsCodeEntity != null);
        activity.code.setText(server.lastSmsCode(phone));
    }
}
