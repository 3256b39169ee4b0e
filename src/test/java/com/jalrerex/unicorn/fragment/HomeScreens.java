/*
 * Helpers for home-area tests. open hosts a tab fragment in MainActivity by checking its radio
 * button, and window hosts one in FragmentWindowActivity. shown, item and clickItem find views by
 * their exact text, so tests need no view ids. later and next space screen starts past the
 * real-time one-second guard and hand back the started intent for the caller to build.
 */
package com.jalrerex.unicorn.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.activity.FragmentWindowActivity;
import com.jalrerex.unicorn.activity.MainActivity;
import com.jalrerex.unicorn.activity.Screens;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** Steps the home-area tests share: tabs hosted as the app hosts them, views found by their text. */
public final class HomeScreens {

    /** 打开FragmentWindowActivity（启动它的界面给的extras），返回其中的Fragment */
    public static <T extends Fragment> T window(Intent intent, Class<T> type) {
        // The fragment is read from fragment_layout, so the intent's extras must select the
        // fragment the caller expects; any other type makes the cast throw.
        FragmentWindowActivity window = Robolectric.buildActivity(FragmentWindowActivity.class, intent).setup().get();
        return type.cast(window.getSupportFragmentManager().findFragmentById(R.id.fragment_layout));
    }

    /** 打开首页（MainActivity），切到这个Fragment的标签 */
    public static <T extends Fragment> T open(Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list order must match the tab buttons, with the home fragment at index 0. A type
        // that is not in the list gives -1, getChildAt(-1) returns null, and the cast chain then
        // throws a NullPointerException.
        int tab = Arrays.asList(MainHomePageFragment.class, MainSuperSearchFragment.class, MainClassificationFragment.class,
                MainCircleMaterialFragment.class).indexOf(type);
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.rgMaintTab)).getChildAt(tab)).setChecked(true);
        // Idling runs the pending fragment transaction, so the fragment can then be found by its
        // tag, the class's simple name.
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** 显示着这段文字（全文相同）的TextView，没有则为null */
    public static TextView shown(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches substrings without regard to case, so the loop keeps only a
        // visible view whose full text matches exactly; the first such view is returned.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** 列表中显示这段文字的一项 */
    public static View item(View list, String text) {
        View view = shown(list, text);
        // Climbs from the text to its row, the view whose parent is the RecyclerView. If the text
        // is not shown, view is null and this line throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** 点击列表中显示这段文字的一项 */
    public static void clickItem(View list, String text) {
        item(list, text).performClick();
    }

    /** 界面1秒内不重复启动（按真实时间），再次启动前先等待 */
    public static void later() throws InterruptedException {
        Screens.later();
        // Screens.later already sleeps 1.1 s and idles, and this adds another 1.1 s, so about 2.2
        // s passes before the next start.
        Thread.sleep(1100);
    }

    /** 刚启动的界面的Intent */
    public static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the latest start went to another screen. Only the intent is returned, so the
        // caller chooses how to build the screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
