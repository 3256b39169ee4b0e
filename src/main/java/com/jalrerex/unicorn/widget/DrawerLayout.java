/*
 * A horizontally scrolling row that slides sideways to open and snaps open or shut when the finger
 * lifts. On every touch it reads its parent as a PullRecyclerView, so it must sit directly inside
 * one. While the row is scrolled past its start, it stops the parent intercepting touches and
 * turns off the parent's pull-down animation; back at zero, it gives both back.
 */
package com.jalrerex.unicorn.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.library.open.utils.ScreenUtils;
import com.library.open.widget.recycler_view.PullRecyclerView;

/**
 * 侧滑DrawerLayout
 * 
 */

public class DrawerLayout extends HorizontalScrollView {
	private int mCurX;
	private int mCurY;
	private boolean mIsRollback;
	private boolean isRun = true;
	private boolean mOpenDrawer;
	private int mX;
	private int mY;
	private float mPullDwnResist = 0.3f;
	private boolean mIsRollbackComplete;
	Activity mActivity;
	Context mContext;
    PullRecyclerView pullRecyclerView;


	public DrawerLayout(Context context) {
		super(context);
		init(context);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);


	}

	public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);

	}

	private void init(Context context) {
        mContext = context;
        mActivity = (Activity) mContext;
        // dispatchTouchEvent reads the parent again on every event, so this value is replaced
        // before it is used.
        pullRecyclerView = (PullRecyclerView) getParent();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        pullRecyclerView = (PullRecyclerView) getParent();
        // Set anew on each touch, so the row touched last owns the list's listener; any scroll of
        // the list then scrolls that row back to zero.
        pullRecyclerView.setOnTouchScrollListener(new PullRecyclerView.OnTouchScrollListener() {
            @Override
            public void onScrollChanged(RecyclerView view, int scroll) {
                System.out.println("%%%%%%%%%%%%%%%%%%" + isRun);
                smoothScrollTo(0, getScrollY());
            }
        });
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				ScreenUtils.getScreenWidth(mContext);
				mCurX = (int) ev.getXPrecision();
				mCurY = (int) ev.getYPrecision();
				mX = (int) ev.getXPrecision();
				mY = (int) ev.getYPrecision();
				mIsRollback = false;
                break;
			case MotionEvent.ACTION_MOVE:
				int x = (int) ev.getXPrecision();
				int y = (int) ev.getYPrecision();
				// A positive offset means the row is partly open.
				if (getScrollX() > 0) {
					isRun = true;
					mOpenDrawer = true;
					pullRecyclerView.setStartPulldownAnimation(false);
					getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					mOpenDrawer = false;
					pullRecyclerView.setStartPulldownAnimation(true);
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				mCurX = x;
				mCurY = y;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				System.out.println("松开：" + getScrollX());
				// A release at scrollX 30 snaps shut to 0, and a release at 80 snaps open to
				// getMaxScrollAmount. Posting runs the snap after super.dispatchTouchEvent below
				// has handled the release.
				if (getScrollX()<50) {
					post(new Runnable() {
						@Override
						public void run() {
							smoothScrollTo(0, getScrollY());
						}
					});
				} else if (getScrollX() >= 50){
					post(new Runnable() {
						@Override
						public void run() {
							smoothScrollTo(getMaxScrollAmount(), getScrollY());
						}
					});
				}
				break;
		}

		// The event always reaches HorizontalScrollView, which does the actual dragging.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Moves the first child's x toward 0 in 5 pixel steps about every 5 ms, posting each step to
	 * the UI thread until the step that reaches 0 clears mIsRollback.
	 */
	private Runnable mNoTriggerThread = new Runnable() {
		@Override
		public void run() {
			mIsRollback = true;
			mIsRollbackComplete = false;
			if (getChildAt(0).getX() < 0) {
				while (mIsRollback) {
					synchronized (this) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("线程前"+getChildAt(0).getX());
								if (getChildAt(0).getX() >= 0) {
									getChildAt(0).setX(0);
									mIsRollback = false;
								    System.out.println("停止线程"+getChildAt(0).getX());
								} else {
									getChildAt(0).setX(getChildAt(0).getX() + 5);
								}
								System.out.println("线程后"+getChildAt(0).getX());
							}
						});
					}
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
}
