package com.library.open.widget.recycler_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * PullRecyclerView的分割线：数据行下方留dividerHeight，网格的列间留dividerWidth（两边不留），
 * 给了divider或color时用它填充间隔；下拉刷新头、头部、底部、加载更多行不加
 */
public class PullDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int mDividerHeight;
    private int mDividerWidth;
    private Drawable mDivider;
    private Paint mPaint;
    private Rect mBounds = new Rect();

    public PullDividerItemDecoration(Context context, int dividerHeight) {
        this(context, dividerHeight, 0);
    }

    public PullDividerItemDecoration(Context context, int dividerHeight, int dividerWidth) {
        mDividerHeight = dividerHeight;
        mDividerWidth = dividerWidth;
    }

    public PullDividerItemDecoration(Context context, int dividerHeight, Drawable divider, int color) {
        this(context, dividerHeight, 0, divider, color);
    }

    public PullDividerItemDecoration(Context context, int dividerHeight, int dividerWidth, Drawable divider, int color) {
        this(context, dividerHeight, dividerWidth);
        mDivider = divider;
        mPaint = new Paint();
        mPaint.setColor(color);
    }

    private boolean isDataRow(RecyclerView parent, View view) {
        return !(parent instanceof PullRecyclerView)
                || ((PullRecyclerView) parent).getRealPosition(parent.getChildAdapterPosition(view)) >= 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isDataRow(parent, view)) {
            return;
        }
        outRect.bottom = mDividerHeight;
        if (mDividerWidth > 0 && parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // 每列分摊，使列间都为dividerWidth、两边为0
            outRect.left = lp.getSpanIndex() * mDividerWidth / spanCount;
            outRect.right = mDividerWidth - (lp.getSpanIndex() + lp.getSpanSize()) * mDividerWidth / spanCount;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isDataRow(parent, child)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            drawRect(c, mBounds.left, mBounds.top, mBounds.right, child.getTop());
            drawRect(c, mBounds.left, child.getBottom(), mBounds.right, mBounds.bottom);
            drawRect(c, mBounds.left, child.getTop(), child.getLeft(), child.getBottom());
            drawRect(c, child.getRight(), child.getTop(), mBounds.right, child.getBottom());
        }
    }

    private void drawRect(Canvas c, int left, int top, int right, int bottom) {
        if (right <= left || bottom <= top) {
            return;
        }
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        } else {
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
