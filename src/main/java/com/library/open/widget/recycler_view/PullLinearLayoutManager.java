package com.library.open.widget.recycler_view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * PullRecyclerView的纵向列表
 */
public class PullLinearLayoutManager extends LinearLayoutManager {

    public PullLinearLayoutManager(Context context) {
        super(context);
    }
}
