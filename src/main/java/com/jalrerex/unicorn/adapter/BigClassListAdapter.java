/*
 * Adapter for the left-hand list of top-level category names, held as a String array. The row at
 * mSelectIndex is highlighted. Changing the selection needs setSelectIndex followed by a refresh
 * from the caller.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;

/**
 * 分类-左侧大分类适配器
 */
public class BigClassListAdapter extends PullRecyclerView.Adapter2<BigClassListAdapter.ViewHolder> {
    private Context mContext;
    private String[] mDatas;
    /**
     * Starts at 0, so the first row appears selected. An index outside the array highlights
     * nothing.
     */
    private int mSelectIndex = 0;

    public BigClassListAdapter(Context context, String[] datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Only stores the index. The rows are not redrawn until the caller refreshes the list.
     */
    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
    }

    @Override
    public int getItemCount2() {
        return mDatas == null ? 0 : mDatas.length;
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_big_class, parent, false));
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        holder.title.setText(mDatas[position]);
        // 选中项白底主题色字，其余灰底
        boolean isSelect = position == mSelectIndex;
        // Both colours are set on every bind, so a recycled row never keeps an earlier row's
        // highlight.
        holder.title.setSelected(isSelect);
        holder.title.setTextColor(isSelect ? mContext.getResources().getColor(R.color.theme) : Color.parseColor("#333333"));
        holder.title.setBackgroundColor(isSelect ? Color.WHITE : Color.parseColor("#F5F5F5"));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }
}
