package com.library.open.widget.recycler_view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * PullRecyclerView的网格：下拉刷新头、头部、底部、加载更多行占满一行，
 * setSpanSizeLookup收到的position是Adapter2中数据的下标
 */
public class PullGridLayoutManager extends GridLayoutManager {
    PullRecyclerView mPullRecyclerView;
    private SpanSizeLookup mSpanSizeLookup;

    public PullGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        super.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int realPosition = mPullRecyclerView == null ? position : mPullRecyclerView.getRealPosition(position);
                if (realPosition < 0) {
                    return getSpanCount();
                }
                return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(realPosition);
            }
        });
    }

    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }
}
