/*
 * Checks behaviour the screens get from UnicornBaseActivity: the new-version offer, the manual
 * update check and the clipboard search prompt. Update info is injected through
 * TMAssistantSDK.setUpdateInfo, and isShowNewVersionDialog is a static once-per-run flag. tearDown
 * therefore resets both after every test, so no leftover offer or spent flag reaches the next one.
 * Dialogs are read through ShadowDialog once the main looper has been advanced.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.helper.OriginListHelper;
import com.jalrerex.unicorn.server.StandInServer;
import com.tencent.tmselfupdatesdk.TMAssistantSDK;
import com.tencent.tmselfupdatesdk.model.TMSelfUpdateUpdateInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnicornBaseActivityTest {

    @After
    public void tearDown() {
        TMAssistantSDK.setUpdateInfo(null);
        UnicornBaseActivity.isShowNewVersionDialog = false;
    }

    @Test
    public void newVersionIsOfferedOnceAndDownloadedToTheInstaller() throws Exception {
        StandInServer server = TestServer.start();
        // The apk URL points at the test server, so the download started from the offer can
        // complete; 2.0.0 is the version name the dialog must show.
        TMAssistantSDK.setUpdateInfo(new TMSelfUpdateUpdateInfo(0, 1, 2, "2.0.0", "新功能",
                server.baseUrl() + "/file/unicorn-2.0.0.apk"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer shows after a delay, so 600 ms of virtual time is passed before the dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2.0.0", ((TextView) dialog.findViewById(R.id.version_name)).getText().toString());
        dialog.findViewById(R.id.update_immediately).performClick();
        // peek rather than get, so the intent stays queued for the assertion below.
        TestServer.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The install intent must carry the Android package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());

        // a second screen in the same run does not offer it again
        Robolectric.buildActivity(FansActivity.class).setup();
        // Gives a second screen the same 600 ms in which a second offer would have appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkingByHandSaysWhenThereIsNoNewVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.check_update).performClick();
        // Runs whatever the click posted before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // texts flattens every TextView in the dialog into one string, so the message is found
        // without knowing its view id.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("已是最新版本"));
    }

    @Test
    public void copiedTextIsOfferedForASearchByOriginAfterTheStart() throws Exception {
        TestServer.start();
        Field originList = OriginListHelper.class.getDeclaredField("mData");
        originList.setAccessible(true);
        // Clears the static mData by reflection; null is passed as the instance because the field
        // is static.
        originList.set(null, null);   // a fresh start: no origin list yet
        ClipData clip = ClipData.newPlainText("", "连衣裙");
        // The clip's description gets the current time as its timestamp before the clip is placed
        // on the clipboard.
        clip.getDescription().setTimestamp(System.currentTimeMillis());
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).setPrimaryClip(clip);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The prompt lists origins from this list, so the wait lasts until start-up has fetched
        // it.
        TestServer.await(() -> OriginListHelper.getData() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // A further 1600 ms of virtual time lets the prompt appear once the main screen is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("连衣裙", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        ViewGroup origins = dialog.findViewById(R.id.origin_list_layout);
        View jd = null;
        for (int i = 0; i < origins.getChildCount(); i++) {
            String name = ((TextView) origins.getChildAt(i).findViewById(R.id.name)).getText().toString();
            // Two particular origin names must not appear in this prompt, while every other entry
            // is allowed.
            assertFalse(name.contains("美团") || name.contains("饿了么"));
            if ("京东".equals(name)) {
                jd = origins.getChildAt(i);
            }
        }
        // If no entry matched the expected name, jd is still null and this click throws.
        jd.performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), search.getComponent().getClassName());
        // The clicked entry must start the search with origin type 3 and the copied text as
        // keywords.
        assertEquals(3, search.getIntExtra("ORIGIN_TYPE", -1));
        assertEquals("连衣裙", search.getStringExtra("KEYWORDS"));
    }

    /**
     * Joins the text in a view tree: a TextView returns its own text, a group returns each child's
     * text followed by '|', and any other view gives an empty string. A group holding TextViews
     * "a" and "b" gives "a|b|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return sb.toString();
    }
}
