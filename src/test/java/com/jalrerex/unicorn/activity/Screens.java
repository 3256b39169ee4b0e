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

import java.time.Duration;

/** Steps the account tests share: the screens are opened the way the app opens them. */
public final class Screens {

    /**
     * Lets time pass: AppActivity drops a second start within 1 s, and under Robolectric the clock
     * starts near 0.
     */
    public static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The screen the activity just started, created with the intent it was started with. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs the seeded user in with a token the stand-in issued and opens 设置 once the profile shows. */
    public static ActivityController<SettingActivity> settings(StandInServer server, String phone) throws Exception {
        LoginDataCache.setToken(server.tokenFor(phone));
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        TestServer.await(() -> controller.get().mLoginUserInfo != null);
        later();
        return controller;
    }
}
