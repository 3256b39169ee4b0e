/*
 * Drives a pull list of swipe-to-reveal rows with synthetic horizontal touches and checks where
 * each row settles. Each call to drag dispatches one event and then runs frames, so any smooth
 * scroll the widget starts has finished before the next event or assertion. The test therefore
 * calls drag in DOWN, MOVE, UP order on the same row.
 */
package com.jalrerex.unicorn.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.open.widget.recycler_view.PullLinearLayoutManager;
import com.library.open.widget.recycler_view.PullRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerWidgetsTest {

    /**
     * Every event sits at y = 50, inside the 100px row, so only x varies. The event is recycled
     * after dispatch because obtain hands out pooled objects.
     */
    private static void drag(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 50, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frames(view.getRootView());
    }

    /** Half a second of display frames: smooth scrolls move on draw. */
    private static void frames(View root) {
        // The canvas matches the root's size, so the root must already be laid out: a zero width
        // or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Thirty frames of 16ms each advance the clock by 480ms, with a draw after each so scrolls
        // driven from drawing keep moving.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** Rows of a pull list: a DrawerLayout holding a screen-wide DrawerExpandLayout and a 100px delete button. */
    @Test
    public void drawerRowOpensPastHalfwayAndClosesWhenTheListScrolls() {
        final Activity activity = Robolectric.setupActivity(Activity.class);
        PullRecyclerView list = new PullRecyclerView(activity);
        list.setLayoutManager(new PullLinearLayoutManager(activity));
        list.setAdapter2(new PullRecyclerView.Adapter2<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount2() {
                return 20;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
                DrawerLayout drawer = new DrawerLayout(activity);
                drawer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                LinearLayout row = new LinearLayout(activity);
                DrawerExpandLayout content = new DrawerExpandLayout(activity);
                content.addView(new TextView(activity));
                // The content is asked for only 10px, so the screen-width check below shows that
                // the drawer widgets widen it.
                row.addView(content, new LinearLayout.LayoutParams(10, 100));
                row.addView(new TextView(activity), new LinearLayout.LayoutParams(100, 100));
                drawer.addView(row);
                return new RecyclerView.ViewHolder(drawer) {
                };
            }

            @Override
            public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        DrawerLayout drawer = (DrawerLayout) list.findViewHolderForAdapterPosition(2).itemView;
        View content = ((ViewGroup) drawer.getChildAt(0)).getChildAt(0);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, content.getWidth());

        // a short drag snaps back, a longer one opens the whole delete button
        drag(drawer, MotionEvent.ACTION_DOWN, 300);
        // Total travel here is 300 − 250 = 50px, not more than half of the 100px button, so the
        // release snaps back to 0.
        drag(drawer, MotionEvent.ACTION_MOVE, 260);
        drag(drawer, MotionEvent.ACTION_MOVE, 250);
        drag(drawer, MotionEvent.ACTION_UP, 250);
        assertEquals(0, drawer.getScrollX());
        drag(drawer, MotionEvent.ACTION_DOWN, 300);
        // This drag travels 300 − 200 = 100px, past the 50px halfway mark, so the release opens
        // the row to its full 100px.
        drag(drawer, MotionEvent.ACTION_MOVE, 250);
        drag(drawer, MotionEvent.ACTION_MOVE, 200);
        drag(drawer, MotionEvent.ACTION_UP, 200);
        assertEquals(100, drawer.getScrollX());

        // Any vertical scroll of the list must close an open row, even one as small as 10px.
        list.scrollBy(0, 10);
        frames(list.getRootView());
        assertEquals(0, drawer.getScrollX());
    }
}
