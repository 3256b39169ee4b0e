/*
 * Binds an array of SmallClassEntity to one row layout that contains both a heading line and an
 * icon-and-name cell. isBigClassTitle decides which of the two is visible, so headings and small
 * classes share one view type. The count, creation and binding steps are supplied through the
 * PullRecyclerView.Adapter2 hooks whose names end in 2.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.entity.SmallClassEntity;

/**
 * 分类-右侧小分类适配器（大分类标题占一整行）
 */
public class SmallClassListAdapter extends PullRecyclerView.Adapter2<SmallClassListAdapter.ViewHolder> {
    private Context mContext;
    private SmallClassEntity[] mDatas;

    public SmallClassListAdapter(Context context, SmallClassEntity[] datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemCount2() {
        // A null array gives zero rows.
        return mDatas == null ? 0 : mDatas.length;
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false keeps the row's layout parameters and leaves
        // adding the view to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_small_class, parent, false));
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        SmallClassEntity entity = mDatas[position];
        // 大分类标题只显示标题行，小分类显示图标和名称
        holder.bigClassTitle.setVisibility(entity.isBigClassTitle() ? View.VISIBLE : View.GONE);
        // Both visibilities are set on every bind because a reused row may have been the other
        // kind before.
        holder.itemLayout.setVisibility(entity.isBigClassTitle() ? View.GONE : View.VISIBLE);
        // Both text views get the title whatever is visible, so a reused row never shows a stale
        // label once it is switched.
        holder.bigClassTitle.setText(entity.getTitle());
        holder.title.setText(entity.getTitle());
        // The icon is set for title rows as well, so getIcon must return a usable resource id even
        // for a heading.
        holder.icon.setImageResource(entity.getIcon());
    }

    /**
     * Looks up the row's views once when it is created, so binds do not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView bigClassTitle;
        View itemLayout;
        ImageView icon;
        TextView title;

        ViewHolder(View view) {
            super(view);
            bigClassTitle = view.findViewById(R.id.big_class_title);
            itemLayout = view.findViewById(R.id.item_layout);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
        }
    }
}
