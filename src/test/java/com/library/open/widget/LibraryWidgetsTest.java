/*
 * Checks several library widgets one at a time against a plain Robolectric activity, driving them
 * with clicks, synthetic touches and clock advances on the main looper. Each test sets up one
 * widget and idles the looper so posted work runs. It then reads what a user would see: dialog
 * texts, countdown labels, the touched letter, the pager's height or the pixels drawn on a
 * surface. DottedLineView is drawn through a proxy SurfaceHolder whose canvas paints into a
 * bitmap.
 */
package com.library.open.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.open.R;
import com.library.open.widget.tick_view.OnCheckedChangeListener;
import com.library.open.widget.tick_view.TickAnimatorListener;
import com.library.open.widget.tick_view.TickView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryWidgetsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void simpleDialogShowsAndAnswersItsButtons() {
        final List<Integer> answers = new ArrayList<>();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answers.add(which);
            }
        };
        SimpleDialog simpleDialog = new SimpleDialog(activity)
                .setTitle("提示").setMessage("是否确认删除该收藏？")
                .setNegativeButton("取消", listener).setPositiveButton("确定", listener);
        simpleDialog.show();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("是否确认删除该收藏？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Confirm is clicked before cancel, so the listener must record the positive button first.
        dialog.findViewById(R.id.confirm).performClick();
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals("[" + DialogInterface.BUTTON_POSITIVE + ", " + DialogInterface.BUTTON_NEGATIVE + "]", answers.toString());
    }

    @Test
    public void simpleDialogReportsATappedRowOnce() {
        final List<String> told = new ArrayList<>();
        // Two rows, both starting unchecked.
        new SimpleDialog(activity).setMultiChoiceItems(new CharSequence[]{"淘宝", "京东"}, new boolean[2],
                (dialog, which, isChecked) -> told.add(which + "=" + isChecked)).show();
        idle();
        // The row tagged 1 is the second item, and a single tap must report it exactly once, as
        // checked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        assertEquals("[1=true]", told.toString());
    }

    @Test
    public void countdownCountsDownAndEnds() {
        CountdownTextView countdown = new CountdownTextView(activity);
        countdown.setSecond(3);
        countdown.start();
        idle();
        // Right after start, the label shows the full 3 seconds and the view is disabled.
        assertEquals("剩余3s", countdown.getText().toString());
        assertFalse(countdown.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("剩余2s", countdown.getText().toString());
        // Three more seconds take the countdown past zero, back to the default label and enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("获取验证码", countdown.getText().toString());
        assertTrue(countdown.isEnabled());
    }

    @Test
    public void tickViewChecksOnClickAndTellsItsListeners() {
        TickView tickView = new TickView(activity);
        final List<String> told = new ArrayList<>();
        tickView.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(TickView tv, boolean isChecked) {
                told.add("checked=" + isChecked);
            }
        });
        tickView.setTickAnimatorListener(new TickAnimatorListener.TickAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(TickView tv) {
                told.add("animated");
            }
        });
        tickView.performClick();
        // One second lets the check animation finish, which adds "animated" to the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(tickView.isChecked());
        // The second click unchecks the view, and the list is checked without idling, so no second
        // animation end can be recorded.
        tickView.performClick();
        assertFalse(tickView.isChecked());
        assertEquals("[checked=true, animated, checked=false]", told.toString());
    }

    @Test
    public void alphabetSetAxisReportsTheTouchedLetter() {
        AlphabetSetAxis axis = new AlphabetSetAxis(activity);
        axis.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(axis);
        axis.setParameter(12, 4, Color.BLACK);
        idle();
        final List<String> letters = new ArrayList<>();
        axis.setOnAlphabetSetListener(new AlphabetSetAxis.OnAlphabetSetListener() {
            @Override
            public void getAlphabet(String alphabet, MotionEvent event) {
                letters.add(alphabet);
            }
        });
        // Child 2 answers as C, so children map to letters starting from A. The touch lands at the
        // vertical middle of that child.
        View c = axis.getChildAt(2);
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 5, (c.getTop() + c.getBottom()) / 2f, 0);
        axis.dispatchTouchEvent(down);
        assertEquals("[C]", letters.toString());

        // a new look rebuilds the one set of labels, and touches map to the new ranges
        axis.setParameter(24, 8, Color.RED);
        // requestLayout followed by idle lets the new sizes take effect before touches are mapped.
        axis.requestLayout();
        idle();
        // There are still 27 children after the second setParameter, so the labels were replaced,
        // not added again.
        assertEquals(27, axis.getChildCount());
        assertEquals(Color.RED, ((TextView) axis.getChildAt(0)).getCurrentTextColor());
        View e = axis.getChildAt(4);
        axis.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 5, (e.getTop() + e.getBottom()) / 2f, 0));
        assertEquals("[C, E]", letters.toString());
    }

    @Test
    public void autoHeightViewPagerIsAsTallAsItsCurrentPage() {
        // Page heights in pixels. Each page is a FrameLayout wrapping one 100px-wide view of that
        // height.
        final int[] heights = {27, 162, 81, 270};
        AutoHeightViewPager pager = new AutoHeightViewPager(activity, null);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return heights.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(container.getContext());
                page.addView(new View(container.getContext()), new FrameLayout.LayoutParams(100, heights[position]));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // A WRAP_CONTENT height lets the pager take its height from its content.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        idle();
        // Page 0 is current at the start, so the pager is 27px tall.
        assertEquals(27, pager.getHeight());
        // pages are destroyed and added again as the pager moves, so child order is not page order
        for (int page : new int[]{3, 0, 1, 2, 3}) {
            // Passing false jumps to the page without a smooth scroll.
            pager.setCurrentItem(page, false);
            idle();
            assertEquals(heights[page], pager.getHeight());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dottedLineViewDrawsDashesOfItsLength() throws Exception {
        // Attributes are built in code: red odd dashes, blue even dashes, each 10px long, with
        // orientation set to 1.
        DottedLineView line = new DottedLineView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.orientation, "1")
                .addAttribute(R.attr.oddDottedLineColor, "#FF0000")
                .addAttribute(R.attr.evenDottedLineColor, "#0000FF")
                .addAttribute(R.attr.line_length, "10px").build());
        // Laid out as a 100×4 strip matching the bitmap below.
        line.layout(0, 0, 100, 4);
        // the system's surface: a bitmap to draw on
        final Bitmap surface = Bitmap.createBitmap(100, 4, Bitmap.Config.ARGB_8888);
        // lockCanvas with no arguments draws into the surface bitmap, and the overload taking
        // arguments gets a throwaway 1×1 bitmap. Every other method returns null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) ->
                        method.getName().equals("lockCanvas") ? new Canvas(args == null ? surface : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) : null);
        // The holder is written into the private field so drawing goes through the proxy.
        Field field = DottedLineView.class.getDeclaredField("mSurfaceHolder");
        field.setAccessible(true);
        field.set(line, holder);
        // surfaceCreated draws at once, so the pixels can be read right after.
        line.surfaceCreated(holder);
        // With 10px dashes, x = 5 falls in the first dash, 15 in the second and 25 in the third,
        // so the colours alternate red, blue, red.
        assertEquals(Color.RED, surface.getPixel(5, 2));
        assertEquals(Color.BLUE, surface.getPixel(15, 2));
        assertEquals(Color.RED, surface.getPixel(25, 2));
    }
}
