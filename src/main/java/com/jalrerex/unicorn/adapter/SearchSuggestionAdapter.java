/*
 * Search suggestion adapter. Each SearchSuggestionEntity.Data row shows its keyword and its total.
 * The adapter keeps the caller's list rather than a copy, so the rows reflect that list whenever
 * it is rebound.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.entity.SearchSuggestionEntity;

import java.util.ArrayList;

/**
 * 搜索联想适配器
 */
public class SearchSuggestionAdapter extends PullRecyclerView.Adapter2<SearchSuggestionAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<SearchSuggestionEntity.Data> mDatas;

    public SearchSuggestionAdapter(Context context, ArrayList<SearchSuggestionEntity.Data> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemCount2() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        SearchSuggestionEntity.Data data = mDatas.get(position);
        // Keyword text comes from getKw.
        holder.keyword.setText(data.getKw());
        // The total is shown exactly as the entry provides it, with no formatting.
        holder.total.setText(data.getTotal());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView keyword;
        TextView total;

        ViewHolder(View view) {
            super(view);
            keyword = view.findViewById(R.id.keyword);
            total = view.findViewById(R.id.total);
        }
    }
}
