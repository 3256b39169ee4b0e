/*
 * Sends JPush notifications through the library's entry points and checks what the app does. An
 * opened notification starts StartActivity with its action as the jump when the app is in the
 * background, or MessageListActivity on that tab when it is in the foreground. Delivered
 * notifications broadcast a launcher badge count. Foreground or background is set through the
 * shadow running-process list, and a launcher is registered in the shadow package manager.
 */
package com.jalrerex.unicorn.jg_push.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.activity.MessageListActivity;
import com.jalrerex.unicorn.activity.StartActivity;
import com.jalrerex.unicorn.application.LoginDataCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Each test runs logged in as one account.
        LoginDataCache.setToken(TestServer.start().tokenFor("13800000002"));
    }

    /**
     * Publishes one running process under the app's package with the given importance, so the
     * receiver sees the app at that importance.
     */
    private void setAppImportance(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = mApp.getPackageName();
        info.importance = importance;
        ActivityManager am = (ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void openedInTheBackgroundStartsTheAppWithTheJump() {
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // The extras JSON carries the action that must come back as START_UP_JUMP.
        JPushInterface.openNotification(mApp, "收益到账", "您有一笔新收益", "{\"action\":\"OrderList\"}");
        // Idling the main looper runs the posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("OrderList", started.getStringExtra("START_UP_JUMP"));
    }

    @Test
    public void openedInTheForegroundShowsTheMessageTab() {
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        JPushInterface.openNotification(mApp, "新粉丝", "您有新的粉丝", "{\"action\":\"FansList\"}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
        // In the foreground, the same kind of action arrives as the tab extra instead.
        assertEquals("FansList", started.getStringExtra("tab"));
    }

    @Test
    public void deliveredNotificationsCountOnTheLauncherBadge() {
        // a launcher that takes badge broadcasts
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // A home activity and a BADGE_COUNT_UPDATE receiver in one package give the badge code a
        // launcher to broadcast to.
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(home, resolveInfo("com.example.launcher", "Launcher"));
        Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(badge, resolveInfo("com.example.launcher", "BadgeReceiver"));

        // The open comes before the two deliveries; the expected final count of 2 matches only the
        // deliveries that follow it.
        JPushInterface.openNotification(mApp, "系统消息", "清零", "{}");
        JPushInterface.deliverNotification(mApp, "系统消息", "第一条", "{}");
        JPushInterface.deliverNotification(mApp, "系统消息", "第二条", "{}");
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        // Only the last badge broadcast counts; -1 remains if none was sent, which fails the
        // assertion.
        int last = -1;
        for (Intent intent : sent) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) {
                last = intent.getIntExtra("badge_count", -1);
            }
        }
        assertEquals(2, last);
    }

    private static ResolveInfo resolveInfo(String pkg, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        // The class name is made fully qualified by prefixing the package.
        info.activityInfo.name = pkg + "." + name;
        return info;
    }
}
