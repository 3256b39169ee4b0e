/*
 * Search history list of terms. Each row's delete icon asks the owning fragment to remove that
 * term, matching it by its text. The adapter stores no removal state itself; the fragment changes
 * the data and refreshes the list.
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
import com.jalrerex.unicorn.fragment.MainSuperSearchFragment;

import java.util.ArrayList;

/**
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends PullRecyclerView.Adapter2<SearchHistoryAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<String> mDatas;
    private MainSuperSearchFragment mFragment;

    public SearchHistoryAdapter(Context context, ArrayList<String> datas, MainSuperSearchFragment fragment) {
        mContext = context;
        mDatas = datas;
        mFragment = fragment;
    }

    @Override
    public int getItemCount2() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        // final so the listener captures this row's term. A recycled row gets a new listener with
        // its new term on every bind.
        final String title = mDatas.get(position);
        holder.title.setText(title);
        //删除单条搜索历史
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no fragment, the delete icon does nothing.
                if (mFragment != null) {
                    // Removal is by text, not by position, so the fragment decides what happens
                    // with duplicate terms.
                    mFragment.deleteSearchHistoryByTitle(title);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView delete;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            delete = view.findViewById(R.id.delete);
        }
    }
}
