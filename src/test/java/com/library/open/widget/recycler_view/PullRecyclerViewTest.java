/*
 * Checks PullRecyclerView's pull-to-refresh, load-more at the end of the list, item clicks past a
 * header, and footer replacement. It uses 100px text rows and records each refresh or load-more
 * call in a list. Touches are dispatched straight to the list, and each step idles the main looper
 * so posted work has run before the calls list is checked.
 */
package com.library.open.widget.recycler_view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullRecyclerViewTest {

    /** A list of 100px text rows; "+1" on each call of onRefresh/onLoadMore is recorded. */
    static PullRecyclerView list(Activity activity, final List<String> rows, final List<String> calls) {
        PullRecyclerView list = new PullRecyclerView(activity);
        list.setLayoutManager(new PullLinearLayoutManager(activity));
        list.setAdapter2(new PullRecyclerView.Adapter2<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount2() {
                // Reads the list's current size on each call, so rows added later show up after
                // notifyDataSetChanged.
                return rows.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }
        });
        list.setOnRecyclerViewListener(new PullRecyclerView.OnRecyclerViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("loadMore");
            }
        });
        return list;
    }

    private static void touch(View view, int action, float y) {
        // All touches are at x = 50; only y changes.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullsToRefreshAndAsksForTheNextPageAtItsEnd() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 20; i++) rows.add("商品" + i);
        List<String> calls = new ArrayList<>();
        PullRecyclerView list = list(activity, rows, calls);
        final int[] clicked = {-1};
        list.addHeadViewLayout(new TextView(activity));
        list.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked[0] = position;
            }
        });
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // a row past the header answers with its position in the data
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Adapter position 3 reports position 1, so the reported position leaves out the rows
        // placed before the data.
        assertEquals(1, clicked[0]);
        // A click must trigger neither refresh nor load more.
        assertEquals(new ArrayList<String>(), calls);

        // dragging down at the top, then letting go, refreshes
        touch(list, MotionEvent.ACTION_DOWN, 100);
        // Together with the down event at y = 100, these moves drag 200px downward while the list
        // is at its top.
        touch(list, MotionEvent.ACTION_MOVE, 200);
        touch(list, MotionEvent.ACTION_MOVE, 300);
        touch(list, MotionEvent.ACTION_UP, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[refresh]", calls.toString());
        // Ends the refresh before the scrolling below.
        list.stopRefresh();

        // the end of the list asks for the next page, once until stopLoadMore
        list.scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        // The first 5000px scroll reaches the end of 20 rows of 100px. This extra 100px scroll at
        // the end must not ask a second time.
        list.scrollBy(0, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[refresh, loadMore]", calls.toString());
        // Twenty more rows arrive and stopLoadMore is called, so reaching the new end calls
        // onLoadMore again.
        for (int i = 20; i < 40; i++) rows.add("商品" + i);
        list.stopLoadMore();
        list.getAdapter().notifyDataSetChanged();
        list.scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[refresh, loadMore, loadMore]", calls.toString());
    }

    @Test
    public void aNewFooterReplacesTheOneShown() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> rows = new ArrayList<>();
        rows.add("商品");
        PullRecyclerView list = list(activity, rows, new ArrayList<String>());
        activity.setContentView(list);
        TextView noMore = new TextView(activity);
        // The footer is added after the list is shown, and idling lets it be laid out as a child
        // of the list.
        list.addFooterLayout(noMore);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list, noMore.getParent());

        // With the data now empty, removeFooterLayout followed by a new footer must leave the new
        // one attached to the list.
        rows.clear();
        TextView noData = new TextView(activity);
        list.removeFooterLayout();
        list.addFooterLayout(noData);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list, noData.getParent());
    }
}
