/*
 * Grid adapter whose items are maps, each holding an "icon" drawable resource id and a "title"
 * string. The adapter keeps the caller's list itself, not a copy.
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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图标+标题的格子适配器，每项为 {"icon": 图片资源, "title": 标题}
 */
public class ItemAdapter extends PullRecyclerView.Adapter2<ItemAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<HashMap<String, Object>> mDatas;

    public ItemAdapter(Context context, ArrayList<HashMap<String, Object>> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemCount2() {
        // A null list counts as empty.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_icon_title, parent, false));
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        HashMap<String, Object> map = mDatas.get(position);
        // The cast assumes "icon" holds an Integer. If the key is missing, unboxing null throws
        // NullPointerException, and a value of another type throws ClassCastException.
        holder.icon.setImageResource((int) map.get("icon"));
        // "title" must be a String or null. Null shows as empty text.
        holder.title.setText((String) map.get("title"));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
        }
    }
}
