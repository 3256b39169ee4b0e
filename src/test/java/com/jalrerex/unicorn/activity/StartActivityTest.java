/*
 * Covers start-up and the main tab bar. The first test launches the splash with the package's
 * launch intent plus a START_UP_JUMP extra, and advances the main looper 1000 ms so the splash
 * moves on. It then checks that MainActivity, built from the intent the splash started, passes the
 * jump on to the message list and shows five titled tabs. The second test shows that choosing the
 * last tab asks for a login and leaves the earlier tab selected.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void launcherPassesTheSplashToTheFiveTabsAndHandsOnTheJump() {
        Context context = RuntimeEnvironment.getApplication();
        // Starts from the package's own launch intent so that whatever it carries is present, then
        // adds the jump target.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch.putExtra("START_UP_JUMP", "FansList");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // The splash delay passes on the looper's virtual clock, not in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // MainActivity is built from the splash's intent, so the START_UP_JUMP value reaches it
        // and comes out under the key tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent messages = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("FansList", messages.getStringExtra("tab"));
        RadioGroup tabs = main.findViewById(R.id.rgMaintTab);
        String[] titles = {"首页", "超级搜索", "分类", "素材圈", "我的"};
        // There must be exactly five buttons, compared in order with the titles.
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void mineTabAsksForALoginAndKeepsTheTabBefore() {
        // This test logs no one in before choosing the last tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.rgMaintTab);
        ((RadioButton) tabs.getChildAt(4)).setChecked(true);

        // Index 4 is the last tab, and choosing it starts the login choice screen.
        assertEquals(SelectRegisterLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The selection goes back to rbTab1, the tab that was checked before the click.
        assertEquals(R.id.rbTab1, tabs.getCheckedRadioButtonId());
    }
}
